/*
 * Holds the transition operations that a concrete subclass supplies, plus shared helpers that walk
 * view trees. Transitions are passed around as untyped Object values, and only the subclass knows
 * their real type. captureTransitioningViews collects visible leaf views, or whole
 * transition-group ViewGroups, into a list. findNamedViews maps each visible view's transition
 * name to that view. getBoundsOnScreen writes a view's screen rectangle into a Rect.
 * collectViewTree appends a subtree breadth-first without repeats, relying on containsViewBefore
 * for its duplicate checks.
 */
package unnamed;

import androidx.core.view.ViewCompat;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every transition parameter and return value is a plain Object, so callers must pass objects of
 * whatever type the implementing subclass works with.
 */
@SuppressLint("UnknownNullness")
public abstract class FragmentTransitionImpl {
  public abstract boolean canHandleTransition(Object transition);

  public abstract Object wrapTransitionInSet(Object transition);

  public abstract Object cloneTransition(Object transition);

  public abstract Object mergeTransitionsTogether(Object transition1, Object transition2, Object transition3);

  public abstract Object mergeTransitionsInSequence(Object transition1, Object transition2, Object transition3);

  public abstract void setSharedElementTargets(Object transition, View enteringView, ArrayList<View> sharedViews);

  public abstract void scheduleRemoveTargets(
      Object overallTransition,
      Object enterTransition,
      ArrayList<View> enteringViews,
      Object exitTransition,
      ArrayList<View> exitingViews,
      Object sharedElementTransition,
      ArrayList<View> sharedElementsIn);

  public abstract void beginDelayedTransition(ViewGroup sceneRoot, Object transition);

  public abstract void scheduleHideFragmentView(Object exitTransition, View fragmentView, ArrayList<View> exitingViews);

  public abstract void swapSharedElementTargets(
      Object sharedElementTransition, ArrayList<View> sharedElementsOut, ArrayList<View> sharedElementsIn);

  public abstract void addTargets(Object transition, ArrayList<View> views);

  public abstract void replaceTargets(Object transition, ArrayList<View> oldTargets, ArrayList<View> newTargets);

  public abstract void setEpicenter(Object transition, Rect epicenter);

  public abstract void setEpicenterView(Object transition, View view);

  public abstract void addTarget(Object transition, View view);

  public abstract void removeTarget(Object transition, View view);

  /**
   * Depth-first walk that only appends to transitioningViews and never checks for repeats. A view
   * that is not VISIBLE is skipped together with its whole subtree, so a gone container hides even
   * visible children.
   */
  public void captureTransitioningViews(ArrayList<View> transitioningViews, View view) {
    if (view.getVisibility() == View.VISIBLE) {
      if (view instanceof ViewGroup) {
        ViewGroup viewGroup = (ViewGroup) view;
        boolean transitionGroup;
        // 若 SDK 版本数据 >= Android 5版本，则直接通过方法 viewGroup.isTransitionGroup() 获取
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          transitionGroup = viewGroup.isTransitionGroup();
        } else {
          // 否则从 viewGroup 中获取 tag_transition_group 标签
          Boolean value = (Boolean) viewGroup.getTag(ResourceIds.tag_transition_group);
          // 当 value 不为 null 且为 true、viewGroup 的背景不为 null、或者 viewGroup 的过渡动画名字不为 null 时将 transitionGroup 设置为 true
          transitionGroup =
              (value != null && value)
                  || viewGroup.getBackground() != null
                  || ViewCompat.getTransitionName(viewGroup) != null;
        }

        // A transition group is added as a single unit and its children are not visited; for
        // example, on an older device a visible ViewGroup with a background is added once instead
        // of its children.
        if (transitionGroup) {
          // 若 transitionGroup 为 true ，则直接将 viewGroup 添加至集合 transitioningViews 中
          transitioningViews.add(viewGroup);
        } else {
          // 否则遍历 viewGroup 下的所有子 View 并回调到递归调用自身 captureTransitioningViews(transitioningViews, view) 方法。
          int count = viewGroup.getChildCount();
          for (int i = 0; i < count; i++) {
            View child = viewGroup.getChildAt(i);

            // Recursion depth equals the depth of the view tree below the starting view.
            captureTransitioningViews(transitioningViews, child);
          }
        }
      } else {
        // 若 view 非 ViewGroup 类型则直接将 view 添加至集合 transitioningViews 中
        transitioningViews.add(view);
      }
    }
  }

  /**
   * Pre-order walk: a view's own name is recorded before its children's. Because put replaces, a
   * later view with the same transition name overwrites an earlier one. Invisible views hide their
   * named descendants as well.
   */
  public void findNamedViews(Map<String, View> namedViews, View view) {
    if (view.getVisibility() == View.VISIBLE) {
      // 获取当前 view 所设置的 transitionName
      String transitionName = ViewCompat.getTransitionName(view);
      if (transitionName != null) {
        // 若存在则添加入 namedViews 集合
        namedViews.put(transitionName, view);
      }

      if (view instanceof ViewGroup) {
        ViewGroup viewGroup = (ViewGroup) view;
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
          View child = viewGroup.getChildAt(i);
          // 递归调用子 View 集 findNamedViews 方法
          findNamedViews(namedViews, child);
        }
      }
    }
  }

  /**
   * Overwrites all four edges of epicenter. Example: a view whose top-left is at screen (10, 20)
   * and whose size is 100x50 gives left 10, top 20, right 110, bottom 70.
   */
  public void getBoundsOnScreen(View view, Rect epicenter) {
    // 计算 view 在屏幕上的位置、大小
    int[] loc = new int[2];
    view.getLocationOnScreen(loc);
    epicenter.set(
        loc[0], loc[1], loc[0] + view.getWidth(), loc[1] + view.getHeight());
  }

  /**
   * A null list is treated the same as an empty one, so callers need no separate null check.
   */
  public static boolean isNullOrEmpty(List list) {
    return list == null || list.isEmpty();
  }

  /**
   * Compares by identity (==), not equals, and scans only indices 0 to end-1. end must not exceed
   * views.size(), or get throws IndexOutOfBoundsException.
   */
  public static boolean containsViewBefore(List<View> views, View view, int end) {
    for (int i = 0; i < end; i++) {
      if (views.get(i) == view) {
        return true;
      }
    }
    return false;
  }

  /**
   * Uses the list itself as the BFS queue: index starts at oldSize and follows the children
   * appended behind it. If view is already among the existing entries, nothing is added.
   */
  public static void collectViewTree(List<View> views, View view) {
    int oldSize = views.size();
    if (containsViewBefore(views, view, oldSize)) {
      // The view is already in the list
      return;
    }

    views.add(view);
    for (int index = oldSize; index < views.size(); index++) {
      View child = views.get(index);
      if (child instanceof ViewGroup) {
        ViewGroup group = (ViewGroup) child;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
          View childView = group.getChildAt(i);
          // Only entries that were present before this call are checked. Example: with the list
          // [B], calling this with A, whose child B has a child C, gives [B, A]. B is skipped, and
          // because it is never queued, C is never reached.
          if (!containsViewBefore(views, childView, oldSize)) {
            // Only add if not added previously
            views.add(childView);
          }
        }
      }
    }
  }

}
