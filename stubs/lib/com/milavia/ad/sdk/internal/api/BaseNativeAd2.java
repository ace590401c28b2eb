// Stand-in for the ad SDK's native ad: one channel ad shown through the channel's bridge.
package com.milavia.ad.sdk.internal.api;

import android.app.Activity;
import android.view.View;

import com.milavia.ad.sdk.CustomInflater;
import com.milavia.ad.sdk.ExpressInflater;
import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.FunNativeInfo;

public class BaseNativeAd2<A, V extends View> implements FunNativeAd2 {
    private final A ad;
    private final FunNativeAd2Bridger<A, V> bridger;

    public BaseNativeAd2(NativeType type, A ad, FunNativeInfo info, FunNativeAd2Bridger<A, V> bridger) {
        this.ad = ad;
        this.bridger = bridger;
    }

    @Override
    public void showExpress(Activity activity, ExpressInflater inflater, String sid, FunAdInteractionListener listener) {
        inflater.setExpressView(() -> bridger.createExpressView(ad));
        bridger.showExpress(activity, inflater, sid, ad, this, listener);
    }

    @Override
    public void showCustom(Activity activity, CustomInflater inflater, String sid, FunAdInteractionListener listener) {
        bridger.showCustom(activity, inflater, sid, ad, this, listener);
    }

    @Override
    public void destroy() {
        bridger.loader.destroy(ad);
    }
}
