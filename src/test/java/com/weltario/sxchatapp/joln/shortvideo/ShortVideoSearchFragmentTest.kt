/*
 * Tests video search by reading the Compose semantics tree directly. Two videos are published as
 * one user through CommonService, the feed's 搜索 opens the search screen, and nodes are found by
 * their text and driven through their SetText and OnClick actions. Only the title that contains
 * the keyword may appear, and clicking it must move navigation to the video detail destination.
 */
package com.weltario.sxchatapp.joln.shortvideo

import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.JobHarness.waitUntil
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.UiHarness
import com.weltario.sxchatapp.net.requestBaseByFlow
import com.weltario.sxchatapp.net.service.CommonService
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShortVideoSearchFragmentTest {
    /** The feed's 搜索 opens the video search; a keyword finds the free videos whose title holds it; a result opens the video pager. */
    @Test
    fun searchVideos() {
        val a = JobHarness.newUser()
        JobHarness.asUser(a) {
            for (title in listOf("猫咪跳舞", "红烧肉做法"))
                // first() waits for each publish request to finish before the next one starts.
                requestBaseByFlow(CommonService::class.java, { publishVideo(mapOf("title" to title, "videoUrl" to "$title.mp4")) }).first()
        }
        val host = JobHarness.launch().login(a)
        val home = host.open(R.id.shortVideoHomeFragment).requireView()
        waitUntil { "搜索" in UiHarness.composeTexts(home) }
        UiHarness.composeClick(home, "搜索")
        waitUntil { host.shown is ShortVideoSearchFragment && host.shown!!.view != null }
        // The fragment root's first child is the Compose view, cast to ViewRootForTest for its
        // semantics owner.
        val compose = (host.shown!!.requireView() as ViewGroup).getChildAt(0) as ViewRootForTest
        // Flattens the semantics tree depth-first, listing each node before its children.
        fun nodes(n: SemanticsNode = compose.semanticsOwner.rootSemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
        // Returns the first node with a text exactly equal to the one given, or null.
        fun node(text: String) = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        waitUntil { node("搜索") != null }
        // Types the keyword into the first node that accepts SetText.
        nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!(AnnotatedString("猫咪"))
        node("搜索")!!.config[SemanticsActions.OnClick].action!!()
        // Robolectric draws no frames, where Compose remeasures a lazy grid: the test asks for the layout pass instead
        waitUntil { Snapshot.sendApplyNotifications(); compose.view.requestLayout(); node("猫咪跳舞") != null }
        // The other title does not contain 猫咪, so it must not be shown.
        assertNull(node("红烧肉做法"))
        node("猫咪跳舞")!!.config[SemanticsActions.OnClick].action!!()
        waitUntil { host.nav.currentDestination?.id == R.id.videoDetailFragment }
    }
}
