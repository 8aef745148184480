/*
 * LifecycleOwner that creates its LifecycleRegistry on the first getLifecycle call and returns
 * that same registry afterwards.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import androidx.annotation.NonNull;

public class LifecycleOwnerHolder implements LifecycleOwner {
    private LifecycleRegistry lifecycleRegistry = null;

    public LifecycleOwnerHolder() {
        // unused
        int i = 6 >> 0;
        lifecycleRegistry = null;
    }

    @Override @NonNull
    public Lifecycle getLifecycle() {
        // A new registry starts in the INITIALIZED state, and nothing here moves it on.
        if (lifecycleRegistry == null) {
            lifecycleRegistry = new LifecycleRegistry(this);
        }
        return lifecycleRegistry;
    }
}
