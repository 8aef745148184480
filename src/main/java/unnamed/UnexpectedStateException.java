/*
 * Unchecked exception for states the program does not expect, with the four usual constructors:
 * none, a message, a message with a cause, or a cause alone.
 */
package unnamed;

/**
 * An unchecked error for an unexpected state.
 */
public final class UnexpectedStateException extends RuntimeException {

  public UnexpectedStateException() {}

  public UnexpectedStateException(String message) {
    super(message);
  }

  public UnexpectedStateException(String message, Throwable cause) {
    super(message, cause);
  }

  public UnexpectedStateException(Throwable cause) {
    super(cause);
  }
}
