/*
 * Abstract base whose constructor takes another component and ignores it.
 */
package unnamed;

public abstract class BaseComponent {
    public BaseComponent(BaseComponent baseComponent) {
    }
}
