package com.weltario.sxchatapp.utils

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import org.json.JSONObject

object AppUtils {

    /** The channel code of this build (see jolnChannelCode). */
    fun getChannelCode(): String = jolnChannelCode

    /**
     * The objectId of a group join or invite request (type 916): the user ids and names
     * (comma-joined), the room jid, isInvite ("0" a member's invitation, "1" a request to join) and the reason.
     */
    fun initJsonContent(userIds: String, userNames: String?, roomJid: String?, isInvite: String, reason: String): String =
        JSONObject()
            .put("userIds", userIds)
            .put("userNames", userNames.orEmpty())
            .put("roomJid", roomJid.orEmpty())
            .put("isInvite", isInvite)
            .put("reason", reason)
            .toString()

    /** A black-on-white QR code of content, width by height pixels; null when it cannot be made. */
    fun createQRCode(content: String, width: Int, height: Int): Bitmap? = try {
        val matrix = QRCodeWriter().encode(
            content, BarcodeFormat.QR_CODE, width, height,
            mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
        )
        val pixels = IntArray(width * height) { i ->
            if (matrix.get(i % width, i / width)) Color.BLACK else Color.WHITE
        }
        Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    } catch (e: WriterException) {
        null
    } catch (e: IllegalArgumentException) {
        null
    }
}
