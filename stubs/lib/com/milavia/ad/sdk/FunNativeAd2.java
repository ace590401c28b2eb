// Stand-in for the ad SDK's native ad handed to the caller.
package com.milavia.ad.sdk;

import android.app.Activity;

public interface FunNativeAd2 {
    enum NativeType { BOTH }

    void showExpress(Activity activity, ExpressInflater inflater, String sid, FunAdInteractionListener listener);

    void showCustom(Activity activity, CustomInflater inflater, String sid, FunAdInteractionListener listener);

    void destroy();
}
