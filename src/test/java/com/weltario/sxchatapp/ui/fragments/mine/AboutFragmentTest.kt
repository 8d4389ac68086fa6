/*
 * Opens Mine → 关于我们 for a new user and checks the page against CoreManager's config. The checks
 * cover the version and contact email, the customer-service web page's url, the anti-fraud advice,
 * and the privacy page. about() returns the host together with the about view, and each test taps
 * through with tapTo. The privacy test then works on the WebView through Robolectric's shadow,
 * using its loaded url, the bridge registered as AndroidWebView, and the chrome client's file
 * chooser.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import android.content.Intent
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.mine
import com.weltario.sxchatapp.tapTo
import com.weltario.sxchatapp.sp.UserSp
import com.weltario.sxchatapp.ui.fragments.web.AgentWebInteface
import com.weltario.sxchatapp.ui.fragments.web.WebFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Mine → 关于我们: version, contact email, the agreement pages; 防骗提示; an agreement web page and its bridge. */
@RunWith(RobolectricTestRunner::class)
class AboutFragmentTest {
    /**
     * A getter, so the config is read again on each access.
     */
    private val config get() = CoreManager.getInstance(RuntimeEnvironment.getApplication()).config

    private fun about() = JobHarness.launch().login(JobHarness.newUser()).let { it to it.tapTo<AboutFragment>(it.mine(), R.id.st_about_us) }

    @Test
    fun aboutShowsVersionAndEmailAndOpensCustomerService() {
        val (host, view) = about()
        assertNotNull(JobHarness.findText(view, "Version:1.0"))
        assertNotNull(JobHarness.findText(view, config.contactEmail!!))
        host.tapTo<WebFragment>(view, R.id.st_connect_cus)
        assertEquals(config.customerServiceUrl, host.shown!!.requireArguments().getString("url"))
    }

    @Test
    fun antiFraudPageShowsItsAdvice() {
        val (host, view) = about()
        val anti = host.tapTo<AntiFragment>(view, R.id.st_anti)
        assertNotNull(JobHarness.findText(anti, "请勿轻信陌生人的转账、汇款要求，谨防诈骗。"))
    }

    @Test
    fun privacyPolicyLoadsInTheInAppWebPage() {
        val (host, view) = about()
        val web = host.tapTo<WebFragment>(view, R.id.st_privacy_setting)
        // Waits until the loaded url starts with the configured h5Url plus "privacy.html?t="; the
        // value after t= is not checked.
        JobHarness.waitUntil { webView(web)?.let { shadowOf(it).lastLoadedUrl }?.startsWith(config.h5Url + "privacy.html?t=") == true }
        // The page's bridge gives the user's keys to the checked site's pages alone
        val page = shadowOf(webView(web)!!)
        val bridge = page.getJavascriptInterface("AndroidWebView") as AgentWebInteface
        // onPageStarted is called by hand to set the page the bridge answers for. With the privacy
        // url, the user info includes the access token; after a foreign host it is the empty
        // object.
        page.webViewClient.onPageStarted(webView(web), page.lastLoadedUrl, null)
        assertTrue(bridge.getUserInfo().contains(UserSp.getInstance(RuntimeEnvironment.getApplication()).getAccessToken("")))
        page.webViewClient.onPageStarted(webView(web), "https://elsewhere.example/", null)
        assertEquals("{}", bridge.getUserInfo())
        // A file input of a type the app has no picker for is answered at once
        var answered = false
        // The callback records whether it was called with null; answered is checked right after
        // the call, so the answer must come synchronously.
        page.webChromeClient.onShowFileChooser(webView(web), { answered = it == null }, object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("application/pdf")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent()
        })
        assertTrue(answered)
    }

    /**
     * Depth-first search that returns the first WebView in the view tree, or null if there is
     * none.
     */
    private fun webView(root: android.view.View): WebView? = when (root) {
        is WebView -> root
        is android.view.ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { webView(root.getChildAt(it)) }
        else -> null
    }
}
