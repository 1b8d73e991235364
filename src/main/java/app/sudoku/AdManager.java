/*
 * Keeps ad state in static fields and decides whether ads may appear: canShowAds requires the
 * trial to be unexpired and ads not switched off in AppSettings. The Mobile Ads SDK is started
 * lazily, once, by the first load or show that needs it. A rewarded ad is preloaded into
 * rewardedAd, with rewardedLoading blocking duplicate requests. An interstitial is either
 * preloaded and shown later by showInterstitialIfReady, or loaded and shown at once with a
 * completion callback. productListener turns the "no_ads" purchase into the ads setting and tells
 * the registered AdStateListener.
 */
package app.sudoku;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Map;

import app.store.Product;
import app.store.ProductListener;
import app.sudoku.ui.R;
import app.sudoku.ui.ViewIds;

public abstract class AdManager {
    /**
     * True until initAds has called MobileAds.initialize.
     */
    public static boolean initPending = true; // We lazy-init ads
    /**
     * True while a rewarded request is in flight; it is cleared by both load callbacks, so a
     * failed load allows a retry.
     */
    public static boolean rewardedLoading;
    /**
     * Holds the preloaded rewarded ad, or null when none is ready; it is cleared once the ad has
     * been offered.
     */
    public static RewardedAd rewardedAd;
    /**
     * The interstitial preloaded by loadInterstitial, kept until showInterstitialIfReady shows or
     * drops it.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Told through onAdsSettingChanged whenever productListener receives a product update.
     */
    public static AdStateListener listener;
    
    /**
     * Does nothing if a request is already running or an ad is already waiting. Unlike the
     * interstitial and banner paths, it neither checks canShowAds nor goes through
     * initAdsIfAllowed; it calls initAds directly.
     */
    public static void loadRewarded(final Context context) {
        if (rewardedLoading || null != rewardedAd)
            return;
        setRewardedLoading(true);
        initAds(context);
        final AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(context, context.getString(R.string.adUnitIdReward), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                setRewarded(ad);
                setRewardedLoading(false);
            }
        
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                setRewarded(null);
                setRewardedLoading(false);
            }
        });
    }
    
    /**
     * The context must be an Activity, because of the cast. The stored ad is cleared whether or
     * not one was shown, and the next one starts loading at once, so a later call usually finds an
     * ad ready.
     */
    public static void showRewarded(final Context context, OnUserEarnedRewardListener listener) {
        if (null != rewardedAd)
            rewardedAd.show((Activity)context, listener);
        setRewarded(null);
        loadRewarded(context);
    }
    
    /**
     * Shows a banner
     */
    public static void showBanner(final Activity activity, final int adUnitId) {
        // The banner lives in the footer view; screens without that view get no banner.
        final FrameLayout bannerContainer = activity.findViewById(ViewIds.viewIdFooter);
        if (null == bannerContainer)
            return;
        // The footer is emptied before the ads check, so repeated calls do not stack banners, and
        // a screen where ads are now off loses its old banner.
        bannerContainer.removeAllViews();
        if (!canShowAds(activity))
            return;
        initAdsIfAllowed(activity);
        // Create an ad request.
        final AdRequest adRequest = new AdRequest.Builder().build();
        // Create an ad view.
        final AdView bannerView = createBanner(activity, activity.getResources().getString(adUnitId));
        // Add the ad view to the ad container.
        bannerContainer.addView(bannerView);
        // Start loading the ad in the background.
        bannerView.loadAd(adRequest);
    }
    
    /**
     * Loads an {@link InterstitialAd} for later display, if ads are allowed
     */
    public static void loadInterstitial(Activity activity) {
        loadInterstitial(activity, R.string.adUnitIdInterstitial);
    }
    
    /**
     * adUnitId is a string resource id, resolved through getString. A successful load replaces any
     * ad already stored, and a failed load clears it.
     */
    public static void loadInterstitial(final Activity activity, int adUnitId) {
        if (!canShowAds(activity))
            return;
        initAdsIfAllowed(activity);
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, activity.getString(adUnitId), adRequest,
              new InterstitialAdLoadCallback() {
                  @Override
                  public void onAdLoaded(InterstitialAd ad) {
                      setInterstitial(ad);
                  }
              
                  @Override
                  public void onAdFailedToLoad(LoadAdError loadAdError) {
                      setInterstitial(null);
                  }
              });
    }
    
    /**
     * Loads and shows an {@link InterstitialAd}, if ads are allowed
     *
     * @param callback callback for when the dialog closes (success or failure)
     */
    public static void loadAndShowInterstitialWithCallback(
    final Activity activity, int adUnitId, FullScreenContentCallback callback) {
        // With ads off, the callback is fired right away, so callers continue along the same path
        // as after a dismissed ad.
        if (!canShowAds(activity)) {
            if (null != callback)
                callback.onAdDismissedFullScreenContent();
            return;
        }
        initAdsIfAllowed(activity);
        // Create an InterstitialAdLoadCallback to load the ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        // The loaded ad is shown at once and never stored, so it has no effect on interstitialAd.
        InterstitialAd.load(activity, activity.getString(adUnitId), adRequest,
              new InterstitialAdLoadCallback() {
                  @Override
                  public void onAdLoaded(InterstitialAd ad) {
                      if (null != callback)
                          ad.setFullScreenContentCallback(callback);
                      ad.show(activity);
                  }
              
                  @Override
                  public void onAdFailedToLoad(LoadAdError adError) {
                      // Load failure is reported as a dismissal as well, so the caller's callback
                      // runs once for each outcome handled here.
                      if (null != callback)
                          callback.onAdDismissedFullScreenContent();
                  }
              });
    }
    
    /**
     * Shows the ad retrieved by <code>loadInterstitial()</code>
     */
    public static void showInterstitialIfReady(Activity activity) {
        // When ads are not allowed, a preloaded ad is dropped, so it cannot show later.
        if (!canShowAds(activity)) {
            setInterstitial(null);
            return;
        }
        if (null == interstitialAd)
            loadInterstitial(activity); // Ad not ready: load one for the next time
        else {
            // An ad shows once: it is dropped, so the next call loads a new one.
            interstitialAd.show(activity);
            setInterstitial(null);
        }
    }
    
    public static boolean canShowAds(Context c) {
        // Both conditions must hold: an expired trial blocks ads even when the setting is on.
        return !Clock.isTrialExpired(c) && !AppSettings.isAdsDisabled(c);
    }
    
    public static void enableAds(Context c) {
        applyAdsSetting(c, true);
    }
    
    public static void disableAds(Context c) {
        applyAdsSetting(c, false);
    }
    
    /**
     * Skips the ads check once the SDK is already up, since initAds would do nothing then anyway.
     */
    public static void initAdsIfAllowed(Context c) {
        if (initPending && canShowAds(c))
            initAds(c);
    }
    
    public static void applyAdsSetting(Context c, boolean enableAds) {
        if (enableAds)
            AppSettings.setAdsOn(c);
        else AppSettings.setAdsOff(c);
    }
    
    /**
     * The flag is cleared right after initialize is called, without waiting for the empty
     * completion listener, so later calls skip initialization even while it is still running.
     */
    public static void initAds(Context c) {
        if (initPending) {
            MobileAds.initialize(c, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            initPending = false; // No need to initialize again
        }
    }
    
    public static AdView createBanner(Context c, String adUnitId) {
        AdView bannerView = new AdView(c);
        bannerView.setAdUnitId(adUnitId);
        bannerView.setAdSize(getAdSize());
        return bannerView;
    }
    
    public static AdSize getAdSize() {
        // Every banner uses the fixed standard banner size.
        return AdSize.BANNER;
    }
    
    public static ProductListener productListener(final Context context) {
        return new ProductListener() {
            @Override
            public void onProductsChanged(Map products) {
                // The map is keyed by product id. When "no_ads" is absent the setting is left as
                // it is, but the listener is still notified.
                Product noAds = (Product) products.get("no_ads");
                if (null != noAds)
                    applyAdsSetting(context, !noAds.isOwned());
                if (null != getListener())
                    getListener().onAdsSettingChanged();
            }
        };
    }
    
    public static AdStateListener getListener() {
        return listener;
    }
    
    public static void setListener(AdStateListener l) {
        listener = l;
    }
    
    public static void setRewarded(RewardedAd value) {
        rewardedAd = value;
    }
    
    public static void setRewardedLoading(boolean value) {
        rewardedLoading = value;
    }
    
    public static void setInterstitial(InterstitialAd value) {
        interstitialAd = value;
    }
}
