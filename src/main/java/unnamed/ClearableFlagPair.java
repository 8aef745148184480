/*
 * Holds two int flag sets whose bitwise OR gives their union; either set can be zeroed separately.
 */
package unnamed;

public class ClearableFlagPair {
    public int first = 0;
    public int second = 0;

    public int combined() {
        return first | second;
    }

    public void reset(final int index) {
        if (index == 1) {
            second = 0;
        } else {
            first = 0;
        }
    }
}
