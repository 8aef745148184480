/*
 * ConstraintHelper base that pushes its own visibility and elevation onto the views it references.
 * init sets applyVisibility or applyElevation only when the XML attributes include
 * android:visibility or android:elevation. onAttachedToWindow then copies the visibility to each
 * referenced child and adds a positive elevation to its translationZ. setVisibility and
 * setElevation store the value and then call the inherited applyLayoutFeatures.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintHelper;

import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class VisibilityAwareConstraintHelper extends ConstraintHelper {

    public boolean applyVisibility = false;
    public boolean applyElevation = false;

    protected VisibilityAwareConstraintHelper() {
        super(null);
    }

    public void onHelperUpdate() {}

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Does nothing unless init found android:visibility or android:elevation, or
        // when the parent is not a ConstraintLayout.
        if (applyVisibility || applyElevation) {
            ViewParent parent = getParent();
            if (parent == null || !(parent instanceof ConstraintLayout)) {
                return;
            }
            ConstraintLayout layout = (ConstraintLayout) parent;

            final int visibility = getVisibility();
            final float elev;
            // Elevation exists from API 21; below it elev is 0, so no translationZ change is made.
            if (Build.VERSION.SDK_INT >= 21) {
                elev = this.getElevation();
            } else {
                elev = 0;
            }
            // mCount and mIds are the helper's referenced ids; ids with no matching child in the
            // layout are skipped.
            for (int i = 0; i < mCount; i++) {
                View child = layout.getViewById(mIds[i]);

                if (child != null) {
                    if (applyVisibility) {
                        child.setVisibility(visibility);
                    }
                    if (applyElevation && elev > 0) {
                        if (Build.VERSION.SDK_INT >= 21) {
                            // The helper's elevation is added on top of the child's own: 4 px over
                            // a child at 2 px gives 6 px.
                            child.setTranslationZ(child.getTranslationZ() + elev);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void init(AttributeSet attrs) {
        super.init(attrs);
        if (attrs != null) {
            // getIndexCount and getIndex list only attributes actually present in attrs, so each
            // flag means the attribute was set in XML.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ConstraintStyleable.ConstraintLayout_Layout);
            final int count = typedArray.getIndexCount();
            for (int i = 0; i < count; i++) {
                int attr = typedArray.getIndex(i);
                if (attr == ConstraintStyleable.ConstraintLayout_Layout_android_visibility) {
                    applyVisibility = true;
                } else if (attr == ConstraintStyleable.ConstraintLayout_Layout_android_elevation) {
                    applyElevation = true;
                }
            }
            // The TypedArray is recycled once both flags are read.
            typedArray.recycle();
        }
    }

    /**
     * Sets elevation.
     *
     * @param elevation elevation for the view, in pixels.
     */
    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        applyLayoutFeatures();
    }

    /**
     * Sets the visibility of this view.
     *
     * @param visibility One of {@link View#VISIBLE}, {@link View#INVISIBLE},
     *                   or {@link View#GONE}.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        applyLayoutFeatures();
    }

}
