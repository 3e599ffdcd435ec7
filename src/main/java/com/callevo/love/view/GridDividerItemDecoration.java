/*
 * Gives each RecyclerView item offsets so that every gap between columns is the same and every
 * column loses the same width, optionally with a gap on the outer edges too. A layout manager that
 * isn't a grid counts as one column.
 */
package com.callevo.love.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表 / 网格的间距
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final boolean includeEdge;

    /**
     * @param spaceDp     条目间距（dp）
     * @param includeEdge 四周是否也留出间距
     */
    public GridDividerItemDecoration(Context context, int spaceDp, boolean includeEdge) {
        // Converted from dp to pixels once and rounded, e.g. 8 dp at density 2.75 gives 22 px.
        this.space = Math.round(spaceDp * context.getResources().getDisplayMetrics().density);
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        // The column is taken from the adapter position, which matches the on-screen column only
        // when every item fills one span.
        int column = position % spanCount;
        if (includeEdge) {
            // With 3 columns and 30 px the left/right pairs are 30/10, 20/20 and 10/30: each
            // column loses 40 px and each inner gap is 30 px.
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
            if (position < spanCount) {
                outRect.top = space;
            }
            outRect.bottom = space;
        } else {
            // Without edges the same case gives 0/20, 10/10 and 20/0, and every row after the
            // first gets a top gap instead of a bottom one.
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
            if (position >= spanCount) {
                outRect.top = space;
            }
        }
    }
}
