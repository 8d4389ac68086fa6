// Stand-in for ShapeView (com.hjq.shape): sets a view's background fill colour, keeping the shape
// (corners, stroke) of a GradientDrawable background that is already there.
package com.hjq.shape.builder;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ShapeDrawableBuilder {
    private final View view;
    private int solidColor;

    public ShapeDrawableBuilder(View view) {
        this.view = view;
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        solidColor = color;
        return this;
    }

    public void intoBackground() {
        Drawable bg = view.getBackground();
        GradientDrawable shape = bg instanceof GradientDrawable
                ? (GradientDrawable) bg.mutate() : new GradientDrawable();
        shape.setColor(solidColor);
        view.setBackground(shape);
    }
}
