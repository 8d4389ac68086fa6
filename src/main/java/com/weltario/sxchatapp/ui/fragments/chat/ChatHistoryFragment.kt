/*
 * Shows a read-only chat history. Fragment arguments supply a title and a JSON array of strings,
 * and each string becomes a ChatMessage that goes to a ChatAdapter in a vertical RecyclerView.
 * setTitle reads currentTitle and initData reads content, so both rely on operateParams having
 * filled them first.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.databinding.FragmentChatHistoryBinding
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.sp.UserSp

class ChatHistoryFragment : BaseFragment<FragmentChatHistoryBinding>() {

    private var mChatAdapter: ChatAdapter? = null
    var currentTitle: String = ""
    var content: String = ""
    private val mChatMsg: MutableList<ChatMessage> = mutableListOf()
    /**
     * Read from UserSp on first use, which is when initView builds the adapter; requireContext
     * throws if the fragment is not attached.
     */
    val mUserId: String by lazy {
        UserSp.getInstance(requireContext()).getUserId("")
    }

    override fun getViewBinding(): FragmentChatHistoryBinding {
        return FragmentChatHistoryBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        setTitle()

        mBinding.ryChat.layoutManager = LinearLayoutManager(requireContext())
        mChatAdapter = ChatAdapter(mUserId, false)
        mChatAdapter?.setHasStableIds(true)
        mBinding.ryChat.adapter = mChatAdapter
        mBinding.ryChat.itemAnimator = null
    }

    override fun operateParams() {
        super.operateParams()
        arguments?.let {
            this.currentTitle = it.getString("title", "")
            this.content = it.getString("content", "")
        }
    }

    override fun initData() {
        super.initData()
        try {
            // Each array element is a string handed to the ChatMessage constructor, so a
            // three-string array yields three messages in the same order.
            val jsonArray: MutableList<String> = JSON.parseArray(content, String::class.java)
            for (json in jsonArray) {
                val message: ChatMessage = ChatMessage(json)
                mChatMsg.add(message)
            }
        }catch (e:Exception){
            // Empty or malformed content leaves the history list as it is
        }

        // Runs even after a parse failure; messages added before the failing string stay in the
        // list.
        mChatAdapter?.submitList(mChatMsg)
    }

    private fun setTitle() {
        setStatusBarFull(mBinding.viewStatus, false, false)
        setToolBarStyle(
            mBinding.toolbar.toolbar, currentTitle, true, null, false,
            R.color.transparent, false, 0, 0, R.color.black,
            null, null, "", false
        )

    }
}
