/*
 * Drives the scanner through its album button rather than the camera. picture writes a PNG: a QR
 * code from AppUtils.createQRCode, or a blank 300 by 300 bitmap when content is null. scanPicture
 * taps tv_right and picks that file. The first test feeds a non-link code and a blank picture,
 * both refused, then a user code that opens that user's profile. The second starts from the web
 * login page, where a user code is refused and a code fetched from the test server is confirmed.
 * The server then reports that code's status as 1.
 */
package com.weltario.sxchatapp.ui.fragments.scan

import android.graphics.Bitmap
import android.widget.Button
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.JobHost
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.UiHarness
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.mine
import com.weltario.sxchatapp.pick
import com.weltario.sxchatapp.tapTo
import com.weltario.sxchatapp.ui.fragments.mine.MineWebFragment
import com.weltario.sxchatapp.ui.fragments.mine.WebLoginFragment
import com.weltario.sxchatapp.utils.AppUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

/** 扫一扫 with a QR picture picked from the album; a web login code confirmed from the phone. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanFragmentTest {
    private fun picture(content: String?): String {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "qr${System.nanoTime()}.png")
        // A null content gives a bitmap left all transparent, with no code in it, for the
        // unreadable-picture case.
        val bitmap = content?.let { AppUtils.createQRCode(it, 300, 300) } ?: Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        // The result of createQRCode is taken as non-null here.
        file.outputStream().use { bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    private fun scanPicture(host: JobHost, content: String?) {
        // later() runs first, so the scan page has settled before its right-hand button is tapped.
        UiHarness.later()
        JobHarness.click(host.shown!!.requireView().findViewById(R.id.tv_right))
        pick(picture(content))
    }

    @Test
    fun scannedUserCodeOpensTheProfileAndOtherPicturesAreRefused() {
        val other = JobHarness.newUser()
        val host = JobHarness.launch().login(JobHarness.newUser())
        host.tapTo<ScanFragment>(host.mine(), R.id.iv_mine_qr_scan)
        scanPicture(host, "tel:10086") // a code that is no link
        assertEquals("无法识别的二维码", JobHarness.lastToast())
        // Toasts are reset, so the second 无法识别的二维码 must come from the blank picture rather than
        // linger from the first scan.
        ShadowToast.reset()
        scanPicture(host, null)
        assertEquals("无法识别的二维码", JobHarness.lastToast())
        scanPicture(host, "${UserCache.getWebsite()}?action=user&chatId=${other.userId}")
        JobHarness.waitUntil { host.nav.currentDestination?.id == R.id.userInfoFragment }
        // The profile is opened with the scanned chatId as its user_id argument.
        assertEquals(other.userId, host.nav.currentBackStackEntry!!.arguments!!.getString("user_id"))
    }

    @Test
    fun webLoginCodeIsConfirmedFromThePhone() {
        val host = JobHarness.launch().login(JobHarness.newUser())
        val web = host.tapTo<MineWebFragment>(host.mine(), R.id.st_mine_web)
        host.tapTo<ScanFragment>(web, R.id.btn_scan)
        scanPicture(host, "http://localhost/web/?action=user&chatId=148") // a user code that QRCodeReader alone finds no code in
        assertEquals("请扫描网页版登录二维码", JobHarness.lastToast())
        // the web page asks the server for a login code and shows it
        val base = JobHarness.server.base()
        // data holds qrCode, a path appended to the website to make the picture, and qrCodeKey,
        // which is used later to ask for the status.
        val qr = JSONObject(URL("$base/web/qrCode").readText()).getJSONObject("data")
        scanPicture(host, UserCache.getWebsite() + qr.getString("qrCode"))
        // Waits for the view as well, because the confirm button is on it.
        JobHarness.waitUntil { host.shown is WebLoginFragment && host.shown!!.view != null }
        JobHarness.click(host.shown!!.requireView().findViewById<Button>(R.id.btn_login))
        JobHarness.waitUntil { JobHarness.lastToast() == "登录成功" }
        val status = URL("$base/web/qrCodeStatus?qrCodeKey=${qr.getString("qrCodeKey")}").readText()
        // After the phone confirms, the server's status for this key is expected to be 1.
        assertEquals(1, JSONObject(status).getJSONObject("data").getInt("status"))
    }
}
