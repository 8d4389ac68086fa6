/*
 * Shows a full-height popup listing the user's friends, optionally with groups, sorted into
 * sections with a letter sidebar, and reports the chosen friends through a callback. Callers must
 * call bindData, which stores the callback, attaches the adapter, binds the lifecycle owner and
 * starts the load. The load queries on the IO dispatcher, then on the main thread drops ids in
 * hasList, sorts and submits. oldSortList keeps the full sorted list so the search box can filter
 * from it and restore it. In single-select mode a tap returns that friend at once; otherwise taps
 * toggle checks and the confirm button returns all checked items.
 */
package com.weltario.sxchatapp.widget.popup

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.bean.BaseSortData
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.PopupContactSelectBinding
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.helper.SortHelper
import com.weltario.sxchatapp.ui.fragments.contact.ContactAdapter
import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.utils.getNavBarHeight
import com.weltario.sxchatapp.utils.getScreenHeight
import com.weltario.sxchatapp.utils.getStatusBarHeight
import com.weltario.sxchatapp.utils.setTriggerDelay
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 类描述：选择联系人弹框
 */
@SuppressLint("ViewConstructor")
class SelectContactPopUp(
    context: Context,
    private var lifecycleOwner:LifecycleOwner,
    private var hasList: ArrayList<String>?=null,
    // 是否展示群聊
    var isShowRoom :Boolean? = false,
    var isSelectOne :Boolean? = false,
) : BaseAppPopUp<PopupContactSelectBinding>(context) {

    /**
     * Set only by bindData, so without that call taps and confirm report nothing.
     */
    private var onSelectConfirm: ((List<Friend>) -> Unit)? = null
    private val mAdapter = ContactAdapter(mutableListOf(), true)
    /**
     * First read happens inside the IO coroutine of initData.
     */
    private val mUserId by lazy(LazyThreadSafetyMode.NONE) { UserCache.getUserId(context) }
    /**
     * Unfiltered sorted list; search always filters from here, never from what the adapter
     * currently shows.
     */
    private val oldSortList = ArrayList<BaseSortData<Friend>>()

    override fun getViewBinding(): PopupContactSelectBinding {
        return PopupContactSelectBinding.inflate(LayoutInflater.from(context))
    }


    override fun setPopUpOptions() {
        super.setPopUpOptions()
        // Fills the space between the bars, e.g. 2400 - 80 - 120 = 2200 px.
        height= ((getScreenHeight() - getStatusBarHeight() - getNavBarHeight()))
        setAutoShowInputMethod(false)
        hideKeyboardOnShow(true)
        setAdjustInputMethod(false)
    }

    override fun initPopUpView() {
        super.initPopUpView()
    }

    private fun initData(){
        // Launched in the owner's lifecycleScope, so the query is cancelled if that owner is
        // destroyed first.
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val list  = if (isShowRoom==true){
                FriendDao.getInstance().getAllFriendsAndGroup(mUserId)
            }
            else{
                FriendDao.getInstance().getAllFriends(mUserId)
            }
            withContext(Dispatchers.Main){
                oldSortList.clear()
                // Removes already-present entries from the list the DAO returned, e.g. hasList
                // ["a"] drops the friend whose userId is "a"; a null or empty hasList keeps
                // everything.
                hasList?.let {
                    if(it.isNotEmpty()){
                        list.removeIf { friend ->
                            hasList!!.contains(friend.getUserId())
                        }
                    }
                }
                updateUI(list)
            }
        }

    }

    private fun updateUI(allFriends:List<Friend>){
        // SortHelper fills this with the section marks that occur, which the sidebar uses to know
        // which letters exist.
        val hashMap: HashMap<String, Int> = HashMap<String, Int>()
        val sortList: MutableList<BaseSortData<Friend>> = SortHelper.toSortedModelList(
            allFriends, hashMap,
            object : SortHelper.OnGetSortMark<Friend> {
                // Friends are sorted and sectioned by their showName.
                override fun get(data: Friend): String {
                    return data.showName
                }
            })
        mAdapter.submitList(sortList)
        // Stored after submitting so a cleared search can restore the same list.
        oldSortList.addAll(sortList)
        mBinding.sidebar.setExistMap(hashMap)
    }

    fun bindData(onSelect: (List<Friend>) -> Unit) {
        this.onSelectConfirm=onSelect
        mBinding.ryContact.layoutManager = LinearLayoutManager(context)
        mBinding.ryContact.adapter = mAdapter
        bindLifecycleOwner(lifecycleOwner)
        initData()

        mAdapter.setOnDebouncedItemClick { adapter, view, position ->
            val item = adapter.getItem(position)
            item?.let {
                val data=item.data
                data?.let {
                    // Single-select returns only the tapped friend and closes without touching the
                    // confirm button.
                    if(isSelectOne==true){
                        onSelectConfirm?.invoke(mutableListOf(it))
                        dismiss()
                    }else{
                        // Toggles this row; the confirm label then gets the count appended, e.g.
                        // "(3)" for three checked rows, and none at zero.
                        mAdapter.setSelectItem(position,!data.isCheck)
                        val size = mAdapter.getSelectItem().size
                        mBinding.tvConfirm.text = if (size == 0)toStringValue(R.string.confirm) else toStringValue(R.string.confirm) + "($size)"
                    }

                }
            }
        }

        // The top bar is visible only in single-select mode.
        mBinding.top.visibility=if(isSelectOne==true){
            View.VISIBLE
        }else{
            View.GONE
        }

    }

    override fun initListener() {
        super.initListener()
        mBinding.sidebar.setOnTouchingLetterChangedListener {
            // Uses the first character of the touched letter; -1 means that section has no rows,
            // so nothing scrolls.
            val position: Int = mAdapter.getPositionForSection(it.toCharArray()[0].code)
            if (position != -1) {
                mAdapter.recyclerView.scrollToPosition(position)
            }
        }
        // The 600 ms trigger delay together with clickEnable ignores rapid repeat taps.
        mBinding.tvCancel.setTriggerDelay(600L)
        mBinding.tvCancel.setOnClickListener {
            if (mBinding.tvCancel.clickEnable()) {
                dismiss()
            }
        }

        mBinding.tvConfirm.setTriggerDelay(600L)
        mBinding.tvConfirm.setOnClickListener {
            if (mBinding.tvConfirm.clickEnable()) {
                // An empty selection shows a toast and leaves the popup open.
                if (mAdapter.getSelectItem().isEmpty()) {
                    showToast(toStringValue(R.string.tip_select_at_lease_one_contacts))
                } else {
                    onSelectConfirm?.invoke(mAdapter.getSelectItem())
                    dismiss()
                }
            }
        }
        mBinding.shSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // An empty query puts back the full sorted list.
                if (p0.toString().isEmpty()) {
                    mAdapter.submitList(oldSortList)
                } else {
                    // Matching is case-sensitive on showName, so "An" matches "Anna" but not
                    // "anna"; each sorted item is assumed to carry data.
                    val findList = oldSortList.filter { it.data!!.showName.contains(p0.toString(), false) }
                    mAdapter.submitList(findList)
                }
            }
        })
    }
}
