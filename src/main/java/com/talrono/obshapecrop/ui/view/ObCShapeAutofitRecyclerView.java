/*
 * Fits its grid to the width it is given. After each measure pass, the span count becomes the
 * measured width divided by a 100 dp column, and never less than 1.
 */
package com.talrono.obshapecrop.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The shape grid of ObCShapeListActivity: as many columns as fit, each at least 100 dp wide.
 */
public class ObCShapeAutofitRecyclerView extends RecyclerView {
    public GridLayoutManager gridLayoutManager;
    public int columnWidth;

    public ObCShapeAutofitRecyclerView(Context context) {
        this(context, null);
    }

    public ObCShapeAutofitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 100 dp in pixels; at density 3, for example, it is 300 px.
        columnWidth = (int) (100 * context.getResources().getDisplayMetrics().density);
        gridLayoutManager = new GridLayoutManager(context, 1);
        setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // This runs after super, so the measured width is final. With 300 px columns, 1080 px
        // gives 1080 / 300 = 3 columns by integer division. Any width under one column, 0
        // included, still gives 1.
        gridLayoutManager.setSpanCount(Math.max(1, getMeasuredWidth() / columnWidth));
    }
}
