/*
 * Shows an anchored dropdown list of icon-and-text entries, 150 dp wide, and reports the tapped
 * entry to a callback. initPopUpView builds an empty ItemAdapter and attaches it to the
 * RecyclerView with a divider. bindData later fills the list and installs the click handling. The
 * show and dismiss animations grow the list in from its top-right and shrink it back.
 */
package com.weltario.sxchatapp.widget.popup

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.fondesa.recyclerviewdivider.DividerDecoration
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.databinding.DialogPoplistBinding
import com.weltario.sxchatapp.utils.toColorValue
import me.jessyan.autosize.utils.AutoSizeUtils
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig

class MoreListPopUp(context: Context) : BaseAppPopUp<DialogPoplistBinding>(context) {
    private var mAdapter: ItemAdapter? = null
    private var mItemSelect: ((ChatSelectItem?) -> Unit)? = null

    override fun getViewBinding(): DialogPoplistBinding {
        return DialogPoplistBinding.inflate(LayoutInflater.from(context))
    }

    override fun initPopUpView() {
        super.initPopUpView()
        // The adapter starts with an empty list, so nothing is shown until bindData submits the
        // entries.
        mAdapter = ItemAdapter(mutableListOf())
        mBinding.ryItem.layoutManager = LinearLayoutManager(context)
        DividerDecoration.builder(context)
            .color(toColorValue(R.color.ffaeaeb2))
            .size(2)
            .build().addTo(mBinding.ryItem)
        mBinding.ryItem.adapter = mAdapter
    }

    override fun setPopUpOptions() {
        super.setPopUpOptions()
        setWidth(AutoSizeUtils.dp2px(context, 150f))
        // Bottom-plus-end gravity relative to the anchor places the list below the anchor, aligned
        // to its end edge.
        setPopupGravity(
            BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR,
            Gravity.BOTTOM or Gravity.END
        )
    }

    /**
     * Depends on initPopUpView having created mAdapter; while it is still null, both the list and
     * the click handler are skipped. Calling again swaps in the new list and replaces the previous
     * handler.
     */
    fun bindData(dataList: List<ChatSelectItem>, onItemSelect: (ChatSelectItem?) -> Unit) {
        this.mItemSelect = onItemSelect
        mAdapter?.submitList(dataList)
        mAdapter?.setOnDebouncedItemClick { _, _, position ->
            mItemSelect?.let {
                // getItem may return null for a position outside the list, so the callback takes a
                // nullable item. The popup closes after every handled tap.
                it.invoke(mAdapter?.getItem(position))
                this@MoreListPopUp.dismiss()
            }
        }
    }

    inner class ItemAdapter(data: MutableList<ChatSelectItem>) :
        BaseQuickAdapter<ChatSelectItem, QuickViewHolder>(data) {
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) = QuickViewHolder(R.layout.item_dialog_popup_list, parent)

        override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ChatSelectItem?) {
            holder.setText(R.id.tv_item, item?.item)
            // An item without res falls back to the ic_popup_multi icon.
            holder.setImageResource(R.id.iv_item, item?.res ?: R.drawable.ic_popup_multi)
        }

    }

    /**
     * The list fades in while the two scale configs grow it downward and leftward, matching the
     * bottom-end gravity.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.IN)
            .withScale(ScaleConfig.TOP_TO_BOTTOM)
            .withScale(ScaleConfig.RIGHT_TO_LEFT)
            .toShow()
    }

    /**
     * The dismiss animation mirrors the show animation: it fades out and scales back toward the
     * top and the right.
     */
    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.OUT)
            .withScale(ScaleConfig.BOTTOM_TO_TOP)
            .withScale(ScaleConfig.LEFT_TO_RIGHT)
            .toDismiss()
    }

}
