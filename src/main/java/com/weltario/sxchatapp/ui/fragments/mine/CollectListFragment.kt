/*
 * Shows one page of the user's collection, filtered by a type code passed in its arguments, and
 * lets the user remove entries or open them. The type arrives through getInstance's Bundle and is
 * read in operateParams. loadData sends it, with the user id and pageIndex, to the shared
 * CommonViewModel, and the result replaces the adapter's list. Pull-to-refresh reloads from page
 * 0. The more button's popup calls cancelCollect, and tapping an item either previews an image or
 * navigates to a page for a link, depending on the item's type.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.luck.picture.lib.entity.LocalMedia
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.FragmentCollectListBinding
import com.weltario.sxchatapp.helper.PictureHelper
import com.weltario.sxchatapp.im.entity.CollectionEvery
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.viewmodel.CommonViewModel
import com.weltario.sxchatapp.widget.popup.CollectMorePopUp
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch

class CollectListFragment:BaseFragment<FragmentCollectListBinding>(){

    companion object {

        /**
         * The type is stored under the key "type", the same key operateParams reads back.
         */
        fun getInstance(type:Int):Fragment{
            val instance = CollectListFragment()
            val bundle = Bundle()
            bundle.putInt("type",type)
            instance.setArguments(bundle)
            return instance
        }
    }

    private var mType = 0
    /**
     * Set to 0 on refresh and passed to getCollectList on every load.
     */
    private var pageIndex = 0
    /**
     * Scoped to the host activity, so every tab page shares one CommonViewModel instance.
     */
    private val viewModel: CommonViewModel by activityViewModels()
    private val mLoginUserId by lazy(LazyThreadSafetyMode.NONE) { UserCache.getUserId(requireContext())}
    private var mAdapter = CollectAdapter(mutableListOf())

    override fun getViewBinding(): FragmentCollectListBinding = FragmentCollectListBinding.inflate(layoutInflater)

    override fun operateParams() {
        super.operateParams()
        arguments?.let {
            // Without arguments, mType stays 0.
            mType = it.getInt("type",0)
        }
    }

    override fun initView() {
        super.initView()
        mBinding.ryData.layoutManager = LinearLayoutManager(requireContext())
        mBinding.ryData.adapter = mAdapter
    }

    override fun initListener() {
        super.initListener()
        mBinding.refresh.setOnRefreshListener {
            pageIndex = 0
            loadData()
        }

        mAdapter.addOnDebouncedChildClick(R.id.iv_more){adapter,view,position ->
            if (view.id == R.id.iv_more){
                val morePop = CollectMorePopUp(requireContext()).apply {
                    linkTo(view)
                    showPopupWindow(view)
                    bindData {
                        // The position is the one captured when the menu was opened. On success the
                        // item is looked up again in the current list and removed.
                        adapter.getItem(position)?.let { cancelCollect(it, position) }
                    }
                }
            }
        }

        mAdapter.setOnDebouncedItemClick { adapter, _, position ->
            val item = adapter.getItem(position)
            // Only types 1 and 2 react to a tap; any other type, or a null item, does nothing.
            when(item?.type){
                1 ->{//image
                    val media = LocalMedia()
                    media.path = item.msg
                    // The item's msg becomes the media path, and the preview opens at index 0 of a
                    // one-item list.
                    PictureHelper.toPreviewPhoto(this@CollectListFragment, mutableListOf(media), 0)
                }
                2 ->{//link
                    findNavController().navigate(
                        R.id.action_to_preFragment,
                        Bundle().apply {
                            putInt("type", 1)
                            // For a link, the item's msg is passed on as "url", together with type
                            // 1.
                            putString("url",item.msg)
                        }
                    )
                }
            }
        }


    }

    internal fun cancelCollect(item: CollectionEvery,position: Int){
        // Launched in the view lifecycle scope, so the request is cancelled if the view is
        // destroyed before it returns.
        viewLifecycleOwner.lifecycleScope.launch {
            val cancelCollectRes = viewModel.cancelCollect(item.emojiId, item.recordId)
            if (cancelCollectRes.success) {
                val index = mAdapter.items.indexOf(item)
                if (index >= 0) mAdapter.removeAt(index)
            } else if (cancelCollectRes.failure) {
                // On failure, a toast appears only when the result carries a message.
                cancelCollectRes.message?.let { showToast(it) }
            }
        }
    }

    override fun initData() {
        super.initData()
        loadData()
    }

    private fun loadData(){
        viewLifecycleOwner.lifecycleScope.launch {
            val result = viewModel.getCollectList(mLoginUserId,mType,pageIndex)
            if (result.success){
                // submitList replaces the adapter contents rather than appending, and null data
                // leaves the current list unchanged.
                result.data?.let { mAdapter.submitList(it) }
            }
            // The refresh indicator is stopped only when the result reports success or failure.
            if (result.success || result.failure) { mBinding.refresh.finishRefresh() }
        }
    }
}
