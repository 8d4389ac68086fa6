package com.weltario.sxchatapp.server

/** Test-only billing for the stand-in: what a payment provider would report, set by test code alone. */
object Billing {
    fun orders(s: Server, userId: String): Int = synchronized(s) { s.shop.orders.values.count { it.userId == userId.toLong() } }

    /** Marks every order paid; the stand-in delivers it on its next call. */
    fun payAll(s: Server) = synchronized(s) { s.shop.orders.values.forEach { it.paid = true } }

    /** A paid order of [quantity] VIP month codes (goods 1, timelyUse 0) for [userId]. */
    fun paidCodes(s: Server, userId: String, quantity: Int) = synchronized(s) {
        val o = Shop.Order(userId.toLong(), s.shop.goods[0], quantity, 2, 0, "")
        o.paid = true
        s.shop.orders[o.orderId] = o
    }

    /** A paid coin recharge of [coins] for [buyer], who then pays [spent] of them to [author] through the stand-in. */
    fun coinsSpent(s: Server, buyer: String, author: String, coins: Long, spent: Long) = synchronized(s) {
        val b = s.accounts.users[buyer.toLong()]!!
        s.shop.coins(b)[0] += coins
        s.shop.spend(b, s.accounts.users[author.toLong()]!!, spent, "购买视频：测试")
    }
}
