/*
 * Shows a modal sheet that lets the user pick a local friend as the target of a short video. The
 * signed-in user's friends are read once from FriendDao and laid out as a horizontal row of
 * avatars and names. Tapping a friend hands that Friend to onFriendPicked. Nothing inside the
 * sheet closes it: onDismiss runs only on the sheet's own dismiss request.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.utils.ActionUrlUtil

/** 分享面板：横排本地好友（点选即分享给该好友），下方为「举报」入口。 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShortVideoShareBottomSheet(
    onDismiss: () -> Unit,
    onExternalShareClick: () -> Unit,
    onFriendPicked: (Friend) -> Unit,
) {
    val context = LocalContext.current
    // remember has no keys, so the query runs when the sheet enters composition and its result is
    // kept across recompositions. Friends added while the sheet is open do not appear, and a null
    // result becomes an empty list.
    val friends = remember { FriendDao.getInstance().getAllFriends(UserCache.getUserId(context)).orEmpty() }
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = Color.White) {
        Text("分享给好友", modifier = Modifier.padding(horizontal = 16.dp), fontSize = 15.sp, color = Color(0xFF333333))
        // With no friends the placeholder shows, and the row below still composes, with no items.
        if (friends.isEmpty()) {
            Text("暂无好友", modifier = Modifier.padding(16.dp), color = Color(0xFF999999))
        }
        LazyRow(modifier = Modifier.padding(vertical = 12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Rows are keyed by userId, and Compose needs these keys to be unique within the row.
            items(friends, key = { it.userId ?: "" }) { friend ->
                Column(
                    modifier = Modifier.width(64.dp).clickable { onFriendPicked(friend) },
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The grey background lies under the clipped image, so a plain circle shows
                    // while the avatar loads or if it cannot be loaded.
                    AsyncImage(
                        model = ActionUrlUtil.getUserAvatarUrl(friend.userId ?: ""),
                        contentDescription = friend.showName,
                        modifier = Modifier.size(48.dp).clip(CircleShape).background(Color(0xFFE0E0E0)),
                        contentScale = ContentScale.Crop,
                    )
                    Text(friend.showName ?: "", fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            }
        }
        Row(modifier = Modifier.padding(16.dp)) {
            // Tapping this label calls onExternalShareClick and, like a friend tap, leaves the
            // sheet open.
            Text("举报", color = Color(0xFF333333), modifier = Modifier.clickable(onClick = onExternalShareClick))
        }
    }
}
