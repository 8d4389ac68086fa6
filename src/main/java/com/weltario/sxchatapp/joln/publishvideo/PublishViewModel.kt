/*
 * Backs a publish form that holds either one video (publishType 1) or an image post of up to
 * MAX_PUBLISH_IMAGE_COUNT images (publishType 2). Every edit replaces an immutable PublishUiState
 * copy through _uiState.update, and the screen observes it as uiState. On creation it prefills
 * media from SavedStateHandle arguments and loads the category list. publishVideo checks the form
 * and turns PublishRepository's callback-based uploads into suspending calls. It writes the
 * returned URLs back into the form, submits the form, and then sets isUploading and
 * publishSuccess.
 */
package com.weltario.sxchatapp.joln.publishvideo

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.weltario.sxchatapp.helper.UploadHelper
import com.weltario.sxchatapp.net.entity.BodyBuilder
import com.weltario.sxchatapp.net.entity.Resource
import com.weltario.sxchatapp.net.requestBaseByFlow
import com.weltario.sxchatapp.net.service.CommonService
import com.weltario.sxchatapp.utils.showToast
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 发布视频页 ViewModel
 */
class PublishViewModel(
    private val repository: PublishRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Changed only through update, which re-applies the lambda on a concurrent change, so edits
     * from different callers do not overwrite each other.
     */
    private val _uiState = MutableStateFlow(PublishUiState())
    val uiState: StateFlow<PublishUiState> = _uiState.asStateFlow()

    /**
     * Prefill runs first. loadCategories resets only the category fields, so the prefilled media
     * stays in place.
     */
    init {
        applyPrefillFromNavigationArgs()
        loadCategories()
    }

    /**
     * 从 Navigation 参数恢复待发布内容（图文多图 / 长视频）。
     */
    private fun applyPrefillFromNavigationArgs() {
        // Only the value 2 selects the image prefill; a missing or different value falls through
        // to the video arguments.
        val publishType = savedStateHandle.get<Int>(ARG_PUBLISH_TYPE)
        if (publishType == 2) {
            // Accepts the paths whether they were stored as an ArrayList or as another List; the
            // latter is copied into an ArrayList.
            val list = savedStateHandle.get<ArrayList<String>>(ARG_PREFILL_IMAGE_PATHS)
                ?: savedStateHandle.get<List<String>>(ARG_PREFILL_IMAGE_PATHS)?.let { ArrayList(it) }
            if (!list.isNullOrEmpty()) {
                updateImagePaths(list.toList())
            }
            // Returns even when no images were passed, so an image-type launch never reads the
            // video arguments.
            return
        }
        val rawVideo = savedStateHandle.get<String>(ARG_PREFILL_VIDEO)
        if (!rawVideo.isNullOrBlank()) {
            // When the cover argument is missing or blank, the video path is used as the cover.
            // publishVideo later sees the equal paths and reuses the video URL instead of
            // uploading twice.
            val cover = savedStateHandle.get<String>(ARG_PREFILL_COVER)
                ?.takeIf { it.isNotBlank() }
                ?: rawVideo
            // durationMs is left at its default, so a prefilled video is stored with duration 0.
            updateVideo(
                videoUrl = null,
                videoRes = rawVideo,
                coverResId = cover
            )
        }
    }

    /**
     * 清空已选分类并从接口加载视频分类
     */
    private fun loadCategories() {
        // The selection is cleared synchronously, before the request starts, so a stale category
        // cannot be submitted while the list reloads.
        _uiState.update { state ->
            state.copy(
                formData = state.formData.copy(categoryId = null, categoryName = null)
            )
        }
        viewModelScope.launch {
            // last() waits for the flow to finish and keeps its final Resource. On failure or null
            // data, categorys keeps its current value.
            val resource = repository.getVideoType().last()
            val data = resource.data
            if (resource.success && data != null) {
                _uiState.update { it.copy(categorys = data) }
            }
        }
    }

    /**
     * 更新标题
     */
    fun updateTitle(title: String) {
        // The stored title is cut to MAX_PUBLISH_CAPTION_LENGTH characters, counted in UTF-16
        // units.
        _uiState.update { state ->
            state.copy(
                formData = state.formData.copy(title = title.take(MAX_PUBLISH_CAPTION_LENGTH))
            )
        }
    }

    /**
     * 更新封面
     */
    fun updateCover(coverUrl: String?, coverResId: String?) {
        // Sets both cover fields as given and does not change publishType or the media fields.
        _uiState.update { state ->
            state.copy(
                formData = state.formData.copy(
                    coverUrl = coverUrl,
                    coverResId = coverResId
                )
            )
        }
    }

    /**
     * 更新视频信息
     * @param durationMs 时长（毫秒），按秒向上取整保存
     */
    fun updateVideo(videoUrl: String?, videoRes: String?, coverResId: String?, durationMs: Long? = null) {
        // Rounds up to whole seconds: 1500 ms gives (1500+999)/1000 = 2, and 1000 ms gives 1. A
        // null, zero or negative value stores 0.
        val durationSeconds = durationMs
            ?.takeIf { it > 0L }
            ?.let { ms -> (ms + 999L) / 1000L }
            ?: 0L
        // Switches the form to video mode and drops any images. coverUrl is cleared so an earlier
        // uploaded cover URL is not submitted with the new video.
        _uiState.update { state ->
            state.copy(
                formData = state.formData.copy(
                    publishType = 1,
                    imageLocalPaths = emptyList(),
                    videoUrl = videoUrl,
                    videoResId = videoRes,
                    coverUrl = null,
                    coverResId = coverResId,
                    duration = durationSeconds
                )
            )
        }
    }

    /**
     * 图文：覆盖图片列表（最多 6 张），首张作封面。
     */
    fun updateImagePaths(paths: List<String>) {
        // Trims each path, drops empty ones, then keeps the first MAX_PUBLISH_IMAGE_COUNT; for
        // example ["  a ", "", "b"] becomes ["a", "b"]. Duplicates are kept.
        val clean = paths.mapNotNull { it.trim().takeIf { p -> p.isNotEmpty() } }.take(MAX_PUBLISH_IMAGE_COUNT)
        // With an empty result the cover becomes null, which validateForm rejects for image posts.
        val firstCover = clean.firstOrNull()
        _uiState.update { state ->
            state.copy(
                formData = state.formData.copy(
                    publishType = 2,
                    imageLocalPaths = clean,
                    coverResId = firstCover,
                    coverUrl = null,
                    videoResId = null,
                    videoUrl = null,
                    duration = 0L
                )
            )
        }
    }

    /**
     * 往当前已选图片「后面」追加（最多 6 张）。
     * 传入的 paths 顺序会追加到原有顺序之后，不会打乱已有张的位置。
     */
    fun addImagePaths(paths: List<String>) {
        // Only the new paths are cleaned; the existing paths were already cleaned when they were
        // added.
        val toAdd = paths.mapNotNull { p -> p.trim().takeIf { it.isNotEmpty() } }
        // Empty input returns without switching the form to image mode.
        if (toAdd.isEmpty()) return
        _uiState.update { state ->
            val merged = (state.formData.imageLocalPaths + toAdd).take(MAX_PUBLISH_IMAGE_COUNT)
            state.copy(
                    formData = state.formData.copy(
                        publishType = 2,
                        imageLocalPaths = merged,
                        coverResId = merged.firstOrNull(),
                        coverUrl = null,
                        videoResId = null,
                        videoUrl = null,
                        duration = 0L
                    )
                )
            }
    }

    /**
     * 删除指定下标的图片。
     */
    fun removeImageAt(index: Int) {
        _uiState.update { state ->
            val list = state.formData.imageLocalPaths.toMutableList()
            // An out-of-range index returns the same state, so the update changes nothing.
            if (index !in list.indices) return@update state
            // Later items shift down one place, and the cover is recomputed from the new first
            // item. Removing the last image leaves an empty list that validateForm rejects.
            list.removeAt(index)
            state.copy(
                formData = state.formData.copy(
                    imageLocalPaths = list,
                    coverResId = list.firstOrNull(),
                    coverUrl = null
                )
            )
        }
    }

    /**
     * 替换指定下标的图片路径。
     */
    fun replaceImageAt(index: Int, path: String) {
        // A blank replacement is ignored instead of emptying that slot.
        val clean = path.trim()
        if (clean.isEmpty()) return
        _uiState.update { state ->
            val list = state.formData.imageLocalPaths.toMutableList()
            if (index !in list.indices) return@update state
            list[index] = clean
            state.copy(
                formData = state.formData.copy(
                    imageLocalPaths = list,
                    coverResId = list.firstOrNull(),
                    coverUrl = null
                )
            )
        }
    }

    /**
     * 调整图片顺序。
     */
    fun moveImage(fromIndex: Int, toIndex: Int) {
        // Equal indices return before any state work.
        if (fromIndex == toIndex) return
        _uiState.update { state ->
            val list = state.formData.imageLocalPaths.toMutableList()
            // This check also stops an empty list from reaching coerceIn(0, -1) below.
            if (fromIndex !in list.indices) return@update state
            // toIndex is clamped to the list bounds: for three items, moveImage(0, 10) moves to
            // index 2.
            val safeTo = toIndex.coerceIn(0, list.lastIndex)
            if (fromIndex == safeTo) return@update state
            // Removes before inserting, so the item ends at safeTo in the final list: moving 0 to
            // 2 in [a,b,c] gives [b,c,a] and makes b the cover.
            val item = list.removeAt(fromIndex)
            list.add(safeTo, item)
            state.copy(
                    formData = state.formData.copy(
                        imageLocalPaths = list,
                        coverResId = list.firstOrNull(),
                        coverUrl = null
                    )
                )
            }
    }

    /**
     * 显示分类选择器
     */
    fun showCategorySelector() {
        _uiState.update { it.copy(isCategorySelectorVisible = true) }
    }

    /**
     * 隐藏分类选择器
     */
    fun hideCategorySelector() {
        _uiState.update { it.copy(isCategorySelectorVisible = false) }
    }

    /**
     * 选择分类
     */
    fun selectCategory(category: VideoCategory) {
        // The category's type becomes categoryId, and the selector closes in the same update.
        _uiState.update { state ->
            state.copy(
                formData = state.formData.copy(
                    categoryId = category.type,
                    categoryName = category.title
                ),
                isCategorySelectorVisible = false
            )
        }
    }

    /**
     * 显示收费设置
     */
    fun showPriceDialog() {
        _uiState.update { it.copy(isPriceDialogVisible = true) }
    }

    /**
     * 隐藏收费设置
     */
    fun hidePriceDialog() {
        _uiState.update { it.copy(isPriceDialogVisible = false) }
    }

    /**
     * 设置金额
     */
    fun setPrice(price: Int) {
        // isPaid is derived from the amount, so 0 marks free content. The amount is not
        // range-checked here; validateForm does that at publish time.
        _uiState.update { state ->
            state.copy(
                formData = state.formData.copy(
                    price = price,
                    isPaid = price > 0
                ),
                isPriceDialogVisible = false
            )
        }
    }

    /**
     * 显示免费时长设置
     */
    fun showDurationDialog() {
        _uiState.update { it.copy(isDurationDialogVisible = true) }
    }

    /**
     * 隐藏免费时长设置
     */
    fun hideDurationDialog() {
        _uiState.update { it.copy(isDurationDialogVisible = false) }
    }

    /**
     * 设置免费时长
     */
    fun setFreeDuration(duration: Int) {
        // Stored as given; the 30 to 300 second range is checked only by validateForm.
        _uiState.update { state ->
            state.copy(
                formData = state.formData.copy(freeDuration = duration),
                isDurationDialogVisible = false
            )
        }
    }

    /**
     * 校验发布表单，返回错误信息，null 表示通过
     */
    private fun validateForm(): String? {
        // Reads one snapshot and returns the message of the first failed check, in the order
        // written.
        val formData = _uiState.value.formData
        if (formData.title.isBlank()) return "请输入标题"
        if (formData.categoryId == null) return "请选择分类"
        if (formData.price == null) return "请设置付费金额"
        val freeSec = formData.freeDuration
        if (freeSec == null) return "请设置免费观看时长"
        // Inclusive range in seconds, 30 to 300.
        if (freeSec !in 30..300) return "免费观看时长需在 30 秒～5 分钟之间"
        // Inclusive range, 0 to 800.
        if (formData.price != null && formData.price !in 0..800) return "付费金额需在 0～800 金币之间"
        // publishType 2 checks the images; every other value is checked as a video post.
        if (formData.publishType == 2) {
            if (formData.imageLocalPaths.isEmpty()) return "请选择至少一张图片"
            if (formData.coverResId.isNullOrBlank()) return "封面无效，请重新选择图片"
        } else {
            if (formData.videoResId.isNullOrBlank()) return "请选择要发布的视频"
            if (formData.coverResId.isNullOrBlank()) return "封面无效，请重新选择视频或手动选择封面"
        }
        return null
    }

    /**
     * 发布视频：
     * - 先上传视频（或图文图片）→ 再上传封面 → 最后提交 publishVideoForm
     */
    fun publishVideo(lifecycleOwner: LifecycleOwner, userId: String) {
        // Runs in viewModelScope, so clearing the ViewModel cancels a publish that is waiting on
        // an upload.
        viewModelScope.launch {
            if (userId.isBlank()) {
                showToast("请先登录")
                return@launch
            }

            val validationError = validateForm()
            if (validationError != null) {
                showToast(validationError)
                return@launch
            }

            // Set only after both checks pass. Every path below, whether success, server failure
            // or exception, sets it back to false.
            _uiState.update { it.copy(isUploading = true) }

            try {
                val formData = _uiState.value.formData
                if (formData.publishType == 2) {
                    val paths = formData.imageLocalPaths
                    LogUtils.d("publishImageText 开始上传 ${paths.size} 张图片")
                    // map uploads the images one at a time, in list order. The first failure
                    // throws, skips the remaining uploads and lands in the catch block.
                    val urls = paths.map { path -> uploadImageFileSuspend(lifecycleOwner, userId, path) }
                    // The remote URLs are submitted as one comma-separated videoUrl, with the
                    // first URL as the cover; validateForm has ensured the list is not empty.
                    val joined = urls.joinToString(",")
                    val cover = urls.first()
                    _uiState.update { state ->
                        state.copy(
                            formData = state.formData.copy(
                                coverUrl = cover,
                                videoUrl = joined,
                                duration = 0L
                            )
                        )
                    }
                    LogUtils.d("publishImageText 图片上传完成 joined.len=${joined.length}")
                } else {
                    // The local paths are captured before upload so the cover path can be compared
                    // with the video path afterwards.
                    val videoFileUploadPath = formData.videoResId
                    val coverFileUploadPath = formData.coverResId
                    LogUtils.d("publishVideo 开始上传视频 path.len=${videoFileUploadPath?.length}")
                    // uploadVideoSuspend reads videoResId from the state at the moment it is
                    // called.
                    val videoUrl = uploadVideoSuspend(lifecycleOwner, userId)
                    _uiState.update { state ->
                        state.copy(formData = state.formData.copy(videoUrl = videoUrl))
                    }
                    LogUtils.d("publishVideo 视频上传完成 url.len=${videoUrl.length}")
                    // 封面与视频为同一本地路径时复用视频远程 URL，不再重复上传
                    val coverUrl = if (!coverFileUploadPath.isNullOrBlank() && coverFileUploadPath == videoFileUploadPath) {
                        LogUtils.d("publishVideo 封面与视频同本地路径，跳过二次上传，封面 URL 复用视频")
                        videoUrl
                    } else {
                        LogUtils.d("publishVideo 开始上传封面 path.len=${coverFileUploadPath?.length}")
                        // uploadCoverSuspend uploads the coverResId held in the current state.
                        uploadCoverSuspend(lifecycleOwner, userId).also {
                            LogUtils.d("publishVideo 封面上传完成 url.len=${it.length}")
                        }
                    }
                    _uiState.update { state ->
                        state.copy(formData = state.formData.copy(coverUrl = coverUrl))
                    }
                }

                // Re-read after the URL updates so the submitted form carries the remote URLs.
                val data = _uiState.value.formData
                LogUtils.d(
                    "publish 提交接口: type=${data.publishType} " +
                        "videoUrl.len=${data.videoUrl?.length ?: 0}, coverUrl.len=${data.coverUrl?.length ?: 0}"
                )
                // first waits for the emission marked complete and skips earlier ones.
                val result = repository.publishVideoCommit(data, userId)
                    .first { it.complete }
                if (result.success) {
                    showToast("提交成功，等待审核")
                    // publishSuccess stays true until resetPublishState clears it.
                    _uiState.update { it.copy(isUploading = false, publishSuccess = true) }
                } else {
                    showToast(result.message ?: "发布失败，请稍后重试")
                    LogUtils.e(
                        "publishVideo 接口失败: http=${result.httpCode} code=${result.code} msg=${result.message}"
                    )
                    _uiState.update { it.copy(isUploading = false) }
                }
            } catch (e: Exception) {
                // Any upload or submit exception ends here; the exception message is shown as the
                // toast when it has one.
                _uiState.update { it.copy(isUploading = false) }
                showToast(e.message ?: "上传失败")
                LogUtils.e("publishVideo 失败: ${e.message}", e)
            }
        }
    }

    /**
     * 上传图文单张图片（挂起直到拿到 URL）
     */
    private suspend fun uploadImageFileSuspend(
        lifecycleOwner: LifecycleOwner,
        userId: String,
        localPath: String
    ): String {
        // Turns the callback upload into a suspending call that resumes once, with the URL or with
        // an exception carrying the error text.
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { }
            // Wraps the path in a new PublishFormData holding only coverResId, because
            // publishCover uploads whatever coverResId it is given.
            repository.publishCover(
                PublishFormData(coverResId = localPath),
                lifecycleOwner,
                userId,
                fail = { _, error ->
                    continuation.resumeWithException(Exception("图片上传失败: $error"))
                },
                success = { _, url ->
                    continuation.resume(url)
                }
            )
        }
    }

    /**
     * 上传视频（挂起直到拿到视频 URL）
     */
    private suspend fun uploadVideoSuspend(lifecycleOwner: LifecycleOwner, userId: String): String {
        // Uploads the videoResId of the form as it is at this moment.
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { LogUtils.d("uploadVideoSuspend 协程已取消") }
            repository.publishVideo(
                _uiState.value.formData,
                lifecycleOwner,
                userId,
                fail = { fail, msg ->
                    LogUtils.e("uploadVideoSuspend fail path=$fail err=$msg")
                    continuation.resumeWithException(Exception("视频上传失败: $msg"))
                },
                success = { _, url ->
                    LogUtils.d("uploadVideoSuspend success url.len=${url.length}")
                    continuation.resume(url)
                }
            )
        }
    }

    /**
     * 上传封面（挂起直到拿到封面 URL）
     */
    private suspend fun uploadCoverSuspend(lifecycleOwner: LifecycleOwner, userId: String): String {
        // Same bridge as the image upload, but it uploads the coverResId of the current form.
        return suspendCancellableCoroutine { continuation ->
            repository.publishCover(
                _uiState.value.formData,
                lifecycleOwner,
                userId,
                fail = { _, error ->
                    continuation.resumeWithException(Exception("封面上传失败: $error"))
                },
                success = { _, url ->
                    continuation.resume(url)
                }
            )
        }
    }

    /**
     * 重置发布状态
     */
    fun resetPublishState() {
        // Clears the form and the success flag. The category list, dialog flags and isUploading
        // keep their values.
        _uiState.update {
            it.copy(formData = PublishFormData(), publishSuccess = false)
        }
    }

    /**
     * 获取分类列表
     */
    fun getCategories(): List<VideoCategory> = VideoCategory.defaultCategories

    /**
     * The repository defaults to a new PublishRepository; the SavedStateHandle must always be
     * supplied.
     */
    class Factory(
        private val repository: PublishRepository = PublishRepository(),
        private val savedStateHandle: SavedStateHandle
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any class that PublishViewModel cannot be assigned to is rejected with an exception.
            if (modelClass.isAssignableFrom(PublishViewModel::class.java)) {
                return PublishViewModel(repository, savedStateHandle) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    /**
     * Both upload methods pass one local path to UploadHelper.uploadFileOther and forward its fail
     * and success callbacks. Its last callback is ignored.
     */
    class PublishRepository {

        fun publishVideo(
            formData: PublishFormData,
            lifecycleOwner: LifecycleOwner,
            userId: String,
            fail : ((String, String) -> Unit)? = null,
            success : (String, String) -> Unit
        ) {
            // A null videoResId is passed on as an empty string. fail is optional, so without it a
            // failure gives no signal at all.
            UploadHelper.uploadFileOther(lifecycleOwner, userId, formData.videoResId ?: "", {f,m ->
                fail?.invoke(f,m)
            }, {f,m ->
                success(f,m)
            }, {_,_->})
        }

        fun publishCover(
            formData: PublishFormData,
            lifecycleOwner: LifecycleOwner,
            userId: String,
            fail : ((String, String) -> Unit)? = null,
            success : (String, String) -> Unit
        ) {
            // Same as publishVideo, but it uploads coverResId.
            UploadHelper.uploadFileOther(lifecycleOwner, userId, formData.coverResId ?: "", {f,m ->
                fail?.invoke(f,m)
            }, {f,m ->
                success(f,m)
            }, {_,_->})
        }

        /**
         * 提交发布表单
         */
        fun publishVideoCommit(
            formData: PublishFormData,
            userId: String
        ): kotlinx.coroutines.flow.Flow<Resource<Any>> {
            return requestBaseByFlow(
                CommonService::class.java,
                {
                    // The !! on categoryId, freeDuration and price depend on validateForm having
                    // confirmed they are non-null. Calling this with an unchecked form throws
                    // NullPointerException.
                    publishVideoForm(
                        BodyBuilder.build(
                            "contentType" to formData.categoryId!!,
                            "coverUrl" to (formData.coverUrl ?: ""),
                            "duration" to formData.duration,
                            "freeTime" to formData.freeDuration!!,
                            "friends" to "",
                            "paymentAmount" to formData.price!!,
                            "title" to formData.title,
                            "topic" to "",
                            "userId" to userId,
                            ("type" to (formData.publishType)),
                            "videoUrl" to (formData.videoUrl ?: "")
                        )
                    )
                },
                {
                    // Automatic toasts are switched off for this request; publishVideo shows its
                    // own success or failure message.
                    setAutoToast(false)
                }
            )
        }

        /**
         * Requests the categories with an empty parameter map and no extra request configuration.
         */
        fun getVideoType(): kotlinx.coroutines.flow.Flow<Resource<List<VideoCategory>>> {
            return requestBaseByFlow(
                CommonService::class.java,
                {
                    getVideoType(hashMapOf())
                },
                null
            )
        }
    }

    companion object {
        /**
         * Keys that applyPrefillFromNavigationArgs reads from the SavedStateHandle.
         */
        const val ARG_PUBLISH_TYPE = "publishType"
        const val ARG_PREFILL_IMAGE_PATHS = "prefillImagePaths"
        const val ARG_PREFILL_VIDEO = "prefillVideoPath"
        const val ARG_PREFILL_COVER = "prefillCoverPath"
    }
}
