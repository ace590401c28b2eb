// Stand-in for Google Mobile Ads' NativeAd: a headline and media, no other assets; reports its impression and clicks.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;

public class NativeAd {
    private final String headline;
    private final MediaContent mediaContent = new MediaContent();
    private AdListener listener;
    private boolean impressed;

    public NativeAd(String headline, AdListener listener) {
        this.headline = headline;
        this.listener = listener;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public String getHeadline() {
        return headline;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    /**
     * Body, call to action, icon, price, store, rating and advertiser are always null here; a real
     * ad may carry any of them.
     */
    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    void recordImpression() {
        if (listener != null && !impressed) listener.onAdImpression();
        impressed = true;
    }

    void performClick() {
        if (listener != null) listener.onAdClicked();
    }

    public void destroy() {
        // Destroying here only stops later impression and click reports.
        listener = null;
    }
}
