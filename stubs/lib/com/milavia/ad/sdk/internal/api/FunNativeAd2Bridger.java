// Stand-in for the ad SDK's native bridge: the channel's way to show one of its native ads.
package com.milavia.ad.sdk.internal.api;

import android.app.Activity;
import android.view.View;

import com.milavia.ad.sdk.CustomInflater;
import com.milavia.ad.sdk.ExpressInflater;
import com.milavia.ad.sdk.FunAdInteractionListener;

public abstract class FunNativeAd2Bridger<A, V extends View> {
    final BasePidLoader<A> loader;

    public FunNativeAd2Bridger(BasePidLoader<A> loader) {
        this.loader = loader;
    }

    public abstract void showCustom(Activity activity, CustomInflater inflater, String viewId, A originNativeAd, BaseNativeAd2<A, V> nativeAd2, FunAdInteractionListener funAdInteractionListener);

    public abstract void showExpress(Activity activity, ExpressInflater inflater, String viewId, A originNativeAd, BaseNativeAd2<A, V> nativeAd2, FunAdInteractionListener funAdInteractionListener);

    public abstract V createExpressView(A originNativeAd);
}
