/*
 * Fragment that only inflates the fragment_user_guide_three layout and shows it, with no listeners
 * or state beyond the activity reference copied in onAttach.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.logodesigner.iconmaker.R;

public class UserGuideFragment extends BaseFragment2 {

    public Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // baseActivity comes from BaseFragment2; this class stores it but never reads or clears
        // it.
        this.activity = baseActivity;
    }

    public UserGuideFragment() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        int layout = R.layout.fragment_user_guide_three;

        View view = inflater.inflate(layout, container, false);


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

}
