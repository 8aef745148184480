package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;

@SuppressLint("RestrictedApi")
public final class SavedStateRegistry {
    public boolean isAllowingSave;
    public Bundle savedState;
    public IterableMap<String, SavedStateProvider> components = new IterableMap<>();
    public boolean restored;

    public interface SavedStateProvider {
        @NonNull
        Bundle saveState();
    }

    public interface RegistryObserver {
        void onStateChanged(@NonNull RegistryOwner source);
    }
}
