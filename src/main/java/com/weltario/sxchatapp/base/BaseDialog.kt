package com.weltario.sxchatapp.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

/**
 * A DialogFragment showing the layout of getLayoutRes(). forceSize() true stretches it to the
 * screen width; cancelAble decides whether back and outside taps close it.
 */
abstract class BaseDialog : DialogFragment() {

    var cancelAble = true

    @LayoutRes
    abstract fun getLayoutRes(): Int

    open fun forceSize(): Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(getLayoutRes(), container, false)

    override fun onStart() {
        super.onStart()
        isCancelable = cancelAble
        dialog?.setCanceledOnTouchOutside(cancelAble)
        if (forceSize()) {
            dialog?.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
    }
}
