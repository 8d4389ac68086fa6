/*
 * Hosts the search screen in a ComposeView under a dark Material theme. The screen reads
 * VideoSearchViewModel.uiState and sends query edits, searches and paging requests back to it. A
 * click on a result asks the view model for the id list and start index to page through, and
 * passes both to the video detail destination in a Bundle.
 */
package com.weltario.sxchatapp.joln.shortvideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import coil.compose.AsyncImage
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.bean.VideoItem

/**
 * Searches short videos by keyword (VideoSearchViewModel) and opens a result in the video detail
 * pager over all results loaded so far.
 */
class ShortVideoSearchFragment : Fragment() {

    /**
     * Scoped to the fragment, so the query and results outlive the view and are still there when
     * the user returns from the detail screen.
     */
    private val viewModel: VideoSearchViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Disposes the composition with the fragment's view lifecycle, since the view is torn
            // down on navigation while the fragment lives on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialTheme(colorScheme = darkColorScheme()) {
                    ShortVideoSearchScreen(
                        viewModel = viewModel,
                        onBack = { findNavController().popBackStack() },
                        onVideoClick = { video ->
                            val (startIndex, ids) = viewModel.pagerIdsForVideo(video)
                            findNavController().navigate(R.id.action_global_to_video_detail, Bundle().apply {
                                // These keys must match what the video detail destination reads.
                                putStringArrayList("video_ids", ids)
                                putInt("start_index", startIndex)
                            })
                        },
                    )
                }
            }
        }
}

@Composable
private fun ShortVideoSearchScreen(viewModel: VideoSearchViewModel, onBack: () -> Unit, onVideoClick: (VideoItem) -> Unit) {
    // collectAsState recomposes the whole screen on each uiState change.
    val state by viewModel.uiState.collectAsState()
    Column(modifier = Modifier.fillMaxSize().background(Color(0xFF121212))) {
        Row(modifier = Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回", tint = Color.White)
            }
            OutlinedTextField(
                value = state.query,
                onValueChange = viewModel::onQueryChange,
                modifier = Modifier.weight(1f),
                placeholder = { Text("搜索视频", color = Color(0xFF999999)) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { viewModel.search() }),
            )
            // The button and the keyboard search action both call search with no argument, so the
            // query must already have reached the view model through onQueryChange.
            TextButton(onClick = { viewModel.search() }) { Text("搜索", color = Color.White) }
        }
        // Errors show above whatever content follows, including an existing grid.
        state.errorMessage?.let { Text(it, color = Color(0xFFFF6B6B), modifier = Modifier.padding(12.dp)) }
        when {
            // The full-screen spinner is used only when refreshing with nothing shown; a refresh
            // over existing results keeps the grid.
            state.isRefreshing && state.items.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            // Applies only after a search: before the first search, an empty state falls through
            // to an empty grid.
            state.hasSearched && state.items.isEmpty() && state.errorMessage == null ->
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text("没有找到相关视频", color = Color(0xFF999999))
                }
            else -> LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxSize().padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Items are keyed by id, so ids must be unique within the list. loadMore runs once
                // per distinct last item id: a new page moves the last item and triggers it again,
                // while a response that adds nothing does not.
                itemsIndexed(state.items, key = { _, item -> item.id }) { index, item ->
                    // Reaching the last item asks for the next page
                    if (index == state.items.lastIndex) LaunchedEffect(item.id) { viewModel.loadMore() }
                    SearchResultCard(item, onClick = { onVideoClick(item) })
                }
                // The loading row spans both columns.
                if (state.isLoadingMore) {
                    item(span = { GridItemSpan(2) }) {
                        Box(Modifier.fillMaxWidth().padding(12.dp), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator()
                        }
                    }
                }
            }
        }
    }
}

/**
 * Crops the cover to a 3:4 box over a grey backdrop, and cuts the title to two lines ending in an
 * ellipsis.
 */
@Composable
private fun SearchResultCard(video: VideoItem, onClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        AsyncImage(
            model = video.coverUrl,
            contentDescription = video.title,
            modifier = Modifier.fillMaxWidth().aspectRatio(3f / 4f).clip(RoundedCornerShape(8.dp)).background(Color(0xFF3A3D45)),
            contentScale = ContentScale.Crop,
        )
        Text(
            video.title,
            color = Color.White,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(top = 4.dp),
        )
    }
}
