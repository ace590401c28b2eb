// Stand-in for the ad SDK's show callback: what the caller hears of a shown ad.
package com.milavia.ad.sdk;

import com.milavia.ad.sdk.internal.api.config.Ssp;

public interface FunAdInteractionListener {
    void onAdShow(String sid, Ssp.Pid pid);

    void onAdClicked(String sid, Ssp.Pid pid);

    void onAdClose(String sid, Ssp.Pid pid);

    void onAdError(String sid, String message);
}
