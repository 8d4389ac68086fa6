// Stand-in for ShapeView (com.hjq.shape): a plain AppCompatTextView; shapes
// come from its background drawable.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.shape.builder.ShapeDrawableBuilder;

public class ShapeTextView extends AppCompatTextView {
    public ShapeTextView(Context context) {
        super(context);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call makes a fresh builder whose colour starts at 0, unlike ShapeView, which returns
     * the one builder the view keeps.
     */
    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return new ShapeDrawableBuilder(this);
    }
}
