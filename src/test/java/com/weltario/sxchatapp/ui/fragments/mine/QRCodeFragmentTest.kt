/*
 * Opens my QR code page from Mine, decodes the shown bitmap with ZXing and checks that the text
 * equals the website link carrying action=user and my user id. NATIVE graphics mode gives the
 * drawn bitmap real pixels for the reader.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.qrcode.QRCodeMultiReader
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.mine
import com.weltario.sxchatapp.tapTo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Mine → my QR code: the code shown carries my user id for a scanner to open my profile. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QRCodeFragmentTest {
    @Test
    fun myQrCodeCarriesMyId() {
        val me = JobHarness.newUser()
        val host = JobHarness.launch().login(me)
        val view = host.tapTo<QRCodeFragment>(host.mine(), R.id.iv_mine_qr)
        val bm = (view.findViewById<ImageView>(R.id.iv_qr_code).drawable as BitmapDrawable).bitmap
        // Copies the bitmap into an ARGB int array with a stride equal to its width, the layout
        // RGBLuminanceSource reads.
        val pixels = IntArray(bm.width * bm.height).also { bm.getPixels(it, 0, bm.width, 0, 0, bm.width, bm.height) }
        // HybridBinarizer turns luminance into black and white. The multi reader returns every
        // code it finds, and the text of the first one is compared.
        val text = QRCodeMultiReader().decodeMultiple(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bm.width, bm.height, pixels)))).first().text
        assertEquals("${UserCache.getWebsite()}?action=user&chatId=${me.userId}", text)
    }
}
