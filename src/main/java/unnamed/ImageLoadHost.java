package unnamed;

/**
 * The screen an ImageLoadListener5 loads for; the listener keeps only the progress bar.
 */
public interface ImageLoadHost {
}
