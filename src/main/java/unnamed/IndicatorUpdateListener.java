/*
 * Lifecycle observer contract that is told of each lifecycle event together with the owner that
 * raised it.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import androidx.annotation.NonNull;

public interface IndicatorUpdateListener extends LifecycleObserver {
    void onIndicatorUpdate(@NonNull LifecycleOwner state, Lifecycle.Event transformType);
}
