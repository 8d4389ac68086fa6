package com.weltario.sxchatapp.helper

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.weltario.sxchatapp.base.BaseApplication
import com.weltario.sxchatapp.permissions.PermissionInterceptor
import com.weltario.sxchatapp.utils.showToast
import java.io.File
import java.io.FileOutputStream

/**
 * Picking, shooting and previewing pictures and videos, over PictureSelector; and the short-video
 * publish flow's camera, album and cover helpers.
 */
object PictureHelper {

    /** A published video lasts from 3 seconds to 15 minutes. */
    private const val PUBLISH_VIDEO_MIN_MS = 3_000L
    private const val PUBLISH_VIDEO_MAX_MS = 15 * 60_000L

    /** The file the last publish camera intent asked the camera to write. */
    private var publishCameraFile: File? = null

    private object GlideEngine : ImageEngine {
        override fun loadImage(context: Context, url: String?, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }

        override fun loadImage(context: Context, imageView: ImageView, url: String?, maxWidth: Int, maxHeight: Int) {
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
        }

        override fun loadAlbumCover(context: Context, url: String?, imageView: ImageView) = loadImage(context, url, imageView)
        override fun loadGridImage(context: Context, url: String?, imageView: ImageView) = loadImage(context, url, imageView)
        override fun pauseRequests(context: Context) = Glide.with(context).pauseRequests()
        override fun resumeRequests(context: Context) = Glide.with(context).resumeRequests()
    }

    private fun listener(onResult: (ArrayList<LocalMedia>) -> Unit, onCancel: () -> Unit = {}) =
        object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>) = onResult(result)
            override fun onCancel() = onCancel()
        }

    /** Crops each picture to its centre square; the square goes to cutPath. */
    private fun cropped(context: Context, isCrop: Boolean, onResult: (List<LocalMedia>) -> Unit): (ArrayList<LocalMedia>) -> Unit = { list ->
        if (isCrop) list.forEach { media ->
            val bitmap = BitmapFactory.decodeFile(media.realPath ?: media.path) ?: return@forEach
            val side = minOf(bitmap.width, bitmap.height)
            val square = Bitmap.createBitmap(bitmap, (bitmap.width - side) / 2, (bitmap.height - side) / 2, side, side)
            val out = File(context.cacheDir, "crop_${System.currentTimeMillis()}.jpg")
            FileOutputStream(out).use { square.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            media.cutPath = out.absolutePath
            media.isCut = true
        }
        onResult(list)
    }

    private fun mediaPermissions(type: Int): Array<String> = when {
        Build.VERSION.SDK_INT < 33 -> arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        type == SelectMimeType.ofImage() -> arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        type == SelectMimeType.ofVideo() -> arrayOf(Manifest.permission.READ_MEDIA_VIDEO)
        else -> arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    }

    /** The storage permissions that picking a file to send needs. */
    fun permissionsSelectFile(): Array<String> = mediaPermissions(SelectMimeType.ofAll())

    /** One picture from the album; with isCrop it is also cropped square (cutPath). */
    fun openThumb(context: Fragment, isCrop: Boolean, call: (List<LocalMedia>) -> Unit, onCancel: () -> Unit) {
        PictureSelector.create(context).openGallery(SelectMimeType.ofImage()).setImageEngine(GlideEngine)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .forResult(listener(cropped(context.requireContext(), isCrop, call), onCancel))
    }

    /** Shoots a picture (type 1, the default) or a video (type 2); with isCrop a picture is also cropped square. */
    fun openCamera(
        context: Fragment, type: Int = SelectMimeType.ofImage(), isCrop: Boolean = false,
        onResult: (List<LocalMedia>) -> Unit, onCancel: () -> Unit
    ) {
        PictureSelector.create(context).openCamera(type)
            .forResult(listener(cropped(context.requireContext(), isCrop && type == SelectMimeType.ofImage(), onResult), onCancel))
    }

    /** Records a video with the camera. */
    fun openVideo(context: Fragment, onResult: (List<LocalMedia>) -> Unit, onCancel: () -> Unit) =
        openCamera(context, SelectMimeType.ofVideo(), false, onResult, onCancel)

    /**
     * The album, after asking for the storage permission with [permissionTip] as the reason.
     * type is 0 for pictures and videos, 1 for pictures, 2 for videos; up to maxSize items. Videos
     * can be limited to maxFileSizeMb and to videoMinSecond..videoMaxSecond (0: no limit).
     * spanCount, requestCode and selectedType are 1 at every caller: the album keeps its own grid
     * and always answers through [onChosen].
     */
    fun openThumbAll(
        context: Fragment, isCrop: Boolean, type: Int, maxSize: Int, spanCount: Int, requestCode: Int, selectedType: Int,
        maxFileSizeMb: Int = 0, videoMinSecond: Int = 0, videoMaxSecond: Int = 0, isDisplayCamera: Boolean = true,
        permissionTip: String = "我们获取相册权限，用于选择图片和视频", onChosen: (List<LocalMedia>) -> Unit
    ) {
        XXPermissions.with(context.requireContext()).permission(*mediaPermissions(type))
            .interceptor(PermissionInterceptor(permissionTip))
            .request { _, allGranted ->
                if (!allGranted) return@request showToast("获取权限失败")
                PictureSelector.create(context).openGallery(type).setImageEngine(GlideEngine)
                    .setSelectionMode(if (maxSize > 1) SelectModeConfig.MULTIPLE else SelectModeConfig.SINGLE)
                    .setMaxSelectNum(maxSize).setMaxVideoSelectNum(maxSize)
                    .setFilterMaxFileSize(maxFileSizeMb * 1024L)
                    .setFilterVideoMinSecond(videoMinSecond).setFilterVideoMaxSecond(videoMaxSecond)
                    .isDisplayCamera(isDisplayCamera)
                    .forResult(listener(cropped(context.requireContext(), isCrop, onChosen)))
            }
    }

    /** Shows the pictures full screen, from [position]. */
    fun toPreviewPhoto(context: Fragment, list: MutableList<LocalMedia>, position: Int) {
        PictureSelector.create(context).openPreview().setImageEngine(GlideEngine)
            .startActivityPreview(position, false, ArrayList(list))
    }

    /** Plays the first video of [list]. */
    fun toPreviewVideo(context: Fragment, list: MutableList<LocalMedia>) = toPreviewPhoto(context, list, 0)

    /** The local file of a picked item: its crop, its sandbox copy or the file itself; "" when there is none. */
    fun resolvePickedMediaPath(media: LocalMedia): String =
        listOf(media.cutPath, media.sandboxPath, media.realPath, media.path)
            .firstOrNull { !it.isNullOrBlank() && File(it).isFile } ?: ""

    // ---- publishing ----

    fun runWithPublishCameraPermission(activity: FragmentActivity, block: () -> Unit) {
        XXPermissions.with(activity).permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .interceptor(PermissionInterceptor("我们获取相机和麦克风权限，用于拍摄视频"))
            .request { _, allGranted -> if (allGranted) block() else showToast("获取权限失败") }
    }

    /** The camera app records a video of at most the publish length into a new cache file. */
    fun publishShortVideoCameraIntent(context: Context): Intent {
        val file = File(context.cacheDir, "publish_${System.currentTimeMillis()}.mp4").also { publishCameraFile = it }
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileProvider", file)
        return Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .putExtra(MediaStore.EXTRA_DURATION_LIMIT, (PUBLISH_VIDEO_MAX_MS / 1000).toInt())
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    /** The recorded video: the file the intent named when the camera wrote it, else the uri the camera answered. */
    fun outputUriFromPublishCameraResult(data: Intent?): Uri? =
        publishCameraFile?.takeIf { it.length() > 0 }?.let { Uri.fromFile(it) } ?: data?.data

    /** The video's length in milliseconds; 0 when it can't be read. */
    fun readVideoDurationMs(context: Context, uri: Uri): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, uri)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: Exception) {
            0L
        } finally {
            retriever.release()
        }
    }

    /** Whether a video of this length can be published; tells the user when not. */
    fun assertPublishVideoDurationMsInRange(durationMs: Long): Boolean {
        if (durationMs < PUBLISH_VIDEO_MIN_MS) showToast("视频时长不能少于 ${PUBLISH_VIDEO_MIN_MS / 1000} 秒")
        else if (durationMs > PUBLISH_VIDEO_MAX_MS) showToast("视频时长不能超过 ${PUBLISH_VIDEO_MAX_MS / 60_000} 分钟")
        else return true
        return false
    }

    /** A file path for the video: a file uri's own path, else a cache copy of the content. */
    fun pathForPublishPrefillFromOutputUri(uri: Uri): String {
        if (uri.scheme == "file") return uri.path ?: ""
        val context = BaseApplication.context
        val copy = File(context.cacheDir, "publish_${System.currentTimeMillis()}.mp4")
        context.contentResolver.openInputStream(uri)?.use { input -> copy.outputStream().use { input.copyTo(it) } }
        return copy.absolutePath
    }

    /** A JPEG of the video's first frame in the cache, or null when no frame can be read. */
    fun createPublishCameraCoverJpegPath(context: Context, uri: Uri): String? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, uri)
            val frame = retriever.getFrameAtTime(0) ?: return null
            val cover = File(context.cacheDir, "cover_${System.currentTimeMillis()}.jpg")
            FileOutputStream(cover).use { frame.compress(Bitmap.CompressFormat.JPEG, 85, it) }
            cover.absolutePath
        } catch (e: Exception) {
            null
        } finally {
            retriever.release()
        }
    }

    /** One video from the album, within the publish length, with a cover made from its first frame. */
    fun openPublishAlbumVideoPicker(activity: FragmentActivity, onPicked: (String, String) -> Unit) =
        pickPublishVideo(PictureSelector.create(activity), activity, onPicked)

    fun openPublishAlbumVideoPicker(fragment: Fragment, onPicked: (String, String) -> Unit) =
        pickPublishVideo(PictureSelector.create(fragment), fragment.requireContext(), onPicked)

    private fun pickPublishVideo(selector: PictureSelector, context: Context, onPicked: (String, String) -> Unit) {
        selector.openGallery(SelectMimeType.ofVideo()).setImageEngine(GlideEngine)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .forResult(listener({ result ->
                val path = result.firstOrNull()?.let { resolvePickedMediaPath(it) }.orEmpty()
                if (path.isBlank()) return@listener showToast("无法获取视频文件路径，请重选")
                val uri = Uri.fromFile(File(path))
                if (!assertPublishVideoDurationMsInRange(readVideoDurationMs(context, uri))) return@listener
                onPicked(path, createPublishCameraCoverJpegPath(context, uri) ?: path)
            }))
    }

    /** minNums to maxNums pictures from the album, as file paths. */
    fun openPublishAlbumImagePickerMulti(activity: FragmentActivity, maxNums: Int, minNums: Int = 1, onPicked: (List<String>) -> Unit) =
        pickPublishImages(PictureSelector.create(activity), maxNums, minNums, onPicked)

    fun openPublishAlbumImagePickerMulti(fragment: Fragment, maxNums: Int, minNums: Int = 1, onPicked: (List<String>) -> Unit) =
        pickPublishImages(PictureSelector.create(fragment), maxNums, minNums, onPicked)

    private fun pickPublishImages(selector: PictureSelector, maxNums: Int, minNums: Int, onPicked: (List<String>) -> Unit) {
        selector.openGallery(SelectMimeType.ofImage()).setImageEngine(GlideEngine)
            .setSelectionMode(if (maxNums > 1) SelectModeConfig.MULTIPLE else SelectModeConfig.SINGLE)
            .setMaxSelectNum(maxNums).setMinSelectNum(minNums)
            .forResult(listener({ result ->
                result.map { resolvePickedMediaPath(it) }.filter { it.isNotBlank() }.takeIf { it.isNotEmpty() }?.let(onPicked)
            }))
    }

    /** One picture from the album, as a file path. */
    fun openPublishSingleImageFromAlbum(fragment: Fragment, onPicked: (String) -> Unit) =
        pickPublishImages(PictureSelector.create(fragment), 1, 1) { onPicked(it[0]) }

    /** One picture shot with the camera, as a file path. */
    fun openPublishCameraForImage(fragment: Fragment, onPicked: (String) -> Unit) {
        PictureSelector.create(fragment).openCamera(SelectMimeType.ofImage()).forResult(listener({ result ->
            result.firstOrNull()?.let { resolvePickedMediaPath(it) }?.takeIf { it.isNotBlank() }?.let(onPicked)
        }))
    }
}
