package unnamed;

/**
 * Data access for the Dependency table; DependencyDao is its Room-style implementation.
 */
public interface DependencyQueries {
}
