package unnamed;

import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

public final class TextClassifierHelper {

    public TextView textView;
    public TextClassifier textClassifier;

    public TextClassifierHelper(TextView textView) {
        this.textView = textView;
    }

    /**
     * Returns the cached TextClassifier if one is set; otherwise the system's classifier,
     * or TextClassifier.NO_OP when no TextClassificationManager is available.
     */
    public TextClassifier getTextClassifier() {
        // The lookup result goes into a local and is never stored in the field. Unless the field
        // is set from outside, every call asks the system service again.
        TextClassifier textClassifier = this.textClassifier;
        if (textClassifier == null) {
            TextClassificationManager tcm = textView.getContext().getSystemService(TextClassificationManager.class);
            if (tcm != null) {
                textClassifier = tcm.getTextClassifier();
            } else {
                textClassifier = TextClassifier.NO_OP;
            }
        }
        return textClassifier;
    }
}
