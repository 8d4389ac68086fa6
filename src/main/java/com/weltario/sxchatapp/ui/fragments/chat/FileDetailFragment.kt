/*
 * Shows a file's name, extension and size, with one button that either opens a copy on this device
 * or downloads it. The download runs in a coroutine on the view lifecycle scope. It streams the
 * HTTP body through OkHttp into a ".part" file beside the target, renames it when done, and posts
 * percent progress to the main thread. The download job is the shared state: showState reads
 * whether it is active to switch between the button and the progress and stop views, the stop
 * button cancels it, and the coroutine clears it before redrawing.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.content.ActivityNotFoundException
import android.content.Intent
import android.text.format.Formatter
import android.view.View
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.bean.FileBean
import com.weltario.sxchatapp.databinding.FragmentFileDetailBinding
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The "fileBean" argument's file: name, type and size; the button downloads it from its url (with
 * progress, stoppable) into the app's download folder and then opens it. A file already on this
 * device (a sent file's path, or an earlier download) opens directly.
 */
class FileDetailFragment : BaseFragment<FragmentFileDetailBinding>() {

    private var fileBean: FileBean? = null
    private var download: Job? = null

    override fun getViewBinding(): FragmentFileDetailBinding = FragmentFileDetailBinding.inflate(layoutInflater)

    override fun operateParams() {
        super.operateParams()
        fileBean = arguments?.getSerializable("fileBean") as FileBean?
    }

    /**
     * Takes the last path segment of nickname when present, else of the url with any query
     * removed; for example, a url ending in /docs/b.pdf?x=1 gives b.pdf. It is empty when neither
     * is set.
     */
    private val fileName: String
        get() = fileBean?.nickname?.takeIf { it.isNotEmpty() }?.let { File(it).name }
            ?: fileBean?.url?.substringAfterLast('/')?.substringBefore('?') ?: ""

    /**
     * Falls back to internal storage when external files storage is unavailable, so the target
     * always has a folder.
     */
    private val targetFile: File
        get() = File(requireContext().getExternalFilesDir("Download") ?: requireContext().filesDir, fileName)

    /** The copy on this device: the sent file's own path, else an earlier download. */
    private fun localFile(): File? =
        fileBean?.nickname?.let { File(it) }?.takeIf { it.isFile } ?: targetFile.takeIf { it.isFile }

    override fun initView() {
        super.initView()
        setStatusBarFull(mBinding.viewStatus)
        setToolBarStyle(mBinding.toolbar.toolbar, toStringValue(R.string.file_detail), bgColor = R.color.transparent)
        mBinding.itemFileName.text = fileName
        // An empty fileName or one without a dot gives an empty type label.
        mBinding.itemFileType.text = fileName.substringAfterLast('.', "").uppercase()
        mBinding.mucDateilsSize.text = Formatter.formatFileSize(requireContext(), fileBean?.size ?: 0)
        showState()
    }

    private fun showState() {
        val downloading = download?.isActive == true
        mBinding.mucDateilsRlPro.visibility = if (downloading) View.VISIBLE else View.GONE
        mBinding.numberProgressBar.visibility = if (downloading) View.VISIBLE else View.GONE
        mBinding.mucDateilsStop.visibility = if (downloading) View.VISIBLE else View.GONE
        mBinding.btnMucDown.visibility = if (downloading) View.GONE else View.VISIBLE
        // Labels the button by what a tap will do: open when a local copy exists, else download.
        mBinding.btnMucDown.text = if (localFile() != null) "打开文件" else toStringValue(R.string.btn_download)
    }

    override fun initListener() {
        super.initListener()
        mBinding.btnMucDown.setOnClickListener {
            val file = localFile()
            // A local copy is opened instead of downloading again.
            if (file != null) openFile(file) else startDownload()
        }
        mBinding.mucDateilsStop.setOnClickListener {
            download?.cancel()
        }
    }

    private fun startDownload() {
        val url = fileBean?.url
        if (url.isNullOrEmpty() || fileName.isEmpty()) {
            showToast(toStringValue(R.string.download_error))
            return
        }
        val target = targetFile
        // Bytes go to a .part file, so a stopped or failed download never leaves a half file at
        // the target name that localFile would take as complete.
        val part = File(target.path + ".part")
        mBinding.numberProgressBar.progress = 0
        // The view lifecycle scope cancels the download when the view is destroyed, and that
        // cancellation ends in the same catch as the stop button.
        download = viewLifecycleOwner.lifecycleScope.launch {
            val ok = try {
                withContext(Dispatchers.IO) {
                    // The result of this block becomes ok: false when the response fails,
                    // otherwise whether the rename succeeded.
                    OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                        val body = response.body
                        if (!response.isSuccessful || body == null) return@withContext false
                        // Uses the content length when the server sends one, else the stored size,
                        // else 0, which turns percent updates off.
                        val total = body.contentLength().takeIf { it > 0 } ?: fileBean?.size ?: 0
                        part.parentFile?.mkdirs()
                        body.byteStream().use { input ->
                            part.outputStream().use { output ->
                                val buffer = ByteArray(8192)
                                var done = 0L
                                while (true) {
                                    // Checked once per 8 KB chunk, so stop takes effect between
                                    // reads and throws CancellationException out to the catch
                                    // below.
                                    ensureActive()
                                    val n = input.read(buffer)
                                    if (n < 0) break
                                    output.write(buffer, 0, n)
                                    done += n
                                    if (total > 0) {
                                        // For example, 4096 of 8192 bytes gives 50. The value is
                                        // capped at 100 in case the body is longer than the stored
                                        // size.
                                        val percent = (done * 100 / total).toInt().coerceAtMost(100)
                                        withContext(Dispatchers.Main) { mBinding.numberProgressBar.progress = percent }
                                    }
                                }
                            }
                        }
                        part.renameTo(target)
                    }
                }
            } catch (e: CancellationException) {
                // null marks a stopped download so that no toast is shown.
                null
            } catch (e: Exception) {
                false
            } finally {
                // Removes a partial file after failure or cancellation; after a successful rename
                // the .part path no longer exists.
                part.delete()
            }
            // Cleared before redrawing, so showState sees no active download and brings the button
            // back.
            download = null
            // After the view is destroyed, the bindings can no longer be touched.
            if (view == null) return@launch
            showState()
            // A stopped download says nothing
            if (ok != null) showToast(toStringValue(if (ok) R.string.download_complete else R.string.download_error))
        }
        // Runs after launch returns and download holds the still-active job, so the progress and
        // stop views appear.
        showState()
    }

    private fun openFile(file: File) {
        // The authority must match the FileProvider declared for this package with the
        // ".fileProvider" suffix, and the file must lie in a path that provider shares, or
        // getUriForFile throws.
        val uri = FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileProvider", file)
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, mime).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No installed app handles this type, so a toast is shown instead of crashing.
            showToast("没有可以打开该文件的应用")
        }
    }
}
