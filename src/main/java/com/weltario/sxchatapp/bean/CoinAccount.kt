package com.weltario.sxchatapp.bean

/** The coin wallet: goldNum coins to spend, authGoldNum coins earned as an author. */
data class CoinAccount(
    val goldNum: String? = null,
    val authGoldNum: String? = null,
)
