/*
 * Lets the user pick the calling code of a phone number: a full-height list of countries with
 * their codes from the bundled constant database, filtered by the search box (country or code).
 * Tapping a country hands its code to the bindData callback and closes the popup.
 */
package com.weltario.sxchatapp.widget.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.weltario.sxchatapp.databinding.PopupPrefixSelectBinding
import com.weltario.sxchatapp.db.InternationalizationHelper
import com.weltario.sxchatapp.ui.fragments.contact.PrefixAdapter
import com.weltario.sxchatapp.utils.getNavBarHeight
import com.weltario.sxchatapp.utils.getScreenHeight
import com.weltario.sxchatapp.utils.getStatusBarHeight
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lists are loaded in `lifecycleOwner`'s scope. A tap reports a code only if bindData was called
 * first.
 */
@SuppressLint("ViewConstructor")
class SelectPrefixPopUp(
    context: Context,
    private val lifecycleOwner: LifecycleOwner,
) : BaseAppPopUp<PopupPrefixSelectBinding>(context) {

    /**
     * Starts empty; every list it shows comes from load.
     */
    private val mAdapter = PrefixAdapter(mutableListOf())
    private var onSelect: ((Int) -> Unit)? = null
    /**
     * The latest lookup. Each new query cancels it, so a superseded list is dropped at withContext
     * instead of replacing newer results.
     */
    private var loadJob: Job? = null

    override fun getViewBinding(): PopupPrefixSelectBinding =
        PopupPrefixSelectBinding.inflate(LayoutInflater.from(context))

    override fun setPopUpOptions() {
        super.setPopUpOptions()
        // The popup fills the screen between the status bar and the navigation bar.
        height = getScreenHeight() - getStatusBarHeight() - getNavBarHeight()
    }

    override fun initPopUpView() {
        super.initPopUpView()
        // Hidden because tapping a row selects it at once.
        mBinding.tvConfirm.visibility = View.GONE
        mBinding.ryContact.layoutManager = LinearLayoutManager(context)
        mBinding.ryContact.adapter = mAdapter
        // The empty query loads the full list.
        load("")
    }

    override fun initListener() {
        super.initListener()
        mBinding.tvCancel.setOnClickListener { dismiss() }
        // Every edit reruns the lookup. The text is trimmed, so a box of only spaces shows the
        // full list.
        mBinding.shSearch.doAfterTextChanged { load(it?.toString()?.trim() ?: "") }
        // A tap on a row with no item does nothing. Otherwise the callback gets the code and the
        // popup closes.
        mAdapter.setOnDebouncedItemClick { adapter, _, position ->
            adapter.getItem(position)?.let { prefix ->
                onSelect?.invoke(prefix.prefix)
                dismiss()
            }
        }
    }

    private fun load(search: String) {
        loadJob?.cancel()
        // Runs on IO and is cancelled with the owner's lifecycle. Only submitList switches back to
        // the main thread.
        loadJob = lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val list = if (search.isEmpty()) InternationalizationHelper.getPrefixList()
            else InternationalizationHelper.getSearchPrefix(search)
            withContext(Dispatchers.Main) { mAdapter.submitList(list) }
        }
    }

    /**
     * Replaces any earlier callback, so only the last one is called. Without one, a tap just
     * closes the popup.
     */
    fun bindData(onSelect: (Int) -> Unit) {
        this.onSelect = onSelect
    }
}
