package unnamed;

import android.content.ContentResolver;
import android.content.Context;

/**
 * Provides access to {@link ContentResolver}.
 */
public class ResolverHolder {
  /**
   * Fetched once from the context; the holder keeps the resolver, not the context.
   */
  public ContentResolver contentResolver;

  /**
   * Instantiates a new resolver holder.
   *
   * @param context Context may be activity.
   */
  public ResolverHolder(final Context context) {
    contentResolver = context.getContentResolver();
  }

}
