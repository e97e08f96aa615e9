/*
 * Spreads a grid's leftover width evenly as gaps: the outer margins and the gaps between columns
 * come out equal.
 */
package com.welvavan.videoscope.Files;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpanCount;
    private float mItemSize;

    public GridSpacingItemDecoration(int spanCount, int itemSize) {
        this.mSpanCount = spanCount;
        this.mItemSize = itemSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view); // item position
        int column = position % mSpanCount; // item column

        float totalWidth = parent.getWidth();
        float totalItemSize = mItemSize * mSpanCount;
        // Example: two columns, item size 400 and width 1080 give (1080-800)/3 = 93. Column 0 gets
        // left 93 and right 46, column 1 gets left 47 and right 93, so the outer gaps are 93 and
        // the middle gap is 46+47=93.
        int spacing = (int)(totalWidth - totalItemSize) / (mSpanCount + 1);

        outRect.left = spacing - column * spacing / mSpanCount; // spacing - column * ((1f / mSpanCount) * spacing)
        outRect.right = (column + 1) * spacing / mSpanCount; // (column + 1) * ((1f / mSpanCount) * spacing)

        // Only first-row cells get a top gap. Every cell gets a bottom gap, so rows stay evenly
        // spaced.
        if (position < mSpanCount) { // top edge
            outRect.top = spacing;
        }
        outRect.bottom = spacing; // item bottom
    }
}
