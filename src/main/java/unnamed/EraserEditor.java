package unnamed;

/**
 * The image editor the eraser's tool bar (EraserMenuFragment) works on: ProgressFragment.
 */
public interface EraserEditor {
}
