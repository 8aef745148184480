/*
 * Abstract adapter contract for a pager. Subclasses supply the page count, create and destroy page
 * objects by position, and say whether a view belongs to a page object. The update, primary-item,
 * title and state hooks default to doing nothing or returning null. mObservable holds observers of
 * data changes, and mViewPagerObserver is a separate slot for the pager's own observer.
 */
package unnamed;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class BasePageAdapter {
    public final DataSetObservable mObservable = new DataSetObservable();

    public DataSetObserver mViewPagerObserver;

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public void startUpdate(ViewGroup container) {}

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public void setPrimaryItem(ViewGroup container, int position, Object object) {}

    public void finishUpdate(ViewGroup container) {}

    public CharSequence getPageTitle(int position) {
        return null;
    }

    public Parcelable saveState() {
        return null;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {}
}
