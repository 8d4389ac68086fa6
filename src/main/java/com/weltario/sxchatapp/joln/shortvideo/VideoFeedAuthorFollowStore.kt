/*
 * Persists, per login user id, the set of followed author ids in SPUtils preferences as one
 * comma-joined string; add and remove read the set, change it and write it back.
 */
package com.weltario.sxchatapp.joln.shortvideo

import com.blankj.utilcode.util.SPUtils

object VideoFeedAuthorFollowStore {

    private const val SP_KEY_PREFIX = "short_video_followed_auth_"

    fun read(loginUserId: String): Set<String> {
        if (loginUserId.isBlank()) return emptySet()
        val raw = SPUtils.getInstance().getString("${SP_KEY_PREFIX}$loginUserId", "")
        // A missing key yields the empty default, whose single empty token is filtered out, giving
        // an empty set; " a, b,,a" becomes {a, b}.
        return raw.split(',').map { it.trim() }.filter { it.isNotEmpty() }.toSet()
    }

    fun add(loginUserId: String, authorUserId: String) {
        // Blank ids make add and remove do nothing.
        if (loginUserId.isBlank() || authorUserId.isBlank()) return
        val next = read(loginUserId).toMutableSet().apply { add(authorUserId) }
        save(loginUserId, next)
    }

    fun remove(loginUserId: String, authorUserId: String) {
        if (loginUserId.isBlank() || authorUserId.isBlank()) return
        val next = read(loginUserId).toMutableSet().apply { remove(authorUserId) }
        save(loginUserId, next)
    }

    private fun save(loginUserId: String, ids: Set<String>) {
        SPUtils.getInstance().put(
            "${SP_KEY_PREFIX}$loginUserId",
            ids.sorted().joinToString(","),
        )
    }
}
