package unnamed;

/**
 * What a pattern list hands a tapped pattern to (ValueHolder2: the pattern tab and its host).
 */
public interface PatternClickHandler {
}
