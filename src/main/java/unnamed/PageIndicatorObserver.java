/*
 * Runs when the observed data set changes. If the indicator's H and H's adapter both exist, it
 * reads the adapter's item count and H's current item. It then calls end() on the object that G
 * returns for F's ordinal, applies the new count, clears x, and calls f() and e() with the
 * selected index.
 */
package unnamed;

import android.database.DataSetObserver;

import com.rd.PageIndicatorView;

public class PageIndicatorObserver extends DataSetObserver {

    public final PageIndicatorView mIndicator;

    public PageIndicatorObserver(PageIndicatorView indicator) {
        mIndicator = indicator;
    }

    @Override
    public void onChanged() {
        // Does nothing while H or its adapter is null, so the indicator keeps its previous count
        // until both exist.
        if(mIndicator.H!=null&&mIndicator.H.getAdapter()!=null){
            int count = mIndicator.H.getAdapter().getCount();
            int selected = mIndicator.H.getCurrentItem();

            // u, v and w all take the same current-item index; v is read again below when calling
            // e.
            mIndicator.u = selected;
            mIndicator.v = selected;
            mIndicator.w = selected;

            BaseAnimationInterpolator timeInterpolator = null;

            // Ordinals 1 to 8 each select one getter on G (for example, ordinal 3 calls G.h()).
            // Ordinal 0 or any other value leaves timeInterpolator null, and end() is skipped.
            switch (mIndicator.F.ordinal()){
                case 1:
                    timeInterpolator = mIndicator.G.a();
                    break;
                case 2:
                    timeInterpolator = mIndicator.G.d();
                    break;
                case 3:
                    timeInterpolator = mIndicator.G.h();
                    break;
                case 4:
                    timeInterpolator = mIndicator.G.e();
                    break;
                case 5:
                    timeInterpolator = mIndicator.G.c();
                    break;
                case 6:
                    timeInterpolator = mIndicator.G.g();
                    break;
                case 7:
                    timeInterpolator = mIndicator.G.b();
                    break;
                case 8:
                    timeInterpolator = mIndicator.G.f();
                    break;
            }

            if(timeInterpolator!=null) {
                timeInterpolator.end();
            }

            // The count is applied only after end() has run on the selected object.
            mIndicator.setCount(count);

            mIndicator.x = false;
            mIndicator.f();
            // e receives v, the current-item index stored above, together with 1.0F.
            mIndicator.e(mIndicator.v, 1.0F);
        }
    }
}
