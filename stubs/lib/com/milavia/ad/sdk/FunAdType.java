// Stand-in for the ad SDK's ad type of a pid.
package com.milavia.ad.sdk;

import com.milavia.ad.sdk.internal.api.config.Ssp;

public class FunAdType {
    public enum AdType { INTERSTITIAL, NATIVE }

    public final AdType adType;

    private FunAdType(AdType adType) {
        this.adType = adType;
    }

    public static FunAdType obtainType(Ssp.Pid pid, AdType adType) {
        return new FunAdType(adType);
    }
}
