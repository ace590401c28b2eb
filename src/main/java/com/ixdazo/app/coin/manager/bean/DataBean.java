/*
 * Holds the ad part of the server config: the sid of each ad placement, and a map from sid to the
 * ad unit behind it. The fields have getters only and are read by AdsConfig.
 */
package com.ixdazo.app.coin.manager.bean;

import java.util.Map;

/**
 * The server's config that comes with the user data.
 */
public class DataBean {
    /**
     * This is null when the server sends no ads section, and AdsConfig.init then does nothing.
     */
    private AdsConfigBean ads_config;

    public AdsConfigBean getAds_config() {
        return ads_config;
    }

    public static class AdsConfigBean {
        /**
         * Each sid here should also be a key of pids, because AdsConfig builds the SDK's table
         * from that map's keys.
         */
        private String reward_sid;
        private String interstitial_sid;
        private String native_sid;
        private String banner_sid;
        // The ad units behind each sid.
        private Map<String, PidBean> pids;

        public String getReward_sid() {
            return reward_sid;
        }

        public String getInterstitial_sid() {
            return interstitial_sid;
        }

        public String getNative_sid() {
            return native_sid;
        }

        public String getBanner_sid() {
            return banner_sid;
        }

        public Map<String, PidBean> getPids() {
            return pids;
        }
    }

    public static class PidBean {
        private String pid;
        private String type;
        /**
         * Passed to Ssp.Pid as given and later returned by AdInfos.getRevenue.
         */
        private double ecpm;

        public String getPid() {
            return pid;
        }

        public String getType() {
            return type;
        }

        public double getEcpm() {
            return ecpm;
        }
    }
}
