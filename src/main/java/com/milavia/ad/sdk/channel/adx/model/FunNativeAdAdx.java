/*
 * Wraps a loaded native ad as the SDK's FunNativeInfo and keeps only the reference.
 */
package com.milavia.ad.sdk.channel.adx.model;

import com.google.android.gms.ads.nativead.NativeAd;
import com.milavia.ad.sdk.FunNativeInfo;

public class FunNativeAdAdx implements FunNativeInfo {
    private final NativeAd nativeAd;

    public FunNativeAdAdx(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
