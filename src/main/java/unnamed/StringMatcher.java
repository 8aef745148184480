package unnamed;

/**
 * Answers whether a string (StringHelper passes a joined path) matches.
 */
public interface StringMatcher {
    boolean matches(String value);
}
