/*
 * Compares controller identities by package name and uid, and by pid only when both pids are
 * known.
 */
package unnamed;

import android.text.TextUtils;
import androidx.core.util.ObjectsCompat;

/**
 * Identifies a media-session controller by package name, uid and pid. A pid of -1 (unknown)
 * matches any pid.
 */
public class SessionTokenImplBase implements KeyedItem {
    public final String packageName;
    public final int uid;
    public final int pid;

    public SessionTokenImplBase(String packageName, int uid, int pid) {
        this.packageName = packageName;
        this.uid = uid;
        this.pid = pid;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionTokenImplBase)) {
            return false;
        }
        SessionTokenImplBase other = (SessionTokenImplBase) obj;
        // A negative pid on either side skips the pid check, so ("app", 1000, -1) equals ("app",
        // 1000, 4321).
        if (pid < 0 || other.pid < 0) {
            return TextUtils.equals(packageName, other.packageName) && uid == other.uid;
        }
        return TextUtils.equals(packageName, other.packageName) && pid == other.pid && uid == other.uid;
    }

    @Override
    public int hashCode() {
        // pid stays out of the hash, because tokens that are equal through a negative pid would
        // otherwise hash differently.
        return ObjectsCompat.hash(packageName, uid);
    }
}
