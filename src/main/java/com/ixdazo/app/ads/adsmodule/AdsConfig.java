/*
 * Holds the ad section of the server config and starts the ad SDK from it. init turns each sid's
 * PidBean into an Ssp.Pid on the adx channel and passes that table, the log setting and the
 * listener's init callback to FunAdSdk.init. The four sid getters then read the kept config and
 * return null until init has found an ads section.
 */
package com.ixdazo.app.ads.adsmodule;

import android.app.Application;

import com.ixdazo.app.ads.adsmodule.listener.AbstractSDKListener;
import com.ixdazo.app.coin.manager.CoinManager;
import com.ixdazo.app.coin.manager.bean.DataBean;
import com.milavia.ad.sdk.FunAdSdk;
import com.milavia.ad.sdk.channel.adx.AdxModule;
import com.milavia.ad.sdk.internal.api.config.Ssp;

import java.util.HashMap;
import java.util.Map;

/**
 * The sids of the server config. init starts the ad SDK with the sid → pid table, every pid on the
 * adx channel.
 */
public class AdsConfig {
    private static final AdsConfig INSTANCE = new AdsConfig();
    private DataBean.AdsConfigBean config;

    public static AdsConfig getInstance() {
        return INSTANCE;
    }

    public void init(Application app, DataBean dataBean, AbstractSDKListener listener) {
        // With no ads section, init returns before storing anything. config then stays null, every
        // sid getter returns null, and the SDK is not started.
        if (dataBean == null || dataBean.getAds_config() == null) {
            return;
        }
        // The config is stored before the SDK starts, so the sid getters work even while the SDK
        // is still initialising.
        config = dataBean.getAds_config();
        Map<String, Ssp.Pid> pids = new HashMap<>();
        for (Map.Entry<String, DataBean.PidBean> e : config.getPids().entrySet()) {
            DataBean.PidBean p = e.getValue();
            // Each pid keeps its server id, type and ecpm, and its channel is always "adx", which
            // AdxModule then serves by type. For example, "reward_x" → {pid "p1", type "reward",
            // ecpm 2.0} becomes Pid("p1", "reward", "adx", 2.0).
            pids.put(e.getKey(), new Ssp.Pid(p.getPid(), p.getType(), "adx", p.getEcpm()));
        }
        // The method reference binds the listener now, and OnMaxInitSuccess runs when the SDK
        // calls back.
        FunAdSdk.init(app, new FunAdSdk.Config(CoinManager.getInstance().getPrintLog()), pids,
                listener::OnMaxInitSuccess, new AdxModule());
    }

    public String getRewardSid() {
        return config == null ? null : config.getReward_sid();
    }

    public String getInterstitialSid() {
        return config == null ? null : config.getInterstitial_sid();
    }

    public String getNativeSid() {
        return config == null ? null : config.getNative_sid();
    }

    public String getBannerSid() {
        return config == null ? null : config.getBanner_sid();
    }
}
