/*
 * Circular ImageView whose background is an oval ShapeDrawable filled with the given color. On API
 * 21 and above, the shadow comes from a 4dp elevation. Older versions draw it themselves:
 * ShadowOval paints a radial-gradient ring under a smaller filled circle, the paint gets a shadow
 * layer, and padding plus an enlarged measured size make room for it. Animation start and end
 * events are forwarded to mListener, and setBackgroundColor recolors the oval's paint instead of
 * replacing the background.
 */
package unnamed;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.animation.Animation;
import android.widget.ImageView;

public class ShadowCircleView extends ImageView {
    
    public Animation.AnimationListener mListener;
    /**
     * Shared with ShadowOval, whose constructor overwrites it with the radius it is given.
     */
    public int mShadowRadius;
    
    //region NESTED CLASSES
    public class ShadowOval extends OvalShape {
        public RadialGradient mRadialGradient;
        public Paint mShadowPaint;
        
        public ShadowOval(int radius) {
            mShadowPaint = new Paint();
            mShadowRadius = radius;
            // Before the first resize the shape's rect is empty, so this first gradient uses
            // diameter 0; onResize rebuilds it with the real width.
            updateRadialGradient((int) rect().width());
        }
        
        public final void updateRadialGradient(int diameter) {
            // The gradient runs from the first color at the center to transparent at
            // mShadowRadius, and CLAMP keeps it transparent beyond that radius.
            mRadialGradient = new RadialGradient(diameter / 2, diameter / 2, mShadowRadius,
                                            new int[]{0x3D000000, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP);
            mShadowPaint.setShader(mRadialGradient);
        }
        
        @Override
        public void draw(Canvas canvas, Paint paint) {
            final int viewWidth = ShadowCircleView.this.getWidth();
            final int viewHeight = ShadowCircleView.this.getHeight();
            // The shadow circle spans half the view width, and the filled circle is smaller by
            // mShadowRadius. With width 100 and radius 7, the radii are 50 and 43. Height only
            // affects the center point.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (viewWidth / 2), mShadowPaint);
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (viewWidth / 2) - mShadowRadius, paint);
        }
        
        @Override
        public void onResize(float width, float height) {
            super.onResize(width, height);
            updateRadialGradient((int) width);
        }
    }
    //endregion
    
    
    public ShadowCircleView(Context context, int color) {
        super(context);
        
        final float density = getContext().getResources().getDisplayMetrics().density;
        // With density 2, the y offset is (int) 3.5 = 3, the shadow radius is 7 and the elevation
        // path uses 8.
        final int shadowYOffset = (int) (density * 1.75F);
        final int shadowXOffset = (int) (density * 0.0F);
        mShadowRadius = (int) (density * 3.5F);
        
        boolean elevationSupported = false;
        if (Build.VERSION.SDK_INT >= 21) elevationSupported = true;
      
        ShapeDrawable circle;
        if (elevationSupported) {
            circle = new ShapeDrawable(new OvalShape());
            ViewCompat.setElevation(this, 4 * density);
        } else {
            //fallback for older Android versions
            ShadowOval oval = new ShadowOval(mShadowRadius);
            circle = new ShapeDrawable(oval);
            // The software layer is needed because, on these older versions, shadow layers on
            // shapes are only drawn by software rendering.
            setLayerType(LAYER_TYPE_SOFTWARE, circle.getPaint());
            circle.getPaint().setShadowLayer(mShadowRadius, shadowXOffset, shadowYOffset, 0x1E000000);
            final int padding = mShadowRadius;
            // The padding keeps the image content inside the shadow ring.
            setPadding(padding, padding, padding, padding);
        }
        circle.getPaint().setColor(color);
        ViewCompat.setBackground(this, circle);
    }
    
    
    @Override
    public void onAnimationEnd() {
        // The animation is taken from getAnimation() at callback time and passed to the listener.
        super.onAnimationEnd();
        if (mListener != null) {
            mListener.onAnimationEnd(getAnimation());
        }
    }
    
    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (mListener != null) {
            mListener.onAnimationStart(getAnimation());
        }
    }
    
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (Build.VERSION.SDK_INT < 21) {
            // Pre-21 only: with a measured width of 100 and a shadow radius of 7, the width
            // becomes 114, leaving room for the shadow on both sides.
            setMeasuredDimension(getMeasuredWidth() + (mShadowRadius * 2), getMeasuredHeight()
                                                                         + (mShadowRadius * 2));
        }
    }
    
    @Override
    public void setBackgroundColor(int color) {
        // If the background is not a ShapeDrawable, the call does nothing; the superclass method
        // is never called.
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        }
    }
}
