package com.weltario.sxchatapp.widget

import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.databinding.ItemContactViewCommonBinding
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.utils.ImageUtils
import java.io.File
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * Row for a contact: avatar, name, optional divider line, checkbox and count badge, drawn on a
 * rounded background.
 */
class ContactItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * The type values are the integers read from ct_corner_type, so they must stay in step with
     * the XML attribute.
     */
    enum class CornerType private constructor(val type: Int) {
        NONE(0), ONLY_TOP(1), ONLY_BOTTOM(2), ALL(3)
    }

    private var mBinding: ItemContactViewCommonBinding? = null
    private var mContactName: String = ""
    private var mContactNameColor = Color.BLACK

    @ColorInt
    private var mBgColor = Color.WHITE
    private var mContactSrc: Int = -1
    private var mAvatarUrl: String = ""
    private var mCornerSize = 8f
    private var mShowLine = false
    private var mShowCB = false
    private var mCornerType = CornerType.ALL.type
    private var mCenterCrop = false
    private var isGroup = false

    /**
     * Inflation must come first, because setAttrsOnLayout reads mBinding. Field defaults are
     * already set when this block runs, so attributes only override them.
     */
    init {
        mBinding = ItemContactViewCommonBinding.inflate(LayoutInflater.from(context), this, true)
        initAttrs(context, attrs, defStyleAttr)
        setAttrsOnLayout()
        invalidate()
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ContactItemView, defStyleAttr, 0)
        typedArray.getString(R.styleable.ContactItemView_ct_content)?.let {
            mContactName = it
        }
        mBgColor = typedArray.getColor(R.styleable.ContactItemView_ct_bg_color, Color.WHITE)
        mContactNameColor =
            typedArray.getColor(R.styleable.ContactItemView_ct_content_color, Color.BLACK)
        mCornerType = typedArray.getInt(R.styleable.ContactItemView_ct_corner_type, CornerType.ALL.type)
        mShowLine = typedArray.getBoolean(R.styleable.ContactItemView_ct_show_line, false)
        mShowCB = typedArray.getBoolean(R.styleable.ContactItemView_ct_show_cb, false)
        mCornerSize = typedArray.getDimension(R.styleable.ContactItemView_ct_corner, AutoSizeUtils.dp2px(context, 8f).toFloat())
        // With no icon given, the default is a color resource id, which is passed straight to
        // setImageResource.
        mContactSrc = typedArray.getResourceId(
            R.styleable.ContactItemView_ct_left_icon_src,
            R.color.color_999999
        )
        // When the attribute is absent this defaults to true, unlike the field's false.
        mCenterCrop = typedArray.getBoolean(R.styleable.ContactItemView_ct_icon_center_crop, true)
        typedArray.recycle()
    }

    private fun setAttrsOnLayout() {
        mBinding?.let {
            it.viewLine.visibility = if (mShowLine) VISIBLE else GONE
            it.cbCheck.visibility = if (mShowCB) VISIBLE else GONE
            val rlRoot = it.root
            drawBackGroundCorner(rlRoot, mCornerSize, mCornerType)
            it.tvContactName.text = mContactName
            it.tvContactName.setTextColor(mContactNameColor)
            // The resource icon is set first so it shows until a network avatar replaces it.
            it.ivContactAvatar.setImageResource(mContactSrc)

            if (mAvatarUrl.isNotEmpty()) {
                loadNetAvatar(it.ivContactAvatar, mAvatarUrl, isGroup)
            }
            if (mCenterCrop) {
                it.ivContactAvatar.scaleType = ImageView.ScaleType.CENTER_CROP
            } else {
                it.ivContactAvatar.scaleType = ImageView.ScaleType.CENTER_INSIDE
            }

        }
    }

    /**
     * avatarUrl must parse as an Int, or toInt() throws. For example, id "123456" with thumb head
     * H gives H/3456/123456.jpg. Group rows use the group thumb head.
     */
    private fun loadNetAvatar(view: ImageView?, avatarUrl: String, isGroup: Boolean) {
        if (view != null) {
            var thumbHead = SPUtils.getInstance().getString("avatarThumbHead")
            if (isGroup) {
                thumbHead = SPUtils.getInstance().getString("avatarGroupThumbHead")
            }
            // Thumbnails are stored in sub-directories bucketed by id % 10000
            val avatarPath = thumbHead + File.separator + avatarUrl.toInt() % 10000 +
                File.separator + avatarUrl + ".jpg"
            LogUtils.d("avatar==>$avatarPath")
            ImageUtils.loadAvatar(context, avatarUrl, avatarPath, view)
        }
    }

    private fun drawBackGroundCorner(rlRoot: RelativeLayout, corner: Float, cornerType: Int) {
        // The corner is already in px (getDimension).
        val px = corner
        var roundArrays: FloatArray
        // The radii go in x,y pairs: top-left, top-right, bottom-right, bottom-left. Any unknown
        // type falls through to all four corners.
        when (cornerType) {
            CornerType.NONE.type -> {
                roundArrays =
                    floatArrayOf(
                        0f, 0f, 0f, 0f, 0f, 0f,
                        0f, 0f
                    )
            }
            CornerType.ONLY_TOP.type -> {
                roundArrays =
                    floatArrayOf(
                        px, px, px, px, 0f, 0f,
                        0f, 0f
                    )
            }

            CornerType.ONLY_BOTTOM.type -> {
                roundArrays =
                    floatArrayOf(
                        0f, 0f, 0f, 0f, px, px,
                        px, px
                    )
            }

            else -> {
                roundArrays =
                    floatArrayOf(
                        px, px, px, px, px, px,
                        px, px
                    )
            }
        }
        val shapeDrawable = ShapeDrawable(
            RoundRectShape(
                roundArrays,
                RectF(),
                floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
            )
        )
        // The paint is set here, so a later change to mBgColor needs this method run again.
        shapeDrawable.paint.color = mBgColor
        rlRoot.background = shapeDrawable

    }

    fun setContactName(name: String) {
        mContactName = name
        mBinding?.let {
            it.tvContactName.text = name
        }
    }

    fun setLineShow(mShowLine: Boolean) {
        this.mShowLine = mShowLine
        mBinding?.let {
            it.viewLine.visibility = if (this.mShowLine) VISIBLE else GONE
        }
    }

    fun setCheckButtonShow(isShow: Boolean) {
        mShowCB = isShow
        mBinding?.let {
            it.cbCheck.visibility = if (mShowCB) VISIBLE else GONE
        }
    }

    fun setSelectContact(isSelect: Boolean) {
        mBinding?.let {
            it.cbCheck.isChecked = isSelect
        }
    }

    /**
     * Returns false when there is no binding.
     */
    fun isBySelected(): Boolean {
        mBinding?.let {
            return it.cbCheck.isChecked
        }
        return false
    }

    /**
     * The url and group flag are stored as well as loaded at once; the same numeric-id rule
     * applies.
     */
    fun setContactAvatar(url: String, isGroup: Boolean = false) {
        mAvatarUrl = url
        this.isGroup = isGroup
        loadNetAvatar(mBinding?.ivContactAvatar, mAvatarUrl, isGroup)
    }

    /**
     * This sets isGroup but leaves mAvatarUrl unchanged.
     */
    fun setGroupAvatar(friend: Friend) {
        isGroup = true
        mBinding?.let {
            return ImageUtils.loadGroupAvatar(this.context, friend, it.ivContactAvatar)
        }
    }

    fun setMsgCount(num: Int) {
        mBinding?.let {
            it.tvCount.text = num.toString()
            // The badge is hidden only at zero; any other value is shown as text.
            it.tvCount.isVisible = num != 0
        }
    }
}
