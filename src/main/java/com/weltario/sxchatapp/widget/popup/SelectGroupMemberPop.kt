/*
 * Shows a full-screen, searchable list of group members sorted by nickname, and hands the tapped
 * member back to the caller. showDialog stores the room id, member list and callback, then shows
 * the popup through the XPopup builder, so the members are already set when onCreate runs.
 * onCreate binds the list, letter bar, click handling and search box, then loads the members
 * through updateUI. updateUI fills the adapter and keeps a full sorted copy in oldSortList, which
 * every search filters against.
 */
package com.weltario.sxchatapp.widget.popup

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.FullScreenPopupView
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.adapter.RoomMemberAdapter
import com.weltario.sxchatapp.bean.BaseSortData
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.SelectGroupMemberBinding
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.db.dao.UserDao
import com.weltario.sxchatapp.helper.SortHelper
import com.weltario.sxchatapp.im.entity.MucRoomMember
import com.weltario.sxchatapp.utils.getAppColor
import kotlin.LazyThreadSafetyMode

/**
 * Des：选择群成员
 */
class SelectGroupMemberPop(context: Context) : FullScreenPopupView(context) {

    /**
     * The builder is set up once per instance, and isDestroyOnDismiss tears the popup down after
     * it is dismissed, so each instance is shown only once.
     */
    private val xPopup: XPopup.Builder = XPopup.Builder(context)
        .navigationBarColor(getAppColor(context, R.color.transparent))
        .enableDrag(false)
        .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个

    /**
     * These labels are handed to latterBar in onCreate: the 26 letters followed by "#".
     */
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

    private val mLoginUserId: String by lazy(LazyThreadSafetyMode.NONE) { UserCache.getUserId(context) }

    /**
     * This is the unfiltered sorted list that search filters against. updateUI appends to it
     * rather than replacing it, so every call adds another copy of the members.
     */
    private val oldSortList: MutableList<BaseSortData<MucRoomMember>> = mutableListOf()

    private val mUser: User by lazy { UserDao.getInstance().getUserByUserId(mLoginUserId) }

    lateinit var mBinding: SelectGroupMemberBinding

    var roomId: String = ""

    var members: List<MucRoomMember>? = null

    /**
     * The position passed to the callback is the position in the list currently shown. After a
     * search it indexes the filtered results, not members.
     */
    var onItemClick: ((data: MucRoomMember, Int) -> Unit)? = null

    override fun getImplLayoutId(): Int {
        return R.layout.select_group_member
    }

    override fun onCreate() {
        super.onCreate()
        // popupImplView comes from the layout returned by getImplLayoutId, so the binding can only
        // be made after super.onCreate.
        mBinding = SelectGroupMemberBinding.bind(popupImplView)

        mBinding.ryContact.layoutManager = LinearLayoutManager(
            context
        )
        mBinding.ryContact.itemAnimator = null
        mBinding.ryContact.adapter = mAdapter

        mBinding.latterBar.setWords(latterWords)


        // The item is read from adapter.items when the tap happens, so a tap in a filtered view
        // returns the matching member. The popup is dismissed right after the callback runs.
        mAdapter.setOnDebouncedItemClick { adapter, _, position ->
            onItemClick?.invoke(adapter.items[position].data!!, position)
            dismiss()
        }
        mBinding.shSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Clearing the text restores the full list. For example, typing "An" keeps only
                // the members whose nickName contains "An", and the match is case-sensitive.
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

        // If showDialog was not used and members is still null or empty, the list stays empty.
        if (!members.isNullOrEmpty()) {
            updateUI(members!!)
        }
    }

    fun showDialog(
        roomId: String, members: List<MucRoomMember>,
        onItemClick: (MucRoomMember, Int) -> Unit
    ) {
        this.roomId = roomId
        this.members = members
        this.onItemClick = onItemClick
        // Back press and outside touch both dismiss the popup, and show() runs onCreate on first
        // display.
        xPopup.dismissOnBackPressed(true).dismissOnTouchOutside(true)
            .asCustom(this).show()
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
