package unnamed;

/**
 * The result a ResultDeliveryTask delivers to its holder's callback.
 */
public interface Result {
}
