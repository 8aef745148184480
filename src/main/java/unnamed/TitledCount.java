/*
 * Mutable pair of a text label and an integer count.
 */
package unnamed;

public class TitledCount {
    public int count = 0;
    public String label;

    public TitledCount(String str, int i) {
        this.label = str;
        this.count = i;
    }

}
