/*
 * Builds a NativeAdView that holds one black headline TextView and fills it from a native ad.
 * setStyles colours this outer frame, not the ad view.
 */
package com.milavia.ad.sdk.channel.adx.model;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * A plain native template: the ad's headline inside a NativeAdView.
 */
public class TemplateView extends FrameLayout {
    private final NativeAdView adView;
    private final TextView headline;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adView = new NativeAdView(context);
        headline = new TextView(context);
        headline.setTextColor(Color.BLACK);
        // The headline is a child of the ad view, so the view later registered by setHeadlineView
        // lies inside it.
        adView.addView(headline);
        addView(adView);
    }

    public void setStyles(NativeTemplateStyle styles) {
        setBackgroundColor(styles.backgroundColor);
    }

    public void setNativeAd(NativeAd nativeAd) {
        headline.setText(nativeAd.getHeadline());
        // The headline text and view are set before setNativeAd, which binds the ad to the asset
        // views already registered.
        adView.setHeadlineView(headline);
        adView.setNativeAd(nativeAd);
    }

    public void destroyNativeAd() {
        // Destroys only the ad view. The NativeAd passed to setNativeAd is not destroyed here.
        adView.destroy();
    }
}
