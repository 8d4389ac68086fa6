// Stand-in for BannerViewPager (com.zhpan.bannerview): the app only names it as a layout's root
// type, so it is a plain RelativeLayout that shows whatever its layout puts in it.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BannerViewPager extends RelativeLayout {
    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
