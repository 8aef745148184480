package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;

public class ProgressHidingListener implements ImageLoadListener2 {
    public final ProgressBar progressBar;

    public ProgressHidingListener(MarketingCardPagerAdapter marketingCardPagerAdapter, ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public boolean onLoadFailed(ImageLoadException imageLoadException, Object obj, ImageTarget imageTarget, boolean z) {
        // 8 is View.GONE, so the bar also gives up its layout space. The same happens on success.
        this.progressBar.setVisibility(8);
        return false;
    }

    @Override
    public boolean onResourceReady(Object obj, Object obj2, ImageTarget imageTarget, DataSource dataSource, boolean z) {
        Drawable drawable = (Drawable) obj;
        this.progressBar.setVisibility(8);
        return false;
    }
}
