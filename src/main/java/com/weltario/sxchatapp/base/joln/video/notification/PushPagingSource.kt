/*
 * Supplies push messages to Paging by loading pages from MainPageService. Each response's
 * next-page URL becomes the key for the following load.
 */
package com.weltario.sxchatapp.base.joln.video.notification

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.weltario.sxchatapp.base.joln.video.model.PushMessage.Message
import com.weltario.sxchatapp.base.joln.video.network.MainPageService

class PushPagingSource(
    private val mainPageService: MainPageService
) : PagingSource<String, Message>() {

    /**
     * Returning null makes every refresh start again from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, Message>): String? {
        return null
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Message> {
        try {
            val key = params.key
            // A null key means the first load or a refresh, so the fixed first-page address is
            // used.
            val data = mainPageService.getPushMessage(
                key ?: "http://baobab.kaiyanapp.com/api/v3/messages"
            )

            val messages = data.itemList
            val nextPageUrl = data.nextPageUrl

            // Paging only moves forward, since prevKey is null. Loading stops once a page is empty
            // or has no next URL.
            return LoadResult.Page(
                data = messages,
                prevKey = null,
                nextKey = if (messages.isNotEmpty() && !nextPageUrl.isNullOrEmpty()) {
                    nextPageUrl
                } else {
                    null
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // A failure becomes LoadResult.Error, so Paging reports it instead of the exception
            // escaping load.
            return LoadResult.Error(e)
        }
    }
}
