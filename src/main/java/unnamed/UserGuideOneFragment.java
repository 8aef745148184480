/*
 * Guide page fragment that inflates a fixed layout. On attach it copies the base fragment's
 * baseActivity into its own activity field. The other lifecycle methods only delegate to the
 * superclass.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.logodesigner.iconmaker.R;

public class UserGuideOneFragment extends BaseFragment2 {

    public Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read right after super.onAttach(context), so activity holds whatever value that call
        // left in baseActivity.
        this.activity = baseActivity;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is not attached to the container here; the fragment manager adds it.
        return inflater.inflate(R.layout.fragment_user_guide_one, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
