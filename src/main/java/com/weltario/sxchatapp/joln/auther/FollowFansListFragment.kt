/*
 * Renders a follow or fans list screen from a FollowFansViewModel, whose mode decides which list
 * and which row actions appear. The screen collects the model's items and ui flows and chooses one
 * of four states in a fixed priority: first-load spinner, error with retry, empty message, or the
 * list itself. While the list is shown, an effect watches the scroll position and calls loadMore
 * near the end. Each row reads the avatar, name and account from a FollowFansRow and sends follow
 * or unfollow back to the model by the row's peer id.
 */
package com.weltario.sxchatapp.joln.auther

import android.os.Bundle
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.weltario.sxchatapp.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.weltario.sxchatapp.utils.ActionUrlUtil

class FollowFansListFragment : Fragment() {

    private lateinit var viewModel: FollowFansViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing owner id becomes an empty string, not null, and is passed on as is.
        val ownerId = arguments?.getString(ARG_OWNER_USER_ID).orEmpty()
        // An absent mode, or any value other than MODE_FANS, falls back to FOLLOWING.
        val modeKey = arguments?.getString(ARG_LIST_MODE) ?: MODE_FOLLOWING
        val mode = if (modeKey == MODE_FANS) FollowFansViewModel.ListMode.FANS else FollowFansViewModel.ListMode.FOLLOWING
        // The provider reuses its stored instance after a configuration change, so the factory and
        // these arguments only matter on first creation.
        viewModel = ViewModelProvider(
            this,
            FollowFansViewModelFactory(ownerId, mode)
        )[FollowFansViewModel::class.java]
    }

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View {
        // viewModel is set in onCreate, which always runs before onCreateView.
        val title = when (viewModel.mode) {
            FollowFansViewModel.ListMode.FANS -> getString(R.string.follow_fans_title_fans)
            FollowFansViewModel.ListMode.FOLLOWING -> getString(R.string.follow_fans_title_following)
        }
        return ComposeView(requireContext()).apply {
            // The composition follows the fragment's view lifecycle, not the fragment's own, so it
            // is released when the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialTheme {
                    FollowFansListScreen(
                        title = title,
                        model = viewModel,
                        onBack = { findNavController().popBackStack() },
                    )
                }
            }
        }
    }

    companion object {
        const val ARG_OWNER_USER_ID = "ownerUserId"
        const val ARG_LIST_MODE = "listMode"
        const val MODE_FOLLOWING = "following"
        const val MODE_FANS = "fans"
    }
}

/**
 * Used only as the container colour of the follow-back button in fans mode.
 */
private val FollowListGreen = Color(0xFF07C160)

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
internal fun FollowFansListScreen(
    title: String,
    model: FollowFansViewModel,
    onBack: () -> Unit,
) {
    // Rows and ui state come from separate flows and can change at different moments, so the
    // branch conditions below check both together.
    val rows by model.items.collectAsState()
    val ui by model.ui.collectAsState()
    val listState = rememberLazyListState()

    // The effect restarts when the list state or the model's mode changes, which drops the old
    // collector and starts watching again from the current layout.
    LaunchedEffect(listState, model.mode) {
        // snapshotFlow re-runs this block whenever the layout info it reads changes, and emits
        // only when the resulting pair differs from the last one, so plain scrolling inside the
        // same rows sends nothing.
        snapshotFlow {
            val layout = listState.layoutInfo
            // -1 stands for no visible item, which the check below rejects, so nothing loads
            // before the first layout or while a non-list branch is shown.
            val last = layout.visibleItemsInfo.lastOrNull()?.index ?: -1
            // Loading starts within the last three items. With total 20, a last visible index of
            // 17 gives 17 >= 17 and calls loadMore, while index 16 does not. When the footer
            // spinner is shown it also counts in the total. loadMore can be called again for each
            // change while the tail stays in view.
            last to layout.totalItemsCount
        }.collect { (last, total) ->
            if (last >= 0 && total > 0 && last >= total - 3) {
                model.loadMore()
            }
        }
    }

    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(),
            )
        },
    ) { innerPadding ->
        val contentModifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
            .background(Color(0xFFF5F5F5))

        // The first matching branch wins. An error shows its own screen only while there are no
        // rows, so an error during later paging leaves the loaded list on screen.
        when {
            ui.initialLoading && rows.isEmpty() -> {
                Box(modifier = contentModifier, contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }

            ui.error != null && rows.isEmpty() -> {
                Column(
                    modifier = contentModifier,
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // If the error text reads as null here, a generic load-error string is shown
                    // instead.
                    Text(
                        ui.error ?: stringResource(R.string.follow_fans_load_error),
                        color = Color.Gray,
                        fontSize = 14.sp,
                    )
                    // Retry goes through refresh rather than loadMore.
                    TextButton(onClick = { model.refresh() }) { Text(stringResource(R.string.retry)) }
                }
            }

            // Reached only when the list is empty, there is no error and no first load is running,
            // so a finished but empty result shows this message.
            rows.isEmpty() && !ui.initialLoading -> {
                Box(modifier = contentModifier, contentAlignment = Alignment.Center) {
                    Text(stringResource(R.string.follow_fans_empty), color = Color.Gray, fontSize = 14.sp)
                }
            }

            else -> {
                // The same listState is passed here so that the paging effect above watches this
                // list's layout.
                LazyColumn(modifier = contentModifier, state = listState) {
                    items(
                        items = rows,
                        key = { row -> row.peerUserId.ifBlank { row.hashCode().toString() } },
                    ) { row ->
                        FollowFanRow(model = model, row = row)
                        HorizontalDivider(
                            modifier = Modifier.padding(start = 72.dp),
                            thickness = 0.5.dp,
                            color = Color(0xFFE8E8E8),
                        )
                    }
                    // Footer spinner shown while a later page loads. It is an extra list item, so
                    // it raises totalItemsCount by one.
                    if (ui.loadMore) {
                        item {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(16.dp),
                                contentAlignment = Alignment.Center,
                            ) {
                                CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun FollowFanRow(
    model: FollowFansViewModel,
    row: FollowFansRow,
) {
    val peerId = row.peerUserId
    val context = LocalContext.current
    // A non-blank avatar URL from the row wins. Otherwise the URL is built from the peer id by
    // ActionUrlUtil.
    val avatarUrl = row.avatarUrl?.takeIf { it.isNotBlank() }
        ?: ActionUrlUtil.getUserAvatarUrl(peerId)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(avatarUrl)
                .crossfade(true)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape)
                .background(Color(0xFFE0E0E0)),
            contentScale = ContentScale.Crop,
        )
        // weight(1f) gives the text column all width left over after the avatar and the action
        // button, so long names are cut with an ellipsis instead of pushing the button out.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = row.displayName,
                color = Color(0xFF1A1A1A),
                fontSize = 16.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The account line appears only when the account is non-null and non-blank.
            row.account?.takeIf { it.isNotBlank() }?.let { acc ->
                Text(
                    text = acc,
                    color = Color(0xFF888888),
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        // The action depends on the list mode. In following mode the only action is unfollow. In
        // fans mode a mutual or friend row shows a label with an unfollow text button, and any
        // other fan gets a green follow-back button. All buttons are disabled when the peer id is
        // blank, and any other mode shows no action.
        when (model.mode) {
            FollowFansViewModel.ListMode.FOLLOWING -> {
                OutlinedButton(
                    onClick = { model.unfollow(peerId) },
                    enabled = peerId.isNotBlank(),
                ) {
                    Text(stringResource(R.string.follow_fans_action_unfollow), fontSize = 13.sp)
                }
            }
            FollowFansViewModel.ListMode.FANS -> {
                if (model.isMutualOrFriend(row)) {
                    Column(horizontalAlignment = Alignment.End) {
                        Text(
                            text = stringResource(R.string.follow_fans_mutual),
                            color = Color(0xFF888888),
                            fontSize = 12.sp,
                        )
                        TextButton(
                            onClick = { model.unfollow(peerId) },
                            enabled = peerId.isNotBlank(),
                        ) {
                            Text(stringResource(R.string.follow_fans_action_unfollow), fontSize = 13.sp)
                        }
                    }
                } else {
                    Button(
                        onClick = { model.follow(peerId) },
                        enabled = peerId.isNotBlank(),
                        colors = ButtonDefaults.buttonColors(containerColor = FollowListGreen),
                    ) {
                        Text(stringResource(R.string.follow_fans_action_follow_back), fontSize = 13.sp)
                    }
                }
            }
            else -> Unit
        }
    }
}
