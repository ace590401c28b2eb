/*
 * Wraps one Ssp.Pid and reads each value from it on every call. The pid is kept by reference, so
 * later changes to it show through.
 */
package com.ixdazo.app.ads.adsmodule.bean;

import com.milavia.ad.sdk.internal.api.config.Ssp;

/**
 * One impression's ad: its channel, its pid's type and unit id, and the pid's ecpm as revenue.
 */
public class AdInfos {
    private final Ssp.Pid pid;

    public AdInfos(Ssp.Pid pid) {
        // A null pid is stored as given and only fails when a getter is called.
        this.pid = pid;
    }

    public String getNetworkType() {
        return pid.ssp;
    }

    public String getAdType() {
        return pid.type;
    }

    public double getRevenue() {
        return pid.ecpm;
    }

    public String getAid() {
        return pid.pid;
    }
}
