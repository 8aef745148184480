/*
 * Background task that sets a Typeface on each FontCatalog2 in the list via
 * FontDownloadFragment.getTypeface, logging once per font. Any throwable stops the loop, leaves
 * the remaining fonts unchanged, and the task still returns TRUE.
 */
package unnamed;

import java.util.ArrayList;

public class TypefaceGenerationTask implements AsyncTasks.Task {

  public final FontDownloadFragment fontManager;
  public final ArrayList fonts;

  public TypefaceGenerationTask(FontDownloadFragment fontManager, ArrayList fonts) {

    this.fontManager = fontManager;
    this.fonts = fonts;
  }

  @Override public Object call() {
    try {
      // The raw list is cast per element, so a non-FontCatalog2 element throws inside the try and
      // ends the loop.
      for (FontCatalog2 font : (ArrayList<FontCatalog2>) fonts) {
        font.setTypeface(FontDownloadFragment.getTypeface(fontManager, font));
        AppUtils.printLog(FontDownloadFragment.TAG, "generateTypeFaces: Processing Running..");
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return Boolean.TRUE;
  }
}
