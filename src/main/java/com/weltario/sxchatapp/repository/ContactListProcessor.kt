/*
 * Pass-through processor for contact results: it returns the list unchanged, including null,
 * whether or not it came from cache.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.AttentionUser

internal class ContactListProcessor : suspend (List<AttentionUser>?, Boolean) -> List<AttentionUser>? {
    override suspend fun invoke(t: List<AttentionUser>?, isCache: Boolean): List<AttentionUser>? {
        return t
    }

}
