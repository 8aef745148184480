/*
 * Sticker drawable that is also a touch handler, used as an icon drawn over a circle at x, y.
 * Touch down, move and up are forwarded to whichever listener was set through setIconEvent, and
 * are dropped when none is set.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.ui.view.sticker.StickerView;

public class StickerIcon extends DrawableSticker implements StickerTouchListener {

    public StickerTouchListener listener ;
    public float x;
    public float y;
    /**
     * Circle radius in canvas units, 30 unless changed.
     */
    public float radius=30f;
    public int layer=0 ;

    public StickerIcon(Drawable drawable,int layer) {
        super(drawable);
        this.layer = layer ;
    }

    public void draw(Canvas canvas,Paint circlePaint){
        // The circle is drawn first, so the icon drawable appears on top of it.
        canvas.drawCircle(x,y,radius,circlePaint);
        super.draw(canvas);
    }


    public void setIconEvent(StickerTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTouchDown(StickerView view, MotionEvent event) {
        // With no listener set, touches on the icon are ignored.
        if(listener!=null){
            listener.onTouchDown(view,event);
        }
    }

    @Override
    public void onTouchMove(StickerView view, MotionEvent event) {
        if(listener!=null){
            listener.onTouchMove(view,event);
        }
    }

    @Override
    public void onTouchUp(StickerView view, MotionEvent event) {
        if(listener!=null){
            listener.onTouchUp(view,event);
        }
    }
}
