package com.weltario.sxchatapp.helper

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.webkit.MimeTypeMap

import androidx.lifecycle.LifecycleOwner

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.LogUtils
import com.hjq.http.EasyHttp
import com.hjq.http.config.impl.EasyRequestUrl
import com.hjq.http.listener.OnHttpListener
import com.weltario.sxchatapp.base.BaseApplication
import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.UploadSingleBean
import com.weltario.sxchatapp.db.bean.UploadingFile
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.db.dao.UploadingFileDao
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.utils.Md5Util
import com.weltario.sxchatapp.utils.oss.OssManager
import com.weltario.sxchatapp.utils.oss.SaveFileEntry

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.io.copyTo
import kotlin.jvm.JvmStatic

import okhttp3.Call

object UploadHelper {

    /**
     * Keyed by a chat message packetId; the chat-message flow removes the entry when the MD5 check
     * finds an existing file and when the OSS push succeeds or fails.
     */
    internal val requestHandleMap = HashMap<String, Call>()

    /** 解析 file:// / content:// / 绝对路径，content:// 会复制到缓存目录后返回其路径。 */
    private fun resolveLocalPathForUpload(original: String): String? {
        val s = original.trim()
        if (s.isEmpty()) return null
        // A path that already exists wins before any URI parsing, so an existing absolute path is
        // never copied.
        if (File(s).exists()) return s
        if (s.startsWith("file://", ignoreCase = true)) {
            val u = Uri.parse(s)
            val p = u.path
            if (!p.isNullOrBlank() && File(p).exists()) return p
        }
        if (s.startsWith("content://", ignoreCase = true)) {
            // A null copy result (unreadable URI or empty output) makes the whole resolution null,
            // which uploadFileOther reports as a missing local file.
            return copyContentUriToCacheForUpload(Uri.parse(s))?.absolutePath
        }
        return null
    }

    /**
     * Copies the stream behind a content URI into the app cache and returns the copy, or null if
     * the stream cannot be opened, the copy is empty, or any exception is thrown; the exception is
     * logged, not rethrown.
     */
    private fun copyContentUriToCacheForUpload(uri: Uri): File? {
        try {
            val resolver = BaseApplication.context.contentResolver
            val mime = resolver.getType(uri).orEmpty()
            // The extension comes only from the MIME type the resolver reports. For example,
            // "video/quicktime" gives ".mov" and "image/png" gives ".png" through MimeTypeMap. An
            // image type the map does not know gives ".jpg". A missing type (empty string) or any
            // other type falls through to ".mp4".
            val ext = when {
                mime.contains("mp4", ignoreCase = true) -> ".mp4"
                mime.contains("webm", ignoreCase = true) -> ".webm"
                mime.contains("3gp", ignoreCase = true) -> ".3gp"
                mime.contains("quicktime", ignoreCase = true) -> ".mov"
                mime.startsWith("image/", ignoreCase = true) ->
                    MimeTypeMap.getSingleton().getExtensionFromMimeType(mime)?.let { ".$it" } ?: ".jpg"
                else -> ".mp4"
            }
            // The millisecond timestamp keeps successive copies from overwriting each other; two
            // copies started in the same millisecond with the same extension would share a name.
            val out = File(BaseApplication.context.cacheDir, "upload_other_${System.currentTimeMillis()}$ext")
            // If openInputStream returns null, the elvis branch returns null before the size
            // check; the copy uses a 256 KiB buffer.
            resolver.openInputStream(uri)?.use { input ->
                FileOutputStream(out).use { output ->
                    input.copyTo(output, 256 * 1024)
                }
            } ?: return null
            // A zero-length result is treated as a failed copy, so callers never get an empty file
            // to hash and upload.
            return out.takeIf { it.exists() && it.length() > 0L }
        } catch (e: Exception) {
            LogUtils.e("copyContentUriToCacheForUpload", e.message, e)
            return null
        }
    }

    /**
     * 上传地址含 `oss-accelerate` 时，改用 downloadUrlHint 中的地域段拼出标准 `oss-cn-xx.aliyuncs.com`，
     * 未匹配到地域时使用 `oss-cn-hangzhou`。
     */
    @JvmStatic
    fun normalizeOssUploadEndpoint(configUploadUrl: String?, downloadUrlHint: String?): String {
        // Null or blank config gives an empty endpoint, which is returned unchanged.
        var ep = configUploadUrl?.trim().orEmpty()
        if (ep.isEmpty()) return ep
        // Endpoints without the accelerate host are passed through untouched, whatever region they
        // name.
        if (!ep.contains("oss-accelerate", ignoreCase = true)) {
            return ep
        }
        // The region is the first "oss-cn-..." segment found in the download URL hint,
        // lower-cased. For example, a hint containing "OSS-CN-Beijing.aliyuncs.com" yields
        // "oss-cn-beijing". A hint without such a segment falls back to oss-cn-hangzhou.
        val region = Regex("oss-cn-[a-z0-9-]+", RegexOption.IGNORE_CASE)
            .find(downloadUrlHint.orEmpty())
            ?.value
            ?.lowercase()
            ?: "oss-cn-hangzhou"
        LogUtils.w(
            "OSS: 上传地址含 oss-accelerate 但桶未开启传输加速，已改为 " +
                "${region}.aliyuncs.com；也可在阿里云 OSS 控制台为该桶开启传输加速，或让后台直接下发地域 Endpoint。"
        )
        return ep.replace("oss-accelerate.aliyuncs.com", "$region.aliyuncs.com", ignoreCase = true)
    }

    /**
     * Reads the config on each call, so an upload always uses the upload and download URLs current
     * at the moment it starts.
     */
    private fun ossUploadEndpointFromConfig(): String {
        val config = CoreManager.getInstance(BaseApplication.context).config
        return normalizeOssUploadEndpoint(config.ossUploadUrl, config.downloadUrl)
    }

    /**
     * 上传百分比：totalSize 未知时为 0，已传 >= total 时为 100，其余限制在 0～99。
     */
    private fun ossUploadPercent(currentSize: Long, totalSize: Long): Int {
        if (totalSize <= 0L) return 0
        // Integer division truncates. Sizes 999 of 1000 give 99900 / 1000 = 99; 1000 of 1000 hits
        // the first branch and gives 100; 5 of 1000 gives 0. Multiplying by 100 before dividing
        // keeps precision but overflows Long only for sizes far beyond any real file.
        return when {
            currentSize >= totalSize -> 100
            else -> ((currentSize * 100L) / totalSize).toInt().coerceIn(0, 99)
        }
    }

    /** 进度条：上报封顶 99，100 在 onSuccess 后统一上报一次。 */
    internal fun ossProgressForUi(currentSize: Long, totalSize: Long): Int =
        ossUploadPercent(currentSize, totalSize).coerceAtMost(99)

    /** 本地文件为常见图片格式时才复制缩略图。 */
    internal fun shouldOssImagePersist(localPath: String): Boolean {
        // Only the text after the last dot is checked, lower-cased. "IMG.JPG" gives "jpg" and
        // passes. "clip.mp4" fails. A path with no dot gives the empty default and fails. A dot in
        // a folder name such as "/a.b/file" yields "b/file", which also fails.
        val ext = localPath.substringAfterLast('.', "").lowercase()
        return ext in setOf("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic", "jfif")
    }

    /**
     * Uploads the file at message.filePath for a chat message. The message is updated in the chat
     * database and in memory (content set to the URL, upload flag set) before success is called
     * with the peer id. Every failure path calls fail with the peer id and message. Progress is
     * reported as the message packetId plus a percentage.
     */
    fun uploadFile(
        lifecycleOwner: LifecycleOwner,
        loginUserId: String,
        toUserId: String,
        message: ChatMessage,
        fail: ((String, ChatMessage) -> Unit)? = null,
        success: ((String, ChatMessage) -> Unit)? = null,
        rate: ((String, Int) -> Unit)? = null
    ): Unit {
        // The uploading-file row is written synchronously before any network work, so the upload
        // is recorded even if the caller leaves before a callback arrives.
        saveLocal(loginUserId, message)
        // The endpoint and config are captured on the calling thread and used later inside the
        // executor and HTTP callbacks.
        val mOssEndPoint = ossUploadEndpointFromConfig()
        val entry = SaveFileEntry()
        val time = System.currentTimeMillis()
        // The server-side file name is the current millis prepared to the local path. For example,
        // 1234 and "/sdcard/a.jpg" give "1234/sdcard/a.jpg", which Uri.encode later turns into
        // "1234%2Fsdcard%2Fa.jpg".
        val filePath2 = time.toString() + message.filePath
        val config = CoreManager.getInstance(BaseApplication.context).config
        // MD5 hashing reads the whole file, so it runs on the cached pool. The result is posted to
        // the main looper because EasyHttp is bound to the lifecycle owner there.
        uploadMd5Executor.execute {
        val fileMd5 = Md5Util.getFileMd5(File(message.filePath))
        // The MD5 is used as returned here; an empty hash is not checked in this variant and goes
        // to the server as an empty md5Code.
        mainHandler.post {
        EasyHttp.get(lifecycleOwner)
            .api(EasyRequestUrl(config.uploadUrl, "/file/v1/check/md5?md5Code=$fileMd5"))
            .request(object : OnHttpListener<BaseData<String>?> {
                override fun onHttpSuccess(result: BaseData<String>?) {
                    // A non-empty data value from the MD5 check is taken as the URL of an already
                    // stored copy, so the OSS push is skipped entirely and that URL becomes the
                    // message content.
                    if (!result?.data.isNullOrEmpty()) {
                        UploadingFileDao.getInstance()
                            .deleteUploadingFile(loginUserId, message.packetId)
                        requestHandleMap.remove(message.packetId)
                        if (TextUtils.isEmpty(result!!.data)) {
                            fail?.invoke(toUserId, message)
                            ChatMessageDao.getInstance()
                                .updateMessageUploadState(
                                    loginUserId,
                                    toUserId,
                                    message.packetId,
                                    false,
                                    result.data
                                )
                        } else {
                            ChatMessageDao.getInstance()
                                .updateMessageUploadState(
                                    loginUserId,
                                    toUserId,
                                    message.packetId,
                                    true,
                                    result.data
                                )
                            message.content = result.data
                            message.setUpload(true)
                            success?.invoke(toUserId, message)
                        }
                    } else {
                        // resourceType is fixed at 0 for chat messages, unlike uploadFile2, which
                        // takes it as a parameter.
                        var uploadUrl =
                            "/config/getUploadInfo?fileName=${Uri.encode(filePath2)}&userId=${loginUserId}"
                        uploadUrl = "$uploadUrl&resourceType=0"
                        uploadUrl = "$uploadUrl&clientType=android"
                        getUploadInfo(
                            lifecycleOwner,
                            config.uploadUrl,
                            uploadUrl,
                            mOssEndPoint,
                            message,
                            loginUserId,
                            toUserId,
                            entry,
                            success,
                            fail,
                            rate
                        )
                    }
                }

                // A failed MD5 check clears the uploading row but, unlike the later failure paths,
                // does not touch requestHandleMap.
                override fun onHttpFail(e: Throwable?) {
                    UploadingFileDao.getInstance()
                        .deleteUploadingFile(loginUserId, message.packetId)
                    fail?.invoke(toUserId, message)
                }

            })
        }
        }
    }

    /**
     * A variant with no chat message: there is no database bookkeeping, and callbacks carry only a
     * URL, an empty string on failure, or a percentage. The file name sent to the server is the
     * raw path without a timestamp prefix, so uploads of the same path share that name. isGroup
     * decides whether loginUserId is sent as jid or userId.
     */
    fun uploadFile2(
        lifecycleOwner: LifecycleOwner,
        loginUserId: String,
        resourceType: Int,
        filePath: String,
        isGroup: Boolean = false,
        fail: ((String) -> Unit)? = null,
        success: ((String) -> Unit)? = null,
        rate: ((Int) -> Unit)? = null
    ): Unit {
        val mOssEndPoint = ossUploadEndpointFromConfig()
        val entry = SaveFileEntry()
        val config = CoreManager.getInstance(BaseApplication.context).config
        // Same order as uploadFile: hash off the main thread, then post the MD5 check back to the
        // main looper.
        uploadMd5Executor.execute {
        val fileMd5 = Md5Util.getFileMd5(File(filePath))
        mainHandler.post {
        EasyHttp.get(lifecycleOwner)
            .api(EasyRequestUrl(config.uploadUrl, "/file/v1/check/md5?md5Code=$fileMd5"))
            .request(object : OnHttpListener<BaseData<String>?> {
                override fun onHttpSuccess(result: BaseData<String>?) {
                    if (!result?.data.isNullOrEmpty()) {
                        if (TextUtils.isEmpty(result!!.data)) {
                            fail?.invoke("")
                        } else {
                            success?.invoke(result.data ?: "")
                        }
                    } else {
                        var uploadUrl = "/config/getUploadInfo?fileName=${Uri.encode(filePath)}"
                        uploadUrl =
                            if (isGroup) uploadUrl + "&jid=${loginUserId}"
                            else uploadUrl + "&userId=${loginUserId}"
                        uploadUrl = "$uploadUrl&resourceType=$resourceType"
                        uploadUrl = "$uploadUrl&clientType=android"
                        // The entry object is created per call and filled in by pushOss2 on
                        // success; the callbacks themselves receive only the URL.
                        getUploadInfo2(
                            lifecycleOwner,
                            config.uploadUrl,
                            uploadUrl,
                            mOssEndPoint,
                            filePath,
                            entry,
                            success,
                            fail,
                            rate
                        )
                    }
                }

                // The throwable is dropped; callers only see an empty string.
                override fun onHttpFail(e: Throwable?) {
                    fail?.invoke("")
                }

            })
        }
        }
    }

    /** 后台计算 MD5 的线程池，结果经 [mainHandler] 切回主线程。 */
    private val uploadMd5Executor: ExecutorService by lazy { Executors.newCachedThreadPool() }

    /**
     * Main-looper handler shared by all three flows for returning from the MD5 pool, and by
     * pushOssOther for its timeout runnable.
     */
    internal val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    fun uploadFileOther(
        lifecycleOwner: LifecycleOwner,
        loginUserId: String,
        filePath: String,
        fail: ((String, String) -> Unit)? = null,
        success: ((String, String) -> Unit)? = null,
        rate: ((String, Int) -> Unit)? = null
    ) {
        LogUtils.d(
            "uploadFileOther 入口 path.len=${filePath.length} exists=${File(filePath).exists()} prefix=${filePath.take(64)}"
        )
        // Blank input fails synchronously on the calling thread, before config is read or any
        // thread is used.
        if (filePath.isBlank()) {
            fail?.invoke(filePath, "文件路径为空")
            return
        }
        val mOssEndPoint = ossUploadEndpointFromConfig()
        val entry = SaveFileEntry()
        val config = CoreManager.getInstance(BaseApplication.context).config
        uploadMd5Executor.execute {
            // From here on, localPath (possibly a cached copy) is what gets hashed, named and
            // pushed, while filePath is only echoed back to callbacks.
            val localPath = resolveLocalPathForUpload(filePath)
            if (localPath == null) {
                LogUtils.e(
                    "uploadFileOther 本地文件不存在或无法从 Uri 复制（拍摄常为 content://）: ${filePath.take(96)}"
                )
                mainHandler.post {
                    fail?.invoke(filePath, "本地文件不存在")
                }
                return@execute
            }
            val time = System.currentTimeMillis()
            // As in uploadFile, the timestamp prefix makes the server file name differ for each
            // call even with the same local path.
            val filePath2 = time.toString() + localPath
            LogUtils.d("uploadFileOther 后台计算 MD5 开始 effective.len=${localPath.length} copied=${localPath != filePath.trim()}")
            val fileMd5 = Md5Util.getFileMd5(File(localPath))
            mainHandler.post {
                // An empty MD5 is taken to mean the file could not be read, and the flow stops
                // before any request is made.
                if (fileMd5.isEmpty()) {
                    LogUtils.e("uploadFileOther MD5 为空，文件不可读")
                    fail?.invoke(filePath, "无法读取本地文件")
                    return@post
                }
                LogUtils.d("uploadFileOther MD5 完成，请求上传地址")
                EasyHttp.get(lifecycleOwner)
                    .api(EasyRequestUrl(config.uploadUrl, "/file/v1/check/md5?md5Code=$fileMd5"))
                    .request(object : OnHttpListener<BaseData<String>?> {
                        override fun onHttpSuccess(result: BaseData<String>?) {
                            if (!result?.data.isNullOrEmpty()) {
                                if (TextUtils.isEmpty(result!!.data)) {
                                    fail?.invoke(filePath, "")
                                } else {
                                    success?.invoke(filePath, result.data ?: "")
                                }
                            } else {
                                var uploadUrl =
                                    "/config/getUploadInfo?fileName=${Uri.encode(filePath2)}&userId=${loginUserId}"
                                uploadUrl = "$uploadUrl&resourceType=0"
                                uploadUrl = "$uploadUrl&clientType=android"
                                // The resolved local path, not the caller's string, is passed on
                                // so the OSS push reads the actual file.
                                getUploadInfoOther(
                                    lifecycleOwner,
                                    config.uploadUrl,
                                    uploadUrl,
                                    mOssEndPoint,
                                    localPath,
                                    entry,
                                    success,
                                    fail,
                                    rate
                                )
                            }
                        }

                        // Unlike uploadFile2, the exception message is forwarded to fail, so the
                        // UI can show the cause.
                        override fun onHttpFail(e: Throwable?) {
                            LogUtils.e("uploadFileOther MD5 接口失败: ${e?.message}")
                            fail?.invoke(filePath, e?.message ?: "")
                        }
                    })
            }
        }
    }

    /**
     * Second step of the chat-message flow. A response with non-null data starts the OSS push;
     * null data or an HTTP failure clears the uploading row and reports failure. The shared entry
     * and callbacks are passed through unchanged to pushOss.
     */
    internal fun getUploadInfo(
        lifecycleOwner: LifecycleOwner,
        uploadBaseUrl: String?,
        requestUrl: String,
        mOssEndPoint: String,
        message: ChatMessage,
        loginUserId: String,
        toUserId: String,
        entry: SaveFileEntry,
        success: ((String, ChatMessage) -> Unit)?,
        fail: ((String, ChatMessage) -> Unit)?,
        rate: ((String, Int) -> Unit)?
    ) {
        EasyHttp.get(lifecycleOwner)
            .api(EasyRequestUrl(uploadBaseUrl, requestUrl))
            .request(object : OnHttpListener<BaseData<UploadSingleBean>?> {
                override fun onHttpSuccess(result: BaseData<UploadSingleBean>?) {
                    // Only null data is rejected here; fields inside UploadSingleBean are read
                    // later in pushOss without further checks.
                    if (result?.data != null) {
                        pushOss(result, mOssEndPoint, message, loginUserId, toUserId, entry, fail, success, rate)
                    } else {
                        UploadingFileDao.getInstance()
                            .deleteUploadingFile(loginUserId, message.packetId)
                        fail?.invoke(toUserId, message)
                    }
                }

                override fun onHttpFail(e: Throwable?) {
                    UploadingFileDao.getInstance()
                        .deleteUploadingFile(loginUserId, message.packetId)
                    fail?.invoke(toUserId, message)
                }
            })
    }

    /**
     * Second step for uploadFile2. The same response handling as getUploadInfo, but there is no
     * database cleanup and failures report an empty string.
     */
    internal fun getUploadInfo2(
        lifecycleOwner: LifecycleOwner,
        uploadBaseUrl: String?,
        requestUrl: String,
        mOssEndPoint: String,
        filePath: String,
        entry: SaveFileEntry,
        success: ((String) -> Unit)?,
        fail: ((String) -> Unit)?,
        rate: ((Int) -> Unit)?
    ) {
        EasyHttp.get(lifecycleOwner)
            .api(EasyRequestUrl(uploadBaseUrl, requestUrl))
            .request(object : OnHttpListener<BaseData<UploadSingleBean>?> {
                override fun onHttpSuccess(result: BaseData<UploadSingleBean>?) {
                    if (result?.data != null) {
                        pushOss2(result, mOssEndPoint, filePath, entry, fail, success, rate)
                    } else {
                        fail?.invoke("")
                    }
                }

                override fun onHttpFail(e: Throwable?) {
                    fail?.invoke("")
                }
            })
    }

    /**
     * Second step for uploadFileOther. A null response body reports an empty reason; an HTTP
     * failure forwards the exception message.
     */
    internal fun getUploadInfoOther(
        lifecycleOwner: LifecycleOwner,
        uploadBaseUrl: String?,
        requestUrl: String,
        mOssEndPoint: String,
        filePath: String,
        entry: SaveFileEntry,
        success: ((String, String) -> Unit)?,
        fail: ((String, String) -> Unit)?,
        rate: ((String, Int) -> Unit)?
    ) {
        EasyHttp.get(lifecycleOwner)
            .api(EasyRequestUrl(uploadBaseUrl, requestUrl))
            .request(object : OnHttpListener<BaseData<UploadSingleBean>?> {
                override fun onHttpSuccess(result: BaseData<UploadSingleBean>?) {
                    if (result?.data != null) {
                        pushOssOther(result, mOssEndPoint, filePath, entry, fail, success, rate)
                    } else {
                        fail?.invoke(filePath, "")
                    }
                }

                override fun onHttpFail(e: Throwable?) {
                    fail?.invoke(filePath, e?.message ?: "")
                }
            })
    }

    /**
     * Pushes message.filePath to OSS using the temporary credentials from the upload info
     * response. Progress is written to the chat database and reported per packetId. On success it
     * builds the public URL, optionally copies the object to a thumbnail key, clears the upload
     * bookkeeping and marks the message uploaded.
     */
    internal fun pushOss(
        result: BaseData<UploadSingleBean>?,
        mOssEndPoint: String,
        message: ChatMessage,
        loginUserId: String,
        toUserId: String,
        entry: SaveFileEntry,
        fail: ((String, ChatMessage) -> Unit)?,
        success: ((String, ChatMessage) -> Unit)?,
        rate: ((String, Int) -> Unit)?
    ): Unit {
        val bean = result!!.data!!
        // The object key is the server-given prefix plus the server-given file name; the same key,
        // appended to the download URL, becomes the public URL.
        val oUrl = bean.oUrl + bean.fileName
        // Credentials, bucket and key come from the server response; only the endpoint comes from
        // local config, after normalization.
        val mOssManager: OssManager = OssManager.Builder(BaseApplication.context)
            .accessKeyId(bean.ossConfig.accessKeyId)
            .accessKeySecret(bean.ossConfig.accessKeySecret)
            .securityToken(bean.ossConfig.securityToken)
            .bucketName(bean.ossConfig.bucket)
            .endPoint(mOssEndPoint)
            .objectKey(oUrl)
            .localFilePath(message.filePath)
            .build()
        // One listener object per upload, so lastPercent and loggedAwaitSuccess track this upload
        // only.
        mOssManager.setPushProgressListener(object : OssManager.OnPushProgressListener {
            var lastPercent = -1
            /** 已 100%（传完）但尚未收到 OSS 的 onSuccess，会有一段空白，进度条停在 99% 属正常。 */
            var loggedAwaitSuccess = false

            override fun onProgress(
                request: PutObjectRequest,
                currentSize: Long,
                totalSize: Long
            ) {
                if (totalSize > 0L && currentSize >= totalSize && !loggedAwaitSuccess) {
                    loggedAwaitSuccess = true
                    LogUtils.d("OSS 字节已传完，等待 onSuccess（进度条 99% 属正常，完成会到 100%）")
                }
                val percent = ossProgressForUi(currentSize, totalSize)
                // Repeated or lower percentages are dropped, so the database and rate callback see
                // each value at most once and only rising. Because ossProgressForUi caps at 99, a
                // completed byte transfer stays at 99 until onSuccess.
                if (percent <= lastPercent) return
                lastPercent = percent
                ChatMessageDao.getInstance()
                    .updateMessageUploadSchedule(loginUserId, toUserId, message.packetId, percent)
                LogUtils.d("上传进度: $percent%")
                rate?.invoke(message.packetId, percent)
            }
        })

        mOssManager.setPushStateListener(object : OssManager.OnPushStateListener {
            // Writes 100 first, then builds URLs. The path is always downloadUrl + object key,
            // never a URL returned by OSS.
            override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                ChatMessageDao.getInstance()
                    .updateMessageUploadSchedule(loginUserId, toUserId, message.packetId, 100)
                rate?.invoke(message.packetId, 100)
                Log.e("UPLOAD", "mChatMessages=uploadImFileossuploadMultiFileonSuccess")
                // The download base URL is read from config at completion time, not at upload
                // start.
                val path =
                    CoreManager.getInstance(BaseApplication.context).config.downloadUrl + oUrl
                entry.fileName = bean.fileName
                if (!TextUtils.isEmpty(bean.tUrl)) {
                    entry.minUrl =
                        CoreManager.getInstance(BaseApplication.context).config.downloadUrl + bean.tUrl + bean.fileName
                }
                entry.maxUrl = path
                entry.md5Code = Md5Util.getFileMd5(File(message.filePath))
                // The thumbnail copy is made only when the server gave a thumbnail prefix and the
                // local file has an image extension; it copies within the same bucket to tUrl +
                // fileName.
                if (!TextUtils.isEmpty(bean.tUrl) && shouldOssImagePersist(message.filePath)) {
                    mOssManager.imgCopyT(
                        bean.ossConfig.bucket,
                        oUrl,
                        bean.ossConfig.bucket,
                        bean.tUrl + bean.fileName
                    )
                }
                UploadingFileDao.getInstance()
                    .deleteUploadingFile(loginUserId, message.packetId)
                requestHandleMap.remove(message.packetId)
                // The path is empty only when both the download URL and the object key are empty;
                // that case records a failed upload state instead of success.
                if (TextUtils.isEmpty(path)) {
                    ChatMessageDao.getInstance()
                        .updateMessageUploadState(
                            loginUserId,
                            toUserId,
                            message.packetId,
                            false,
                            path
                        )
                    fail?.invoke(toUserId, message)
                } else {
                    ChatMessageDao.getInstance()
                        .updateMessageUploadState(loginUserId, toUserId, message.packetId, true, path)
                    message.content = path
                    message.setUpload(true)
                    success?.invoke(toUserId, message)
                }
            }

            // Failure cleans up the same bookkeeping as success but leaves the message upload
            // state and schedule as they were.
            override fun onFailure(
                request: PutObjectRequest,
                clientException: ClientException?,
                serviceException: ServiceException?
            ) {
                Log.e("UPLOAD", "mChatMessages=uploadImFileossuploadMultiFileonFailure")
                UploadingFileDao.getInstance()
                    .deleteUploadingFile(loginUserId, message.packetId)
                requestHandleMap.remove(message.packetId)
                fail?.invoke(toUserId, message)
            }
        })
        // Listeners are attached before push so callbacks from this upload reach them.
        mOssManager.push(
            bean.ossConfig.accessKeyId,
            bean.ossConfig.accessKeySecret,
            bean.ossConfig.securityToken
        )
    }

    /**
     * Same push as pushOss, for uploadFile2: no database writes, progress is a bare percentage,
     * and success passes only the URL.
     */
    internal fun pushOss2(
        result: BaseData<UploadSingleBean>?,
        mOssEndPoint: String,
        filePath: String,
        entry: SaveFileEntry,
        fail: ((String) -> Unit)?,
        success: ((String) -> Unit)?,
        rate: ((Int) -> Unit)?
    ): Unit {
        val bean = result!!.data!!
        val oUrl = bean.oUrl + bean.fileName
        val mOssManager: OssManager = OssManager.Builder(BaseApplication.context)
            .accessKeyId(bean.ossConfig.accessKeyId)
            .accessKeySecret(bean.ossConfig.accessKeySecret)
            .securityToken(bean.ossConfig.securityToken)
            .bucketName(bean.ossConfig.bucket)
            .endPoint(mOssEndPoint)
            .objectKey(oUrl)
            .localFilePath(filePath)
            .build()
        mOssManager.setPushProgressListener(object : OssManager.OnPushProgressListener {
            var lastPercent = -1
            var loggedAwaitSuccess = false

            override fun onProgress(
                request: PutObjectRequest,
                currentSize: Long,
                totalSize: Long
            ) {
                if (totalSize > 0L && currentSize >= totalSize && !loggedAwaitSuccess) {
                    loggedAwaitSuccess = true
                    LogUtils.d("OSS 字节已传完，等待 onSuccess（进度条 99% 属正常，完成会到 100%）")
                }
                val percent = ossProgressForUi(currentSize, totalSize)
                if (percent <= lastPercent) return
                lastPercent = percent
                LogUtils.d("上传进度: $percent%")
                rate?.invoke(percent)
            }
        })

        // onSuccess can still fail through an exception while building the result; it is caught
        // and reported through fail with its message.
        mOssManager.setPushStateListener(object : OssManager.OnPushStateListener {
            override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                rate?.invoke(100)
                Log.e("UPLOAD", "mChatMessages=uploadImFileossuploadMultiFileonSuccess")
                // Reading config, hashing the file or copying the thumbnail can throw, and any
                // exception here is turned into a fail call.
                try {
                    val path =
                        CoreManager.getInstance(BaseApplication.context).config.downloadUrl + oUrl
                    entry.fileName = bean.fileName
                    if (!TextUtils.isEmpty(bean.tUrl)) {
                        entry.minUrl = CoreManager.getInstance(BaseApplication.context).config.downloadUrl +
                                bean.tUrl + bean.fileName
                    }
                    entry.maxUrl = path
                    entry.md5Code = Md5Util.getFileMd5(File(filePath))
                    if (!TextUtils.isEmpty(bean.tUrl) && shouldOssImagePersist(filePath)) {
                        mOssManager.imgCopyT(
                            bean.ossConfig.bucket,
                            oUrl,
                            bean.ossConfig.bucket,
                            bean.tUrl + bean.fileName
                        )
                    }
                    if (TextUtils.isEmpty(path)) {
                        fail?.invoke("")
                    } else {
                        success?.invoke(path)
                    }
                } catch (e: Exception) {
                    LogUtils.e("pushOss2 onSuccess 异常: ${e.message}", e)
                    fail?.invoke(e.message ?: "")
                }
            }

            override fun onFailure(
                request: PutObjectRequest,
                clientException: ClientException?,
                serviceException: ServiceException?
            ) {
                fail?.invoke("")
            }
        })
        mOssManager.push(
            bean.ossConfig.accessKeyId,
            bean.ossConfig.accessKeySecret,
            bean.ossConfig.securityToken
        )
    }

    /**
     * Push for uploadFileOther, with a watchdog. A delayed runnable on the main handler reports
     * failure if OSS calls back neither success nor failure in time. An AtomicBoolean makes sure
     * only the first of timeout, success or failure reports to the caller.
     */
    internal fun pushOssOther(
        result: BaseData<UploadSingleBean>?,
        mOssEndPoint: String,
        filePath: String,
        entry: SaveFileEntry,
        fail: ((String, String) -> Unit)?,
        success: ((String, String) -> Unit)?,
        rate: ((String, Int) -> Unit)?
    ): Unit {
        val bean = result!!.data!!
        val oUrl = bean.oUrl + bean.fileName
        val mOssManager: OssManager = OssManager.Builder(BaseApplication.context)
            .accessKeyId(bean.ossConfig.accessKeyId)
            .accessKeySecret(bean.ossConfig.accessKeySecret)
            .securityToken(bean.ossConfig.securityToken)
            .bucketName(bean.ossConfig.bucket)
            .endPoint(mOssEndPoint)
            .objectKey(oUrl)
            .localFilePath(filePath)
            .build()
        // completed switches false to true exactly once, and only the path that wins compareAndSet
        // may invoke a callback.
        val completed = AtomicBoolean(false)
        // OSS 无回调时的总等待上限：按 200KB/s 粗算，限制在 5～30 分钟；大小未知时 10 分钟
        val fileLength = File(filePath).length()
        // About 200 KB per second, clamped to 5 to 30 minutes. A 50 MB file (52,428,800 bytes)
        // gives 256 × 1000 = 256,000 ms, raised to 300,000. A 100 MB file gives 512,000 ms. A 500
        // MB file gives 2,560,000, capped at 1,800,000. A missing or empty file uses 600,000.
        val timeoutMs = if (fileLength <= 0L) {
            600_000L
        } else {
            ((fileLength / 204_800L) * 1000L).coerceIn(300_000L, 1_800_000L)
        }
        // If the timeout wins, a later onSuccess or onFailure finds completed already true and
        // returns without calling back, so a late success is not reported.
        val ossTimeout = Runnable {
            if (!completed.compareAndSet(false, true)) return@Runnable
            val t = mOssManager.lastPushAsyncTask
            LogUtils.e(
                "pushOssOther 超时未收到 OSS 回调，请搜 Logcat 标签「OssPutObject」。" +
                    " taskCompleted=${t?.isCompleted} canceled=${t?.isCanceled}"
            )
            fail?.invoke(filePath, "上传无响应，请检查网络或稍后重试")
        }
        // The timer is started before push, so the wait counts from just before the upload begins.
        mainHandler.postDelayed(ossTimeout, timeoutMs)
        LogUtils.d("pushOssOther 开始 OSS PutObject keySuffix=${oUrl.takeLast(48)} timeoutMs=$timeoutMs")
        mOssManager.setPushProgressListener(object : OssManager.OnPushProgressListener {
            var lastPercent = -1
            var loggedAwaitSuccess = false

            override fun onProgress(
                request: PutObjectRequest,
                currentSize: Long,
                totalSize: Long
            ) {
                if (totalSize > 0L && currentSize >= totalSize && !loggedAwaitSuccess) {
                    loggedAwaitSuccess = true
                    LogUtils.d("OSS 字节已传完，等待 onSuccess（进度条 99% 属正常，完成会到 100%）")
                }
                val percent = ossProgressForUi(currentSize, totalSize)
                if (percent <= lastPercent) return
                lastPercent = percent
                LogUtils.d("上传进度: $percent%")
                rate?.invoke("", percent)
            }
        })

        mOssManager.setPushStateListener(object : OssManager.OnPushStateListener {
            override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                // The timeout is removed before the compareAndSet so that it cannot fire after
                // success has been claimed.
                mainHandler.removeCallbacks(ossTimeout)
                // Returns silently if the timeout already reported failure.
                if (!completed.compareAndSet(false, true)) return
                rate?.invoke("", 100)
                Log.e("UPLOAD", "mChatMessages=uploadImFileossuploadMultiFileonSuccess")
                try {
                    val path = CoreManager.getInstance(BaseApplication.context).config.downloadUrl + oUrl
                    entry.fileName = bean.fileName
                    if (!TextUtils.isEmpty(bean.tUrl)) {
                        entry.minUrl = CoreManager.getInstance(BaseApplication.context).config.downloadUrl +
                                bean.tUrl + bean.fileName
                    }
                    entry.maxUrl = path
                    entry.md5Code = Md5Util.getFileMd5(File(filePath))
                    if (!TextUtils.isEmpty(bean.tUrl) && shouldOssImagePersist(filePath)) {
                        mOssManager.imgCopyT(
                            bean.ossConfig.bucket,
                            oUrl,
                            bean.ossConfig.bucket,
                            bean.tUrl + bean.fileName
                        )
                    }
                    if (TextUtils.isEmpty(path)) {
                        fail?.invoke(filePath, "")
                    } else {
                        LogUtils.d("pushOssOther 即将回调 success url.len=${path.length}")
                        success?.invoke(filePath, path)
                    }
                } catch (e: Exception) {
                    LogUtils.e("pushOssOther onSuccess 异常: ${e.message}", e)
                    fail?.invoke(filePath, e.message ?: "")
                }
            }

            override fun onFailure(
                request: PutObjectRequest,
                clientException: ClientException?,
                serviceException: ServiceException?
            ) {
                mainHandler.removeCallbacks(ossTimeout)
                if (!completed.compareAndSet(false, true)) return
                Log.e("UPLOAD", "mChatMessages=uploadImFileossuploadMultiFileonFailure")
                // The client exception message is used first. Otherwise a service exception is
                // shown as its code and raw message, and the generic text is used only when
                // neither exception is present.
                val msg = clientException?.message
                    ?: if (serviceException != null) {
                        "${serviceException.errorCode}: ${serviceException.rawMessage}"
                    } else {
                        "OSS 上传失败"
                    }
                fail?.invoke(filePath, msg)
            }
        })
        mOssManager.push(
            bean.ossConfig.accessKeyId,
            bean.ossConfig.accessKeySecret,
            bean.ossConfig.securityToken
        )
    }

    /**
     * Records a pending upload for this message, keyed by login user, recipient and packetId. The
     * chat-message flow deletes the row when the MD5 check finishes, when the upload-info request
     * fails or returns null, and when the OSS push succeeds or fails.
     */
    private fun saveLocal(loginUserId: String, message: ChatMessage): Unit {
        val uploadingFile = UploadingFile()
        uploadingFile.userId = loginUserId
        uploadingFile.toUserId = message.toUserId
        uploadingFile.msgId = message.packetId
        UploadingFileDao.getInstance().createUploadingFile(uploadingFile)
    }

}
