// Stand-in for the ad SDK's load callback.
package com.milavia.ad.sdk;

public interface FunAdLoadListener {
    void onAdLoaded(String sid);

    void onError(String sid, String message);
}
