/*
 * Hosts a Compose publishing screen inside a fragment and connects its callbacks to media pickers
 * and a PublishViewModel. The view model is built from the fragment arguments, placed in a
 * SavedStateHandle. On a fresh creation, onViewCreated seeds the view model with prefilled images
 * or a video read from those same arguments. Picker results flow through PictureHelper callbacks
 * into the view model's update, add and replace methods. Publishing hands the view lifecycle owner
 * and the logged-in user id to the view model, and success is reported through onPublishSuccess.
 */
package com.weltario.sxchatapp.joln.publishvideo

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.fragment.findNavController
import com.weltario.sxchatapp.helper.PictureHelper
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.sp.UserSp
import com.weltario.sxchatapp.utils.showToast
import java.io.File

class PublishVideoFragment : Fragment() {

    /** True only for a fragment created fresh, not restored; its first view applies the prefill. */
    private var applyPrefill = false

    /**
     * The factory runs only when the view model is first created, so the handle starts with every
     * argument key. With null arguments the handle starts empty.
     */
    private val viewModel: PublishViewModel by viewModels {
        val savedState = Bundle().apply {
            arguments?.let { putAll(it) }
        }
        // With no restored state passed in, createHandle fills the handle from the copied
        // arguments alone.
        val savedStateHandle = SavedStateHandle.createHandle(null, savedState)
        PublishViewModel.Factory(PublishViewModel.PublishRepository(), savedStateHandle)
    }

    /**
     * Not stored in the arguments, so it is set through newInstance, or by the activity again when
     * it restores this fragment. When it is null, a successful publish reports to no one.
     */
    var onPublishSuccess: (() -> Unit)? = null

    /**
     * Read lazily on first publish, so the fragment must be attached by then. A missing id comes
     * back as the empty default.
     */
    val loginUserId: String by lazy {
        UserSp.getInstance(requireContext()).getUserId("")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null saved state is what marks this instance as fresh rather than restored.
        applyPrefill = savedInstanceState == null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the first view of a fresh fragment takes the prefill; a recreated view or a
        // restored fragment keeps what the user picked.
        if (!applyPrefill) return
        applyPrefill = false
        // publishType 2 prefills images, anything else prefills a video
        if (arguments?.getInt("publishType") == 2) {
            arguments?.getStringArrayList("prefillImagePaths")?.let { raw ->
                if (raw.isNotEmpty()) {
                    viewModel.updateImagePaths(raw.toList())
                }
            }
        } else {
            // A blank or missing video path prefills nothing. The cover falls back to the video
            // path itself: a prefillVideoPath "/a.mp4" with an empty prefillCoverPath gives a
            // coverPath of "/a.mp4".
            arguments?.getString("prefillVideoPath")?.takeIf { it.isNotBlank() }?.let { videoPath ->
                val coverPath = arguments?.getString("prefillCoverPath")
                    ?.takeIf { it.isNotBlank() } ?: videoPath
                val uri = Uri.fromFile(File(videoPath))
                // The duration is read from the local file URI so the view model gets the same
                // values as for a video the user picks.
                val durationMs = PictureHelper.readVideoDurationMs(requireContext(), uri)
                viewModel.updateVideo(null, videoPath, coverPath, durationMs)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, which can end
            // without the fragment being destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialTheme(
                    colorScheme = lightColorScheme()
                ) {
                    // The success callback reads the field when it is invoked, not when the
                    // composition is built, so a callback set again after restore still gets
                    // called. The album picker's requested count is clamped to
                    // 1..MAX_PUBLISH_IMAGE_COUNT: a max of 0 asks for 1.
                    PublishScreen(
                        viewModel = viewModel,
                        onPublishSuccess = {
                            onPublishSuccess?.invoke()
                        },
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color(0xFFF5F5F5)),
                        chooseCover = {
                            showChooseCover(this@apply, this@PublishVideoFragment) { coverResource ->
                                viewModel.updateCover(null, coverResource)
                            }
                        },
                        chooseVideo = {
                            showChooseVideo(this@apply, this@PublishVideoFragment) { videoPath, videoThumb ->
                                val uri = Uri.fromFile(File(videoPath))
                                // Mirrors the prefill path: the picked video's duration is
                                // measured before the video, its thumbnail and the duration
                                // replace the current selection.
                                val durationMs = PictureHelper.readVideoDurationMs(requireContext(), uri)
                                viewModel.updateVideo(null, videoPath, videoThumb, durationMs)
                            }
                        },
                        leftAction = {
                            val host = requireActivity()
                            if (host is PublishVideoActivity) {
                                // Standalone hosting closes the whole activity. Otherwise the
                                // fragment is assumed to sit in a navigation graph, where
                                // findNavController throws if no NavController is found.
                                host.finish()
                            } else {
                                findNavController().popBackStack()
                            }
                        },
                        publishVideo = {
                            viewModel.publishVideo(viewLifecycleOwner, loginUserId)
                        },
                        isShowPayModel = CoreManager.getInstance(requireContext()).config.shortVideoPaymentModel == 1,
                        imagePickHandlers = PublishImagePickHandlers(
                            addFromAlbum = { max ->
                                PictureHelper.openPublishAlbumImagePickerMulti(
                                    this@PublishVideoFragment,
                                    max.coerceIn(1, MAX_PUBLISH_IMAGE_COUNT),
                                    1,
                                ) { paths -> viewModel.addImagePaths(paths) }
                            },
                            addFromCamera = {
                                PictureHelper.openPublishCameraForImage(this@PublishVideoFragment) { path ->
                                    viewModel.addImagePaths(listOf(path))
                                }
                            },
                            replaceFromAlbum = { index ->
                                PictureHelper.openPublishSingleImageFromAlbum(this@PublishVideoFragment) { path ->
                                    viewModel.replaceImageAt(index, path)
                                }
                            },
                            replaceFromCamera = { index ->
                                PictureHelper.openPublishCameraForImage(this@PublishVideoFragment) { path ->
                                    viewModel.replaceImageAt(index, path)
                                }
                            },
                        ),
                    )
                }
            }
        }
    }

    private fun showChooseCover(
        composeView: ComposeView,
        fragment: Fragment,
        chooseResult: (String) -> Unit
    ) {
        // Opens the picker limited to one item.
        PictureHelper.openThumbAll(
            context = fragment,
            isCrop = false,
            requestCode = 1,
            type = 1,
            spanCount = 1,
            maxSize = 1,
            selectedType = 1,
            permissionTip = "我们获取相册权限，用于提交反馈信息",
            onChosen = { results ->
                if (results.isNotEmpty()) {
                    // Only the first result is used. An empty result list does nothing at all.
                    val cover = PictureHelper.resolvePickedMediaPath(results[0])
                    // A blank resolved path shows a toast instead of calling chooseResult, so the
                    // cover stays unchanged.
                    if (cover.isBlank()) {
                        showToast("无法获取封面文件路径，请重选")
                    } else {
                        chooseResult(cover)
                    }
                }
            }
        )
    }

    private fun showChooseVideo(
        composeView: ComposeView,
        fragment: Fragment,
        chooseResult: (String, String) -> Unit
    ) {
        // The picker's callback is passed straight through and receives the video path and its
        // thumbnail path.
        PictureHelper.openPublishAlbumVideoPicker(fragment, chooseResult)
    }

    companion object {
        fun newInstance(
            onPublishSuccess: (() -> Unit)? = null,
        ): PublishVideoFragment {
            // No arguments are set here. getInt on null arguments yields null rather than 2, so
            // onViewCreated takes the video branch, finds no path and prefills nothing.
            return PublishVideoFragment().apply {
                this.onPublishSuccess = onPublishSuccess
            }
        }
    }
}
