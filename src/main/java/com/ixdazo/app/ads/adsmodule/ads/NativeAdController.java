/*
 * A singleton that preloads the native sid's ad without showing it, so a later showNativeIn finds
 * it ready and shows it at once.
 */
package com.ixdazo.app.ads.adsmodule.ads;

import android.app.Activity;

import com.ixdazo.app.ads.adsmodule.AdsConfig;

public class NativeAdController {
    private static final NativeAdController INSTANCE = new NativeAdController();

    public static NativeAdController get() {
        return INSTANCE;
    }

    public void preload(Activity activity) {
        // When show is false, the callback is never touched, so null is allowed here.
        AdShowUtils.getInstance().preCacheAd(activity, false, AdsConfig.getInstance().getNativeSid(), null);
    }
}
