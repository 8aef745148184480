/*
 * Shows a feedback text box with a submit button and hands non-blank text to
 * ActivityUtils.sendFeedbackEmail, with a subject built from the app name. Blank input instead
 * shows a Snackbar prompt on the text field. The views are looked up in onCreateView, the click
 * listener is attached in onViewCreated, and both references are released in onDestroyView, so
 * onClick can only act between those two calls.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.google.android.material.snackbar.Snackbar;
import com.logodesigner.iconmaker.R;

public class FeedbackFragment extends BaseProgressFragment2 implements View.OnClickListener {
    public String TAG = "FeedbackFragment";
    public Button btnSubmit;
    public EditText feedback;
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.drawer_feedback);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mLayout = inflater.inflate(R.layout.fragment_feedback, container, false);
        // Initialize UI views
        initUI_Main(mLayout);
        
        return mLayout;
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // Set OnClick Listeners
        btnSubmit.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                // The trim makes whitespace-only input such as "   " count as empty, but the text
                // actually sent (next line) is the untrimmed original.
                if (feedback.getText().toString().trim().length() > 0) {
                    String _feedback = feedback.getText().toString();
                    // The subject takes the app name from the com.karumi.dexter R class, not this
                    // module's R, so that resource must exist there.
                    ActivityUtils.sendFeedbackEmail(baseActivity, "info@feedback.example", "FeedBack Support (" + getString(com.karumi.dexter.R.string.app_name) + ")", _feedback, 0.0F);
                    
                    
                } else {
                    // The prompt is only shown while ActivityUtils.isActivityValid accepts the
                    // host activity.
                    if(feedback != null && ActivityUtils.isActivityValid(baseActivity)) {
                        String msg = "Write your feedback.";
                        Snackbar.make(feedback, msg, Snackbar.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }
    
    
    //region INITIALIZING UI VIEWS
    //-----------------------
    // Initialize UI Views
    //-----------------------
    private void initUI_Main(View mLayout) {
        btnSubmit = mLayout.findViewById(R.id.btnSubmit);
        feedback = mLayout.findViewById(R.id.feedback);
    }
    //endregion
    
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references after the view is destroyed leaves the fragment holding no
        // views; the button's listener is detached first so the button no longer points back at
        // the fragment.
        if(feedback != null) {
            feedback = null;
        }
        if(btnSubmit != null) {
            btnSubmit.setOnClickListener(null);
            btnSubmit = null;
        }
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        if(TAG != null) {
            TAG = null;
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(TAG != null) {
            TAG = null;
        }
    }
}
