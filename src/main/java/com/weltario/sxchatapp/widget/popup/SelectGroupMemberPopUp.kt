/*
 * Shows a searchable member picker inside the app's BaseAppPopUp, sized to the screen height minus
 * the status and navigation bars. The popup can optionally drop the logged-in user from the list.
 * All view wiring happens in bindData rather than in the init hooks, so bindData needs mBinding to
 * be ready. bindData then loads the members through updateUI, which fills the adapter and keeps a
 * full sorted copy in oldSortList. Search always filters that copy, and tapping a row passes the
 * member and its shown position back before dismissing.
 */
package com.weltario.sxchatapp.widget.popup

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.weltario.sxchatapp.adapter.RoomMemberAdapter
import com.weltario.sxchatapp.bean.BaseSortData
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.SelectGroupMemberBinding
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.db.dao.UserDao
import com.weltario.sxchatapp.helper.SortHelper
import com.weltario.sxchatapp.im.entity.MucRoomMember
import com.weltario.sxchatapp.utils.getScreenHeight
import com.weltario.sxchatapp.utils.getNavBarHeight
import com.weltario.sxchatapp.utils.getStatusBarHeight
import kotlin.LazyThreadSafetyMode

/**
 * With isShowMySelf set to false, bindData leaves out any member whose userId equals the logged-in
 * user id.
 */
class SelectGroupMemberPopUp(
    context: Context, var isShowMySelf: Boolean = true
) :
    BaseAppPopUp<SelectGroupMemberBinding>(context) {

    override fun getViewBinding() = SelectGroupMemberBinding.inflate(LayoutInflater.from(context))

    private val latterWords = arrayOf(
        "A",
        "B",
        "C",
        "D",
        "E",
        "F",
        "G",
        "H",
        "I",
        "J",
        "K",
        "L",
        "M",
        "N",
        "O",
        "P",
        "Q",
        "R",
        "S",
        "T",
        "U",
        "V",
        "W",
        "X",
        "Y",
        "Z",
        "#"
    )

    //适配器
    private val mAdapter: RoomMemberAdapter by lazy { RoomMemberAdapter(mutableListOf()) }

    /**
     * This lazy value is not synchronized. It is first read in bindData when isShowMySelf is
     * false.
     */
    private val mLoginUserId: String by lazy(LazyThreadSafetyMode.NONE) { UserCache.getUserId(context) }

    /**
     * updateUI appends to this full sorted copy rather than replacing it, so calling bindData
     * again adds the members a second time.
     */
    private val oldSortList: MutableList<BaseSortData<MucRoomMember>> = mutableListOf()

    private val mUser: User by lazy { UserDao.getInstance().getUserByUserId(mLoginUserId) }

    var roomId: String = ""

    var members: List<MucRoomMember>? = null

    var onItemClick: ((data: MucRoomMember, Int) -> Unit)? = null

    override fun setPopUpOptions() {
        super.setPopUpOptions()
        // For example, a 2400 px screen with an 80 px status bar and a 120 px navigation bar gives
        // a height of 2200 px.
        setHeight(getScreenHeight() - getStatusBarHeight() - getNavBarHeight())
        // These options keep the keyboard closed when the popup appears, so the search field does
        // not open it straight away.
        setAutoShowInputMethod(false)
        hideKeyboardOnShow(true)
        setAdjustInputMethod(false)
    }

    override fun initPopUpView() {
        super.initPopUpView()
    }

    fun bindData(
        roomId: String, members: List<MucRoomMember>,
        onItemClick: (MucRoomMember, Int) -> Unit
    ) {

        this.roomId = roomId
        if (isShowMySelf) {
            this.members = members
        } else {
            // leave out the logged-in user
            this.members = arrayListOf<MucRoomMember>().apply {
                members.forEach {
                    if (it.userId != mLoginUserId) {
                        this.add(it)
                    }
                }
            }
        }

        this.onItemClick = onItemClick
        // Because this wiring lives in bindData, every call registers a new click listener and
        // adds another TextWatcher to the search box.
        mBinding.ryContact.layoutManager = LinearLayoutManager(
            context
        )
        mBinding.ryContact.itemAnimator = null
        mBinding.ryContact.adapter = mAdapter

        mBinding.latterBar.setWords(latterWords)


        // Inside this lambda, onItemClick refers to the bindData parameter, which shadows the
        // property of the same name.
        mAdapter.setOnDebouncedItemClick { adapter, _, position ->
            onItemClick?.invoke(adapter.items[position].data!!, position)
            dismiss()
        }
        mBinding.shSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // An empty query restores the full list, and any other text keeps only the members
                // whose nickName contains it, case-sensitively.
                if (editable.toString().isEmpty()) {
                    mAdapter.submitList(oldSortList)
                } else {
                    // search the full list, not the currently filtered items
                    mAdapter.submitList(oldSortList.filter {
                        it.data!!.nickName.contains(
                            editable.toString()
                        )
                    })
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // This uses this.members, the possibly filtered list, and not the members parameter, so
        // the isShowMySelf choice is respected.
        if (!this.members.isNullOrEmpty()) {
            updateUI(this.members!!)
        }
    }

    override fun initListener() {
        super.initListener()

    }

    private fun updateUI(friendList: List<MucRoomMember>) {
        // Builds the sort entries using nickName as the key, and starts from a new empty HashMap
        // on each call.
        val sortList = SortHelper.toSortedModelList(friendList, HashMap<String, Int>()) {
            it.nickName
        }
        mAdapter.submitList(sortList)
        oldSortList.addAll(sortList)

    }

}
