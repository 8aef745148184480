package unnamed;

import com.logodesigner.iconmaker.R;

/**
 * The ninth mock-up page of the preview: the card's image on its own scene.
 */
public class NinthPagePreviewFragment extends SecondPagePreviewFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_preview_nine;
    }
}
