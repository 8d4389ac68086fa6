package com.weltario.sxchatapp.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.databinding.ItemMemberViewCommonBinding
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.utils.ImageUtils

import java.io.File

import me.jessyan.autosize.utils.AutoSizeUtils

class MemberItemView @JvmOverloads constructor(mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(mContext, attrs, defStyleAttr) {

    private var mBinding: ItemMemberViewCommonBinding? = null

    private var mShowLine = false //是否显示底部分割线
    private var mShowCB = false //是否显示选择按钮
    private var mCornerSize = 8f
    private var mContactName = ""
    private var mRole = ""
    private var mContactNameColor: Int = Color.BLACK
    private var mContactSrc = -1
    private var mCornerType = CornerType.ALL.type
    private var mBgColor = -1
    private var mCenterCrop = false
    private var mAvatarUrl = ""
    private var isGroup = false

    init {
        // Inflate before reading attributes: setAttrsOnLayout writes into the binding, and every
        // setter skips its view while mBinding is null.
        mBinding = ItemMemberViewCommonBinding.inflate(LayoutInflater.from(mContext), this, true)
        initAttrs(mContext, attrs, defStyleAttr)
        setAttrsOnLayout()
        invalidate()
    }

    @SuppressLint("CustomViewStyleable")
    private fun initAttrs(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Attributes come from the ContactItemView styleable. The array is recycled at the end of
        // this block and must not be read after that.
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.ContactItemView, defStyleAttr, 0)
        typedArray.apply {
            getString(R.styleable.ContactItemView_ct_content)?.let { mContactName = it }
            // -1 is opaque white as an ARGB int, so the background is white when no colour is set.
            mBgColor = getColor(R.styleable.ContactItemView_ct_bg_color, -1)
            mContactNameColor =
                getColor(R.styleable.ContactItemView_ct_content_color, Color.BLACK)

            mCornerType =
                getInt(R.styleable.ContactItemView_ct_corner_type, CornerType.ALL.type)

            mShowLine = getBoolean(
                R.styleable.ContactItemView_ct_show_line, false
            )

            mShowCB = getBoolean(
                R.styleable.ContactItemView_ct_show_cb, false
            )

            mCornerSize = getDimension(R.styleable.ContactItemView_ct_corner, AutoSizeUtils.dp2px(context, 8f).toFloat())

            mContactSrc = getResourceId(R.styleable.ContactItemView_ct_left_icon_src, R.color.color_999999)

            // Center crop is the default when the attribute is absent, so the false field value
            // never survives init.
            mCenterCrop = getBoolean(
                R.styleable.ContactItemView_ct_icon_center_crop, true
            )
            recycle()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setAttrsOnLayout() {
        mBinding?.apply {
            viewLine.visibility = if (mShowLine) View.VISIBLE else View.GONE
            cbCheck.visibility = if (mShowCB) View.VISIBLE else View.GONE
            root.apply {
                drawBackGroundCorner(this, mCornerSize, mCornerType)
            }
            tvContactName.text = mContactName
            tvContactName.setTextColor(mContactNameColor)
            ivContactAvatar.setImageResource(mContactSrc)
            // At init mAvatarUrl is still empty, so only the resource icon shows until
            // setContactAvatar is called.
            if (mAvatarUrl.isNotEmpty()) {
                loadAvatar(ivContactAvatar, mAvatarUrl, isGroup)
            }
            if (mCenterCrop) {
                ivContactAvatar.scaleType = ImageView.ScaleType.CENTER_CROP
            } else {
                ivContactAvatar.scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
        }
    }

    /**
     * url must be a decimal integer string, or toInt throws NumberFormatException. For url
     * "123456" the path is thumbHead/3456/123456.jpg. Group avatars use the group thumb head from
     * SPUtils instead.
     */
    private fun loadAvatar(view: ImageView?, url: String, isGroup: Boolean) {
        if (view != null) {
            var thumbHead = SPUtils.getInstance().getString("avatarThumbHead")
            if (isGroup) {
                thumbHead = SPUtils.getInstance().getString("avatarGroupThumbHead")
            }
            // thumbnails are grouped into folders by id modulo 10000
            val path = "$thumbHead${File.separator}${url.toInt() % 10000}${File.separator}$url.jpg"
            LogUtils.d("avatar==>$path")
            ImageUtils.loadAvatar(context, url, path, view)
        }
    }

    /**
     * cornerSize is already in px (getDimension).
     */
    private fun drawBackGroundCorner(view: View, cornerSize: Float, cornerType: Int) {
        val corner = cornerSize
        // RoundRectShape takes x/y radius pairs in the order top-left, top-right, bottom-right,
        // bottom-left. ALL and any unknown type keep all four corners rounded.
        var outerRadius: FloatArray? = floatArrayOf(corner, corner, corner, corner, corner, corner, corner, corner)
        when (cornerType) {
            CornerType.ONLY_TOP.type -> {
                outerRadius = floatArrayOf(corner, corner, corner, corner, 0f, 0f, 0f, 0f)
            }
            CornerType.ONLY_BOTTOM.type -> {
                outerRadius = floatArrayOf(0f, 0f, 0f, 0f, corner, corner, corner, corner)
            }
            CornerType.NONE.type -> {
                outerRadius = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
            }
        }

        val ovalShape = ShapeDrawable(RoundRectShape(
            outerRadius,
            RectF(0f, 0f, 0f, 0f),
            floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
        ))

        ovalShape.paint.color = mBgColor

        view.background = ovalShape
    }

    fun setContactName(name: String) {
        mContactName = name
        mBinding?.tvContactName?.text = name
    }

    fun setRole(role: String){
        mRole = role
        mBinding?.tvRole?.text = role
        // The role label takes no space when the role is empty.
        mBinding?.tvRole?.visibility = if (mRole.isNotEmpty()) View.VISIBLE else View.GONE
    }

    fun setLineShow(mShowLine: Boolean){
        this.mShowLine = mShowLine
        mBinding?.viewLine?.visibility = if (this.mShowLine) View.VISIBLE else View.GONE
    }

    fun setCheckButtonShow(isShow: Boolean){
        mShowCB = isShow
        mBinding?.cbCheck?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun setSelectContact(isSelect: Boolean){
        mBinding?.cbCheck?.isChecked = isSelect
    }

    fun isBySelected():Boolean{
        // Reports false while no binding exists.
        return mBinding?.cbCheck?.isChecked?:false
    }

    fun setContactAvatar(url: String, isGroup:Boolean = false){
        this.mAvatarUrl = url
        this.isGroup = isGroup
        loadAvatar(mBinding?.ivContactAvatar, mAvatarUrl, isGroup)
    }

    fun setGroupAvatar(friend: Friend){
        isGroup = true
        mBinding?.ivContactAvatar?.let {
            ImageUtils.loadGroupAvatar(this.context,friend,it)
        }
    }

    fun setMsgCount(num: Int) {
        mBinding?.apply {
            tvCount.text = num.toString()
            // The badge is hidden only at exactly zero. Negative counts are still shown.
            tvCount.visibility = if (num == 0) View.GONE else View.VISIBLE
        }
    }

    enum class CornerType(val type: Int) {
        NONE(0),
        ONLY_TOP(1),
        ONLY_BOTTOM(2),
        ALL(3);
    }
}
