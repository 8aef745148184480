/*
 * Shows an about screen with the app's version code and a contact email address; tapping the
 * address passes it to ActivityUtils2.sendEmail. Views are looked up in onCreateView, filled in
 * onViewCreated using a DeviceInfo built from the inherited baseActivity, and released in
 * onDestroyView. onDestroyView also removes the click listener, so the dropped view no longer
 * points back at this fragment.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.logodesigner.iconmaker.R;

public class AboutUsFragment extends BaseProgressFragment2
        implements View.OnClickListener {

    public TextView verCode;
    public TextView abtPhn;
    public TextView abtEmail;
    public RelativeLayout rootView;
    public static String TAG = "AboutUsFragment";
    public DeviceInfo deviceInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*Setting Toolbar Main Title*/
        setToolbarTitle(R.string.drawer_about_us);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        abtEmail = view.findViewById(R.id.abtEmail);
        verCode = (TextView) view.findViewById(R.id.verCode);
        rootView = (RelativeLayout) view.findViewById(R.id.rootView);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set Version Code
        deviceInfo =  new DeviceInfo(baseActivity);
        int vCode = deviceInfo.getVersionCode();
        // For a version code of 12 the label reads "Version: 12".
        verCode.setText("Version: " + vCode);

        abtEmail.setText("info@studio.example");
        abtEmail.setOnClickListener(this);

    }

    /**
     * Every view reference is nulled here because a fragment object can outlive its view
     * hierarchy, and keeping the fields would hold the destroyed views in memory until the
     * fragment itself goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (verCode != null)
            verCode = null;
        if (abtEmail != null) {
            abtEmail.setOnClickListener(null);
            abtEmail = null;
        }
        if (abtPhn != null)
            abtPhn = null;
        if (rootView != null) {
            rootView.removeAllViews();
            rootView = null;
        }
        if (deviceInfo != null)
            deviceInfo = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Only abtEmail registers this listener, so clicks from any other id are ignored.
        if (view.getId() == R.id.abtEmail) {
            ActivityUtils2.sendEmail(baseActivity, "info@studio.example", "", "", 0.0F);
        }
    }
}
