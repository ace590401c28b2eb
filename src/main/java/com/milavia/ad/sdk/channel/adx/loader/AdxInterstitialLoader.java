/*
 * Loads an interstitial ad for one placement id through the Google Mobile Ads Ad Manager API and
 * shows it full screen. It turns the SDK's load and full-screen callbacks into the base loader's
 * events: onAdLoaded, onError, onAdShow, onAdClicked, onAdClose and onAdError. The ad passed to
 * showInternal is one that adxLoadImpl delivered through onAdLoaded.
 */
package com.milavia.ad.sdk.channel.adx.loader;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

/**
 * 插屏广告加载器
 */
public class AdxInterstitialLoader extends AdxBasePidLoader<AdManagerInterstitialAd> {

    public AdxInterstitialLoader(Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.INTERSTITIAL), pid);
    }

    @Override
    protected boolean showInternal(Activity activity, ViewGroup adContainer, String viewId, AdManagerInterstitialAd ad) {
        onShowStart(ad);
        // The callback is set before ad.show so it is in place when the first full-screen events
        // arrive.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {

            // Each flag tells the base loader whether an event is a repeat. The first impression
            // reports onAdShow(ad, false) and then sets isShown, so a second impression reports
            // true. Clicks follow the same pattern with isClicked.
            private boolean isShown;
            private boolean isClicked;

            @Override
            public void onAdClicked() {
                AdxInterstitialLoader.this.onAdClicked(ad, isClicked);
                isClicked = true;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                onAdClose(ad);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                onAdError(ad, adError.getCode(), adError.getMessage());
            }

            @Override
            public void onAdImpression() {
                onAdShow(ad, isShown);
                isShown = true;
            }

            @Override
            public void onAdShowedFullScreenContent() {
                LogPrinter.d();
            }
        });
        // Returns true as soon as show is requested. A failure to display arrives later through
        // onAdFailedToShowFullScreenContent.
        ad.show(activity);
        return true;
    }

    @Override
    protected void destroyInternal(AdManagerInterstitialAd ad) {
    }


    @Override
    protected void adxLoadImpl(Context context, FunAdSlot slot) {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        // The application context is passed so the pending request holds no reference to the
        // caller's Activity.
        AdManagerInterstitialAd.load(context.getApplicationContext(), mPid.pid, adRequest, new AdManagerInterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                onError(loadAdError.getCode(), loadAdError.getMessage());
            }

            @Override
            public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
                AdxInterstitialLoader.this.onAdLoaded(interstitialAd);
            }
        });
    }

}
