/*
 * Base class for native ad loaders. It requests a native ad for the placement id, reports load
 * results to the base loader, and forwards click, close and impression events to a
 * FunNativeAdListenerHelper, keyed by the ad. Subclasses render the ad and record the views they
 * build in mAdViewMap or mTemplateViewMap. destroyInternal looks up those maps to destroy each
 * ad's views together with the ad itself.
 */
package com.milavia.ad.sdk.channel.adx.loader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.milavia.ad.sdk.FunAdSdk;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.channel.adx.R;
import com.milavia.ad.sdk.channel.adx.model.NativeTemplateStyle;
import com.milavia.ad.sdk.channel.adx.model.TemplateView;
import com.milavia.ad.sdk.internal.api.FunNativeAdListenerHelper;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.HashMap;

/**
 * 所有Native相关的加载器的基类
 */
public abstract class AdxNativeBaseLoader extends AdxBasePidLoader<NativeAd> {
    /**
     * Receives per-ad events from the AdListener in adxLoadImpl and is released per ad in
     * destroyInternal.
     */
    protected final FunNativeAdListenerHelper<NativeAd, AdListener> mNativeHelper;
    /**
     * Views built for each ad, held so destroyInternal can destroy them. An entry is removed when
     * its ad is destroyed.
     */
    protected final HashMap<NativeAd, NativeAdView> mAdViewMap = new HashMap<>();
    protected final HashMap<NativeAd, TemplateView> mTemplateViewMap = new HashMap<>();

    public AdxNativeBaseLoader(Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.NATIVE), pid);
        mNativeHelper = new FunNativeAdListenerHelper<>(this);
    }

    @Override
    protected void adxLoadImpl(Context context, FunAdSlot slot) {
        // Video starts muted unless the SDK config enables video sound.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(!FunAdSdk.getFunAdConfig().isVideoSoundEnable)
                .build();
        // A one-element array is used because a lambda and an anonymous listener can only capture
        // effectively final locals. It holds the ad delivered by forNativeAd so the listener
        // callbacks can name it. The slot stays null until an ad arrives, and onAdFailedToLoad
        // does not read it.
        final NativeAd[] nativeAds = new NativeAd[1];
        AdLoader adLoader = new AdLoader.Builder(context.getApplicationContext(), mPid.pid)
                .forNativeAd(nativeAd -> {
                    nativeAds[0] = nativeAd;
                    onAdLoaded(nativeAd);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        mNativeHelper.onAdClick(nativeAds[0]);
                    }

                    @Override
                    public void onAdClosed() {
                        mNativeHelper.onAdClose(nativeAds[0]);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        onError(adError.getCode(), adError.getMessage());
                    }

                    @Override
                    public void onAdImpression() {
                        mNativeHelper.onAdShow(nativeAds[0]);
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setVideoOptions(videoOptions)
                        .build())
                .build();
        adLoader.loadAd(new AdManagerAdRequest.Builder().build());
    }




    // ------------------------------------------------ Template view --------------------------------------------------

    protected View generateTemplateView(Context context, NativeAd nativeAd, int layoutId) {
        // Inflated with no parent, so the caller must attach the returned view. The layout must
        // contain a TemplateView with the id my_template.
        View adView = LayoutInflater.from(context).inflate(layoutId, null);
        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
        TemplateView template = adView.findViewById(R.id.my_template);
        template.setStyles(styles);
        template.setNativeAd(nativeAd);
        // Registered so destroyInternal calls destroyNativeAd on this template when the ad is
        // destroyed.
        mTemplateViewMap.put(nativeAd, template);
        return adView;
    }

    /**
     * 销毁 NativeAd
     */
    @Override
    protected void destroyInternal(NativeAd ad) {
        // A null ad is ignored. The steps run in order: listener state first, then the template
        // and custom views, then the ad itself. Removing the map entries also drops this loader's
        // references to the ad.
        if (ad != null) {
            mNativeHelper.destroy(ad);
            TemplateView templateView = mTemplateViewMap.remove(ad);
            if (templateView != null)
                templateView.destroyNativeAd();
            NativeAdView adView = mAdViewMap.remove(ad);
            if (adView != null)
                adView.destroy();
            ad.destroy();
        }
    }
}
