/*
 * Int extensions for a string-resource toast, inflating a layout into a parent, and formatting
 * seconds as a clock-style duration string.
 */
package com.weltario.sxchatapp.base.joln

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import com.weltario.sxchatapp.base.BaseApplication

/**
 * The receiver must be a string resource ID, and the toast uses the application context, so it
 * needs no activity.
 */
fun @receiver:StringRes Int.showToast(duration:Int = Toast.LENGTH_SHORT){
    Toast.makeText(BaseApplication.context,this,duration).show()
}

/**
 * The parent supplies the context and the layout params, and with attachToRoot false the view
 * comes back unattached.
 */
fun Int.inflate(parent: ViewGroup, attachToRoot:Boolean = false): View {
    val inflater: LayoutInflater = LayoutInflater.from(parent.getContext());
    val view:View = inflater.inflate(this, parent, attachToRoot);
    return view;
}

//视频时长格式换算
fun Int.conversionVideoDuration(): String{

    val second:Int = this
    // Minutes and seconds, e.g. 90 gives "01:30"; hours appear only from 3600 seconds up.
    var result = String.format("%02d:%02d", second / 60, second % 60)
    // For example, 3725 gives 01:02:05, because the minutes come from the remainder after whole
    // hours (125 / 60 = 2).
    if (second >= 3600){
        result = String.format("%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60)
    }
    return result;
}
