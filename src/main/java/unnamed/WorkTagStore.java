package unnamed;

/**
 * Data access for the WorkTag table; WorkTagStoreImpl is its Room-style implementation.
 */
public interface WorkTagStore {
}
