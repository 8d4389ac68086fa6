/*
 * Covers the profile page opened by user id, with users a and b created for each test. Tests that
 * need a friendship set it up with befriend before launch and wait until the local FriendDao holds
 * the row. friendProfile then waits until the add-friend button hides, so actions happen on a page
 * that has read the friendship. imUser(b) brings b online over IM, so messages from a can reach
 * b's local records, which are checked with b as the owner.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.JobHarness.click
import com.weltario.sxchatapp.JobHarness.lastToast
import com.weltario.sxchatapp.JobHarness.waitUntil
import com.weltario.sxchatapp.JobHost
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.TestUser
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.db.dao.NewFriendDao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UserInfoFragmentTest {
    /**
     * JUnit creates a new instance for every test, so each test gets its own fresh pair of users.
     */
    private val a = JobHarness.newUser()
    private val b = JobHarness.newUser()

    /**
     * Opens the page directly through navigation, with the user_id argument in the bundle.
     */
    private fun profile(host: JobHost, user: TestUser): View =
        host.open(R.id.userInfoFragment, bundleOf("user_id" to user.userId)).requireView()

    /** A friend's profile once the page has read the friendship (its add button hides). */
    private fun friendProfile(host: JobHost, user: TestUser): View =
        profile(host, user).also { page -> waitUntil { !page.findViewById<View>(R.id.btn_add_friend).isShown } }

    /** User b's profile shows b; 添加好友 sends the request, which reaches b over IM (500). */
    @Test
    fun profileAddsFriend() {
        val host = JobHarness.launch().login(a)
        JobHarness.imUser(b)
        val page = profile(host, b)
        // The expected nickname is 用户 plus the last four digits of the phone. For example, a phone
        // ending in 1234 gives 昵称：用户1234.
        waitUntil { page.findViewById<TextView>(R.id.tv_nick_name).text == "昵称：用户" + b.phone.takeLast(4) }
        waitUntil { page.findViewById<View>(R.id.btn_add_friend).isShown }
        click(page.findViewById(R.id.btn_add_friend))
        waitUntil { ShadowToast.showedToast("已发送好友申请") }
        // The request is looked up in b's new-friend records, with a as the sender and type 500.
        waitUntil { NewFriendDao.getInstance().getAllNewFriendMsg(b.userId).any { it.userId == a.userId && it.type == 500 } }
    }

    /** A stranger's profile asks to add first; a friend's opens the chat. */
    @Test
    fun sendMessageOpensTheChat() {
        val c = JobHarness.newUser()
        JobHarness.befriend(a, b)
        val host = JobHarness.launch().login(a)
        click(profile(host, c).findViewById(R.id.ll_send_msg))
        // c is never befriended, so sending to c is refused with 请加好友.
        assertEquals("请加好友", lastToast())
        host.nav.popBackStack()
        waitUntil { host.shown !is UserInfoFragment }
        // Waits for a's local row for b to reach status 2 before b's profile opens.
        waitUntil { FriendDao.getInstance().getFriend(a.userId, b.userId)?.status == 2 }
        click(friendProfile(host, b).findViewById(R.id.ll_send_msg))
        waitUntil { host.nav.currentDestination?.id == R.id.chatFragment }
    }

    /** 更多 → 备注 renames the friend on the server and here. */
    @Test
    fun remarkRenamesTheFriend() {
        JobHarness.befriend(a, b)
        val host = JobHarness.launch().login(a)
        // The friend row must be local before the profile opens, or the add button might not hide.
        waitUntil { FriendDao.getInstance().getFriend(a.userId, b.userId) != null }
        click(friendProfile(host, b).findViewById(R.id.ll_more))
        waitUntil { JobHarness.shownById(R.id.rl_remark) != null }
        click(JobHarness.shownById(R.id.rl_remark)!!)
        // The remark dialog's text box is found by type among the open windows.
        waitUntil { JobHarness.inWindows { it is EditText } != null }
        JobHarness.type(JobHarness.inWindows { it is EditText } as EditText, "老同学")
        JobHarness.tap("确定")
        // The remark is saved locally as remarkName, and the profile's name line then shows it.
        waitUntil { FriendDao.getInstance().getFriend(a.userId, b.userId)?.remarkName == "老同学" }
        assertEquals("老同学", host.shown!!.requireView().findViewById<TextView>(R.id.tv_user_name).text)
    }

    /** 更多 → 删除 removes the friend here, on the server and at b (505), and goes back. */
    @Test
    fun deleteFriend() {
        JobHarness.befriend(a, b)
        val host = JobHarness.launch().login(a)
        JobHarness.imUser(b)
        waitUntil { FriendDao.getInstance().getFriend(a.userId, b.userId) != null }
        // Writes b's side of the friendship into the local database, owned by b, so its removal
        // can be checked below.
        FriendDao.getInstance().createOrUpdateFriend(Friend().apply { ownerId = b.userId; userId = a.userId; status = 2 })
        click(friendProfile(host, b).findViewById(R.id.ll_more))
        waitUntil { JobHarness.shownById(R.id.rl_delete) != null }
        click(JobHarness.shownById(R.id.rl_delete)!!)
        waitUntil { host.shown !is UserInfoFragment }
        assertNull(FriendDao.getInstance().getFriend(a.userId, b.userId))
        // a's row is expected to be gone at once. b's row goes only after the delete reaches b, so
        // that check waits.
        waitUntil { FriendDao.getInstance().getFriend(b.userId, a.userId) == null }
    }
}
