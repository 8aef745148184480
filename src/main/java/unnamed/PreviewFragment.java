/*
 * Fragment for a preview screen with two image views, a progress bar and loading text. onCreate
 * builds a GlideImageLoader and reads the orientation and image path from the arguments.
 * onViewCreated then posts an ImageLoadTask for that path to the current thread's Handler, so
 * loading starts after the current lifecycle callback returns rather than inside it.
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

public class PreviewFragment extends BaseFragment2 {

    public ProgressBar progressBar;

    public TextView loadingText;

    public ImageLoader imageLoader;


    public ImageView previewImageTop;

    public ImageView previewImageBottom;

    public int orientation;

    /**
     * Stays null when no arguments were supplied, and that null is handed to ImageLoadTask as is.
     */
    public String imagePath = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built on the application context, so the loader does not keep the activity alive.
        imageLoader = new GlideImageLoader(baseActivity.getApplicationContext());
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.orientation = bundle.getInt("orientation");
            this.imagePath = bundle.getString("img_path");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        try {
            int layout = R.layout.fragment_preview_eight;

            View view = inflater.inflate(layout, container, false);

            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

            loadingText = (TextView) view.findViewById(R.id.txtLoading);
            previewImageTop = (ImageView) view.findViewById(R.id.previewImg1);
            previewImageBottom = (ImageView) view.findViewById(R.id.previewImg3);
            return view;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // On an inflation error the fragment has no view, and the framework then skips
        // onViewCreated, so no load is posted.
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Handler h = new Handler();
        h.post(new ImageLoadTask(this, imagePath));
    }
}
