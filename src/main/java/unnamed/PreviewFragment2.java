/*
 * Shows a single image preview: arguments supply the path and orientation, the layout supplies the
 * image view, progress bar and loading text, and the load itself is handed to ImageLoadTask2 once
 * the view exists.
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

public class PreviewFragment2 extends BaseFragment2 {

    public String imagePath = null;
    public int orientation;
    public ImageLoader imageLoader;
    public ImageView previewImage;
    public ProgressBar progressBar;
    public TextView loadingText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = new GlideImageLoader(baseActivity.getApplicationContext());
        // Without arguments imagePath stays null and orientation stays 0; a missing orientation
        // key also reads as 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            orientation = bundle.getInt("orientation");
            imagePath = bundle.getString("img_path");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            View view = inflater.inflate(R.layout.fragment_preview_five, container, false);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            loadingText = (TextView) view.findViewById(R.id.txtLoading);
            previewImage = (ImageView) view.findViewById(R.id.previewImg1);
            return view;
        }catch (Throwable th){
            th.printStackTrace();
        }

        // Any inflation failure is printed and null is returned, so the fragment has no view and
        // onViewCreated, with its load, never runs.
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String pathToLoad = imagePath;
        // Posting defers the load to a later message on this thread's looper, after view creation
        // has finished.
        new Handler().post(new ImageLoadTask2(PreviewFragment2.this, pathToLoad));
    }

}
