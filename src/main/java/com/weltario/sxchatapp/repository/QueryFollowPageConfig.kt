/*
 * Holds the builder settings for the follow-page request: applied as receiver to a RequestBuilder,
 * it sets autoShowLoading and autoToast to false and loadingDismissDelay to 0.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.Friends
import com.weltario.sxchatapp.joln.payvideo.PagedResult
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.FriendService

private val queryFollowPageConfig: RequestBuilder<FriendService, BaseData<PagedResult<Friends>>, PagedResult<Friends>>.() -> Unit =
    {
        autoShowLoading = false
        autoToast = false
        loadingDismissDelay = 0L
    }
