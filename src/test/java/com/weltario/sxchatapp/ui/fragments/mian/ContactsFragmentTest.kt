/*
 * Checks that a logged-in user's contacts page lists a friend and opens that friend's profile,
 * after a detour through search and back. The friendship is made with befriend before launch, so
 * it already exists on the server when login syncs the contacts.
 */
package com.weltario.sxchatapp.ui.fragments.mian

import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.JobHarness.click
import com.weltario.sxchatapp.JobHarness.waitUntil
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.ui.fragments.mine.UserInfoFragment
import com.weltario.sxchatapp.ui.fragments.search.SearchAllFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContactsFragmentTest {
    /** The Msg tab's 联系人 opens the contacts synced at login; search and back; a row opens the profile. */
    @Test
    fun contactsShowFriendsAndOpenTheirProfile() {
        val a = JobHarness.newUser()
        val b = JobHarness.newUser()
        JobHarness.befriend(a, b)
        val host = JobHarness.launch().login(a)
        // open returns the Msg tab fragment; its tv_contacts view is the entry that leads to
        // ContactsFragment.
        click(host.open(R.id.msgFragment).requireView().findViewById(R.id.tv_contacts))
        waitUntil { host.shown is ContactsFragment }
        click(JobHarness.shownById(R.id.search_layout)!!)
        waitUntil { host.shown is SearchAllFragment }
        JobHarness.tap("取消")
        waitUntil { host.shown is ContactsFragment }
        // The row is found by the name built from "用户" and the last four digits of b's phone,
        // since no nickname is set.
        JobHarness.tap("用户" + b.phone.takeLast(4))
        waitUntil { host.shown is UserInfoFragment }
        // The profile page must receive the friend's id as its user_id argument.
        assertEquals(b.userId, host.shown!!.requireArguments().getString("user_id"))
    }
}
