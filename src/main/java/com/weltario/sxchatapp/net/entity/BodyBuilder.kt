/*
 * Builds OkHttp request bodies: put calls fill a JSONObject that build sends as JSON, and the
 * companion build turns pairs into a form body.
 */
package com.weltario.sxchatapp.net.entity

import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

class BodyBuilder {

    private val jsonObject = JSONObject()

    /**
     * A repeated key overwrites the earlier value. A JSONException, as for a NaN number, is only
     * printed and the key is skipped, so chaining continues.
     */
    fun put(key: String, value: Any): BodyBuilder {
        try {
            jsonObject.put(key, value)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return this
    }

    fun build(): RequestBody {
        val contentType = "application/json".toMediaTypeOrNull()
        val jsonString = jsonObject.toString()
        return jsonString.toRequestBody(contentType)
    }

    companion object {
        /**
         * toMap keeps the last value for a repeated key and nulls are dropped, so ("a" to 1, "b"
         * to null, "a" to 2) gives a=2.
         */
        fun build(vararg params: Pair<String, Any?>): RequestBody {
            val filteredParams = params.toMap().filterValues { it != null }
            val builder = FormBody.Builder()
            if (filteredParams.isNotEmpty()) {
                filteredParams.forEach { (key, value) ->
                    if (value != null) {
                        builder.add(key, value.toString())
                    }
                }
            }
            return builder.build()
        }
    }
}
