/*
 * Declares an empty class that has no members, state or behavior.
 */
package com.weltario.sxchatapp.joln.vip

class VipBuyRecordFragment {
}
