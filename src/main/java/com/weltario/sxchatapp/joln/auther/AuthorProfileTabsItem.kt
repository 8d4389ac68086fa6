/*
 * Binds VideoTabSelector to a MutableState index: the stored value is shown as selected, and each
 * selection writes the new index back.
 */
package com.weltario.sxchatapp.joln.auther

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class AuthorProfileTabsItem(
    private val tabs: List<String>,
    private val selectedTab: MutableState<Int>,
) {
    @Composable
    operator fun invoke() =
        VideoTabSelector(tabs = tabs, selectedTab = selectedTab.value, onTabSelected = {
            selectedTab.value = it
        })
}
