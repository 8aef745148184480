package unnamed;

import android.content.Context;

// Base implementation whose initialization callback does nothing by default
public abstract class ContextCallbackBase implements RegistryComponent {
  /**
   * Subclasses override this only when they need to act at initialization.
   */
  @Override
  public void onInitialize(Context context, ImageLoader builder, ComponentRegistry registry) {
    // no-op
  }
}
