/*
 * A process-wide map from ad unit id to the AdInfos of that unit's latest impression. AdShowUtils'
 * show listener fills it, and callers look up, count and remove entries.
 */
package com.ixdazo.app.ads.adsmodule.listener;

import com.ixdazo.app.ads.adsmodule.bean.AdInfos;

import java.util.HashMap;

/**
 * The ad info of the latest impression of each ad unit, keyed by the ad unit id.
 */
public class ImpFunAdSdkModuleMaxAd {
    private static final ImpFunAdSdkModuleMaxAd INSTANCE = new ImpFunAdSdkModuleMaxAd();
    /**
     * The HashMap takes no locks, so callers keep all access on one thread.
     */
    private final HashMap<String, AdInfos> infos = new HashMap<>();

    public static ImpFunAdSdkModuleMaxAd getInstance() {
        return INSTANCE;
    }

    public void put(String adUnitId, AdInfos info) {
        // A second impression of the same unit replaces the first. A null id is accepted as a
        // HashMap key.
        infos.put(adUnitId, info);
    }

    public AdInfos getAdInfoByKey(String adUnitId) {
        return infos.get(adUnitId);
    }

    public int getInfoMapSize() {
        return infos.size();
    }

    public void removeAdInfo(String adUnitId) {
        infos.remove(adUnitId);
    }
}
