/*
 * Holds a saved-state Bundle, save and restore flags, and a map from keys to providers. Each
 * provider returns its own Bundle when asked to save.
 */
package unnamed;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.LifecycleOwner;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;

@SuppressLint("RestrictedApi")
public final class SavedStateRegistry {
    public boolean isAllowingSave;
    public Bundle savedState;
    /**
     * A SafeIterableMap lets providers be added or removed while the map is being iterated.
     */
    public SafeIterableMap<String, SavedStateProvider> components = new SafeIterableMap<>();
    public boolean restored;

    public interface SavedStateProvider {
        @NonNull
        Bundle saveState();
    }

    public interface RegistryObserver {
        void onStateChanged(@NonNull LifecycleOwner source);
    }
}
