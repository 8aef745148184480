package com.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * The card the design is drawn in: the largest shape of the design's ratio that fits the space its
 * parent gives. Without a ratio it measures as a plain CardView.
 */
public class MyCardViewNew extends CardView {

    /**
     * Width / height of the design.
     */
    public float aspectRatio;
    /**
     * The design's own width and height, in canvas units.
     */
    public float ratioWidth;
    public float ratioHeight;
    public OnCardActionListener listener;

    /**
     * The editor that owns the card.
     */
    public interface OnCardActionListener {
    }

    public MyCardViewNew(Context context) {
        super(context);
    }

    public MyCardViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCardViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAspectRatio(float aspectRatio, float width, float height) {
        this.aspectRatio = aspectRatio;
        this.ratioWidth = width;
        this.ratioHeight = height;
        requestLayout();
    }

    public void setRestartActivity(OnCardActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            boolean heightKnown = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && height > 0;
            if (!heightKnown || width / (float) height <= aspectRatio) {
                height = (int) (width / aspectRatio);
            } else {
                width = (int) (height * aspectRatio);
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
