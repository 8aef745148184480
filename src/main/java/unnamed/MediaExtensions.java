/*
 * Lists lowercase image and video file extensions, each array copied into a HashSet for lookups.
 * Matching is case-sensitive, and the sets are built once at class load, so later changes to the
 * arrays never reach them.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class MediaExtensions {

  public static String[] imageExtensions = { "jpg", "jpeg", "bmp", "png", "gif", "tiff", "webp", "ico" };
  public static Set<String> imageExtensionSet = new HashSet<String>(Arrays.asList(imageExtensions));

  public static String[] videoExtensions = { "avi", "asf", "mov", "flv", "swf", "mpg", "mpeg", "mp4", "wmv" };
  public static Set<String> videoExtensionSet = new HashSet<String>(Arrays.asList(videoExtensions));
}
