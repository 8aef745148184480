/*
 * Keeps one ImageBackFragment, fixed at construction, as a PatternClickHandler.
 */
package unnamed;

public class ValueHolder2 implements PatternClickHandler {
    public final ImageBackFragment value;

    public ValueHolder2(ImageBackFragment value) {
        this.value = value;
    }
}
