package unnamed;

/**
 * A source of events; ListenerStub is its listener with no behaviour.
 */
public interface EventSource {

    interface Listener {
    }
}
