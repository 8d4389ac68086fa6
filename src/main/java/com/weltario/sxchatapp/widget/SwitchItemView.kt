/*
 * Shows a row with an optional icon, a label and a switch, using an inflated
 * ItemSwitchCommonBinding layout. Construction inflates the layout into this view, reads the XML
 * attributes, and then pushes them onto the bound views, including a rounded background on the
 * binding root. The checked state is mirrored in mSwitchCheck, and getButtonChecked reports that
 * mirror. The mirror changes only through setButtonChecked or setCheckedValue, not when the user
 * toggles the switch directly.
 */
package com.weltario.sxchatapp.widget

import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.RelativeLayout

import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.databinding.ItemSwitchCommonBinding

import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 功能描述：右侧开关按钮类
 **/
class SwitchItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    // 开关的文字
    private var mSwitchName: String = ""

    // 开关文字的颜色
    private var mSwitchNameColor = Color.BLACK

    // 背景color
    private var mBgColor = Color.WHITE

    // 角类型
    private var mCornerType: Int = ContactItemView.CornerType.ALL.type

    // 圆角半径
    private var mCornerSize = 8f

    // 是否显示底部线条
    private var mShowLine: Boolean = false

    // 左边图标
    private var mLeftIcon: Int = R.drawable.ic_mine_about

    /**
     * Mirror of the switch state; it is false at construction, so the switch starts unchecked.
     */
    private var mSwitchCheck = false

    private var isShowLeftIcon = false

    /**
     * Assigned first in init, so the later null-safe calls find it set.
     */
    private var mBinding: ItemSwitchCommonBinding? = null

    init {
        //读取xml自定义属性
        mBinding = ItemSwitchCommonBinding.inflate(LayoutInflater.from(context),this,true)
        initAttrs(context, attrs, defStyleAttr)
        setAttrsOnLayout()
        invalidate()
    }


    /**
     * 读取自定义属性
     */
    private fun initAttrs(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SwitchItemView, defStyleAttr, 0)
        mSwitchName = ta.getString(R.styleable.SwitchItemView_siv_content) ?: mSwitchName
        mBgColor = ta.getColor(R.styleable.SwitchItemView_siv_bg_color, Color.WHITE)
        mSwitchNameColor = ta.getColor(R.styleable.SwitchItemView_siv_content_color, Color.BLACK)
        // Compared against ContactItemView.CornerType values in drawBackGroundCorner.
        mCornerType = ta.getInt(R.styleable.SwitchItemView_siv_corner_type, ContactItemView.CornerType.ALL.type)
        mShowLine = ta.getBoolean(R.styleable.SwitchItemView_siv_show_line, false)
        mCornerSize = ta.getDimension(R.styleable.SwitchItemView_siv_corner, AutoSizeUtils.dp2px(context, 8f).toFloat())
        mLeftIcon = ta.getResourceId(R.styleable.SwitchItemView_siv_left_icon,R.drawable.ic_mine_about)
        isShowLeftIcon = ta.getBoolean(R.styleable.SwitchItemView_siv_show_left_icon,false)
        ta.recycle()
    }

    /**
     * 初始化布局上属性
     */
    private fun setAttrsOnLayout() {
        mBinding?.let {
            it.viewLine.visibility = if (mShowLine) VISIBLE else GONE
            // The background goes on the binding root rather than on this view itself.
            drawBackGroundCorner(it.root, mCornerSize, mCornerType)
            it.tvSwitchName.text = mSwitchName
            it.tvSwitchName.setTextColor(mSwitchNameColor)
            it.sbCheck.isChecked = mSwitchCheck
            it.aivIcon.setImageResource(mLeftIcon)
            it.aivIcon.visibility = if(isShowLeftIcon) VISIBLE else GONE
        }
    }


    /**
     * ONLY_TOP rounds the top pair, ONLY_BOTTOM the bottom pair and NONE no corners; any other
     * value, including ALL, keeps all eight radii equal to cornerSize.
     */
    private fun drawBackGroundCorner(root: RelativeLayout, cornerSize: Float, type: Int) {

        val corner: Float = cornerSize

        var outerRadii = FloatArray(8) { corner }

        // add custom corner
        if (type == ContactItemView.CornerType.ONLY_TOP.type) {
            outerRadii = floatArrayOf(corner, corner, corner,corner, 0f, 0f, 0f, 0f)
        }

        if (type == ContactItemView.CornerType.ONLY_BOTTOM.type) {
            outerRadii = floatArrayOf(0f, 0f, 0f ,0f, corner, corner,  corner, corner)
        }
        if (type == ContactItemView.CornerType.NONE.type) {
            outerRadii = floatArrayOf(0f, 0f, 0f ,0f, 0f, 0f, 0f, 0f)
        }

        val roundRectShape = RoundRectShape(outerRadii, RectF(0f, 0f, 0f, 0f), floatArrayOf(0f, 0f, 0f, 0f,0f, 0f, 0f, 0f))
        val backgroundDrawable = ShapeDrawable(roundRectShape).apply {
            paint.color = mBgColor
        }
        root.background = backgroundDrawable
    }

    /**
     * 设置选择状态
     */
    fun setButtonChecked(toChecked: Boolean) {
        mSwitchCheck = toChecked
        // Updates the mirror first and then the switch, so getButtonChecked agrees with the UI.
        mBinding?.sbCheck?.setCheckedImmediately(mSwitchCheck)
    }

    /**
     * Changes only the mirror; the switch on screen keeps its current position.
     */
    fun setCheckedValue(isCheck: Boolean){
        mSwitchCheck = isCheck
    }

    fun getButtonChecked(): Boolean = mSwitchCheck

    /**
     * The listener is attached to the switch itself and fires on its checked changes.
     */
    fun setSwitchListener(listener: CompoundButton.OnCheckedChangeListener) {
        mBinding?.sbCheck?.let {
            it.setOnCheckedChangeListener(listener)
        }
    }
}
