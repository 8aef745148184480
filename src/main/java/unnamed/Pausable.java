/*
 * Declares a single callback, onPause, for objects that can be paused.
 */
package unnamed;

public interface Pausable {
  public void onPause();
}
