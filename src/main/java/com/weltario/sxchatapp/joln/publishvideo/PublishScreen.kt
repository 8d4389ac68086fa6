/*
 * Renders the publish form for either a video post or, when publishType is 2, a multi-image
 * content post, reading everything from the view model's uiState flow. Field edits go straight to
 * view model methods, while picking the cover, video or images and tapping publish are handed to
 * callbacks from the caller. The category sheet and the price and duration dialogs appear only
 * while their visibility flags in uiState are true, so opening and closing them goes through the
 * view model. When publishSuccess turns true, the caller is notified and the view model's publish
 * state is reset.
 */
package com.weltario.sxchatapp.joln.publishvideo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.weltario.sxchatapp.joln.components.JolnTitleBar

/**
 * isShowPayModel controls whether the price and free-duration rows appear, and imagePickHandlers
 * is only read when publishType is 2.
 */
@Composable
fun PublishScreen(
    viewModel: PublishViewModel,
    onPublishSuccess: () -> Unit,
    modifier: Modifier = Modifier,
    chooseCover: () -> Unit,
    chooseVideo: () -> Unit,
    leftAction: () -> Unit,
    publishVideo: () -> Unit,
    isShowPayModel: Boolean,
    /** 内容发布（publishType=2）时 [PublishImageEditor] 使用的图片选择回调 */
    imagePickHandlers: PublishImagePickHandlers? = null,
) {
    // collectAsState recomposes the screen on every emission, so every read of uiState below sees
    // the latest form data and flags.
    val uiState by viewModel.uiState.collectAsState()
    // Only the value 2 switches to the image editor; any other publishType renders the video cover
    // selector.
    val isContentPublish = uiState.formData.publishType == 2
    // 监听发布成功
    LaunchedEffect(uiState.publishSuccess) {
        // The effect relaunches whenever publishSuccess changes, including when it goes back to
        // false, so this check keeps a false value from calling onPublishSuccess.
        if (uiState.publishSuccess) {
            onPublishSuccess()
            // The caller is notified before resetPublishState runs, so the callback sees the state
            // from the successful publish.
            viewModel.resetPublishState()
        }
    }
    // 主内容
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0xFFF5F5F5)),
        contentAlignment = Alignment.TopStart
    ) {
        // The bar paddings keep the form clear of the status and navigation bars, and
        // verticalScroll lets a long form grow past the screen height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 自定义标题栏
            Spacer(modifier = Modifier.height(8.dp))
            // The publish button shows loading while isUploading is true. Tapping it calls
            // publishVideo, not the view model directly.
            JolnTitleBar(
                isPublish = uiState.isUploading,
                leftAction = leftAction,
                title = "发布",
                action = publishVideo
            )
            Spacer(modifier = Modifier.height(16.dp))
            // 1. 标题
            TitleInput(
                title = uiState.formData.title,
                onTitleChange = viewModel::updateTitle
            )
            Spacer(modifier = Modifier.height(16.dp))

            // 2. 封面或图文多图
            if (isContentPublish) {
                // In content mode with no handlers passed, no image editor is drawn. Moving left
                // from index 0 passes -1, and moving right from the last index passes the list
                // size, so moveImage or the editor must handle those bounds.
                imagePickHandlers?.let { hp ->
                    PublishImageEditor(
                        imagePaths = uiState.formData.imageLocalPaths,
                        maxCount = MAX_PUBLISH_IMAGE_COUNT,
                        onDeleteAtIndex = { idx -> viewModel.removeImageAt(idx) },
                        onMoveLeftAtIndex = { idx -> viewModel.moveImage(idx, idx - 1) },
                        onMoveRightAtIndex = { idx -> viewModel.moveImage(idx, idx + 1) },
                        onAddFromAlbum = hp.addFromAlbum,
                        onAddFromCamera = hp.addFromCamera,
                        onReplaceFromAlbum = hp.replaceFromAlbum,
                        onReplaceFromCamera = hp.replaceFromCamera,
                    )
                }
            } else {
                // coverUrl, coverResId and defaultRes are all passed, and CoverSelector decides
                // which one to show.
                CoverSelector(
                    coverUrl = uiState.formData.coverUrl,
                    coverResId = uiState.formData.coverResId,
                    defaultRes = uiState.formData.defaultRes,
                    onChangeCoverClick = chooseCover,
                    onChangeVideoClick = chooseVideo,
                    coverActionLabel = "更改封面"
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // 3. 表单项
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // 分类
                FormItem(
                    icon = Icons.Default.Apps,
                    iconBackgroundColor = Color(0xFF4CAF50),
                    title = if (isContentPublish) "内容分类" else "视频分类",
                    value = uiState.formData.categoryName ?: "请选择",
                    onClick = viewModel::showCategorySelector
                )
                // When isShowPayModel is false, both rows are skipped, but this screen does not
                // clear price or freeDuration. A price of 50 shows as "50 金币" in dark text, and a
                // null price shows the grey placeholder label.
                if(isShowPayModel) {
                    //价格
                    FormItem(
                        icon = Icons.Default.AttachMoney,
                        iconBackgroundColor = Color(0xFFFF9800),
                        title = "付费金额",
                        value = uiState.formData.price?.let { "$it 金币" } ?: "付费金额",
                        onClick = viewModel::showPriceDialog,
                        valueColor = if (uiState.formData.price != null)
                            Color(0xFF333333) else Color(0xFF999999)
                    )
                    // 免费观看时长：不足 1 分钟显示秒，否则 X 分钟、X 分 Y 秒
                    FormItem(
                        icon = Icons.Default.AccessTime,
                        iconBackgroundColor = Color(0xFF2196F3),
                        title = "免费观看时长",
                        value = uiState.formData.freeDuration?.let { formatFreePreviewSeconds(it) } ?: "请选择",
                        onClick = viewModel::showDurationDialog
                    )
                }
            }
            // 底部安全区域
            Spacer(modifier = Modifier.height(32.dp))
        }
    }
    // 底部抽屉
    if (uiState.isCategorySelectorVisible) {
        // The sheet marks the current categoryId as selected. Selecting or dismissing calls the
        // view model, which owns the visibility flag.
        CategoryBottomSheet(
            categories = uiState.categorys,
            selectedId = uiState.formData.categoryId,
            onSelect = viewModel::selectCategory,
            onDismiss = viewModel::hideCategorySelector
        )
    }
    // 价格输入对话框
    if (uiState.isPriceDialogVisible) {
        // The 0 and 800 bounds and the "0～800" placeholder are separate literals, so a range
        // change must update both. initialValue fills the dialog with the current price.
        NumberInputDialog(
            title = "设置付费金额",
            placeholderText = "0～800",
            minValue = 0,
            maxValue = 800,
            unit = "金币",
            initialValue = uiState.formData.price,
            onConfirm = viewModel::setPrice,
            onDismiss = viewModel::hidePriceDialog
        )
    }
    // 时长输入对话框
    if (uiState.isDurationDialogVisible) {
        // The allowed 30 to 300 seconds display through formatFreePreviewSeconds as values from
        // "30 秒" up to "5 分钟".
        NumberInputDialog(
            title = "设置免费观看时长",
            placeholderText = "30～300",
            minValue = 30,
            maxValue = 300,
            unit = "秒",
            initialValue = uiState.formData.freeDuration,
            onConfirm = viewModel::setFreeDuration,
            onDismiss = viewModel::hideDurationDialog
        )
    }
}

/**
 * Values under 60 stay in seconds. For example, 45 gives "45 秒", 120 gives "2 分钟" and 150 gives "2
 * 分 30 秒".
 */
private fun formatFreePreviewSeconds(sec: Int): String =
    if (sec < 60) {
        "$sec 秒"
    } else {
        val m = sec / 60
        val s = sec % 60
        // Whole minutes drop the seconds part, so 240 reads "4 分钟" rather than "4 分 0 秒".
        if (s == 0) "$m 分钟" else "$m 分 $s 秒"
    }
