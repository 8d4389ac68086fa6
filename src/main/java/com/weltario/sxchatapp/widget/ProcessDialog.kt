/*
 * Shows a modal progress dialog with a tip text, which can swap its spinner for a static image and
 * dismiss itself after a delay. The tip is kept in a field and copied into the text view in
 * onStart. setTip writes to the views directly, so its text only appears once onViewCreated has
 * bound them.
 */
package com.weltario.sxchatapp.widget

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseDialog
import com.weltario.sxchatapp.utils.drawableValue
import com.weltario.sxchatapp.utils.setBarColor

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ProcessDialog : BaseDialog {
    private var progressBar: ContentLoadingProgressBar? = null
    private var imageView: ImageView? = null
    private var tvTip: TextView? = null
    /**
     * Default tip, copied into the text view by onStart.
     */
    private var tip = "正在加载"
    var autoClose = false
    override fun getLayoutRes(): Int {
        return R.layout.dialog_process
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBar = view.findViewById(R.id.progressBar)
        imageView = view.findViewById(R.id.imageView)
        tvTip = view.findViewById(R.id.tvTip)
        progressBar?.setBarColor(requireContext(), R.color.ff0157e0)
    }

    override fun onStart() {
        super.onStart()
        tvTip?.text = tip
    }

    override fun forceSize(): Boolean {
        return false
    }

    /**
     * Delegates to the no-argument constructor, then sets cancelAble and the stored tip.
     */
    constructor(isCancelAble: Boolean, text: String = "正在加载") : this() {
        cancelAble = isCancelAble
        tip = text
    }

    constructor() : super()

    fun setTip(tip: String = "正在加载", img: Int? = null, autoCloseTime: Long = -1) {
        tvTip?.text = tip
        // A null img, or a resource that resolves to no drawable, leaves the progress bar showing.
        val drawable = img?.let { requireContext().drawableValue(it) }
        if (drawable != null) {
            progressBar?.run { visibility = View.INVISIBLE }
            imageView?.run { visibility = View.VISIBLE }
            imageView?.setImageDrawable(drawable)
        }
        // Zero or below, including the default -1, disables auto-close. For example, 1500
        // dismisses the dialog after 1.5 seconds.
        if (autoCloseTime > 0) {
            lifecycleScope.launch {
                delay(autoCloseTime)
                dismissAllowingStateLoss()
            }
        }
    }

    fun show(manager: FragmentManager, tag: String?, tip: String = "正在加载") {
        // Stored before showing so that onStart displays this tip.
        this.tip = tip
        super.show(manager, tag)
    }
}
