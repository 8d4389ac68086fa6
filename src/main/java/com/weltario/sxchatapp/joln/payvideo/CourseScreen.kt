/*
 * Renders a dark course-browsing screen from the state a CourseViewModel exposes: a search bar and
 * category tabs at the top, then a content area that shows a spinner, an empty-state text, a list
 * grouped by creator or a two-column video grid. User input leaves the screen in two ways: as
 * view-model calls for search text, search click and category choice, or through the authorClick
 * and onVideoClick callbacks. The screen redraws whenever uiState emits. isPayModel is never read
 * here; it is only passed down to every creator and video card.
 */
package com.weltario.sxchatapp.joln.payvideo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// ====== 主页面 ======
@Composable
fun CourseScreen(viewModel: CourseViewModel, modifier: Modifier = Modifier, authorClick: (String) -> Unit, onVideoClick: (CourseVideo) -> Unit, isPayModel: Boolean) {
    // Collecting the flow as state makes each new uiState emission recompose the screen, so
    // loading, tab and list changes need no other trigger.
    val uiState by viewModel.uiState.collectAsState()
    Column(
        modifier = modifier
            .fillMaxSize()
            .statusBarsPadding()
            .background(Color(0xFF121212)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(8.dp))
        SearchBar(
            query = uiState.searchQuery,
            onQueryChange = { viewModel.onSearchQueryChange(it) },
            onSearchClick = { viewModel.onSearchClick() }
        )
        CategoryTabRow(categories = uiState.categories, {
            viewModel.onCategorySelected(it)
        })
        Spacer(Modifier.height(8.dp))
        // weight(1f) gives this box the height left over after the search bar, tabs and spacers,
        // so the lazy lists inside get a bounded height to scroll in.
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            if (uiState.isLoading) {
                Box(modifier = Modifier.fillMaxSize(), Alignment.Center) {
                    CircularProgressIndicator(color = Color.White)
                }
            } else {
                // The type "-1" selects the creator view, which reads uiState.creators. Any other
                // value reads uiState.videos, so each branch ignores the other list.
                if(uiState.currentSelectType=="-1"){
                    if(uiState.creators.isEmpty())
                        Box(modifier = Modifier.fillMaxSize(), Alignment.Center) {
                            Text("暂无内容", color = Color(0xFF999999))
                        }
                    else
                        CreatorList(
                            creators = uiState.creators,
                            onVideoClick = onVideoClick,
                            authorClick = { authorClick(it) },
                            isPayModel = isPayModel
                        )
                } else{
                    if(uiState.videos.isEmpty())
                        Box(modifier = Modifier.fillMaxSize(), Alignment.Center) {
                            Text("暂无内容", color = Color(0xFF999999))
                        }
                    else
                    VideoTwoColumnGrid(
                        videos = uiState.videos,
                        onVideoClick = onVideoClick,
                        isPayModel = isPayModel,
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
        }
    }
}

// ====== 两列网格 ======
@Composable
private fun VideoTwoColumnGrid(
    videos: List<CourseVideo>,
    onVideoClick: (CourseVideo) -> Unit,
    isPayModel: Boolean,
    modifier: Modifier = Modifier
) {
    // Fixed(2) splits the width into two equal columns, with 8dp gaps between rows and columns and
    // padding around the whole grid.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),         // 行间距
        horizontalArrangement = Arrangement.spacedBy(8.dp)        // 列间距
    ) {
        // Keys come from video ids, so ids must be unique within the list, because Compose rejects
        // duplicate keys in a lazy layout. Returning null for contentType puts every item in one
        // reuse pool.
        items(
            count = videos.size,
            key = { idx -> videos[idx].id },
            contentType = { null }
        ) { idx ->
            val video = videos[idx]
            // Grid cards pass isGridItem = true, while the row cards in VideoHList leave it at
            // VideoCard's default.
            VideoCard(
                video = video,
                onClick = { onVideoClick(video) },
                isPayModel = isPayModel,
                isGridItem = true
            )
        }
    }
}

// ====== 创作者纵列表（内嵌横向滑动） ======
@Composable
private fun CreatorList(
    creators: List<Creator>,
    onVideoClick: (CourseVideo) -> Unit,
    authorClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    isPayModel: Boolean
) {
    LazyColumn(modifier = modifier.fillMaxSize()) {
        items(
            count = creators.size,
            key = { idx -> creators[idx].userId },
            contentType = { null }
        ) { idx ->
            val creator = creators[idx]
            // Each item is keyed by userId, so userIds must be unique too. It stacks the creator's
            // card over that creator's horizontal video row, so the pair scrolls vertically as one
            // block.
            CreatorCard(creator = creator, authorClick = { authorClick(it) }, isPayModel = isPayModel)
            VideoHList(creator.shortVideoList, onVideoClick = onVideoClick, isPayModel = isPayModel) // 横向列表
        }
    }
}

// ====== 横向列表 ======
@Composable
fun VideoHList(
    videos: List<CourseVideo>,
    onVideoClick: (CourseVideo) -> Unit,
    isPayModel: Boolean
) {
    // This row scrolls horizontally inside the vertical creator list and takes its height from its
    // cards.
    LazyRow(
        contentPadding = PaddingValues(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)   // 卡片间距
    ) {
        items(
            count = videos.size,
            key = { idx -> videos[idx].id },
            contentType = { null }
        ) { idx ->
            val video = videos[idx]
            VideoCard(
                video = video,
                onClick = { onVideoClick(video) },
                isPayModel = isPayModel
            )
        }
    }
    // This spacer sits after the row, not inside it, so it adds 16dp below each creator block and
    // separates one creator from the next.
    Spacer(Modifier.height(16.dp))
}
