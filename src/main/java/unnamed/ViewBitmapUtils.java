/*
 * Builds a static ImageView copy of a view, sized and placed where the view appears inside a scene
 * root. snapshotView maps the view's bounds into the root's coordinates and draws the view into a
 * bitmap capped near 1048576 pixels. A detached view is briefly moved into the root's overlay so
 * it can be drawn. The API-level flags pick among these paths, and combineAnimators merges two
 * animators that may be null.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ViewBitmapUtils {
    /**
     * isAttachedToWindow needs API 19, the overlay needs API 18 and Bitmap.createBitmap(Picture)
     * needs API 28.
     */
    public static final boolean isKitKatOrLater = (Build.VERSION.SDK_INT >= 19);
    public static final boolean isJellyBeanMr2OrLater = (Build.VERSION.SDK_INT >= 18);
    public static final boolean isPieOrLater = (Build.VERSION.SDK_INT >= 28);

    public static View snapshotView(ViewGroup sceneRoot, View view, View fadeContainer) {
        Matrix matrix = new Matrix();
        // Undoing fadeContainer's scroll, then mapping view to global and global to
        // sceneRoot-local, gives the view's position in sceneRoot.
        matrix.setTranslate(-fadeContainer.getScrollX(), -fadeContainer.getScrollY());
        view.transformMatrixToGlobal(matrix);
        sceneRoot.transformMatrixToLocal(matrix);
        RectF bounds = new RectF(0, 0, view.getWidth(), view.getHeight());
        matrix.mapRect(bounds);
        int bitmapLeft = Math.round(bounds.left);
        int bitmapTop = Math.round(bounds.top);
        int bitmapRight = Math.round(bounds.right);
        int bitmapBottom = Math.round(bounds.bottom);

        ImageView copy = new ImageView(view.getContext());
        copy.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Bitmap bitmap = null;

        boolean needsDetachedViewWorkaround = false;
        boolean viewAttach1 = false;
        boolean rootAttached = false;
        if (isKitKatOrLater) {
            viewAttach1 = view.isAttachedToWindow();
            // Before API 19 attachment cannot be read, so the view is drawn in place without the
            // overlay step.
            needsDetachedViewWorkaround = !viewAttach1;
            if (sceneRoot != null) {
                rootAttached = sceneRoot.isAttachedToWindow();
            }
        }
        // A detached view is drawn while it is temporarily placed in the scene root's overlay
        boolean needsOverlayWorkaround = ViewBitmapUtils.isJellyBeanMr2OrLater && needsDetachedViewWorkaround;
        int parentIndex;
        ViewGroup parent = null;
        parentIndex = 0;
        drawing:
        {
            if (needsOverlayWorkaround) {
                if (!rootAttached) {
                    // Nothing can be drawn; the empty copy is still measured and laid out
                    break drawing;
                }
                // parentIndex is kept so the view goes back to the same slot among its siblings
                // afterwards.
                parent = (ViewGroup) view.getParent();
                parentIndex = parent.indexOfChild(view);
                sceneRoot.getOverlay().add(view);
            }

            int bitmapWidth = Math.round(bounds.width());
            int bitmapHeight = Math.round(bounds.height());

            if (bitmapWidth > 0 && bitmapHeight > 0) {
                // Caps the bitmap at about 1048576 pixels. Example: 2000x1000 gives a scale of
                // 1048576/2000000 = 0.524288, so the bitmap is 1049x524; smaller views keep scale
                // 1.
                float scale = Math.min(1, (float) (1048576) / (bitmapWidth * bitmapHeight));
                int bitmapWidth2 = Math.round(bitmapWidth * scale);
                int bitmapHeight2 = Math.round(bitmapHeight * scale);
                // Moving the bounds' top-left corner to the origin before scaling makes the view
                // fill the bitmap from 0,0.
                matrix.postTranslate(-bounds.left, -bounds.top);
                matrix.postScale(scale, scale);
                if (isPieOrLater) {
                    Picture picture = new Picture();
                    Canvas pictureCanvas = picture.beginRecording(bitmapWidth2, bitmapHeight2);
                    pictureCanvas.concat(matrix);
                    view.draw(pictureCanvas);
                    picture.endRecording();
                    bitmap = Bitmap.createBitmap(picture);
                } else {
                    bitmap = Bitmap.createBitmap(bitmapWidth2, bitmapHeight2, Bitmap.Config.ARGB_8888);
                    Canvas bitmapCanvas = new Canvas(bitmap);
                    bitmapCanvas.concat(matrix);
                    view.draw(bitmapCanvas);
                }
            }

            // Undoes the overlay move, even when the bounds are empty and no bitmap was made.
            if (ViewBitmapUtils.isJellyBeanMr2OrLater && needsOverlayWorkaround) {
                sceneRoot.getOverlay().remove(view);
                parent.addView(view, parentIndex);
            }
        }

        if (bitmap != null) {
            copy.setImageBitmap(bitmap);
        }
        // Exact specs from the rounded bounds give the copy the size the view shows in sceneRoot,
        // and layout places it at the same spot.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(bitmapRight - bitmapLeft, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(bitmapBottom - bitmapTop, View.MeasureSpec.EXACTLY);
        copy.measure(widthSpec, heightSpec);
        copy.layout(bitmapLeft, bitmapTop, bitmapRight, bitmapBottom);
        return copy;
    }

    /**
     * When one argument is null the other is returned, so two nulls give null; otherwise both play
     * together in a new AnimatorSet.
     */
    public static Animator combineAnimators(Animator animator1, Animator animator2) {
        if (animator1 == null) {
            return animator2;
        } else if (animator2 == null) {
            return animator1;
        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animator1, animator2);
            return animatorSet;
        }
    }
}
