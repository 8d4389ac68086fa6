/*
 * Turns one AuthorProfile and the screen's callbacks into a single AuthorActions call, so the
 * action row can be kept and invoked as an object. The counts pass through unchanged, and the two
 * status codes become booleans.
 */
package com.weltario.sxchatapp.joln.auther

import androidx.compose.runtime.Composable

internal class AuthorProfileActionsItem(
    private val profile: AuthorProfile,
    private val isViewingSelf: Boolean,
    private val onJoinFanGroupClick: () -> Unit,
    private val onSubscribeClick: () -> Unit,
    private val onFollowClick: () -> Unit,
    private val onAddFriendClick: () -> Unit,
    private val isShowPayModel: Boolean,
) {
    @Composable
    operator fun invoke() =
        AuthorActions(
                fanGroupCount = profile.fanGroupCount,
                subscribeCount = profile.subscribeCount,
                isFollowing = profile.followStatus == 1,
                isSubscribed = profile.subscribeStatus == 1,
                isViewingSelf = isViewingSelf,
                onJoinFanGroupClick = onJoinFanGroupClick,
                onSubscribeClick = onSubscribeClick,
                onFollowClick = onFollowClick,
                onAddFriendClick = onAddFriendClick,
                isShowPayModel = isShowPayModel,
            )
}
