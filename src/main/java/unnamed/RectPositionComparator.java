/*
 * Orders items by the rectangles a BoundsProvider writes for them: top edge first, then left, then
 * bottom, then right. The reversed flag flips only the left and right comparisons, so a reversed
 * order puts larger x values first on rows that share a top.
 */
package unnamed;

import android.graphics.Rect;

import java.util.Comparator;

public class RectPositionComparator<T> implements Comparator<T> {

  public final Rect firstRect = new Rect();
  public final Rect secondRect = new Rect();
  public final boolean reversed;
  public final BoundsProvider<T> boundsProvider;

  public RectPositionComparator(boolean reversed, BoundsProvider<T> boundsProvider) {
    this.reversed = reversed;
    this.boundsProvider = boundsProvider;
  }

  @Override
  public int compare(T first, T second) {
    // The two field Rects are reused on every compare rather than allocated each time.
    Rect firstRect = this.firstRect;
    Rect secondRect = this.secondRect;
    boundsProvider.getBounds(first, firstRect);
    boundsProvider.getBounds(second, secondRect);

    if (firstRect.top < secondRect.top) {
      return -1;
    } else if (firstRect.top > secondRect.top) {
      return 1;
    }

    // E.g. equal tops with lefts 10 and 20 give -1 normally and 1 when reversed.
    if (firstRect.left < secondRect.left) {
      return reversed ? 1 : -1;
    } else if (firstRect.left > secondRect.left) {
      return reversed ? -1 : 1;
    }

    if (firstRect.bottom < secondRect.bottom) {
      return -1;
    } else if (firstRect.bottom > secondRect.bottom) {
      return 1;
    }

    if (firstRect.right < secondRect.right) {
      return reversed ? 1 : -1;
    } else if (firstRect.right > secondRect.right) {
      return reversed ? -1 : 1;
    }

    // Zero only when all four edges match.
    return 0;
  }
}
