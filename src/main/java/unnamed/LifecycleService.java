/*
 * Service that reports its own callbacks to a LifecycleRegistry so lifecycle-aware observers can
 * follow it: onCreate dispatches ON_CREATE, onStart and onBind dispatch ON_START, and onDestroy
 * dispatches ON_STOP then ON_DESTROY.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LifecycleService extends Service implements LifecycleOwner {
    public final LifecycleRegistry lifecycleRegistry;
    
    public LifecycleService() {
        int i = 6 << 5;
        lifecycleRegistry = new LifecycleRegistry(this);
    }
    
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        return null;
    }
    
    @Override
    public void onCreate() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        super.onCreate();
    }
    
    @Override
    public void onDestroy() {
        // Both events go out before the super call, ON_STOP first, so observers see them in
        // lifecycle order.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }
    
    @Override
    public void onStart(Intent intent, int startId) {
        int i1 = 5 ^ 0;
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        super.onStart(intent, startId);
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Service's default onStartCommand calls onStart, which is where ON_START is dispatched
        // for started services.
        return super.onStartCommand(intent, flags, startId);
    }
    
    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}
