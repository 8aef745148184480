/*
 * Prepares a piece of text for display inside a left-to-right or right-to-left context by adding
 * direction marks and embedding characters around it. A formatter instance fixes the context
 * direction and flags. wrap asks the given heuristic whether the text is right-to-left, optionally
 * prefixes a mark based on how the text starts, embeds the text when its direction differs from
 * the context, and optionally suffixes a mark based on how it ends. firstStrongDirection and
 * lastStrongDirection supply those start and end directions by walking the text with BidiScanner
 * forward or backward while counting embedding levels.
 */
package unnamed;

import androidx.core.text.TextUtilsCompat;

import android.text.SpannableStringBuilder;

import java.util.Locale;

public final class TextDirectionFormatter {

    /**
     * Heuristic of the shared LTR and RTL instances.
     */
    public static final TextDirectionHeuristic defaultHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
    private static final String EMPTY_STRING = "";
    /**
     * Set on both shared instances; wrap writes the leading mark only when this bit is in flags
     * and isolate is true.
     */
    private static final int FLAG_STEREO_RESET = 0x2;
    public static final String LRM_STRING = Character.toString((char) 0x200E);
    public static final String RLM_STRING = Character.toString((char) 0x200F);
    public static final TextDirectionFormatter LTR =
            new TextDirectionFormatter(
                    false /* isRtlContext */,
                    FLAG_STEREO_RESET,
                    defaultHeuristic
            );
    public static final TextDirectionFormatter RTL =
            new TextDirectionFormatter(
                    true /* isRtlContext */,
                    FLAG_STEREO_RESET,
                    defaultHeuristic
            );
    public final boolean isRtlContext;
    public final int flags;
    public final TextDirectionHeuristic heuristic;

    public TextDirectionFormatter(
            boolean isRtlContext,
            int flags,
            TextDirectionHeuristic heuristic
    ) {
        this.isRtlContext = isRtlContext;
        this.flags = flags;
        this.heuristic = heuristic;
    }

    // Returns -1 for left-to-right, 1 for right-to-left and 0 when no direction is found.
    public static int firstStrongDirection(CharSequence str) {
        // The forward scan stops at the first decisive character and leaves position just past it,
        // where the backward walk below starts.
        final BidiScanner scanner = new BidiScanner(str, false);
        scanner.position = 0;
        int firstNonEmptyLevel = 0;
        int embeddingDirection = 0;
        int embeddingLevel = 0;
        // At level 0 only strong characters end the scan, returning at once, while neutrals such
        // as spaces fall to default and leave firstNonEmptyLevel at 0; inside an embedding, any
        // character that is not a boundary neutral, embedding start or pop ends it.
        while (scanner.position < scanner.length && firstNonEmptyLevel == 0) {
            switch (scanner.nextDirectionality()) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    firstNonEmptyLevel = embeddingLevel;
                    break;

                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    firstNonEmptyLevel = embeddingLevel;
                    break;

                case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                    break;

                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    embeddingLevel++;
                    embeddingDirection = -1;
                    break;

                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    embeddingLevel++;
                    embeddingDirection = 1;
                    break;

                // A pop with no open embedding drives the level below zero, so a strong character
                // after it no longer returns directly and falls to the later checks.
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    embeddingLevel--;
                    embeddingDirection = 0;
                    break;

                default:
                    firstNonEmptyLevel = embeddingLevel;
                    break;
            }
        }

        if (firstNonEmptyLevel == 0) {
            return 0;
        }
        // If the innermost embedding is still open, its direction wins over the character's: for a
        // right-to-left embedding start followed by 'a', the level becomes 1 with direction 1, 'a'
        // sets firstNonEmptyLevel to 1, and the method returns 1.
        if (embeddingDirection != 0) {
            return embeddingDirection;
        }

        // Walks back to the embedding that opened the first strong character.
        while (scanner.position > 0) {
            // Walking back, pops reopen a level and embedding starts close one; the first start
            // met at firstNonEmptyLevel is the one enclosing the first character, and its
            // direction is returned.
            switch (scanner.previousDirectionality()) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    if (firstNonEmptyLevel == embeddingLevel) {
                        return -1;
                    }
                    embeddingLevel--;
                    break;

                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    if (firstNonEmptyLevel == embeddingLevel) {
                        return 1;
                    }
                    embeddingLevel--;
                    break;

                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    embeddingLevel++;
                    break;

                default:
                    break;
            }
        }

        return 0;
    }

    // Returns -1 for left-to-right, 1 for right-to-left and 0 when no direction is found.
    public static int lastStrongDirection(CharSequence str) {
        // Scans backward from the end, so pops open levels and embedding starts close them;
        // embeddingLevel counts how deep the cursor is inside embeddings that close after it.
        final BidiScanner scanner = new BidiScanner(str, false);
        int embeddingLevel = 0;
        int lastNonEmptyLevel = 0;
        for (scanner.position = scanner.length; scanner.position > 0; ) {
            switch (scanner.previousDirectionality()) {
                // A strong character at level 0 decides at once; deeper down, only the first one
                // seen, the rightmost, records its level, and the embedding start enclosing it
                // later returns that embedding's direction.
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = embeddingLevel;
                    }
                    break;

                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = embeddingLevel;
                    }
                    break;

                case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                    break;

                // Also fires when lastNonEmptyLevel and embeddingLevel are both 0, so text ending
                // in an unclosed left-to-right embedding start returns -1 before any character is
                // examined.
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    if (lastNonEmptyLevel == embeddingLevel) {
                        return -1;
                    }
                    embeddingLevel--;
                    break;

                // For 'a', then a right-to-left embedding start, 'b' and a pop, the pop sets level
                // 1, 'b' records level 1, and this start matches it and returns 1, although 'a' is
                // left-to-right.
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    if (lastNonEmptyLevel == embeddingLevel) {
                        return 1;
                    }
                    embeddingLevel--;
                    break;

                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    embeddingLevel++;
                    break;

                // Neutral and weak characters also record the level, so a space inside an
                // embedding is enough to let its enclosing start decide.
                default:
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = embeddingLevel;
                    }
                    break;
            }
        }

        // Returned for empty text and for text with neither a strong character at level 0 nor an
        // embedding start at the recorded level.
        return 0;
    }

    public static TextDirectionFormatter localeInstance() {
        int dir = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        // 1 is the right-to-left layout direction
        boolean isRtlContext = dir == 1;
        TextDirectionHeuristic heuristic = TextDirectionFormatter.defaultHeuristic;
        // With the heuristic fixed to defaultHeuristic, the result is the shared RTL instance for
        // a right-to-left locale and LTR otherwise.
        if (heuristic == TextDirectionFormatter.defaultHeuristic) {
            return isRtlContext ? RTL : LTR;
        }
        return new TextDirectionFormatter(isRtlContext, FLAG_STEREO_RESET, heuristic);
    }

    public CharSequence wrap(
            CharSequence str,
            TextDirectionHeuristic heuristic,
            boolean isolate
    ) {
        // Null input gives null, not an empty builder.
        if (str == null) {
            return null;
        }

        // heuristic must be a TextDirectionHeuristicBase; any other implementation fails this cast
        // with ClassCastException.
        final boolean isTextRtl = ((TextDirectionHeuristics.TextDirectionHeuristicBase) heuristic)
                .isRtl(str, 0, str.length());

        SpannableStringBuilder result = new SpannableStringBuilder();

        final boolean doResetStereo = (flags & FLAG_STEREO_RESET) != 0;
        // The leading mark depends on how the text starts: in a left-to-right context, LRM_STRING
        // is added when isExitRtl is true or the text starts right-to-left; in a right-to-left
        // context, RLM_STRING is added when isExitRtl is false or the text starts left-to-right;
        // otherwise nothing is added.
        if (doResetStereo && isolate) {
            final TextDirectionHeuristic contextDir = isTextRtl ?
                    TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
            final boolean isExitRtl = ((TextDirectionHeuristics.TextDirectionHeuristicBase) contextDir)
                    .isRtl(str, 0, str.length());
            final String mark;
            if (!isRtlContext
                    && (isExitRtl || firstStrongDirection(str) == 1)) {
                mark = LRM_STRING;
            } else if (isRtlContext
                    && (!isExitRtl || firstStrongDirection(str) == -1)) {
                mark = RLM_STRING;
            } else {
                mark = EMPTY_STRING;
            }
            result.append(mark);
        }
        // Embedding is added only when the text's direction differs from the context; for example,
        // right-to-left text in the LTR instance gets the opener chosen for right-to-left text,
        // the text, then the closing character.
        if (isTextRtl != isRtlContext) {
            result.append(isTextRtl ? '\u202b' : '\u202a');
            result.append(str);
            result.append('\u202c');
        } else {
            result.append(str);
        }
        // The trailing mark mirrors the leading one but uses lastStrongDirection, so it depends on
        // how the text ends, and unlike the leading mark it ignores the stereo-reset flag.
        if (isolate) {
            final TextDirectionHeuristic contextDir =
                    isTextRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
            final boolean isExitRtl = ((TextDirectionHeuristics.TextDirectionHeuristicBase) contextDir)
                    .isRtl(str, 0, str.length());
            final String mark;
            if (!isRtlContext && (isExitRtl || lastStrongDirection(str) == 1)) {
                mark = LRM_STRING;
            } else if (isRtlContext && (!isExitRtl || lastStrongDirection(str) == -1)) {
                mark = RLM_STRING;
            } else {
                mark = EMPTY_STRING;
            }
            result.append(mark);
        }
        // For non-null input, a new SpannableStringBuilder is returned even when no mark or
        // embedding was added.
        return result;
    }

    /**
     * Reads directionality one code point at a time from a shared cursor. position is where the
     * next call starts: nextDirectionality moves it right, previousDirectionality moves it left,
     * and current holds the last char read. Callers set position first; nextDirectionality needs
     * position < length and previousDirectionality needs position > 0, otherwise charAt throws.
     */
    public static class BidiScanner {
        public static final byte[] directionalityTable;

        static {
            // Built once per class load for chars below 0x0700, so those lookups read the array,
            // while higher chars call Character.getDirectionality each time.
            directionalityTable = new byte['\u0700'];
            for (int i = 0; i < directionalityTable.length; i++) {
                directionalityTable[i] = Character.getDirectionality((char) i);
            }
        }

        public final CharSequence text;
        /**
         * When true, markup is skipped as whitespace; both static scans in this class pass false.
         */
        public final boolean isHtml;
        public final int length;
        public int position;
        public char current;

        public BidiScanner(CharSequence text, boolean isHtml) {
            this.text = text;
            this.isHtml = isHtml;
            length = text.length();
        }

        public byte previousDirectionality() {
            current = text.charAt(position - 1);
            // A low surrogate ends a pair, so the cursor steps back over the whole code point, or
            // over one char when the low surrogate is unpaired.
            if (Character.isLowSurrogate(current)) {
                final int codePointBefore = Character.codePointBefore(text, position);
                position -= Character.charCount(codePointBefore);
                return Character.getDirectionality(codePointBefore);
            }

            position--;
            byte directionality = current < 0x0700 ? directionalityTable[current] :
                    Character.getDirectionality(current);
            if (isHtml) {
                // Backing over '>' searches left for '<' while skipping quoted text; if one is
                // found, the whole tag counts as whitespace and the cursor stays at '<', otherwise
                // the cursor is restored and '>' counts as a neutral.
                if (current == '>') {
                    final int savedPosition = position;
                    while (position > 0) {
                        current = text.charAt(--position);
                        if (current == '<') {
                            return Character.DIRECTIONALITY_WHITESPACE;
                        } else if (current == '>') {
                            break;
                        } else if (current == '"' || current == '\'') {
                            final char quote = current;
                            do {
                                if (position <= 0) break;
                                current = text.charAt(--position);
                            } while (current != quote);
                        }
                    }
                    position = savedPosition;
                    current = '>';
                    directionality = Character.DIRECTIONALITY_OTHER_NEUTRALS;
                } else if (current == ';') {
                    final int savedPosition = position;
                    while (position > 0) {
                        current = text.charAt(--position);
                        if (current == '&') {
                            return Character.DIRECTIONALITY_WHITESPACE;
                        } else if (current == ';') {
                            break;
                        }
                    }
                    position = savedPosition;
                    current = ';';
                    directionality = Character.DIRECTIONALITY_OTHER_NEUTRALS;
                }
            }
            return directionality;
        }

        byte nextDirectionality() {
            current = text.charAt(position);
            // A high surrogate starts a pair, so the cursor moves past the whole code point in one
            // step.
            if (Character.isHighSurrogate(current)) {
                final int codePoint = Character.codePointAt(text, position);
                position += Character.charCount(codePoint);
                return Character.getDirectionality(codePoint);
            }

            position++;
            byte directionality = current < 0x0700 ? directionalityTable[current] :
                    Character.getDirectionality(current);
            if (isHtml) {
                // A '<' whose '>' is found, skipping quoted text, makes the tag whitespace with
                // the cursor after '>'; if none is found, the cursor returns to just after '<',
                // which counts as a neutral.
                if (current == '<') {
                    final int start = position;
                    boolean closed = false;
                    while (position < length) {
                        current = text.charAt(position++);
                        if (current == '>') {
                            closed = true;
                            break;
                        } else if (current == '"' || current == '\'') {
                            final char quote = current;
                            do {
                                if (position >= length) break;
                                current = text.charAt(position++);
                            } while (current != quote);
                        }
                    }
                    if (closed) {
                        directionality = Character.DIRECTIONALITY_WHITESPACE;
                    } else {
                        position = start;
                        current = '<';
                        directionality = Character.DIRECTIONALITY_OTHER_NEUTRALS;
                    }
                } else if (current == '&') {
                    while (position < length) {
                        current = text.charAt(position++);
                        if (current == ';') {
                            break;
                        }
                    }
                    directionality = Character.DIRECTIONALITY_WHITESPACE;
                }
            }
            return directionality;
        }

    }
}
