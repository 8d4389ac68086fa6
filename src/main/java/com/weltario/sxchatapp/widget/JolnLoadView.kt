/*
 * The loading state of a list that fills in the background: a spinner while it loads, and a
 * "load failed, tap to retry" line when it fails, which runs the retry given to showFailed.
 */
package com.weltario.sxchatapp.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.databinding.LayoutLoadBinding

class JolnLoadView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mBinding = LayoutLoadBinding.inflate(LayoutInflater.from(context), this, true)

    fun showLoading() {
        visibility = View.VISIBLE
        mBinding.loadProgressBar.visibility = View.VISIBLE
        mBinding.loadFailedTv.visibility = View.GONE
    }

    fun showFailed(retry: () -> Unit) {
        visibility = View.VISIBLE
        mBinding.loadProgressBar.visibility = View.GONE
        mBinding.loadFailedTv.visibility = View.VISIBLE
        mBinding.loadFailedTv.setText(R.string.load_failed_click_again)
        mBinding.loadFailedTv.setOnClickListener { retry() }
    }
}
