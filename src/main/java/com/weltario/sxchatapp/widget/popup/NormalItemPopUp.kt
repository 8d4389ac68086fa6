/*
 * Shows a titled list of strings with dividers and a cancel button, and reports the tapped string
 * to a callback from the caller. initPopUpView builds an empty adapter and wires the cancel
 * button, and bindData supplies the title, the items and the click handler. The title is written
 * in both places, so it shows whichever of the two runs last. A tapped item calls the callback and
 * then dismisses the popup; with no callback set, the tap does nothing.
 */
package com.weltario.sxchatapp.widget.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.fondesa.recyclerviewdivider.DividerDecoration
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.databinding.DialogListBinding
import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.utils.setTriggerDelay
import com.weltario.sxchatapp.utils.toColorValue

class NormalItemPopUp(
    context: Context
): BaseAppPopUp<DialogListBinding>(context) {

    /**
     * Null until initPopUpView runs; in that case bindData's null-safe calls submit no data and
     * attach no item listener.
     */
    private var mAdapter: ItemAdapter? = null

    private var mItemSelect: ((String) -> Unit)? = null

    /**
     * Kept so that initPopUpView can show a title set by an earlier bindData call.
     */
    private var mPopTitle = ""

    private val dataList = mutableListOf<String>()

    override fun getViewBinding(): DialogListBinding {
        return DialogListBinding.inflate(LayoutInflater.from(context))
    }

    override fun initPopUpView() {
        // Starts empty; items arrive only through bindData.
        mAdapter = ItemAdapter(mutableListOf())

        mBinding.ryItem.layoutManager = LinearLayoutManager(context)

        // Draws a divider above the first row and below the last row as well as between rows.
        DividerDecoration.builder(context)
            .color(R.color.ffaeaeb2.toColorValue())
            .showFirstDivider()
            .showLastDivider()
            .build()
            .addTo(mBinding.ryItem)

        mBinding.ryItem.adapter = mAdapter

        // 设置标题信息
        mBinding.tvTitle.text = mPopTitle

        // 防抖点击：间隔 600ms 内的重复点击被忽略
        val btnCancel = mBinding.btnCancel
        btnCancel.setTriggerDelay(600L)
        btnCancel.setOnClickListener {
            if (btnCancel.clickEnable()) {
                dismiss()
            }
        }
    }

    override fun setPopUpOptions() {
        super.setPopUpOptions()
    }

    /**
     * 绑定相关数据
     * @param title 弹窗标题
     * @param dataList 列表数据
     * @param onItemSelect 点击回调
     */
    fun bindData(title: String, dataList: List<String>, onItemSelect: (String) -> Unit) {
        // bindData writes to mBinding directly, so the binding must already exist when it is
        // called.
        mPopTitle = title
        mItemSelect = onItemSelect

        // Clearing first makes a repeated call replace the stored items instead of adding to them.
        this.dataList.clear()
        this.dataList.addAll(dataList)

        mAdapter?.submitList(dataList)
        mBinding.tvTitle.text = mPopTitle

        // Each call attaches a new debounced item listener that reads the callback field only when
        // a tap happens.
        mAdapter?.setOnDebouncedItemClick { _, _, position ->
            mItemSelect?.let {
                // The item is looked up by the tapped position; if none is found, the callback
                // receives an empty string.
                it(mAdapter?.getItem(position) ?: "")

                dismiss()
            }
        }
    }

    inner class ItemAdapter(data: List<String>) : BaseQuickAdapter<String, QuickViewHolder>(data) {

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ) =
            QuickViewHolder(R.layout.item_dialog_list, parent)

        override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
            // The item is passed to setText as it is, even when it is null.
            holder.setText(R.id.tv_item, item)
        }
    }
}
