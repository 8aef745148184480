package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.logodesigner.iconmaker.R;

/**
 * Shared rewarded ad holder. Call init before loadAd or showAd: it sets the context, ad unit,
 * request and both callbacks, and loadAd returns early while any of those is still unset.
 */
public class RewardedAdManager {
   public String adUnitId = "";

   public RewardedAd rewardedAd;
   public Context context;
   public AdRequest adRequest;

   // Khởi tạo callback để xử lý các sự kiện
   public RewardedAdLoadCallback loadCallback;
   public RewardedAdCallback rewardedCallback;

   // Biến để theo dõi trạng thái tải và việc đã thử lại hay chưa
   public boolean retryAttempted = false;
   public boolean loading = false;
   public RewardedAdListener listener;
   /**
    * When set, the next load outcome clears it and reports either onAdReadyToShow or
    * onAdUnavailable.
    */
   public boolean showPending = false;

   public static RewardedAdManager instance;

   // Giao diện nhận các sự kiện của quảng cáo
   public interface RewardedAdListener {
      void onRewardEarned(RewardItem item);
      void onAdReadyToShow();
      void onAdUnavailable();
      void onAdFailedToLoad(LoadAdError error);
      void onRewardedAdClosed();
      void onRewardedVideoAdLoaded();
   }


   public RewardedAdManager() {

   }
   // Singleton pattern để đảm bảo chỉ có một instance
   public static RewardedAdManager getInstance() {
      if (instance == null) {
         instance = new RewardedAdManager();
      }
      return instance;
   }

   public void init(Context context){
      this.context = context;
      // loadAd does nothing while this id is null or empty.
      this.adUnitId = context.getString(R.string.rewarded_video_ad1);

      // Tạo AdRequest
      if (ActivityUtils2.isNetworkAvailable(context)) {
         Bundle extras = new Bundle();
         // The "npa" extra of "1" asks for non-personalized ads only when consent is
         // NON_PERSONALIZED. Other consent statuses send no extra.
         if (ConsentInformation.getInstance(context).getConsentStatus().equals(ConsentStatus.NON_PERSONALIZED)) {
            extras.putString("npa", "1");
         }
         AdRequest.Builder adRequest = new AdRequest.Builder();

         RequestConfiguration.Builder requestConfiguration = new RequestConfiguration.Builder();
         requestConfiguration.setTestDeviceIds(NativeAdManager.testDeviceList);
         // This sets the test device list for all MobileAds requests, not only this one.
         MobileAds.setRequestConfiguration(requestConfiguration.build());

         adRequest.build().isTestDevice(context);

         adRequest.addNetworkExtrasBundle(AdMobAdapter.class, extras);
         this.adRequest = adRequest.build();

      } else {
         // If the device is offline at init, the request still carries the consent extras. It is
         // reused by every later load until init runs again.
         Bundle extras = new Bundle();
         if (ConsentInformation.getInstance(context).getConsentStatus().equals(ConsentStatus.NON_PERSONALIZED)) {
            extras.putString("npa", "1");
         }
         this.adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
      }

      // Khởi tạo callback để xử lý các sự kiện
      this.loadCallback = new RewardedAdLoadCallback() {
         @Override
         public void onRewardedAdFailedToLoad(LoadAdError adError) {
            // Đặt lại trạng thái đang tải
            loading = false;

            if(adError!= null) {
               String errorMessage = adError.toString();
            }

            // Thử lại một lần nếu chưa thử lại
            if (!retryAttempted) {
               retryAttempted = true;
               if(!isAdLoaded()) {
                  loadAd();
               }
            }

            if (listener != null) {
               listener.onAdFailedToLoad(adError);
            }
            // A pending show is reported as unavailable even when a retry has just started.
            if (showPending) {
               showPending = false;
               if (listener != null) {
                  listener.onAdUnavailable();
               }
            }
         }

         @Override
         public void onRewardedAdLoaded() {
            // Đặt lại trạng thái đang tải
            loading = false;
            retryAttempted = false;

            if (listener != null) {
               // onAdReadyToShow fires before onRewardedVideoAdLoaded. With no listener set,
               // showPending stays set.
               if (showPending) {
                  showPending = false;
                  listener.onAdReadyToShow();
               }
               listener.onRewardedVideoAdLoaded();
            }
         }
      };

      this.rewardedCallback = new RewardedAdCallback() {
         @Override
         public void onUserEarnedReward(RewardItem rewardItem) {
            if (listener != null) {
               listener.onRewardEarned(rewardItem);
            }
         }

         @Override
         public void onRewardedAdClosed() {
            if (listener != null) {
               listener.onRewardedAdClosed();
            }
            // Sau khi quảng cáo đóng, tải một quảng cáo mới
            if(!isAdLoaded()) {
               loadAd();
            }
         }

         @Override
         public void onRewardedAdOpened() {
         }

      };
   }



   /**
    * Returns false before the first load and while a load is still running.
    */
   public boolean isAdLoaded() {
      if(rewardedAd != null) {
         return rewardedAd.isLoaded();
      }
      return false;
   }

   // Tải quảng cáo sau khi khởi tạo
   public final void loadAd() {

      // Skips when ad-free is purchased, an ad is already loaded, or a load is running.
      if(PreferencesManager.getInstance().isPurchasedAdFree() || this.isAdLoaded() || this.loading){
         if(!PreferencesManager.getInstance().isPurchasedAdFree() && isAdLoaded()) {
         }
         return;
      }

      // When offline or before init, loading stays false, so a later call can try again.
      if (!ActivityUtils2.isNetworkAvailable(context) || this.adUnitId == null || this.adUnitId.isEmpty() || this.loadCallback == null || this.adRequest== null) {
         if(!ActivityUtils2.isNetworkAvailable(context) || this.adUnitId == null || this.adUnitId.isEmpty()){
         }
         return;
      }

      // Hủy quảng cáo cũ nếu đã tồn tại
      if (rewardedAd != null) {
         // Each load uses a new RewardedAd. The previous object is dropped.
         rewardedAd = null;
      }
      this.rewardedAd = new RewardedAd(context, this.adUnitId);

      // Set before the request so that a second call during the load returns early.
      loading = true;

      // Sử dụng rewardedAd và adRequest đã khởi tạo trước
      rewardedAd.loadAd(adRequest, this.loadCallback);
   }

   /**
    * Called when the screen listening to the ads closes: it is told nothing more, and a show it left
    * pending is dropped. A loaded ad stays for the next screen.
    */
   public void destroy() {
      listener = null;
      showPending = false;
   }

   // Phương thức để người khác gọi và hiển thị quảng cáo
   public void showAd(RewardedAdListener listener, Activity activity) {
      String listenerName = listener.getClass().getName();
      this.listener = listener;
      if (!PreferencesManager.getInstance().isPurchasedAdFree() && ActivityUtils2.isNetworkAvailable(activity) && rewardedAd != null && rewardedCallback != null && isAdLoaded()) {
         rewardedAd.show(activity, rewardedCallback);
         return;
      }
      if(!PreferencesManager.getInstance().isPurchasedAdFree() && !isAdLoaded()){
         RewardedAd currentAd = rewardedAd;
      }
   }
}
