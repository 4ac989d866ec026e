/*
 * Gives every RecyclerView grid cell the same spacing. It derives each item's left and right
 * offsets from its column, and its top and bottom offsets from whether it is in the first row.
 */
package com.syvovik.parent.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格等间距：列间距与行间距都是 spacing；includeEdge 为 true 时四周也留同样的间距
 */
public class GridSpacingItemView extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpacingItemView(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    /**
     * Each column gets an equal share of the gaps, so all items keep the same width.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Assumes every item spans one column; position modulo spanCount is taken as the column.
        int column = position % spanCount;
        if (includeEdge) {
            // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right offsets of 30/10,
            // 20/20 and 10/30. That is 40 px for each item, with 30 px between and beyond them.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right offsets of 0/20,
            // 10/10 and 20/0. That is 20 px for each item, with 30 px between them and none at the
            // edges.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Rows after the first get a top gap, which separates them from the row above without
            // any outer gap.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
