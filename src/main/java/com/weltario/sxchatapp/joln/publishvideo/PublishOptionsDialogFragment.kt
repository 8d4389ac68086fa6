/*
 * Shows the publish options as a full-screen translucent dialog whose content is a Compose
 * `PublishOptionsSheet`, offering record, album or image-text. Each of the three pick callbacks
 * follows the same path: it dismisses the dialog first, then casts the hosting activity to
 * `PublishOptionsFlow` and passes the matching `CHOICE_` string. If the activity does not
 * implement that interface, an error is logged and the choice is dropped. `show` uses the fragment
 * tag to avoid adding a second copy. `onStart` then stretches the dialog window to fill the screen
 * over a transparent background.
 */
package com.weltario.sxchatapp.joln.publishvideo

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.LogUtils

/**
 * 全屏发布选项弹窗：录制、相册、图文，选择结果回传给实现 [PublishOptionsFlow] 的 Activity。
 */
class PublishOptionsDialogFragment : DialogFragment() {

    companion object {
        private const val TAG = "PublishOptionsDialog"

        /**
         * These string constants are the values the host receives in `onPublishOptionSelected`.
         */
        const val RESULT_CHOICE = "choice"
        const val CHOICE_RECORD = "record"
        const val CHOICE_ALBUM = "album"
        const val CHOICE_IMAGE_TEXT = "image_text"
        const val FRAGMENT_RESULT_KEY = "publish_options_choice"

        fun show(fm: FragmentManager) {
            // If a fragment with this tag is already in the manager, return so that repeated
            // triggers do not stack a second dialog.
            if (fm.findFragmentByTag(TAG) != null) return
            PublishOptionsDialogFragment().show(fm, TAG)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses a translucent, title-less, full-screen platform theme instead of the default dialog
        // frame.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val compose = ComposeView(requireContext())
        // Disposes the composition when the fragment's view lifecycle is destroyed, so the content
        // follows the view rather than the dialog window.
        compose.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        compose.setContent {
            PublishOptionsSheet(
                onDismiss = { dismissAllowingStateLoss() },
                onPickRecord = {
                    dismissAllowingStateLoss()
                    val host = (requireActivity() as? PublishOptionsFlow)
                    if (host == null) {
                        // A host without `PublishOptionsFlow` only produces this log line and gets
                        // no callback.
                        LogUtils.e(
                            TAG,
                            "Activity 需实现 PublishOptionsFlow，当前=${requireActivity().javaClass.simpleName}",
                        )
                    } else {
                        host.onPublishOptionSelected(CHOICE_RECORD)
                    }
                },
                onPickAlbum = {
                    dismissAllowingStateLoss()
                    val host = (requireActivity() as? PublishOptionsFlow)
                    if (host == null) {
                        LogUtils.e(
                            TAG,
                            "Activity 需实现 PublishOptionsFlow，当前=${requireActivity().javaClass.simpleName}",
                        )
                    } else {
                        host.onPublishOptionSelected(CHOICE_ALBUM)
                    }
                },
                onPickImageText = {
                    dismissAllowingStateLoss()
                    val host = (requireActivity() as? PublishOptionsFlow)
                    if (host == null) {
                        LogUtils.e(
                            TAG,
                            "Activity 需实现 PublishOptionsFlow，当前=${requireActivity().javaClass.simpleName}",
                        )
                    } else {
                        host.onPublishOptionSelected(CHOICE_IMAGE_TEXT)
                    }
                },
            )
        }
        return compose
    }

    override fun onStart() {
        super.onStart()
        // `dialog` and its window are null-checked, and the window is only resized here, once the
        // dialog exists.
        dialog?.window?.apply {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
            // Transparent window background keeps the translucent theme from painting a default
            // dialog backdrop.
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        }
    }
}
