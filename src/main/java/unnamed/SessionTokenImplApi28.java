/*
 * Builds the base token either from separate package, uid and pid values or from an existing
 * RemoteUserInfo, so both forms of the identity stay in step.
 */
package unnamed;

import android.media.session.MediaSessionManager;
import androidx.annotation.RequiresApi;

/**
 * SessionTokenImplBase that also holds the platform's RemoteUserInfo (API 28 and later).
 */
@RequiresApi(28)
public final class SessionTokenImplApi28 extends SessionTokenImplBase {
    public final MediaSessionManager.RemoteUserInfo remoteUserInfo;

    public SessionTokenImplApi28(String packageName, int uid, int pid) {
        super(packageName, uid, pid);
        // RemoteUserInfo takes pid before uid, the reverse of this constructor's parameter order.
        this.remoteUserInfo = new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    public SessionTokenImplApi28(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
        super(remoteUserInfo.getPackageName(), remoteUserInfo.getUid(), remoteUserInfo.getPid());
        this.remoteUserInfo = remoteUserInfo;
    }
}
