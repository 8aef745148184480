package unnamed;

/**
 * What a Titled item is given to call back (Titled.setCallback); the code calls nothing on it.
 */
public interface TitleCallback {
}
