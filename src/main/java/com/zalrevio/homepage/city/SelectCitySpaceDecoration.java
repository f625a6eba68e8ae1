package com.zalrevio.homepage.city;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the cells of the city grid: {@code spacing} between two columns and {@code edgeOffset}
 * before the first and after the last column (a negative offset lets the grid reach into the
 * list's padding). Every cell of a row keeps the same width; cells spanning the whole row are
 * left as they are.
 */
public class SelectCitySpaceDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final int edgeOffset;

    public SelectCitySpaceDecoration(int spanCount, int spacing, int edgeOffset) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.edgeOffset = edgeOffset;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (spanCount <= 0 || !(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)) {
            return;
        }
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        if (params.getSpanSize() >= spanCount || params.getSpanIndex() < 0) {
            return;
        }
        int column = params.getSpanIndex();
        // each cell gives up the same share of the row's spacing and edge offsets
        int share = (2 * edgeOffset + (spanCount - 1) * spacing) / spanCount;
        outRect.left = edgeOffset + column * (spacing - share);
        outRect.right = share - outRect.left;
    }
}
