package unnamed;

/**
 * Audio attributes kept for a media stream; AudioAttributesWrapper holds the platform's.
 */
public interface AudioAttributesContract {
}
