package unnamed;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.logodesigner.iconmaker.R;
import com.ui.activity.BaseFragmentActivity;

import java.util.ArrayList;

/**
 * One background catalog's images, a page of the background tabs (BackgroundMainFragment); loads
 * and returns an image as StickerFragment does ("img_path"). A locked image offers Premium
 * (BaseFragmentActivity code 3) or a rewarded video, which the background screen plays; when it
 * has been watched, the screen records the catalog as unlocked and reload() shows it open.
 */
public class CatalogFragment extends StickerFragment {

    public OnCardEventListener config;
    public final ArrayList<SearchResultPage.ImageItem> items = stickers;
    public AlertDialog purchaseDialog;

    /**
     * Shows the images again, open if the catalog has been unlocked meanwhile.
     */
    public void reload() {
        if (adapter != null) {
            adapter.freeCatalog = adapter.freeCatalog || new CatalogDao(activity).getFreeCatalogIds().contains(catalogId);
        }
        if (purchaseDialog != null) {
            purchaseDialog.dismiss();
        }
        refresh();
    }

    @Override
    public void onItemClick(int position, Object item) {
        selectedStickerId = ((SearchResultPage.ImageItem) item).getImgId();
        if (!(getParentFragment() instanceof BackgroundMainFragment) || !ActivityUtils2.isActivityValid(activity)) {
            return;
        }
        final BackgroundMainFragment host = (BackgroundMainFragment) getParentFragment();
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_purchase, null);
        ((TextView) view.findViewById(R.id.dialog_title)).setText("Unlimited\nBackgrounds");
        ((TextView) view.findViewById(R.id.txtItemLabel)).setText("To Get This Background");
        ProgressBar progress = view.findViewById(R.id.progressRewardRetry);
        progress.setVisibility(View.GONE);
        // The background screen shows and hides this spinner while a video loads.
        host.loadingProgressBar = progress;
        purchaseDialog = new AlertDialog.Builder(activity).setView(view).create();
        purchaseDialog.show();
        if (purchaseDialog.getWindow() != null) {
            purchaseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        purchaseDialog.setCanceledOnTouchOutside(false);
        view.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchaseDialog.dismiss();
            }
        });
        view.findViewById(R.id.btnPurchase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BaseFragmentActivity.class);
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 3);
                startActivity(intent);
                purchaseDialog.dismiss();
            }
        });
        view.findViewById(R.id.btnWatchVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RewardedAdManager manager = RewardedAdManager.getInstance();
                if (manager.isAdLoaded()) {
                    manager.showAd(host, activity);
                } else {
                    // Shown by onAdReadyToShow once loaded, or reported by onAdUnavailable.
                    manager.showPending = true;
                    host.showProgress();
                    manager.listener = host;
                    manager.loadAd();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (purchaseDialog != null) {
            purchaseDialog.dismiss();
            purchaseDialog = null;
        }
    }
}
