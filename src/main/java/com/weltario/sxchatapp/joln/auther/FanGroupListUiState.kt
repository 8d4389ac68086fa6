/*
 * Models the fan group list screen as either still loading or holding loaded rooms.
 */
package com.weltario.sxchatapp.joln.auther

import com.weltario.sxchatapp.im.entity.MucRoom

sealed class FanGroupListUiState {
    data object Loading : FanGroupListUiState()
    data class Success(
        val rooms: List<MucRoom>
    ) : FanGroupListUiState()
}
