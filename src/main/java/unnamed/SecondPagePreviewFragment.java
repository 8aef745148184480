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

/**
 * The second mock-up page of the preview: the card's image on its scene, loaded by
 * ImageLoadRunnable2, with a progress bar and loading text shown while it loads. The later pages
 * that only change the scene extend it with their own layout.
 */
public class SecondPagePreviewFragment extends BaseFragment2 {
    public ImageLoader imageLoader;
    public ImageView previewImage;
    public ProgressBar progressBar;
    public TextView loadingText;
    public String imagePath = null;
    public int orientation;

    /**
     * The page's layout; it has progressBar, txtLoading and previewImg1.
     */
    public int getLayoutId() {
        return R.layout.fragment_preview_two;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = new GlideImageLoader(baseActivity.getApplicationContext());
        // Without arguments, orientation stays 0 and imagePath stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            orientation = bundle.getInt("orientation");
            imagePath = bundle.getString("img_path");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            View view = inflater.inflate(getLayoutId(), container, false);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            loadingText = (TextView) view.findViewById(R.id.txtLoading);
            previewImage = (ImageView) view.findViewById(R.id.previewImg1);
            return view;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // With a null view, onViewCreated is not called, so no image load is posted.
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new Handler().post(new ImageLoadRunnable2(this, imagePath));
    }
}
