/*
 * Implements EventSource.Listener and adds no members of its own.
 */
package unnamed;

public final class ListenerStub implements EventSource.Listener {
    public ListenerStub() {
    }
}
