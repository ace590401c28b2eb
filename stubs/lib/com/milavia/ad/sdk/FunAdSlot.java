// Stand-in for the ad SDK's load request: the sid to load.
package com.milavia.ad.sdk;

public class FunAdSlot {
    private final String sid;

    public FunAdSlot(String sid) {
        this.sid = sid;
    }

    public String getSid() {
        return sid;
    }
}
