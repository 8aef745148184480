package unnamed;

import android.app.ProgressDialog;

import com.google.android.gms.ads.AdListener;
import com.ui.activity.BusinessCardMainActivity;
import com.ui.activity.NEWBusinessCardMainActivity;

/**
 * The interstitial listener of the screens that show an ad before a move. When the ad opens, the
 * screen's "loading ad" progress is hidden; when it closes, the next ad is requested and the move
 * the ad stood before is made: home opens the chosen action (navigateAfterAd), the template list
 * applies the chosen catalog, My designs and My collection open the editor, My art returns the
 * picked image to the editor. The sticker catalog only requests its next ad. Exactly one screen is
 * set, by the constructor.
 */
public class InterstitialAdListener extends AdListener {

    public final NEWBusinessCardMainActivity home;
    public final BusinessCardMainActivity templates;
    public final MyDesignFragment myDesign;
    public final MyCollectionFragment myCollection;
    public final MyArtFragment myArt;
    public final StickerCatalogFragment stickerCatalog;

    public InterstitialAdListener(NEWBusinessCardMainActivity home) {
        this(home, null, null, null, null, null);
    }

    public InterstitialAdListener(BusinessCardMainActivity templates) {
        this(null, templates, null, null, null, null);
    }

    public InterstitialAdListener(MyDesignFragment myDesign) {
        this(null, null, myDesign, null, null, null);
    }

    public InterstitialAdListener(MyCollectionFragment myCollection) {
        this(null, null, null, myCollection, null, null);
    }

    public InterstitialAdListener(MyArtFragment myArt) {
        this(null, null, null, null, myArt, null);
    }

    public InterstitialAdListener(StickerCatalogFragment stickerCatalog) {
        this(null, null, null, null, null, stickerCatalog);
    }

    private InterstitialAdListener(NEWBusinessCardMainActivity home, BusinessCardMainActivity templates,
                                   MyDesignFragment myDesign, MyCollectionFragment myCollection,
                                   MyArtFragment myArt, StickerCatalogFragment stickerCatalog) {
        this.home = home;
        this.templates = templates;
        this.myDesign = myDesign;
        this.myCollection = myCollection;
        this.myArt = myArt;
        this.stickerCatalog = stickerCatalog;
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        if (home != null) {
            dismiss(home.progressDialog);
        } else if (templates != null) {
            dismiss(templates.mProgressDoalog);
        } else if (myDesign != null) {
            myDesign.hideDefaultProgressBar();
        } else if (myCollection != null) {
            myCollection.hideDefaultProgressBar();
        } else if (myArt != null) {
            myArt.hideDefaultProgressBar();
        } else if (stickerCatalog != null) {
            stickerCatalog.hideDefaultProgressBar();
        }
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        if (home != null) {
            home.loadInterstitialAd();
            home.navigateAfterAd();
        } else if (templates != null) {
            templates.loadInterstitialAd();
            templates.applyCurrentCatalog();
        } else if (myDesign != null) {
            myDesign.loadInterstitialAd();
            myDesign.gotoEditScreen();
        } else if (myCollection != null) {
            myCollection.loadInterstitialAd();
            myCollection.gotoEditScreen();
        } else if (myArt != null) {
            if (myArt.interstitialAd != null && !myArt.interstitialAd.isLoading() && myArt.adManager != null) {
                myArt.interstitialAd.loadAd(myArt.adManager.initAdRequest());
            }
            myArt.openEditor(myArt.pendingText);
        } else if (stickerCatalog != null) {
            stickerCatalog.loadInterstitialAd();
        }
    }

    private static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
