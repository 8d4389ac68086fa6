/*
 * Builds a settings row entirely in code: a left icon, a title, an end arrow, and optionally a
 * bottom divider and a grey text beside the arrow. During construction, initAttrs copies the XML
 * attributes into the fields. setWidgetOnLayout then creates the child views from those fields,
 * and updateBackGround paints the rounded background. RelativeLayout rules tie the children
 * together through the fixed ids, and setRightContent later finds the right text through one of
 * those ids. The divider and the right text exist only if their flags were true at construction.
 */
package com.weltario.sxchatapp.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.blankj.utilcode.util.ScreenUtils
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.utils.toColorValue

import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 功能描述：设置item
 **/
class SettingItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    //背景色值
    private var mBgColor = Color.WHITE

    //左边图标
    @DrawableRes
    private var mLeftIcon = R.drawable.ic_mine_about

    /**
     * End arrow drawable; initAttrs always replaces this initial value with the attribute or the
     * same default.
     */
    @DrawableRes
    private var mRightArrow = R.drawable.ic_more_gray

    //左边描述文字
    private var mLeftTitle = ""

    //右边描述文字
    private var mRightContent = ""

    //是否显示左侧图标
    private var isShowLeftIcon = false

    //是否显示右边描述文字
    private var showRightContent = false


    // 圆角半径
    private var mCornerSize = 10f

    /**
     * Together these pick the rounded corners in updateBackGround; if both are true or both are
     * false, all four corners are rounded.
     */
    private var isOnlyTop: Boolean = false
    private var isOnlyBottom: Boolean = false
    /**
     * Read once during construction; the divider view is created only when this is true and cannot
     * be added later.
     */
    private var isShowLine: Boolean = false

    /**
     * Fixed ids that the END_OF and START_OF rules and setRightContent's findViewById rely on, so
     * they must stay distinct inside this row.
     */
    private val iconId = 0X888
    private val rightIconId = 0X999
    private val rightTextId = 0X777

    /**
     * initAttrs must come first because both later steps read the fields it fills.
     */
    init {
        initAttrs(context, attrs, defStyleAttr)
        setWidgetOnLayout()
        updateBackGround()
        invalidate()
    }

    private fun setWidgetOnLayout() {
        //创建左侧图标
        val iconParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // With alignWithParent, a rule whose anchor is GONE falls back to the parent.
        iconParams.alignWithParent = true
        iconParams.marginStart = AutoSizeUtils.dp2px(context, 16f)
        iconParams.addRule(ALIGN_START)
        iconParams.addRule(CENTER_VERTICAL)
        val leftIconView = ImageView(context)
        leftIconView.id = iconId
        leftIconView.setImageResource(mLeftIcon)
        leftIconView.layoutParams = iconParams
        addView(leftIconView)
        // Set after addView; when GONE the icon takes no space, and rules anchored on iconId use
        // the parent instead.
        leftIconView.visibility = if (isShowLeftIcon) View.VISIBLE else View.GONE

        //创建左侧文字描述
        val leftParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        leftParams.alignWithParent = true
        // Placed after the icon, so with the icon hidden the title starts 16dp from the row's
        // start edge.
        leftParams.addRule(END_OF, iconId)
        leftParams.addRule(CENTER_VERTICAL)
        leftParams.marginStart = AutoSizeUtils.dp2px(context, 16f)
        val leftTextView = TextView(context)
        leftTextView.setTextColor(toColorValue(R.color.black))
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        leftTextView.text = mLeftTitle
        leftTextView.layoutParams = leftParams
        addView(leftTextView)

        //创建右侧小箭头图标
        val rightParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        rightParams.alignWithParent = true
        rightParams.addRule(CENTER_VERTICAL)
        // Pinned to the row's end edge; the right text is placed relative to this view.
        rightParams.addRule(ALIGN_PARENT_END)
        rightParams.marginEnd = AutoSizeUtils.dp2px(context, 16f)
        val rightIconView = ImageView(context)
        rightIconView.setImageResource(mRightArrow)
        rightIconView.layoutParams = rightParams
        rightIconView.id = rightIconId
        addView(rightIconView)

        if(isShowLine){
            //创建分割线
            val lineParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            lineParams.alignWithParent = true
            lineParams.addRule(ALIGN_PARENT_BOTTOM)
            // The divider starts where the icon ends plus 16dp, so it is indented to line up under
            // the title.
            lineParams.addRule(END_OF, iconId)
            lineParams.marginStart = AutoSizeUtils.dp2px(context, 16f)
            // The width is the full screen width, not the row's width.
            lineParams.width = ScreenUtils.getScreenWidth()
            lineParams.height = AutoSizeUtils.dp2px(context, 1f)
            val lineView = View(context)
            lineView.setBackgroundColor(toColorValue(R.color.fff6f6f6))
            lineView.layoutParams = lineParams
            addView(lineView)
        }

        // Without this flag there is no view with rightTextId, and setRightContent then finds
        // nothing and changes nothing.
        if(showRightContent){
            //创建右边文字描述
            val rContentParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            rContentParams.alignWithParent = true
            rContentParams.addRule(CENTER_VERTICAL)
            // Sits just before the arrow, 12dp from it, so longer text grows toward the title.
            rContentParams.addRule(START_OF, rightIconId)
            rContentParams.marginEnd = AutoSizeUtils.dp2px(context, 12f)
            val rTxt = TextView(context)
            rTxt.id = rightTextId
            rTxt.setTextColor(toColorValue(R.color.ff3c3c43))
            rTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            rTxt.text = mRightContent
            rTxt.layoutParams = rContentParams
            addView(rTxt)
        }

    }

    /**
     * RoundRectShape takes eight radii as x/y pairs in the order top-left, top-right,
     * bottom-right, bottom-left. For example, with a 30px corner and only top rounding, the array
     * is [30,30,30,30,0,0,0,0].
     */
    private fun updateBackGround() {
        val corner: Float = mCornerSize
        var outerRadii = FloatArray(8) { corner }

        // add custom corner
        if (isOnlyTop && !isOnlyBottom) {
            outerRadii = floatArrayOf(corner, corner, corner,corner, 0f, 0f, 0f, 0f)
        }
        if (isOnlyBottom && !isOnlyTop) {
            outerRadii = floatArrayOf(0f, 0f, 0f ,0f, corner, corner,  corner, corner)
        }

        val roundRectShape = RoundRectShape(outerRadii, RectF(0f, 0f, 0f, 0f), floatArrayOf(0f, 0f, 0f, 0f,0f, 0f, 0f, 0f))
        val backgroundDrawable = ShapeDrawable(roundRectShape).apply {
            paint.color = mBgColor
        }
        // Replaces any background set in XML, since this runs after the superclass constructor.
        background = backgroundDrawable
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView,defStyleAttr,0)
        // A string resource is the default title, and the attribute overrides it when present.
        mLeftTitle = context.getString(R.string.str_mine_setting)
        mLeftTitle = ta.getString(R.styleable.SettingItemView_st_left_content) ?: mLeftTitle
        mRightContent = ta.getString(R.styleable.SettingItemView_st_right_content) ?: mRightContent
        mLeftIcon = ta.getResourceId(R.styleable.SettingItemView_st_left_icon, R.drawable.ic_mine_about)
        mRightArrow = ta.getResourceId(R.styleable.SettingItemView_st_right_icon, R.drawable.ic_more_gray)
        mBgColor = ta.getColor(R.styleable.SettingItemView_st_bg_color, Color.WHITE)
        // getDimension returns pixels. The default of 10dp is converted with AutoSizeUtils, so the
        // 10f field initializer is never used.
        mCornerSize = ta.getDimension(R.styleable.SettingItemView_st_corner, AutoSizeUtils.dp2px(context, 10f).toFloat())
        isOnlyTop = ta.getBoolean(R.styleable.SettingItemView_st_corner_top_only, false)
        isOnlyBottom = ta.getBoolean(R.styleable.SettingItemView_st_corner_bottom_only, false)
        isShowLine = ta.getBoolean(R.styleable.SettingItemView_st_show_line, false)
        showRightContent = ta.getBoolean(R.styleable.SettingItemView_st_show_right_content, false)
        // The left icon defaults to visible here, even though the field starts as false.
        isShowLeftIcon = ta.getBoolean(R.styleable.SettingItemView_st_show_left_icon, true)
        // Recycling is required once all attributes have been read.
        ta.recycle()
    }


    /**
     * Updates the right text at runtime; the safe call covers rows built without
     * show_right_content.
     */
    fun setRightContent(content: String){
        val rTxt = findViewById<TextView>(rightTextId)
        rTxt?.text = content
    }

    /**
     * Like onLayout and onDraw below, this only delegates to RelativeLayout.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

    }
}
