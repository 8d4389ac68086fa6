/*
 * Opens an in-app web page and reports it through the right-hand menu's 举报 entry. The test picks
 * the first reason and confirms it, expects to return to the web page with a toast, then visits
 * the same URL again. On that visit it expects a refusal toast and expects the page to be left.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.popupView
import com.weltario.sxchatapp.ui.fragments.web.WebFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** 举报 from an in-app web page: a reason is confirmed and sent; the page is then refused. */
@RunWith(RobolectricTestRunner::class)
class ReportFragmentTest {
    @Test
    fun reportedWebPageIsRefusedAfterwards() {
        val host = JobHarness.launch().login(JobHarness.newUser())
        // nanoTime in the page name gives each run a URL that has not been reported before. The
        // URL is rooted at the configured h5Url.
        val url = CoreManager.getInstance(RuntimeEnvironment.getApplication()).config.h5Url + "ad${System.nanoTime()}.html"
        val page = Bundle().apply { putString("url", url); putString("title", "广告") }
        val web = host.open(R.id.webFragment, page).requireView()
        JobHarness.click(web.findViewById(R.id.iv_right))
        JobHarness.click(JobHarness.findText(web, "举报")!!)
        // The test also waits for the view, because the reason list is read from ReportFragment's
        // view.
        JobHarness.waitUntil { host.shown is ReportFragment && host.shown!!.view != null }
        val reasons = host.shown!!.requireView().findViewById<RecyclerView>(R.id.rc)
        // The holder for the first row exists only after the adapter has bound and laid it out.
        JobHarness.waitUntil { reasons.findViewHolderForAdapterPosition(0) != null }
        JobHarness.click(reasons.findViewHolderForAdapterPosition(0)!!.itemView)
        // popupView finds btn_confirm in the popup shown after a reason is picked.
        JobHarness.click(popupView(R.id.btn_confirm))
        JobHarness.waitUntil { host.shown is WebFragment }
        assertEquals("举报已提交", JobHarness.lastToast())
        // the server now refuses the page: the next visit toasts and goes back
        host.nav.navigate(R.id.webFragment, page)
        JobHarness.waitUntil { JobHarness.lastToast() == "该网页已被举报，禁止访问" }
        // Passes once the entry below the current one is no longer a web page. That means the
        // second, refused page has been popped off the stack.
        JobHarness.waitUntil { host.nav.previousBackStackEntry?.destination?.id != R.id.webFragment }
    }
}
