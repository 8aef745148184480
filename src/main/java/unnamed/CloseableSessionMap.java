/*
 * Holds named sessions and tears them all down together. closeAll closes the Closeable values in
 * each session's resources map, calls that session's onCleared, and finally empties the map.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CloseableSessionMap {
    public final HashMap<String, Session> sessions = new HashMap<>();

    public final void closeAll() {
        for (Session session : this.sessions.values()) {
            // Close every Closeable held by the session before clearing it
            Map<String, Object> resources = session.resources;
            if (resources != null) {
                // The loop locks the resources map, so it does not race with other code that
                // synchronizes on the same map.
                synchronized (resources) {
                    for (Object value : session.resources.values()) {
                        if (value instanceof Closeable) {
                            try {
                                ((Closeable) value).close();
                            } catch (IOException e) {
                                // An IOException stops the whole teardown: later sessions are not
                                // cleared and the map is not emptied.
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
            }
            session.onCleared();
        }
        this.sessions.clear();
        int i = 4 << 1;
    }
}
