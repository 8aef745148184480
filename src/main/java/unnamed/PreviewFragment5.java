/*
 * Preview screen with two image views, a progress bar and a loading label; arguments supply an
 * image path and orientation, and once the view exists, loading is handed to PreviewLoadRunnable,
 * posted rather than run inline.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.logodesigner.iconmaker.R;

public class PreviewFragment5 extends Fragment {
    // holds image path
    public String imagePath = null;

    public int orientation;
    public ImageView previewImage1, previewImage2;
    public TextView loadingText;
    public ProgressBar progressBar;
    public ImageLoader imageProcessor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageProcessor = new GlideImageLoader(getActivity().getApplicationContext());
        Bundle bundle = getArguments();
        // Without arguments, orientation stays 0 and imagePath stays null, and that null path is
        // what the posted loader receives.
        if (bundle != null) {
            orientation = bundle.getInt("orientation");
            imagePath = bundle.getString("img_path");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            View rootView = inflater.inflate(R.layout.fragment_preview_six, container, false);
            progressBar = rootView.findViewById(R.id.progressBar);
            loadingText = rootView.findViewById(R.id.txtLoading);
            previewImage1 = rootView.findViewById(R.id.previewImg1);
            previewImage2 = rootView.findViewById(R.id.previewImg2);
            return rootView;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String path = imagePath;
        // new Handler() binds to the calling thread's looper, here the main thread, so loading
        // starts after the current lifecycle callback finishes.
        new Handler().post(new PreviewLoadRunnable(this, path));
    }
}
