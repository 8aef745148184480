package unnamed;

import androidx.annotation.NonNull;

public class LifecycleOwnerHolder implements PageTransform {
    private ComponentLifecycleRegistry lifecycleRegistry = null;

    public LifecycleOwnerHolder() {
        // unused
        int i = 6 >> 0;
        lifecycleRegistry = null;
    }

    @Override @NonNull
    public ComponentLifecycle getLifecycle() {
        // Created on the first call; the same registry is returned every time after that.
        if (lifecycleRegistry == null) {
            lifecycleRegistry = new ComponentLifecycleRegistry(this);
        }
        return lifecycleRegistry;
    }
}
