package com.calvibex.TeQuieroMuchoAmor;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts an even spacing between the cells of a grid.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    /**
     * @param context the context whose display density converts the spacing to pixels
     * @param dp      the spacing between two cells, in density-independent pixels
     */
    public GridSpacingDecoration(Context context, float dp) {
        // Each cell takes half the spacing on each side, so two neighbours are a whole spacing apart.
        halfSpacing = Math.round(dp * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
