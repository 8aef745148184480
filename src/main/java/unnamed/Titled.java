/*
 * Contract for objects that expose a title and accept a TitleCallback.
 */
package unnamed;

public interface Titled {
    String getTitle();

    void setCallback(TitleCallback callback);
}
