package unnamed;

/**
 * Decides whether a resource is accepted.
 */
public interface ResourceFilter {

    /**
     * @param type The resource to test
     * @return {@code true} if the resource is accepted, {@code false} if not
     */
    public boolean matches(ResourceInfo type);

}
