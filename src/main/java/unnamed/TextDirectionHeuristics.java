/*
 * Decides whether a span of text is right-to-left. LTR and RTL have no algorithm and return their
 * fixed default. The two FIRSTSTRONG heuristics scan characters with FirstStrongAlgorithm and use
 * the default only when no character settles the direction.
 */
package unnamed;

public final class TextDirectionHeuristics {
    public static final TextDirectionHeuristic LTR =
            new TextDirectionHeuristics.SimpleHeuristic((TextDirectionHeuristics.DirectionAlgorithm)null, false);
    public static final TextDirectionHeuristic RTL;
    public static final TextDirectionHeuristic FIRSTSTRONG_LTR;
    public static final TextDirectionHeuristic FIRSTSTRONG_RTL;

    static {
        RTL = new TextDirectionHeuristics.SimpleHeuristic((TextDirectionHeuristics.DirectionAlgorithm)null, true);
        FIRSTSTRONG_LTR =
                new TextDirectionHeuristics.SimpleHeuristic(TextDirectionHeuristics.FirstStrongAlgorithm.INSTANCE, false);
        FIRSTSTRONG_RTL =
                new TextDirectionHeuristics.SimpleHeuristic(TextDirectionHeuristics.FirstStrongAlgorithm.INSTANCE, true);
    }

    // 0 = right-to-left, 1 = left-to-right, 2 = unknown
    public static int resolveDirection(int directionality) {
        // Maps a Character.getDirectionality value to the codes above: 0, 14 and 15 give 1; 1, 2,
        // 16 and 17 give 0; all others give 2.
        if (directionality != 0) {
            if (directionality != 1 && directionality != 2) {
                switch (directionality) {
                    case 14:
                    case 15:
                        return 1;
                    case 16:
                    case 17:
                        break;
                    default:
                        return 2;
                }
            }
            return 0;
        }
        return 1;
    }

    public static class FirstStrongAlgorithm implements TextDirectionHeuristics.DirectionAlgorithm {
        public static final TextDirectionHeuristics.FirstStrongAlgorithm INSTANCE =
                new TextDirectionHeuristics.FirstStrongAlgorithm();

        @Override
        public int checkRtl(CharSequence cs, int start, int count) {
            int end = start + count;

            int result;
            // Stops at the first character that resolves to 0 or 1. An empty range, or one whose
            // characters all resolve to 2, returns 2. Example: in "12 a" the digits and the space
            // give 2 and 'a' gives 1, so the scan ends at index 3.
            for (result = 2; start < end && result == 2; ++start) {
                result = TextDirectionHeuristics.resolveDirection(Character.getDirectionality(cs.charAt(start)));
            }

            return result;
        }
    }

    public interface DirectionAlgorithm {
        int checkRtl(CharSequence cs, int start, int count);
    }

    public abstract static class TextDirectionHeuristicBase implements TextDirectionHeuristic {
        public final TextDirectionHeuristics.DirectionAlgorithm mAlgorithm;

        public abstract boolean defaultIsRtl();

        public TextDirectionHeuristicBase(TextDirectionHeuristics.DirectionAlgorithm algorithm) {
            this.mAlgorithm = algorithm;
        }

        public boolean isRtl(CharSequence cs, int start, int count) {
            // Accepts only start >= 0, count >= 0 and start + count <= cs.length(); any other
            // range throws IllegalArgumentException.
            if (start >= 0 && count >= 0 && cs.length() - count >= start) {
                // Without an algorithm the text is never read, so LTR and RTL answer from their
                // flag alone.
                if (this.mAlgorithm == null) {
                    return this.defaultIsRtl();
                } else {
                    int direction = this.mAlgorithm.checkRtl(cs, start, count);
                    boolean isRtl;
                    // A result of 0 means right-to-left and 1 left-to-right. An undecided 2 falls
                    // back to the default, so FIRSTSTRONG_RTL returns true for text of digits
                    // only.
                    if (direction != 0) {
                        if (direction != 1) {
                            isRtl = this.defaultIsRtl();
                        } else {
                            isRtl = false;
                        }
                    } else {
                        isRtl = true;
                    }

                    return isRtl;
                }
            } else {
                throw new IllegalArgumentException();
            }
        }
    }

    public static class SimpleHeuristic extends TextDirectionHeuristics.TextDirectionHeuristicBase {
        public final boolean mDefaultIsRtl;

        public SimpleHeuristic(TextDirectionHeuristics.DirectionAlgorithm algorithm, boolean defaultIsRtl) {
            super(algorithm);
            this.mDefaultIsRtl = defaultIsRtl;
        }

        @Override
        public boolean defaultIsRtl() {
            return this.mDefaultIsRtl;
        }
    }
}
