package unnamed;

/**
 * The file picker could not be opened (no app on the device handles the request).
 */
public class OpenFailedException extends Exception {
    public OpenFailedException(String message) {
        super(message);
    }
}
