/*
 * Shows one page per AdvertiseInfo in a pager. Each page inflates a card, loads the item's image
 * into the banner while a progress bar is visible, and on a tap opens the item's URL and sends
 * install analytics. The page view itself is the key object returned from instantiateItem, which
 * is why isViewFromObject compares identity and destroyItem removes that same view.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class MarketingCardPagerAdapter extends PagerAdapter {

    /**
     * Holds a copy of the constructor's list, so later changes to the caller's list do not change
     * the page count.
     */
    public ArrayList<AdvertiseInfo> items = new ArrayList<>();

    public ImageLoader imageLoader;


    public Activity activity;

    public MarketingCardPagerAdapter(Activity activity, ArrayList<AdvertiseInfo> items, ImageLoader imageLoader){
        this.items.addAll(items);
        this.imageLoader = imageLoader;
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        View view = LayoutInflater.from(container.getContext()).inflate(LayoutRes3.ob_ads_view_marketing_card, container, false);
        final AdvertiseInfo item = items.get(position);



        ImageView background = view.findViewById(IdRes3.imgBanner);



        ProgressBar progressBar = (ProgressBar) view.findViewById(IdRes3.progressBar2);
        String imageUrl = null;
        // Content type 2 uses the GIF field, and any other type, null included, uses the
        // compressed image; if the chosen field is empty, null is passed to the loader.
        if (item.getContentType() != null && item.getContentType() == 2) {
            if (item.getFeatureGraphicGif() != null && item.getFeatureGraphicGif().length() > 0) {
                imageUrl =item.getFeatureGraphicGif();
            }



        }else
        {
            if (item.getFgCompressedImg() != null && item.getFgCompressedImg().length() > 0) {
                imageUrl = item.getFgCompressedImg();
            }




        }


        // The next call casts imageLoader to GlideImageLoader, so the constructor must receive
        // that type; the progress bar is handed to the listener.
        progressBar.setVisibility(View.VISIBLE);
        ((GlideImageLoader) imageLoader).loadUrl(background, imageUrl,  new ProgressHidingListener(this,progressBar));

        container.addView(view);

        // Tapping the card opens the URL only when the item has an ads id and a URL longer than
        // one character, and the analytics call follows the open.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //region OPEN ACTION
                if (items != null && items.size() != 0 && items.get(position) != null && items.get(position).getAdsId() != null && items.get(position).getUrl() != null && items.get(position).getUrl().length() > 1) {

                    //region  open action url
                    AppUtils.openUrl(activity, items.get(position).getUrl());

                    //endregion
                    AdsManager.getInstance().sendAppInstallAnalytics(items.get(position).getAdsId(), 1, true);
                }
                //endregion
            }
        });

        LinearLayout adContainer = view.findViewById(IdRes3.adContainer);
        // The inner container repeats that check without the null and size guards, reading the
        // same captured position.
        adContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //region OPEN ACTION
                if (items.get(position).getAdsId() != null && items.get(position).getUrl() != null && items.get(position).getUrl().length() > 1) {


                    //region  open action url
                    AppUtils.openUrl(activity, items.get(position).getUrl());

                    //endregion
                    AdsManager.getInstance().sendAppInstallAnalytics(items.get(position).getAdsId(), 1, true);
                }
                //endregion
            }
        });
        return view;
    }
}
