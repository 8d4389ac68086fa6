/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.weltario.sxchatapp.utils

class ExternalSyntheticBackportWithForwarding0
