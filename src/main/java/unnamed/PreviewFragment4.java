/*
 * Shows a single preview image. onCreate reads the image path and orientation from the arguments
 * and builds a Glide loader on the application context. onCreateView inflates the layout and finds
 * the progress bar, loading text and image view. onViewCreated then posts a LoadPreviewRunnable
 * carrying the path to a new Handler. The views are therefore assigned in onCreateView before the
 * post happens.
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

import com.logodesigner.iconmaker.R;

public class PreviewFragment4 extends BaseFragment2 {
    public ImageLoader imageLoader;
    public ImageView previewImage;
    public ProgressBar progressBar;
    public TextView loadingText;
    public String imagePath = null;
    public int orientation;

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        this.imageLoader = new GlideImageLoader(baseActivity.getApplicationContext());
        Bundle localBundle = getArguments();
        // Without arguments, imagePath stays null and orientation stays 0, and the null path is
        // still passed to the runnable.
        if (localBundle != null) {
            this.orientation = localBundle.getInt("orientation");
            this.imagePath = localBundle.getString("img_path");
        }
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // If inflation or a lookup throws, the stack trace is printed and null is returned. With
        // no view, the framework skips onViewCreated, so no preview load is posted.
        try {
            View view = paramLayoutInflater.inflate(R.layout.fragment_preview_seven, paramViewGroup, false);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            this.loadingText = (TextView) view.findViewById(R.id.txtLoading);
            this.previewImage = (ImageView) view.findViewById(R.id.previewImg1);
            return view;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    @Override
    public void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        final String fullPath = this.imagePath;
        // The Handler uses the looper of the thread running this lifecycle callback, so the load
        // runs as a later message instead of inside onViewCreated.
        new Handler().post(new LoadPreviewRunnable(this, fullPath));
    }
}
