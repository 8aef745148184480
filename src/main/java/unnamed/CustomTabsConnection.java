package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.customtabs.ICustomTabsService;

import androidx.browser.customtabs.CustomTabsClient;

/**
 * A flavor of {@link ServiceConnection} that removes the need to implement
 * {@link ServiceConnection#onServiceConnected(ComponentName, IBinder)}, instead it wraps the
 * bound service in an {@link CustomTabsClient} and passes it to
 * {@link #onCustomTabsServiceConnected(ComponentName, CustomTabsClient)}.
 */
public abstract class CustomTabsConnection implements ServiceConnection {
    /**
     * See {@link ServiceConnection#onServiceConnected(ComponentName, IBinder)}.
     *
     * @param name The concrete component name of the service that has been connected.
     * @param customTabsSession Wrapper around the connected service's interface.
     */
    public abstract void onCustomTabsServiceConnected(ComponentName name,
                                                      CustomTabsClient customTabsSession);

    /**
     * Final, so subclasses receive the connection only through onCustomTabsServiceConnected.
     * onServiceDisconnected stays abstract and must still be implemented.
     */
    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The raw binder is converted with Stub.asInterface and passed, with the component name,
        // into a new CustomTabsClient on every connection.
        onCustomTabsServiceConnected(name, new CustomTabsClient(
                ICustomTabsService.Stub.asInterface(service), name) {
        });
    }
};
