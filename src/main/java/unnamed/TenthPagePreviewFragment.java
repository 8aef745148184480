package unnamed;

import com.logodesigner.iconmaker.R;

/**
 * The tenth mock-up page of the preview: the card's image on its own scene.
 */
public class TenthPagePreviewFragment extends SecondPagePreviewFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_preview_ten;
    }
}
