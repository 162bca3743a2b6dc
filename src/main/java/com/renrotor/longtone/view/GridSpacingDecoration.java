package com.renrotor.longtone.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing between the cells of a grid with spanCount columns: horizontal spacing between columns,
 * vertical spacing between rows, none at the outer edges.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int horizontal;
    private final int vertical;

    public GridSpacingDecoration(int spanCount, int horizontal, int vertical) {
        this.spanCount = spanCount;
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        outRect.left = column * horizontal / spanCount;
        outRect.right = horizontal - (column + 1) * horizontal / spanCount;
        if (position >= spanCount) {
            outRect.top = vertical;
        }
    }
}
