package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

/**
 * View properties that a newer platform stores itself and older ones keep in a view tag.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Turns the list's own nested scrolling on or off (off inside a scrolling parent). */
    public static void setRecyclerNestedScroll(RecyclerView recyclerView, boolean enabled) {
        if (recyclerView != null) {
            recyclerView.setNestedScrollingEnabled(enabled);
        }
    }

    /** A typed property: the tag key, its type, the first SDK with platform support. */
    public abstract static class Property<T> {
        public final int tagKey;
        public final Class<T> type;
        public final int frameworkMinimumSdk;
        public final int contentChangeType;

        public Property(int tagKey, Class<T> type, int frameworkMinimumSdk, int contentChangeType) {
            this.tagKey = tagKey;
            this.type = type;
            this.frameworkMinimumSdk = frameworkMinimumSdk;
            this.contentChangeType = contentChangeType;
        }

        public abstract T getPaneTitle(View view);

        public abstract void setPaneTitle(View view, T value);

        public abstract boolean isChanged(T oldValue, T newValue);
    }

    /** An accessibility property whose values are compared before an update is sent. */
    public abstract static class AccessibilityProperty {
        public final int tagKey;
        public final Class type;
        public final int frameworkMinimumSdk;

        public AccessibilityProperty(int tagKey, Class type, int frameworkMinimumSdk) {
            this.tagKey = tagKey;
            this.type = type;
            this.frameworkMinimumSdk = frameworkMinimumSdk;
        }

        public abstract Object getValue(View view);

        public abstract void setValue(View view, Object value);

        public abstract boolean shouldUpdate(Object oldValue, Object newValue);

        /** Null counts as false. */
        public boolean valuesEqual(Boolean a, Boolean b) {
            boolean first = a != null && a;
            boolean second = b != null && b;
            return first == second;
        }
    }
}
