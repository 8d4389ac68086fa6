/*
 * Pass-through processor for contact results: it returns the list unchanged, including null.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.AttentionUser

internal class ContactListProcessor : suspend (List<AttentionUser>?, Boolean) -> List<AttentionUser>? {
    override suspend fun invoke(list: List<AttentionUser>?, success: Boolean): List<AttentionUser>? {
        return list
    }

}
