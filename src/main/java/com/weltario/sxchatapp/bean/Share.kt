package com.weltario.sxchatapp.bean

import com.google.gson.Gson

/** The content of a share message (type 46): a picture and a text. */
data class Share(
    val image: String? = null,
    val text: String? = null,
) {
    companion object {
        @JvmStatic
        fun json2Share(json: String?): Share = Gson().fromJson(json, Share::class.java) ?: Share()
    }
}
