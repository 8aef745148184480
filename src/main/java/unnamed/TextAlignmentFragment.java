/*
 * Tool panel for the text sticker being edited, with alignment buttons, an underline toggle, three
 * letter-case buttons and, outside portrait, a cancel button. onClick routes each click to the
 * editor, an EditorFragment held in the public editor field, which is set from outside this class;
 * while it is null only cancel has an effect. Views are looked up in onCreateView, given this
 * fragment as click listener in onViewCreated and released in onDestroyView. onDetach and
 * onDestroy drop the activity and editor references.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.logodesigner.iconmaker.R;
import com.ui.view.sticker.StickerView;

public class TextAlignmentFragment extends BaseFragment2 implements View.OnClickListener {
    /**
     * Copied from BaseFragment2's baseActivity in onAttach and cleared in onDetach and onDestroy.
     */
    public Activity activity;
    public ImageView leftAlignButton;
    public ImageView centerAlignButton;
    public ImageView rightAlignButton;
    public ImageView underlineButton;
    public ImageView upperCaseButton;
    public ImageView lowerCaseButton;
    public ImageView titleCaseButton;
    public ImageView cancelButton;
    /**
     * Must refer to an EditorFragment, because every editing branch of onClick casts it without a
     * type check.
     */
    public CropListener editor;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = super.baseActivity;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getBoolean("underline");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        View inflate = layoutInflater.inflate(R.layout.text_alignment_fragment, viewGroup, false);
        this.leftAlignButton = (ImageView) inflate.findViewById(R.id.btnLeftAlignment);
        this.centerAlignButton = (ImageView) inflate.findViewById(R.id.btnCenterAlignment);
        this.rightAlignButton = (ImageView) inflate.findViewById(R.id.btnRightAlignment);
        this.underlineButton = (ImageView) inflate.findViewById(R.id.btnUnderline);
        this.upperCaseButton = (ImageView) inflate.findViewById(R.id.btnUpperCase);
        this.lowerCaseButton = (ImageView) inflate.findViewById(R.id.btnLowerCase);
        this.titleCaseButton = (ImageView) inflate.findViewById(R.id.btnTitleCase);
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT, so cancelButton is looked up only
        // in other orientations and stays null in portrait.
        if (!(getResources().getConfiguration().orientation == 1)) {
            this.cancelButton = (ImageView) inflate.findViewById(R.id.btnCancel);
        }
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.leftAlignButton.setOnClickListener(this);
        this.centerAlignButton.setOnClickListener(this);
        this.rightAlignButton.setOnClickListener(this);
        this.underlineButton.setOnClickListener(this);
        this.upperCaseButton.setOnClickListener(this);
        this.lowerCaseButton.setOnClickListener(this);
        this.titleCaseButton.setOnClickListener(this);
        // Repeats the test from onCreateView, because cancelButton is null in portrait and cannot
        // take a listener there.
        if (!(getResources().getConfiguration().orientation == 1)) {
            this.cancelButton.setOnClickListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Each button loses its click listener and its reference, so the fragment holds no views
        // after they are destroyed. The null checks cover cancelButton, which is never set in
        // portrait.
        super.onDestroyView();
        ImageView imageView = this.leftAlignButton;
        if (imageView != null) {
            imageView.setOnClickListener(null);
            this.leftAlignButton = null;
        }
        ImageView imageView2 = this.centerAlignButton;
        if (imageView2 != null) {
            imageView2.setOnClickListener(null);
            this.centerAlignButton = null;
        }
        ImageView imageView3 = this.rightAlignButton;
        if (imageView3 != null) {
            imageView3.setOnClickListener(null);
            this.rightAlignButton = null;
        }
        ImageView imageView4 = this.underlineButton;
        if (imageView4 != null) {
            imageView4.setOnClickListener(null);
            this.underlineButton = null;
        }
        ImageView imageView5 = this.upperCaseButton;
        if (imageView5 != null) {
            imageView5.setOnClickListener(null);
            this.upperCaseButton = null;
        }
        ImageView imageView6 = this.lowerCaseButton;
        if (imageView6 != null) {
            imageView6.setOnClickListener(null);
            this.lowerCaseButton = null;
        }
        ImageView imageView7 = this.titleCaseButton;
        if (imageView7 != null) {
            imageView7.setOnClickListener(null);
            this.titleCaseButton = null;
        }
        ImageView imageView8 = this.cancelButton;
        if (imageView8 != null) {
            imageView8.setOnClickListener(null);
            this.cancelButton = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // onDetach and onDestroy clear the same two references; whichever runs first does the
        // work, and the other finds them already null.
        if (this.activity != null) {
            this.activity = null;
        }
        if (this.editor != null) {
            this.editor = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.activity != null) {
            this.activity = null;
        }
        if (this.editor != null) {
            this.editor = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; clicks on any other view are ignored.
        switch (view.getId()) {
            // Pops the back stack at once when it has an entry. With no fragment manager or an
            // empty stack, nothing is popped, and errors from the pop are printed and swallowed.
            case R.id.btnCancel:
                try {
                    // getFragmentManager returns the manager this fragment was added to, so the
                    // pop undoes the most recent transaction on that stack.
                    FragmentManager fragmentManager = getFragmentManager();
                    if (fragmentManager == null || fragmentManager.getBackStackEntryCount() <= 0) {
                        getChildFragmentManager().getBackStackEntryCount();
                        return;
                    } else {
                        fragmentManager.popBackStackImmediate();
                        return;
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
            // Alignment codes passed to setTextStickerAlign are 1 for left, 2 for center and 3 for
            // right.
            case R.id.btnCenterAlignment:
                // Does nothing when no editor has been set, and the same holds for every editing
                // branch below.
                CropListener editor = this.editor;
                if (editor != null) {
                    ((EditorFragment) editor).setTextStickerAlign(2);
                    return;
                }
                return;
            case R.id.btnLeftAlignment:
                CropListener editor2 = this.editor;
                if (editor2 != null) {
                    ((EditorFragment) editor2).setTextStickerAlign(1);
                    return;
                }
                return;
            // The three case buttons share one path. Each sets backgroundChanged, turns the
            // selected TextSticker into a TextElement using its current matrix, sets the style (1
            // upper, 2 lower, 3 title), builds a new sticker and puts it in place of the selected
            // one. With no sticker view, no selection or a non-text sticker, only
            // backgroundChanged is set.
            case R.id.btnLowerCase:
                CropListener editor3 = this.editor;
                if (editor3 != null) {
                    EditorFragment editorFragment = (EditorFragment) editor3;
                    editorFragment.backgroundChanged = true;
                    StickerView stickerView = editorFragment.textStickerView;
                    if (stickerView != null) {
                        Sticker currentSticker = stickerView.getCurrentSticker();
                        if (currentSticker != null && (currentSticker instanceof TextSticker)) {
                            TextElement textElement = ((TextSticker) currentSticker).toTextElement(currentSticker.getStickerMatrix());
                            textElement.setTextStyle(2);
                            TextSticker buildTextDrawable = editorFragment.buildTextDrawable(textElement);
                            editorFragment.textStickerView.replace(buildTextDrawable);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case R.id.btnRightAlignment:
                CropListener editor4 = this.editor;
                if (editor4 != null) {
                    ((EditorFragment) editor4).setTextStickerAlign(3);
                    return;
                }
                return;
            // Same path as btnLowerCase, with style 3.
            case R.id.btnTitleCase:
                CropListener editor5 = this.editor;
                if (editor5 != null) {
                    EditorFragment editorFragment2 = (EditorFragment) editor5;
                    editorFragment2.backgroundChanged = true;
                    StickerView stickerView2 = editorFragment2.textStickerView;
                    if (stickerView2 != null) {
                        Sticker currentSticker2 = stickerView2.getCurrentSticker();
                        if (currentSticker2 != null && (currentSticker2 instanceof TextSticker)) {
                            TextElement textElement2 = ((TextSticker) currentSticker2).toTextElement(currentSticker2.getStickerMatrix());
                            textElement2.setTextStyle(3);
                            TextSticker buildTextDrawable2 = editorFragment2.buildTextDrawable(textElement2);
                            editorFragment2.textStickerView.replace(buildTextDrawable2);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case R.id.btnUnderline:
                CropListener editor6 = this.editor;
                if (editor6 != null) {
                    // The new value starts as the inverse of the static EditState.flagEnabled; a
                    // selected text sticker instead toggles the underline of its own paint and the flag
                    // follows it.
                    boolean z = !EditState.flagEnabled;
                    EditorFragment editorFragment3 = (EditorFragment) editor6;
                    editorFragment3.backgroundChanged = true;
                    // Example: with flagEnabled false, z becomes true and is stored here. If the
                    // selected text sticker is already underlined, z is then set to false, the
                    // flag follows, and the underline is removed.
                    EditState.flagEnabled = z;
                    StickerView stickerView3 = editorFragment3.textStickerView;
                    if (stickerView3 != null) {
                        Sticker currentSticker3 = stickerView3.getCurrentSticker();
                        if (currentSticker3 != null && (currentSticker3 instanceof TextSticker)) {
                            TextSticker textSticker = (TextSticker) currentSticker3;
                            // The paint's current state wins over the static flag, so stickers
                            // with different underline states each flip their own state.
                            z = !textSticker.textPaint.isUnderlineText();
                            EditState.flagEnabled = z;
                            textSticker.textPaint.setUnderlineText(z);
                            textSticker.isUnderline = z;
                            // The text is measured again after the paint change, and
                            // postInvalidate redraws the view from any thread. History entry 11
                            // then records the change for this sticker.
                            textSticker.resizeText();
                            editorFragment3.textStickerView.postInvalidate();
                            editorFragment3.recordHistory(11, currentSticker3);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Same path as btnLowerCase, with style 1.
            case R.id.btnUpperCase:
                CropListener editor7 = this.editor;
                if (editor7 != null) {
                    EditorFragment editorFragment4 = (EditorFragment) editor7;
                    editorFragment4.backgroundChanged = true;
                    StickerView stickerView4 = editorFragment4.textStickerView;
                    if (stickerView4 != null) {
                        Sticker currentSticker4 = stickerView4.getCurrentSticker();
                        if (currentSticker4 != null && (currentSticker4 instanceof TextSticker)) {
                            TextElement textElement3 = ((TextSticker) currentSticker4).toTextElement(currentSticker4.getStickerMatrix());
                            textElement3.setTextStyle(1);
                            TextSticker buildTextDrawable3 = editorFragment4.buildTextDrawable(textElement3);
                            editorFragment4.textStickerView.replace(buildTextDrawable3);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
