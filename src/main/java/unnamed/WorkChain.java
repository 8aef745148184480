package unnamed;

/**
 * A chain of work requests enqueued together (the library's WorkContinuation, whose abstract
 * members the continuation here does not take on).
 */
public abstract class WorkChain {
}
