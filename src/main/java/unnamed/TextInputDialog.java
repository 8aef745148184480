package unnamed;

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

/**
 * Asks for a text layer's words. Arguments: "ip_text" the words to start from, "is_update" true
 * when an existing text is being edited. Done hands a non-empty text to the listener and closes;
 * an empty text is refused (the dialog stays, with an error on the field). Cancel closes.
 */
public class TextInputDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Hears the words typed: isUpdate is the dialog's "is_update" argument.
     */
    public interface TextInputListener {
        void onTextInput(String text, boolean isUpdate);
    }

    public TextInputListener listener;
    public EditText editText;
    public Button doneButton;
    public Button cancelButton;
    public boolean isUpdate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String initialText = "";
        Bundle arguments = getArguments();
        if (arguments != null) {
            initialText = arguments.getString("ip_text", "");
            isUpdate = arguments.getBoolean("is_update", false);
        }
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        editText = new EditText(getActivity());
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setText(initialText);
        editText.setSelection(editText.getText().length());
        layout.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(getActivity());
        buttons.setGravity(Gravity.END);
        cancelButton = new Button(getActivity());
        cancelButton.setText(android.R.string.cancel);
        cancelButton.setOnClickListener(this);
        doneButton = new Button(getActivity());
        doneButton.setText(android.R.string.ok);
        doneButton.setOnClickListener(this);
        buttons.addView(cancelButton);
        buttons.addView(doneButton);
        layout.addView(buttons);
        return layout;
    }

    @Override
    public void onClick(View view) {
        if (view == cancelButton) {
            dismissAllowingStateLoss();
            return;
        }
        String text = editText.getText().toString();
        if (text.length() <= 0) {
            editText.setError("Please enter text");
            return;
        }
        if (listener != null) {
            listener.onTextInput(text, isUpdate);
        }
        dismissAllowingStateLoss();
    }
}
