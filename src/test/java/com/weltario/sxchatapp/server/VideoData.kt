/*
 * Writes test data straight into the server's in-memory stores under the server's lock. The data
 * covers videos, coin balances, subscription prices, follows and real-name status, and the helpers
 * also read some of it back. Users are looked up by parsing their string ids as Long.
 */
package com.weltario.sxchatapp.server

import com.weltario.sxchatapp.joln.shortvideo.ShortVideoMedia

/** Test data put straight into the backend stand-in's store: other users' videos, coins and follows. */
object VideoData {
    /**
     * The defaults give a free, plain video. The returned id is the key the video was stored
     * under.
     */
    fun video(s: Server, authorId: String, title: String, paymentAmount: Int = 0, type: Int = ShortVideoMedia.TYPE_VIDEO, freeTime: Long = 0): String {
        val v = Videos.Video(authorId.toLong())
        v.type = type
        v.paymentAmount = paymentAmount
        v.freeTime = freeTime
        // The video URL points at the harness server's own base address, so playback requests stay
        // local.
        v.fields.putAll(mapOf("title" to title, "videoUrl" to "${s.base()}/sxchat/v.mp4", "coverUrl" to "", "contentType" to "1"))
        synchronized(s) { s.videos.videos[v.id] = v }
        return v.id
    }

    fun clear(s: Server) = synchronized(s) { s.videos.videos.clear() }

    /**
     * The balance is element 0 of the array that shop.coins returns for the user.
     */
    fun coins(s: Server, userId: String, coins: Long) = synchronized(s) { s.shop.coins(s.accounts.users[userId.toLong()])[0] = coins }

    fun coinsOf(s: Server, userId: String): Long = synchronized(s) { s.shop.coins(s.accounts.users[userId.toLong()])[0] }

    fun nick(s: Server, userId: String): String = s.accounts.users[userId.toLong()]!!.nickName

    /**
     * Stores month, quarter-style and year prices as 1×, 3× and 12× the month price; for example,
     * month 10 gives [10, 30, 120].
     */
    fun prices(s: Server, authorId: String, month: Int) = synchronized(s) { s.videos.prices[authorId.toLong()] = intArrayOf(month, month * 3, month * 12) }

    /**
     * Follows are kept as "fan:author" strings, so follows() is a plain set lookup on the same
     * key.
     */
    fun follow(s: Server, fanId: String, authorId: String) = synchronized(s) { s.videos.follows.add("$fanId:$authorId") }

    fun follows(s: Server, fanId: String, authorId: String) = synchronized(s) { "$fanId:$authorId" in s.videos.follows }

    fun certify(s: Server, userId: String) = synchronized(s) { s.accounts.users[userId.toLong()]!!.realName = "实名" }

    /**
     * Returns -1 when no video has this id.
     */
    fun views(s: Server, videoId: String): Long = s.videos.videos[videoId]?.views ?: -1
}
