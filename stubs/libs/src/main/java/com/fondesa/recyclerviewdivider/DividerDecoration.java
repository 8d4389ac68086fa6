// Stand-in for recycler-view-divider (com.fondesa.recyclerviewdivider): puts a gap of the given
// size between the rows (and columns, in a grid) of a linear or grid list, optionally before the
// first and after the last row, and paints the gaps in the given colour unless built asSpace().
package com.fondesa.recyclerviewdivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int size;
    private final Paint paint;
    private final boolean first;
    private final boolean last;

    private DividerDecoration(Builder b) {
        size = b.size;
        paint = b.space ? null : new Paint();
        if (paint != null) paint.setColor(b.color);
        first = b.first;
        last = b.last;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public void addTo(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(this);
    }

    @Override
    public void getItemOffsets(Rect out, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int span = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
        boolean vertical = !(lm instanceof LinearLayoutManager)
                || ((LinearLayoutManager) lm).getOrientation() == RecyclerView.VERTICAL;
        int column = position % span;
        int row = position / span;
        int start = column * size / span;
        int end = size - (column + 1) * size / span;
        int before = row == 0 && first ? size : 0;
        int after = row == (state.getItemCount() - 1) / span ? (last ? size : 0) : size;
        if (vertical) {
            out.set(start, before, end, after);
        } else {
            out.set(before, start, after, end);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint == null) return;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            int l = lm.getDecoratedLeft(v), t = lm.getDecoratedTop(v);
            int r = lm.getDecoratedRight(v), b = lm.getDecoratedBottom(v);
            c.drawRect(l, t, r, v.getTop(), paint);
            c.drawRect(l, v.getBottom(), r, b, paint);
            c.drawRect(l, v.getTop(), v.getLeft(), v.getBottom(), paint);
            c.drawRect(v.getRight(), v.getTop(), r, v.getBottom(), paint);
        }
    }

    public static class Builder {
        private int size;
        private int color = 0xFFDDDDDD;
        private boolean space;
        private boolean first;
        private boolean last;

        Builder(Context context) {
            size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        }

        public Builder asSpace() {
            space = true;
            return this;
        }

        public Builder size(int px) {
            size = px;
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder showFirstDivider() {
            first = true;
            return this;
        }

        public Builder showLastDivider() {
            last = true;
            return this;
        }

        public DividerDecoration build() {
            return new DividerDecoration(this);
        }
    }
}
