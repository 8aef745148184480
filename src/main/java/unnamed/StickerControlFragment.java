/*
 * Sticker control panel whose buttons forward to an editor: add to gallery, eraser, cancel, and
 * four arrow buttons that move the current sticker. Every action casts callback to EditorFragment,
 * and while callback is null each does nothing except cancel, which still pops the back stack.
 * onCreateView looks up the views, keeping only the cancel button for the current orientation;
 * onViewCreated attaches this fragment as the click or touch listener; onDestroyView detaches and
 * drops them. onDestroy and onDetach both clear activity, callback and items.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.logodesigner.iconmaker.R;
import com.ui.eraser.EraserActivity;
import com.ui.view.sticker.StickerView;

import java.util.ArrayList;

public class StickerControlFragment extends BaseFragment2 implements View.OnClickListener, View.OnTouchListener {
    public Activity activity;
    /**
     * Must be an EditorFragment whenever it is non-null, since every use casts it.
     */
    public OnCardEventListener callback;
    /**
     * Cleared and then set to null by clearReferences.
     */
    public ArrayList<StickerInfo> items = new ArrayList<>();
    public ImageView btnCancel;
    public ImageView btnLandCancel;
    public ImageView btnAddToGallery;
    public ImageView btnEraser;
    public ImageView btnControlTop;
    public ImageView btnControlBottom;
    public ImageView btnControlLeft;
    public ImageView btnControlRight;

    /**
     * Called from both onDestroy and onDetach; the second call finds the fields already null and
     * changes nothing. items ends up null, not just empty.
     */
    public final void clearReferences() {
        if (this.activity != null) {
            this.activity = null;
        }
        if (this.callback != null) {
            this.callback = null;
        }
        ArrayList<StickerInfo> arrayList = this.items;
        if (arrayList != null) {
            arrayList.clear();
            this.items = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity is taken from baseActivity, not from the context passed in.
        this.activity = this.baseActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Asks the editor to show option 4 with no extra argument.
            case R.id.btnAddToGallery:
                if (callback != null) {
                    ((EditorFragment) callback).showOption(4, null);
                }
                break;
            case R.id.btnCancel:
            case R.id.btnLandCancel:
                // The editor's currentScreen is set to -1 before the panel closes.
                if (callback != null) {
                    ((EditorFragment) callback).currentScreen = -1;
                }
                try {
                    // Close this panel by popping the back stack when it has entries
                    FragmentManager fragmentManager = getFragmentManager();
                    if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                        fragmentManager.popBackStack();
                        break;
                    }
                    // With no entries on the parent back stack, the child count is read and
                    // discarded, so nothing is popped and the panel stays open.
                    getChildFragmentManager().getBackStackEntryCount();
                    break;
                } catch (Throwable th) {
                    th.printStackTrace();
                    break;
                }
            case R.id.btnEraser:
                if (callback != null) {
                    EditorFragment editorFragment = (EditorFragment) callback;
                    StickerView stickerView = editorFragment.stickerView;
                    if (stickerView != null) {
                        Sticker currentSticker = stickerView.getCurrentSticker();
                        // The eraser opens only for a DrawableSticker with a non-empty imagePath.
                        // The path goes through resolveImagePath and is sent as img_path, and the
                        // activity is started by the editor fragment with request code 1422, so
                        // the result returns to that fragment under that code.
                        if (currentSticker instanceof DrawableSticker) {
                            try {
                                if (currentSticker.imagePath != null && currentSticker.imagePath.length() > 0) {
                                    Intent intent = new Intent(editorFragment.activity, EraserActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("img_path", editorFragment.resolveImagePath(currentSticker.imagePath));
                                    intent.putExtras(bundle);
                                    editorFragment.startActivityForResult(intent, 1422);
                                }
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        if (args != null) {
            // The flag is read and its value is discarded, so it has no effect.
            args.getBoolean("isStickerColorChange");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without attaching; the fragment framework adds the returned view to container.
        View viewCreateView = inflater.inflate(R.layout.sticker_fragment_main_sub, container, false);
        this.btnAddToGallery = (ImageView) viewCreateView.findViewById(R.id.btnAddToGallery);
        this.btnEraser = (ImageView) viewCreateView.findViewById(R.id.btnEraser);
        this.btnControlRight = (ImageView) viewCreateView.findViewById(R.id.btnControlRight);
        this.btnControlLeft = (ImageView) viewCreateView.findViewById(R.id.btnControlLeft);
        this.btnControlBottom = (ImageView) viewCreateView.findViewById(R.id.btnControlBottom);
        this.btnControlTop = (ImageView) viewCreateView.findViewById(R.id.btnControlTop);

        // Orientation 1 is portrait. Portrait finds btnCancel and other orientations find
        // btnLandCancel, leaving the other field null.
        if (getResources().getConfiguration().orientation == 1) {
            this.btnCancel = (ImageView) viewCreateView.findViewById(R.id.btnCancel);
        } else {
            this.btnLandCancel = (ImageView) viewCreateView.findViewById(R.id.btnLandCancel);
        }
        return viewCreateView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearReferences();
    }

    @Override
    public void onDestroyView() {
        // Each button loses its listener and its field is cleared, since the fragment can outlive
        // its view. The null checks cover the cancel button that was never found for this
        // orientation.
        super.onDestroyView();
        ImageView imageView = this.btnCancel;
        if (imageView != null) {
            imageView.setOnClickListener(null);
            this.btnCancel = null;
        }
        ImageView imageView2 = this.btnLandCancel;
        if (imageView2 != null) {
            imageView2.setOnClickListener(null);
            this.btnLandCancel = null;
        }
        ImageView imageView3 = this.btnAddToGallery;
        if (imageView3 != null) {
            imageView3.setOnClickListener(null);
            this.btnAddToGallery = null;
        }
        ImageView imageView4 = this.btnEraser;
        if (imageView4 != null) {
            imageView4.setOnClickListener(null);
            this.btnEraser = null;
        }
        ImageView imageView5 = this.btnControlTop;
        if (imageView5 != null) {
            imageView5.setOnTouchListener(null);
            this.btnControlTop = null;
        }
        ImageView imageView6 = this.btnControlBottom;
        if (imageView6 != null) {
            imageView6.setOnTouchListener(null);
            this.btnControlBottom = null;
        }
        ImageView imageView7 = this.btnControlLeft;
        if (imageView7 != null) {
            imageView7.setOnTouchListener(null);
            this.btnControlLeft = null;
        }
        ImageView imageView8 = this.btnControlRight;
        if (imageView8 != null) {
            imageView8.setOnTouchListener(null);
            this.btnControlRight = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        clearReferences();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The move runs for every touch event the arrow receives (down, each move and up), so
        // holding a button keeps moving the sticker for as long as events arrive.
        switch (view.getId()) {
            case R.id.btnControlBottom:
                if (callback != null) {
                    ((EditorFragment) callback).moveStickerDown();
                }
                break;
            case R.id.btnControlLeft:
                if (callback != null) {
                    ((EditorFragment) callback).moveStickerLeft();
                }
                break;
            case R.id.btnControlRight:
                if (callback != null) {
                    ((EditorFragment) callback).moveStickerRight();
                }
                break;
            case R.id.btnControlTop:
                if (callback != null) {
                    ((EditorFragment) callback).moveStickerUp();
                }
                break;
            default:
                break;
        }
        // On release, the editor's onControlReleased runs after that event's move. Returning true
        // consumes the gesture, so later events keep coming to this listener.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && callback != null) {
            ((EditorFragment) callback).onControlReleased();
        }
        return true;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // Needs onCreateView to have found every button; a layout missing one throws
        // NullPointerException here.
        this.btnAddToGallery.setOnClickListener(this);
        this.btnEraser.setOnClickListener(this);
        this.btnControlRight.setOnTouchListener(this);
        this.btnControlLeft.setOnTouchListener(this);
        this.btnControlBottom.setOnTouchListener(this);
        this.btnControlTop.setOnTouchListener(this);

        // Repeats the orientation test from onCreateView, so only the cancel button that was
        // looked up gets a listener.
        if (getResources().getConfiguration().orientation == 1) {
            this.btnCancel.setOnClickListener(this);
        } else {
            this.btnLandCancel.setOnClickListener(this);
        }
    }
}
