/*
 * Identifies a remote media session caller by package name, uid and pid, and hands storage and
 * comparison to a version-specific impl. equals and hashCode both go through impl, so two tokens
 * are equal when their impls are equal.
 */
package unnamed;

import android.media.session.MediaSessionManager;
import android.os.Build;

public final class SessionToken {

    public KeyedItem impl;

    public SessionToken(String packageName, int uid, int pid) {
        // API 28 and newer use the Api28 impl; older versions use the base impl.
        if (Build.VERSION.SDK_INT >= 28) {
            impl = new SessionTokenImplApi28(packageName, uid, pid);
        } else {
            impl = new SessionTokenImplBase(packageName, uid, pid);
        }
    }

    /**
     * RemoteUserInfo exists only from API 28, so this constructor always uses the Api28 impl.
     */
    public SessionToken(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
        impl = new SessionTokenImplApi28(remoteUserInfo);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionToken)) {
            return false;
        }
        SessionToken other = (SessionToken) obj;
        return impl.equals(other.impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }

}
