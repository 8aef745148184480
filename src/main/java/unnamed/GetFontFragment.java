/*
 * Shows one bundled step image in a zoomable viewer. onCreate sets the toolbar title, onCreateView
 * inflates the layout, binds the image view and progress bar and hides the banner slot, then
 * onViewCreated sets up zoom and loads the image. The image comes from app resources, so the
 * progress bar is hidden as soon as it is set.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * Font guide page (code 4 of ObFontBaseFragmentActivity): how to install your own font, one
 * zoomable step image.
 */
public class GetFontFragment extends BaseFragment {

    public SubsamplingScaleImageView imgScale;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(com.logodesigner.iconmaker.R.string.ob_font_title_get_font));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.logodesigner.iconmaker.R.layout.ob_font_step_download_fragment, container, false);
        imgScale = view.findViewById(com.logodesigner.iconmaker.R.id.imgScale);
        progressBar = view.findViewById(com.logodesigner.iconmaker.R.id.progressBar);
        FrameLayout banner = view.findViewById(com.logodesigner.iconmaker.R.id.bannerAdView);
        // The banner container stays in the layout but is set to GONE, so it takes no space on
        // this page.
        banner.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imgScale.setZoomEnabled(true);
        imgScale.setMaxScale(5f);
        // A double tap zooms to 2x, below the 5x ceiling set on the previous line.
        imgScale.setDoubleTapZoomScale(2f);
        imgScale.setImage(ImageSource.resource(com.logodesigner.iconmaker.R.drawable.ob_font_img_custom));
        progressBar.setVisibility(View.GONE);
    }
}
