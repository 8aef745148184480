package unnamed;

import com.logodesigner.iconmaker.R;

/**
 * The fourth mock-up page of the preview: the card's image on its own scene.
 */
public class FourthPagePreviewFragment extends SecondPagePreviewFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_preview_four;
    }
}
