package com.ui.view.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.logodesigner.iconmaker.R;

/**
 * A menu button that opens and closes the action buttons placed inside it: they are shown while
 * the menu is open and hidden while it is closed. Tapping the menu button toggles it.
 */
public class FloatingActionMenu extends FrameLayout {
    public boolean isMenuOpened;

    public final ImageButton menuButton;

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        menuButton = new ImageButton(context);
        menuButton.setImageResource(R.drawable.placeholder_screen_icon);
        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(!isMenuOpened);
            }
        });
        addView(menuButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The menu starts closed; the menu button stays on top of the buttons declared in XML.
        bringChildToFront(menuButton);
        toggle(false);
    }

    /** Opens (true) or closes (false) the menu. */
    public void toggle(boolean open) {
        isMenuOpened = open;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != menuButton) {
                child.setVisibility(open ? View.VISIBLE : View.GONE);
            }
        }
    }
}
