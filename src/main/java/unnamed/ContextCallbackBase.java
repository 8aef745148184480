package unnamed;

import android.content.Context;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.LibraryGlideModule;

// Base implementation whose initialization callback does nothing by default
public abstract class ContextCallbackBase extends LibraryGlideModule {
  /**
   * Subclasses override this only when they need to act at initialization.
   */
  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    // no-op
  }
}
