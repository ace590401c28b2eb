/*
 * Returns the same NativeAdView on every inflate call, so one inflater serves shows into that one
 * view.
 */
package com.milavia.ad.sdk.channel.adx.model;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.milavia.ad.sdk.CustomInflater;

/**
 * Hands the caller's own NativeAdView to the adx native loader's custom show.
 */
public class AdxCustomInflater implements CustomInflater {
    private final NativeAdView adView;

    public AdxCustomInflater(NativeAdView adView) {
        this.adView = adView;
    }

    @Override
    public NativeAdView inflate() {
        return adView;
    }
}
