/*
 * Loads and shows ads by sid through the ad SDK's factory. Full-screen ads go through preCacheAd,
 * which shows a ready ad at once or loads one behind the progress dialog and shows it when the
 * load ends, as long as playAds is still true. Native and banner ads are shown in FrameLayouts
 * added over the activity's content view and tracked in the banner and nativeCard fields, and
 * their view work runs on the UI thread. Every impression records its pid in
 * ImpFunAdSdkModuleMaxAd and is reported to the caller's RewardShowCallback, if one was given.
 */
package com.ixdazo.app.ads.adsmodule.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hjq.ui.widget.loadingdialog.MProgressDialog;
import com.ixdazo.app.ads.adsmodule.AdsConfig;
import com.ixdazo.app.ads.adsmodule.bean.AdInfos;
import com.ixdazo.app.ads.adsmodule.listener.ImpFunAdSdkModuleMaxAd;
import com.ixdazo.app.ads.adsmodule.listener.RewardShowCallback;
import com.milavia.ad.sdk.ExpressInflater;
import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunAdLoadListener;
import com.milavia.ad.sdk.FunAdSdk;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.internal.api.config.Ssp;

import java.util.UUID;

/**
 * Loads and shows the ads of the server config's sids through the ad SDK.
 */
public class AdShowUtils {
    private static final AdShowUtils INSTANCE = new AdShowUtils();
    /**
     * This flag is shared by all callers and starts true. It is only checked when a show-load
     * finishes, so turning it off does not stop a load already started.
     */
    private static boolean playAds = true;
    /**
     * These are the containers currently on screen. Each show removes and destroys the previous
     * one first, so at most one banner and one native card exist at a time.
     */
    private FrameLayout banner, nativeCard;

    public static AdShowUtils getInstance() {
        return INSTANCE;
    }

    /**
     * false cancels: an ad that loads after it is kept but not shown. true allows showing again.
     */
    public static void stopPlayAds(boolean play) {
        playAds = play;
        // Dismissing here ends the loading wait the user sees for any show-load still pending.
        if (!play) MProgressDialog.dismissProgress();
    }

    public void showAd(Activity activity, RewardShowCallback callback) {
        // Uses the reward sid from the server config, which is null until AdsConfig.init has found
        // an ads section.
        showAdBySid(activity, AdsConfig.getInstance().getRewardSid(), callback);
    }

    public void showAdBySid(Activity activity, String sid, RewardShowCallback callback) {
        preCacheAd(activity, true, sid, callback);
    }

    public void preCacheAD(Activity activity) {
        // Warms the reward and interstitial sids without showing anything. A sid whose ad is
        // already ready is skipped, so repeated calls do not reload.
        preCacheAd(activity, false, AdsConfig.getInstance().getRewardSid(), null);
        preCacheAd(activity, false, AdsConfig.getInstance().getInterstitialSid(), null);
    }

    /**
     * Loads the sid's ad unless one is ready. With show, the ad is shown once ready, with the
     * progress dialog while it loads.
     */
    public void preCacheAd(Activity activity, boolean show, String sid, RewardShowCallback callback) {
        // A ready ad is shown at once with no dialog. When show is false the method just returns,
        // so preloading never replaces a cached ad.
        if (FunAdSdk.getAdFactory().isAdReady(sid)) {
            if (show) showReady(activity, sid, callback);
            return;
        }
        // Only show-loads put up the dialog. A second show-load replaces it, because
        // MProgressDialog keeps only one.
        if (show) MProgressDialog.showProgress(activity);
        FunAdSdk.getAdFactory().loadAd(activity, new FunAdSlot(sid), new FunAdLoadListener() {
            @Override
            public void onAdLoaded(String s) {
                if (show) {
                    MProgressDialog.dismissProgress();
                    // If playAds is false, the loaded ad stays cached. The next preCacheAd call
                    // then finds it ready and shows it with no wait.
                    if (playAds) showReady(activity, sid, callback);
                }
            }

            @Override
            public void onError(String s, String message) {
                if (show) {
                    MProgressDialog.dismissProgress();
                    // Only show-loads report a load error. The callback is called directly, so
                    // show calls must pass a non-null callback.
                    callback.onAdError(message);
                }
            }
        });
    }

    private void showReady(Activity activity, String sid, RewardShowCallback callback) {
        // A false return from showAd means nothing was shown. It is reported through onAdError
        // with the sid in the message, for example "No ad to show for sid r1".
        if (!FunAdSdk.getAdFactory().showAd(activity, null, sid, listener(callback))) {
            callback.onAdError("No ad to show for sid " + sid);
        }
    }

    /**
     * Shows the sid's native ad (loading it first unless one is ready) in the container.
     */
    void showNativeIn(Activity activity, String sid, ViewGroup container) {
        // When no ad is ready, this loads one and calls the method again on success, and that
        // second call takes the ready branch. Load errors are ignored, which leaves the container
        // empty.
        if (!FunAdSdk.getAdFactory().isAdReady(sid)) {
            FunAdSdk.getAdFactory().loadAd(activity, new FunAdSlot(sid), new FunAdLoadListener() {
                @Override
                public void onAdLoaded(String s) {
                    showNativeIn(activity, sid, container);
                }

                @Override
                public void onError(String s, String message) {
                }
            });
            return;
        }
        FunNativeAd2 ad = FunAdSdk.getAdFactory().getNativeAd2(activity, sid);
        // The ad is stored as the container's tag so that remove can destroy it together with the
        // view.
        container.setTag(ad);
        // Passing listener(null) still records the impression in ImpFunAdSdkModuleMaxAd, but no
        // callback is told.
        ad.showExpress(activity, new ExpressInflater(container), sid, listener(null));
    }

    private FunAdInteractionListener listener(RewardShowCallback callback) {
        return new FunAdInteractionListener() {
            @Override
            public void onAdShow(String sid, Ssp.Pid pid) {
                // Records the pid under its unit id, replacing any earlier impression of the same
                // unit.
                ImpFunAdSdkModuleMaxAd.getInstance().put(pid.pid, new AdInfos(pid));
                if (callback != null) {
                    // Each show gets a new random UUID as tid and the current epoch milliseconds
                    // as ts, both passed as strings.
                    callback.onAdShow(sid, pid.ssp, pid.pid, UUID.randomUUID().toString(), String.valueOf(System.currentTimeMillis()));
                }
            }

            @Override
            public void onAdClicked(String sid, Ssp.Pid pid) {
            }

            @Override
            public void onAdClose(String sid, Ssp.Pid pid) {
                // The close event reports the sid, channel and unit id but not the tid from the
                // show, so callers match the two by unit id.
                if (callback != null) callback.onAdClose(sid, pid.ssp, pid.pid);
            }

            @Override
            public void onAdError(String sid, String message) {
                if (callback != null) callback.onAdError(message);
            }
        };
    }

    public void showNative(int type, Activity activity) {
        activity.runOnUiThread(() -> {
            remove(nativeCard);
            // Type 1 places the card at the top and any other value places it at the bottom. Its
            // height wraps the ad.
            nativeCard = addContainer(activity, type == 1 ? Gravity.TOP : Gravity.BOTTOM, ViewGroup.LayoutParams.WRAP_CONTENT);
            showNativeIn(activity, AdsConfig.getInstance().getNativeSid(), nativeCard);
        });
    }

    public void destroyNative(Activity activity) {
        activity.runOnUiThread(() -> {
            remove(nativeCard);
            nativeCard = null;
        });
    }

    public void showBanner(Activity activity, int heightDp) {
        activity.runOnUiThread(() -> {
            remove(banner);
            // heightDp is converted to pixels by display density and truncated. For example, 50 dp
            // at density 2.75 gives 137.5, which becomes 137 px.
            banner = addContainer(activity, Gravity.BOTTOM, (int) (heightDp * activity.getResources().getDisplayMetrics().density));
            showNativeIn(activity, AdsConfig.getInstance().getBannerSid(), banner);
        });
    }

    public void destroyBanner(Activity activity) {
        activity.runOnUiThread(() -> {
            remove(banner);
            banner = null;
        });
    }

    private FrameLayout addContainer(Activity activity, int gravity, int height) {
        FrameLayout container = new FrameLayout(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The container is full width with the given height and gravity. It is added last, so it
        // draws above the activity's own content.
        content.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, gravity));
        return container;
    }

    private void remove(FrameLayout container) {
        if (container == null) return;
        // The tagged native ad is destroyed before the view is detached. A null container, an
        // untagged one or one already detached is skipped step by step.
        if (container.getTag() != null) ((FunNativeAd2) container.getTag()).destroy();
        if (container.getParent() != null) ((ViewGroup) container.getParent()).removeView(container);
    }
}
