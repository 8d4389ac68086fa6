/*
 * Builds the long-press action menu for a chat message as a list of labelled icons in a popup. The
 * constructor fills the full item list, and initPopUpView attaches an empty adapter. bindData then
 * prunes the list by message type and permissions, submits it, and wires the click handler for
 * that message. A tap is routed to one ChatSelectListener method by comparing the item's label
 * with string resources, and then the popup closes. If bindData runs before initPopUpView,
 * mAdapter is null, so nothing is submitted or wired.
 */
package com.weltario.sxchatapp.widget.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.databinding.DialogChatSelectBinding
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 聊天页面长按菜单
 */
class ChatSelectPupUp(context: Context, isMine: Boolean, private val isOppoShowWithdraw: Boolean = false) : BaseAppPopUp<DialogChatSelectBinding>(context) {
	private val mIsMine = isMine
	private var mAdapter: ItemAdapter? = null
	/**
	 * Full menu in display order. bindData removes entries from this same list in place, so those
	 * removals stay for the life of this popup instance.
	 */
	private val otherItems: MutableList<ChatSelectItem>

	init {
		otherItems = mutableListOf(
			// 翻译
			ChatSelectItem(context.getString(R.string.str_pop_translate), R.drawable.ic_popup_translate),

			// 复制
			ChatSelectItem(context.getString(R.string.str_pop_copy), R.drawable.ic_popup_copy),

			// 回复
			ChatSelectItem(context.getString(R.string.str_pop_reply), R.drawable.ic_popup_rely),

			// 转发
			ChatSelectItem(context.getString(R.string.str_pop_forward), R.drawable.ic_popup_share),

			// 收藏
			ChatSelectItem(context.getString(R.string.str_pop_collect), R.drawable.ic_popup_collect),

			// 撤回
			ChatSelectItem(context.getString(R.string.str_pop_withdraw), R.drawable.ic_popup_withdraw),

			// 删除
			ChatSelectItem(context.getString(R.string.str_pop_delete), R.drawable.ic_popup_delete),

			// 多选
			ChatSelectItem(context.getString(R.string.str_pop_multiple_choose), R.drawable.ic_popup_multi)
		)
	}

	override fun getViewBinding(): DialogChatSelectBinding {
		val inflate = DialogChatSelectBinding.inflate(LayoutInflater.from(context))
		return inflate
	}

	override fun initPopUpView() {
		super.initPopUpView()
		// Starts empty; items arrive only through the submitList call in bindData.
		mAdapter = ItemAdapter(ArrayList())
		mBinding.ryItem.layoutManager = LinearLayoutManager(context)
		val divider = ContextCompat.getDrawable(context, R.drawable.divider_chat_action_menu)
		// The divider decoration is added only when the drawable resolves; otherwise rows have no
		// separator.
		if (divider != null) {
			val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
			dividerItemDecoration.setDrawable(divider)
			mBinding.ryItem.addItemDecoration(dividerItemDecoration)
		}
		mBinding.ryItem.adapter = mAdapter
	}

	override fun setPopUpOptions() {
		super.setPopUpOptions()
		// 236 dp is converted to pixels by AutoSizeUtils, and the 0x59000000 background is an ARGB
		// black with partial alpha.
		setWidth(AutoSizeUtils.dp2px(context, 236F))
		setBackgroundColor(0x59000000)
	}

	inner class ItemAdapter(data: List<ChatSelectItem>) :
		BaseQuickAdapter<ChatSelectItem, QuickViewHolder>(data) {
		override fun onCreateViewHolder(
			context: Context, parent: ViewGroup, viewType: Int
		): QuickViewHolder {
			return QuickViewHolder(R.layout.item_dialog_chat_select, parent)
		}

		override fun onBindViewHolder(
			holder: QuickViewHolder, position: Int, item: ChatSelectItem?
		) {
			holder.setText(R.id.tv_item, item?.item)
			// A null item falls back to the multi-select icon, and its text falls back to null.
			holder.setImageResource(R.id.iv_item, item?.res ?: R.drawable.ic_popup_multi)
		}
	}

	// 文件类消息类型
	private val isFileTypes = listOf(9, 2, 3)

	// 不可收藏的消息类型
	private val isNoCollectType = listOf(8, 9)

	/**
	 * Prunes the menu for one message and rebinds clicks. Example: msgType 8, not mine, no manager
	 * delete and isOppoShowWithdraw false loses copy, translate, withdraw and collect. That leaves
	 * reply, forward, delete and multi-select.
	 */
	fun bindData(msgType: Int, position: Int, view: View, msgId: String, isCanDeleteByManager: Boolean) {
		// 非文字类型隐藏复制按钮
		if (msgType != 1) {
			// Removal matches by ChatSelectItem equality with a freshly built item, label and icon
			// together, so both must equal the ones built in init.
			otherItems.remove(
				ChatSelectItem(
					context.getString(R.string.str_pop_copy), R.drawable.ic_popup_copy
				)
			)
		}
		// 隐藏翻译
		otherItems.remove(
			ChatSelectItem(
				context.getString(R.string.str_pop_translate), R.drawable.ic_popup_translate
			)
		)
		// 非自己且无管理删除权限，或对方可见撤回时，不显示撤回
		if ((!mIsMine && !isCanDeleteByManager) || isOppoShowWithdraw) {
			otherItems.remove(
				ChatSelectItem(
					context.getString(R.string.str_pop_withdraw), R.drawable.ic_popup_withdraw
				)
			)
		}

		// Message types 8 and 9 lose the collect entry.
		if (msgType in isNoCollectType) {
			otherItems.remove(
				ChatSelectItem(
					context.getString(R.string.str_pop_collect), R.drawable.ic_popup_collect
				)
			)
		}
		// Passes the pruned list object itself to the adapter.
		mAdapter?.submitList(otherItems)
		bindListener(msgId, position, view)
	}

	interface ChatSelectListener {
		fun copyText(position: Int, itemView: View)
		fun withdrawMsg(msgId: String, position: Int, itemView: View)
		fun deleteMsg(position: Int, itemView: View)
		fun multipleChoose(position: Int, itemView: View)
		fun forwardMsg(position: Int, itemView: View)
		fun replyMsg(msgId: String, position: Int, itemView: View)
		fun translateToText(position: Int, itemView: View)
		fun collectMsg(msgId: String, position: Int, itemView: View)
	}

	private var selectListener: ChatSelectListener? = null
	private fun bindListener(msgId: String, position: Int, itemView: View) {
		// Each call replaces the adapter's click handler, so taps act on the msgId, position and
		// view from the latest bindData.
		mAdapter?.setOnDebouncedItemClick { adapter, _, index ->
			val chatSourceItem = adapter.getItem(index)
			if (chatSourceItem != null) {
				// Dispatch compares the label text with toStringValue of each string resource. A
				// label that matches none of them falls to the toast branch.
				when (chatSourceItem.item) {
					toStringValue(R.string.str_pop_copy) -> {
						selectListener?.copyText(position, itemView)
					}

					toStringValue(R.string.str_pop_translate) -> {
						selectListener?.translateToText(position, itemView)
					}

					toStringValue(R.string.str_pop_collect) -> {
						selectListener?.collectMsg(msgId, position, itemView)
					}

					toStringValue(R.string.str_pop_withdraw) -> {
						selectListener?.withdrawMsg(msgId, position, itemView)
					}

					toStringValue(R.string.str_pop_delete) -> {
						selectListener?.deleteMsg(position, itemView)
					}

					toStringValue(R.string.str_pop_multiple_choose) -> {
						selectListener?.multipleChoose(position, itemView)
					}

					toStringValue(R.string.str_pop_forward) -> {
						selectListener?.forwardMsg(position, itemView)
					}

					toStringValue(R.string.str_pop_reply) -> {
						selectListener?.replyMsg(msgId, position, itemView)
					}

					else -> showToast(chatSourceItem.item)
				}
			}
			// Every tap dismisses the popup, even when the item at that index is null.
			this@ChatSelectPupUp.dismiss()
		}
	}

	/**
	 * Without a listener, taps still dismiss the popup but call nothing.
	 */
	fun addPopUpListener(listener: ChatSelectListener) {
		this.selectListener = listener
	}
}
