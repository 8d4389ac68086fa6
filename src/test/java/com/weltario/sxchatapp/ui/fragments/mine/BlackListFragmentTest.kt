/*
 * Blocks b as a on the server, logs a in, opens 设置 → 黑名单, and unblocks b from the row's button. It
 * checks the toast, that b's name leaves the list, and that b, connected with imUser, receives a
 * new-friend message from a of type 509.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.JobHarness.click
import com.weltario.sxchatapp.JobHarness.lastToast
import com.weltario.sxchatapp.JobHarness.waitUntil
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.db.dao.NewFriendDao
import com.weltario.sxchatapp.viewmodel.FriendViewModel
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BlackListFragmentTest {
    /** 设置 → 黑名单 lists the users a blocked on the server; the row's button unblocks and tells b (509). */
    @Test
    fun blacklistUnblocks() {
        val a = JobHarness.newUser()
        val b = JobHarness.newUser()
        // Done through the view model as a, before the app launches, so the block already exists
        // when the list loads.
        JobHarness.asUser(a) { FriendViewModel().operateBlackByUserId(b.userId, true) }
        val host = JobHarness.launch().login(a)
        // b is connected over IM so that it can receive the notice the unblock sends.
        JobHarness.imUser(b)
        click(host.open(R.id.settingFragment).requireView().findViewById(R.id.st_black_list))
        waitUntil { host.shown is BlackListFragment }
        val name = "用户" + b.phone.takeLast(4)
        waitUntil { JobHarness.inWindows { it is android.widget.TextView && it.text == name } != null }
        // The name is matched across all windows, and the row is its ancestor whose parent is the
        // RecyclerView.
        val row = generateSequence(JobHarness.inWindows { it is android.widget.TextView && it.text == name }) { it.parent as? android.view.View }
            .first { it.parent is androidx.recyclerview.widget.RecyclerView }
        click(row.findViewById(R.id.btn_action))
        waitUntil { lastToast() == "操作成功" }
        assertNull(JobHarness.inWindows { it is android.widget.TextView && it.text == name })
        // b's stored new-friend messages are polled until one from a has type 509.
        waitUntil { NewFriendDao.getInstance().getAllNewFriendMsg(b.userId).any { it.userId == a.userId && it.type == 509 } }
    }
}
