/*
 * Maps each adx pid to a loader through a case-sensitive match on its type string.
 */
package com.milavia.ad.sdk.channel.adx;

import com.milavia.ad.sdk.channel.adx.loader.AdxInterstitialLoader;
import com.milavia.ad.sdk.channel.adx.loader.AdxNativeUnifiedLoader;
import com.milavia.ad.sdk.internal.api.BasePidLoader;
import com.milavia.ad.sdk.internal.api.Module;
import com.milavia.ad.sdk.internal.api.config.Ssp;

/**
 * The adx channel's module: the ad SDK asks it for the loader of each pid by the pid's type.
 */
public class AdxModule implements Module {
    @Override
    public BasePidLoader<?> createLoader(Ssp.Pid pid) {
        // Interstitial and reward pids share the interstitial loader, and "native" gets the
        // unified native loader.
        switch (pid.type) {
            case "interstitial":
            case "reward":
                return new AdxInterstitialLoader(pid);
            case "native":
                return new AdxNativeUnifiedLoader(pid);
            default:
                // Any other type gets no loader. A null type throws, because a switch on a null
                // String does.
                return null;
        }
    }
}
