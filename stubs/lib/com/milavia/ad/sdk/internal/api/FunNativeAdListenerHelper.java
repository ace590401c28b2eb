// Stand-in for the ad SDK's native listener helper: ties a channel's native ad events to the show that started them.
package com.milavia.ad.sdk.internal.api;

import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.internal.api.config.Ssp;

public class FunNativeAdListenerHelper<A, L> {
    private final BasePidLoader<A> loader;

    public FunNativeAdListenerHelper(BasePidLoader<A> loader) {
        this.loader = loader;
    }

    public void startShow(A ad, String sid, Ssp.Pid pid, L channelListener, FunAdInteractionListener listener) {
        loader.sids.put(ad, sid);
        if (listener != null) loader.listeners.put(ad, listener);
    }

    public void onAdShow(A ad) {
        loader.onAdShow(ad, false);
    }

    public void onAdClick(A ad) {
        loader.onAdClicked(ad, false);
    }

    public void onAdClose(A ad) {
        loader.onAdClose(ad);
    }

    public void destroy(A ad) {
        loader.listeners.remove(ad);
    }
}
