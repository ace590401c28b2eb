// Stand-in for the ad SDK's supply config: a pid is one ad unit of a channel.
package com.milavia.ad.sdk.internal.api.config;

public class Ssp {
    public static class Pid {
        public final String pid;
        public final String type;
        public final String ssp;
        public final double ecpm;

        public Pid(String pid, String type, String ssp, double ecpm) {
            this.pid = pid;
            this.type = type;
            this.ssp = ssp;
            this.ecpm = ecpm;
        }
    }
}
