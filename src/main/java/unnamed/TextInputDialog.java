/*
 * Builds its form in code: a multi-line field prefilled from the arguments, and a row of quote,
 * cancel and done buttons that all use this fragment as click listener. onClick tells the buttons
 * apart by identity, and any click that is neither cancel nor quote is handled as done. The quote
 * screen is started from the fragment, so its reply arrives in this fragment's onActivityResult,
 * which replaces the field's text.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.logodesigner.iconmaker.R;
import com.ui.activity.BaseFragmentActivity;

/**
 * Asks for a text layer's words. Arguments: "ip_text" the words to start from, "is_update" true
 * when an existing text is being edited. Done hands a non-empty text to the listener and closes;
 * an empty text is refused (the dialog stays, with an error on the field). Cancel closes. Quotes
 * opens the sample wishes (BaseFragmentActivity code 6, QuoteListFragment); the quote tapped there
 * comes back as QuoteListFragment.EXTRA_SELECTED_QUOTE and becomes the field's text.
 */
public class TextInputDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Hears the words typed: isUpdate is the dialog's "is_update" argument.
     */
    public interface TextInputListener {
        void onTextInput(String text, boolean isUpdate);
    }

    /**
     * Used only as the request code. The 6 put into EXTRA_FRAGMENT is a separate literal, so
     * changing one does not change the other.
     */
    public static final int REQUEST_QUOTE = 6;

    /**
     * Set by the caller after the dialog is created and not kept in the arguments. A recreated
     * dialog has no listener, and done just closes it.
     */
    public TextInputListener listener;
    public EditText editText;
    public Button doneButton;
    public Button cancelButton;
    public Button quoteButton;
    /**
     * Copied from the arguments in onCreateView and handed back unchanged with the text.
     */
    public boolean isUpdate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String initialText = "";
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing arguments leave the field empty and isUpdate false.
            initialText = arguments.getString("ip_text", "");
            isUpdate = arguments.getBoolean("is_update", false);
        }
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        // The padding is 32 raw pixels and is not scaled by density.
        layout.setPadding(32, 32, 32, 32);
        editText = new EditText(getActivity());
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setText(initialText);
        // Places the cursor after the initial text, for example at 5 for "Hello".
        editText.setSelection(editText.getText().length());
        layout.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(getActivity());
        buttons.setGravity(Gravity.END);
        quoteButton = new Button(getActivity());
        quoteButton.setText(R.string.sample_wishes);
        quoteButton.setOnClickListener(this);
        buttons.addView(quoteButton);
        cancelButton = new Button(getActivity());
        cancelButton.setText(android.R.string.cancel);
        cancelButton.setOnClickListener(this);
        doneButton = new Button(getActivity());
        doneButton.setText(android.R.string.ok);
        doneButton.setOnClickListener(this);
        // Added after the quote button, so the end-aligned row holds quote, cancel, done in that
        // order.
        buttons.addView(cancelButton);
        buttons.addView(doneButton);
        layout.addView(buttons);
        return layout;
    }

    @Override
    public void onClick(View view) {
        if (view == cancelButton) {
            // Allowing state loss lets the dialog close even after the host has saved its state.
            dismissAllowingStateLoss();
            return;
        }
        if (view == quoteButton) {
            Intent intent = new Intent(getActivity(), BaseFragmentActivity.class);
            intent.putExtra(BaseFragmentActivity.EXTRA_FRAGMENT, 6);
            startActivityForResult(intent, REQUEST_QUOTE);
            return;
        }
        // Only a length of zero is refused. Text made only of spaces counts as text and is passed
        // on.
        String text = editText.getText().toString();
        if (text.length() <= 0) {
            editText.setError("Please enter text");
            return;
        }
        if (listener != null) {
            listener.onTextInput(text, isUpdate);
        }
        // Closes after the listener returns, so the dialog is still showing while the listener
        // runs.
        dismissAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A different request code, a non-OK result, missing data or a view not yet built leaves
        // the field untouched.
        if (requestCode == REQUEST_QUOTE && resultCode == Activity.RESULT_OK && data != null && editText != null) {
            String quote = data.getStringExtra(QuoteListFragment.EXTRA_SELECTED_QUOTE);
            if (quote != null) {
                // The quote replaces anything typed rather than being appended. A missing extra
                // changes nothing.
                editText.setText(quote);
                editText.setSelection(editText.getText().length());
            }
        }
    }
}
