/*
 * Shows a four-column grid of shortcut items (photo, camera, collection, card, file) under the
 * chat input and reports which one is tapped. bindData fills the adapter with the list picked by
 * the group flag and installs the click handler. A tap is matched to a listener callback by
 * comparing the item's display name with localized strings. Each visibility change resizes the
 * panel to full width and the height given by panelHeight, and reset hides it through a posted
 * runnable. Call bindData before the panel is shown, and addMorePanelListener before taps are
 * expected.
 */
package com.weltario.sxchatapp.widget.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.databinding.ItemMorePanelListBinding
import com.weltario.sxchatapp.databinding.LayoutMorePanelBinding
import com.weltario.sxchatapp.utils.getKeyboardHeight
import com.weltario.sxchatapp.utils.toStringValue

/**
 * 更多面板
 */
class CMorePanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IPanel {
    // 定义一个名为singleItems的列表，包含PanelMoreItem对象
    private val singleItems = listOf(
        PanelMoreItem(toStringValue(R.string.chat_poto), R.drawable.ic_panel_photo),
        PanelMoreItem(toStringValue(R.string.chat_camera), R.drawable.ic_panel_camera),
        PanelMoreItem(toStringValue(R.string.chat_collection), R.drawable.ic_panel_collect),
        PanelMoreItem(toStringValue(R.string.chat_card), R.drawable.ic_panel_card),
        PanelMoreItem(toStringValue(R.string.chat_file), R.drawable.ic_panel_file),
    )

    // 定义一个名为groupItems的列表，包含PanelMoreItem对象
    private val groupItems = listOf(
        PanelMoreItem(toStringValue(R.string.chat_poto), R.drawable.ic_panel_photo),
        PanelMoreItem(toStringValue(R.string.chat_camera), R.drawable.ic_panel_camera),
        PanelMoreItem(toStringValue(R.string.chat_collection), R.drawable.ic_panel_collect),
        PanelMoreItem(toStringValue(R.string.chat_card), R.drawable.ic_panel_card),
        PanelMoreItem(toStringValue(R.string.chat_file), R.drawable.ic_panel_file),
    )

    // 定义一个成员变量mBinding，用于绑定布局文件
    private lateinit var mBinding: LayoutMorePanelBinding

    // 定义一个成员变量mAdapter，用于适配器
    private lateinit var mAdapter: MorePanelAdapter

    // 定义一个成员变量mPanelListener，用于监听MorePanelListener
    private var mPanelListener: MorePanelListener? = null

    // 创建一个Runnable对象mMorePanelInvisibleRunnable，用于隐藏面板
    private val mMorePanelInvisibleRunnable = Runnable {
        // GONE takes the panel out of layout, so it no longer reserves the keyboard-height space.
        // A view that is only invisible would still hold that space.
        visibility = GONE
    }

    /**
     * 当视图的可见性发生改变时调用此方法
     *
     * @param changedView 发生可见性改变的视图
     * @param visibility 新的可见性状态
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        // Runs when this view or an ancestor changes visibility, including the change to GONE made
        // by reset. It reapplies the size every time, so the height tracks whatever
        // getKeyboardHeight returns at that moment. It relies on layoutParams already being set by
        // a parent.
        super.onVisibilityChanged(changedView, visibility)
        // 获取布局参数
        val layoutParams = layoutParams
        // 设置宽度为全部
        layoutParams.width = LayoutParams.MATCH_PARENT
        // 设置高度为面板高度
        layoutParams.height = panelHeight
        // 更新布局参数
        this.layoutParams = layoutParams
    }

    /**
     * 初始化函数
     */
    init {
        // 从LayoutMorePanelBinding中填充布局
        mBinding = LayoutMorePanelBinding.inflate(LayoutInflater.from(context), this)
        // 创建MorePanelAdapter实例
        mAdapter = MorePanelAdapter(mutableListOf())
        // 初始化
        init()
    }

    /**
     * 初始化方法
     */
    private fun init() {
        // 设置RecyclerView的布局管理器为QuickGridLayoutManager，列数为4
        mBinding.ryMore.layoutManager = QuickGridLayoutManager(context, 4)
        // 设置RecyclerView的适配器为mAdapter
        mBinding.ryMore.adapter = mAdapter
    }

    /**
     * 绑定数据
     *
     * @param isGroup 是否为群组
     */
    fun bindData(isGroup: Boolean) {
        // 如果不是群组
        if (!isGroup) {
            // 提交单个项目给适配器
            mAdapter.submitList(singleItems)
        } else {
            // 提交群组项目给适配器
            mAdapter.submitList(groupItems)
        }
        // 设置适配器项目点击的防抖动监听器
        mAdapter.setOnDebouncedItemClick(
            block = object : BaseQuickAdapter.OnItemClickListener<PanelMoreItem> {
                // setOnDebouncedItemClick ignores repeated taps that come in quick succession.
                // Calling bindData again installs a new handler in place of the old one.
                override fun onClick(
                    adapter: BaseQuickAdapter<PanelMoreItem, *>, view: View, position: Int
                ) {
                    // getItem can return null when the position is outside the current list.
                    // handleClickAction checks for null and does nothing in that case.
                    val item = adapter.getItem(position)
                    // Matching is done by display name, not by position. The name is compared with
                    // toStringValue of each resource, so both sides use the same locale.
                    handleClickAction(item)
                }
            })
    }

    /**
     * 处理点击事件
     *
     * @param item 点击的菜单项
     */
    private fun handleClickAction(item: PanelMoreItem?) {
        // 如果菜单项不为空
        if (item != null) {
            // 获取菜单项名称
            val itemName = item.itemName
            // 如果菜单项名称等于聊天照片
            if (itemName == toStringValue(R.string.chat_poto)) {
                // 调用监听器的点击缩略图方法
                mPanelListener?.onClickThumb()
            } else if (itemName == toStringValue(R.string.chat_camera)) {
                // 如果菜单项名称等于聊天相机
                // 调用监听器的点击视频方法
                mPanelListener?.onClickVideo()
            } else if (itemName == toStringValue(R.string.chat_collection)) {
                // 如果菜单项名称等于聊天收藏
                // 调用监听器的点击收藏方法
                mPanelListener?.onClickCollect()
            } else if (itemName == toStringValue(R.string.chat_with_video)) {
                // 如果菜单项名称等于聊天视频聊天
                // 调用监听器的点击音频方法
                mPanelListener?.onClickAudio()
            } else if (itemName == toStringValue(R.string.chat_card)) {
                // 如果菜单项名称等于聊天卡片
                // 调用监听器的点击卡片方法
                mPanelListener?.onClickCard()
            } else if (itemName == toStringValue(R.string.chat_file)) {
                // 如果菜单项名称等于聊天文件
                // 调用监听器的点击文件方法
                mPanelListener?.onClickFile()
            }
        }
    }

    /**
     * Built with an empty list, so the grid stays empty until bindData calls submitList.
     */
    class MorePanelAdapter(data: List<PanelMoreItem>) :
        BaseQuickAdapter<PanelMoreItem, MorePanelAdapter.ItemViewHolder>(data) {

        override fun onBindViewHolder(
            holder: ItemViewHolder, position: Int, item: PanelMoreItem?
        ) {
            // A null item sets the text to null, which clears the label.
            holder.binding.tvItem.text = item?.itemName
            // The icon is only set for a non-null item. For a null item, a recycled holder keeps
            // the icon it showed before.
            item?.let { holder.binding.ivItem.setImageResource(it.itemRes) }
        }

        /**
         * The view type is ignored because every cell uses the same layout.
         */
        override fun onCreateViewHolder(
            context: Context, parent: ViewGroup, viewType: Int
        ): ItemViewHolder {
            // The holder inflates its own binding with the parent's context and attachToRoot
            // false. The RecyclerView attaches the view itself, and the parent gives the correct
            // layout params.
            return ItemViewHolder(parent)
        }

        /**
         * 项目视图持有者类
         */
        class ItemViewHolder(
            parent: ViewGroup, val binding: ItemMorePanelListBinding = ItemMorePanelListBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) : RecyclerView.ViewHolder(binding.root)
    }

    /**
     * 重置布局并延迟隐藏更多面板
     *
     * @return 无返回值
     */
    override fun reset() {
        // 延迟隐藏更多面板
        postDelayed(mMorePanelInvisibleRunnable, 0)
    }

    /**
     * 获取面板高度
     *
     * @return 面板高度
     */
    override val panelHeight: Int
        get() = getKeyboardHeight()

    /**
     * 添加MorePanelListener监听器
     *
     * @param listener MorePanelListener监听器
     */
    fun addMorePanelListener(listener: MorePanelListener) {
        // Only one listener is kept, and a new call replaces the previous one. Callbacks are
        // invoked with safe calls, so taps made before a listener is registered have no effect.
        mPanelListener = listener
    }

    /**
     * 更多面板监听器接口
     */
    interface MorePanelListener {
        /**
         * 点击缩略图事件
         */
        fun onClickThumb()

        /**
         * 点击视频事件
         */
        fun onClickVideo()

        /**
         * 点击收藏事件
         */
        fun onClickCollect()

        /**
         * 点击音频事件
         */
        fun onClickAudio()

        /**
         * 点击卡片事件
         */
        fun onClickCard()

        /**
         * 点击文件事件
         */
        fun onClickFile()
    }

    /**
     * 定义一个数据类PanelMoreItem，表示面板的更多选项
     * @property itemName 选项名称
     * @property itemRes 选项图标资源
     */
    data class PanelMoreItem(val itemName: String, val itemRes: Int)
}
