/*
 * A text view that chooses its typeface from an integer XML attribute. getTypeface maps that code
 * to one of the typefaces held by TypeFaceUtil, and other code can also call it directly through
 * the companion object.
 */
package com.weltario.sxchatapp.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.utils.TypeFaceUtil

/**
 * 功能描述：继承于textView
 */
class TypefaceTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * 初始化
     */
    init {
        // In the layout editor preview the attribute is never read, so TypeFaceUtil is not touched
        // and the default typeface shows.
        if (!isInEditMode) {
            if (attrs != null) {
                //读取xml自定义属性
                val ta = context.obtainStyledAttributes(attrs, R.styleable.TypefaceTextView, 0, 0)
                // A missing attribute gives 0, which getTypeface maps to Typeface.DEFAULT.
                val typefaceType: Int = ta.getInt(R.styleable.TypefaceTextView_typeface, 0)
                typeface = getTypeface(typefaceType)
                ta.recycle()
            }
        }
    }

    companion object {
        // 静态方法，使得此静态类可以使用TypefaceTextView.getTypeface()
        // 传入字体类型，换取字体
        fun getTypeface(typefaceType: Int?): Typeface {
                // The nesting maps 1 to fzlLTypeface, 2 to fzdb1Typeface, 3 to futuraTypeface, 4
                // to dinTypeface and 5 to lobsterTypeface. Null or any other value, such as 0 or
                // 6, falls through to Typeface.DEFAULT.
                if (typefaceType==null||typefaceType!=1) {
                if(typefaceType == null ||typefaceType !=2) {
                    if(typefaceType ==null || typefaceType !=3) {
                        if(typefaceType==null ||typefaceType!=4) {
                            return if(typefaceType==null||typefaceType!=5) Typeface.DEFAULT else TypeFaceUtil.lobsterTypeface
                        }
                        else {
                            return TypeFaceUtil.dinTypeface
                        }
                    }
                    else {
                        return TypeFaceUtil.futuraTypeface
                    }
                }
                else {
                    return TypeFaceUtil.fzdb1Typeface
                }
            }
            else {
                return TypeFaceUtil.fzlLTypeface
            }
        }
    }
}
