/*
 * Carries month, season and year subscription prices parsed by Gson, accepting any of three key
 * spellings for each.
 */
package com.weltario.sxchatapp.bean

import com.google.gson.annotations.SerializedName

/**
 * The fields are Any? because the JSON may hold numbers or text, which toSubscribePriceInputText
 * normalizes.
 */
data class AuthSubscribeInfo(
    @SerializedName(value = "subscribeMonth", alternate = ["subscribe_month", "monthPrice"])
    val subscribeMonth: Any? = null,
    @SerializedName(value = "subscribeSeason", alternate = ["subscribe_season", "seasonPrice"])
    val subscribeSeason: Any? = null,
    @SerializedName(value = "subscribeYear", alternate = ["subscribe_year", "yearPrice"])
    val subscribeYear: Any? = null,
)
