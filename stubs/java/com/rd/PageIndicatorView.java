// Stand-in for the PageIndicatorView library (com.rd, romandanylyk), not served here: a row of dots,
// one per page of a ViewPager, the selected page's dot in the selected colour. It follows the pager's
// page changes and its adapter's count. Page changes are drawn without animation.
package com.rd;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import unnamed.AnimationType;

public class PageIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius;
    private final int padding;
    /**
     * This stub fixes both colours, while the library lets layout attributes or its setters change
     * them.
     */
    private final int selectedColor = Color.WHITE;
    private final int unselectedColor = Color.parseColor("#33FFFFFF");
    private int count;
    private int selected;
    private AnimationType animationType = AnimationType.NONE;
    private ViewPager viewPager;
    private PagerAdapter adapter;

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateFromPager();
        }
    };

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub fixes the dot radius at 6 dp and the spacing at 8 dp and ignores attrs, while
        // the library reads these sizes from layout attributes.
        float density = context.getResources().getDisplayMetrics().density;
        radius = Math.round(6 * density);
        padding = Math.round(8 * density);
    }

    /** Takes the page count and selection from the pager and follows them from now on. */
    public void setViewPager(ViewPager pager) {
        if (viewPager == pager) {
            return;
        }
        viewPager = pager;
        if (pager == null) {
            watchAdapter(null);
            return;
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (viewPager == pager) {
                    setSelection(position);
                }
            }
        });
        pager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter,
                                         @Nullable PagerAdapter newAdapter) {
                if (PageIndicatorView.this.viewPager == viewPager) {
                    watchAdapter(newAdapter);
                }
            }
        });
        watchAdapter(pager.getAdapter());
    }

    /** Kept for the caller; the dots change without animation. */
    public void setAnimationType(AnimationType type) {
        animationType = type == null ? AnimationType.NONE : type;
    }

    public void setCount(int count) {
        if (count < 0 || this.count == count) {
            return;
        }
        this.count = count;
        if (selected >= count) {
            selected = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    private void setSelection(int position) {
        if (position < 0 || position >= count || position == selected) {
            return;
        }
        selected = position;
        invalidate();
    }

    private void watchAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(adapterObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
        }
        updateFromPager();
    }

    private void updateFromPager() {
        setCount(adapter == null ? 0 : adapter.getCount());
        if (viewPager != null) {
            setSelection(viewPager.getCurrentItem());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = count == 0 ? 0 : count * 2 * radius + (count - 1) * padding;
        width += getPaddingLeft() + getPaddingRight();
        int height = 2 * radius + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getPaddingTop() + radius;
        for (int i = 0; i < count; i++) {
            float x = getPaddingLeft() + radius + i * (2 * radius + padding);
            paint.setColor(i == selected ? selectedColor : unselectedColor);
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
