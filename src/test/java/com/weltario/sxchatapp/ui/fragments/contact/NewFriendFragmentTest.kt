/*
 * Drives the contacts side with server and IM traffic: accepting an incoming friend request,
 * searching a user by phone and the add-friend page's scan and invite-code entries. Each test
 * makes fresh users, logs one in with JobHarness.launch().login, and acts through the pages the
 * host shows. The request test follows the whole path: b files the request with the server, sends
 * it over IM, a's store keeps it, a accepts in the page and both stores end up holding the
 * friendship in status 2.
 */
package com.weltario.sxchatapp.ui.fragments.contact

import android.widget.EditText
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.JobHarness.click
import com.weltario.sxchatapp.JobHarness.lastToast
import com.weltario.sxchatapp.JobHarness.waitUntil
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.UiHarness
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.db.dao.NewFriendDao
import com.weltario.sxchatapp.helper.MessageHelper
import com.weltario.sxchatapp.ui.fragments.mine.UserInfoFragment
import com.weltario.sxchatapp.ui.fragments.scan.ScanFragment
import com.weltario.sxchatapp.viewmodel.FriendViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NewFriendFragmentTest {
    /** User b's request comes over IM; 新的朋友 shows it, 通过 makes both friends and tells b (508). */
    @Test
    fun acceptARequest() {
        val a = JobHarness.newUser()
        val b = JobHarness.newUser()
        val host = JobHarness.launch().login(a)
        val bCore = JobHarness.imUser(b)
        // The request is filed with the server as b first; the IM message below only tells a's
        // device about it.
        JobHarness.asUser(b) { FriendViewModel().addFriend(b.userId, a.userId, 6) }
        val from = User().apply { userId = b.userId; nickName = "用户" + b.phone.takeLast(4) }
        // Sent from b's own IM connection, the way a request arrives from another device.
        bCore.sendNewFriendMessage(a.userId, MessageHelper.getNewFriendWillMsgBean(from, User().apply { userId = a.userId }, "你好", 500))
        // The request is in a's store as state 11 before the page that lists it is opened.
        waitUntil { NewFriendDao.getInstance().getAllNewFriendMsg(a.userId).any { it.userId == b.userId && it.state == 11 } }
        click(host.open(R.id.contactsFragment).requireView().findViewById(R.id.ct_new_friend))
        waitUntil { host.shown is NewFriendFragment }
        JobHarness.tap("通过")
        waitUntil { ShadowToast.showedToast("操作成功") }
        // Awaited on b's side first, the slower one, since the change there must travel back from
        // the server.
        waitUntil { FriendDao.getInstance().getFriend(b.userId, a.userId)?.status == 2 }
        assertEquals(2, FriendDao.getInstance().getFriend(a.userId, b.userId)?.status)
    }

    /** Find a user through the add-friend page: 新的朋友 → 添加朋友 → search → b's phone finds b, whose profile opens. */
    @Test
    fun findAUserByPhone() {
        val a = JobHarness.newUser()
        val b = JobHarness.newUser()
        val host = JobHarness.launch().login(a)
        click(host.open(R.id.newFriendFragment).requireView().findViewById(R.id.ll_add_friend))
        waitUntil { host.shown is AddFriendFragment }
        // Looked up over the shown windows, not only the current page's view.
        click(JobHarness.shownById(R.id.search_layout)!!)
        waitUntil { host.shown is SearchFriendFragment }
        val view = host.shown!!.requireView()
        JobHarness.type(view.findViewById(R.id.et_search), b.phone)
        click(view.findViewById(R.id.ll_search))
        // The search result is tapped by the name shown for b.
        JobHarness.tap("用户" + b.phone.takeLast(4))
        waitUntil { host.shown is UserInfoFragment }
        // The profile page gets b's id as its user_id argument.
        assertEquals(b.userId, host.shown!!.requireArguments().getString("user_id"))
    }

    /** 扫一扫 opens the scanner; a wrong activation code shows the server's answer; b's invite code opens the scanner. */
    @Test
    fun activationCodeOpensTheScanner() {
        val a = JobHarness.newUser()
        val b = JobHarness.newUser()
        val host = JobHarness.launch().login(a)
        click(host.open(R.id.addFriendFragment).requireView().findViewById(R.id.ll_scan))
        waitUntil { host.shown is ScanFragment }
        host.nav.popBackStack()
        // After popping back, the page's view is built again, so the wait covers both the fragment
        // and its view.
        waitUntil { host.shown is AddFriendFragment && host.shown!!.view != null }
        val page = host.shown!!.requireView()
        for (code in listOf("nope", b.userId.toLong().toString(36))) {  // the stand-in's invite code of b
            // Each pass opens the code dialog anew and types into its EditText.
            click(page.findViewById(R.id.ll_share_friend))
            waitUntil { JobHarness.inWindows { it is EditText } != null }
            JobHarness.type(JobHarness.inWindows { it is EditText } as EditText, code)
            JobHarness.tap("确定")
            // Only the wrong code waits for the error toast; the valid one goes straight on.
            if (code == "nope") waitUntil { lastToast() == "邀请码无效" }
            UiHarness.later()
        }
        // Only the accepted code leads to the scanner again.
        waitUntil { host.shown is ScanFragment }
    }
}
