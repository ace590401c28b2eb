/*
 * A default ad callback that only logs each show, close and error. Callers override the events
 * they need to act on.
 */
package com.ixdazo.app.ads.adsmodule.listener;

import com.blankj.utilcode.util.LogUtils;

public class RewardShowCallback {
    /**
     * tid and ts arrive as strings: the random UUID and the epoch milliseconds that AdShowUtils
     * produces for each show.
     */
    public void onAdShow(String adPlacement, String adSource, String adUnitId, String tid, String ts) {
        LogUtils.d("AdShow", adPlacement, adSource, adUnitId, tid, ts);
    }

    public void onAdClose(String adPlacement, String adSource, String adUnitId) {
        LogUtils.d("AdClose", adPlacement, adSource, adUnitId);
    }

    public void onAdError(String error) {
        LogUtils.e("AdError", error);
    }
}
