/*
 * Gson fills this from the user/detail answer. LoginMoveBean extends it, so one setUser spreads
 * both answers over MainFun, CoinManager, TransferUtil and EasyConfig. Missing numbers stay 0.
 */
package com.hjq.http.bean;

import com.hjq.bean.RecommendBean;
import com.ixdazo.app.coin.manager.bean.DataBean;

import java.util.List;

/**
 * The player's data from the coin server, with the server's config, recommend list and notice.
 */
public class UserDetailBean {
    private String uid;
    private double cash;
    private double coin;
    /**
     * A value of 0 turns the getUserData answer into a failure.
     */
    private int ibuType;
    private String unit;
    private boolean pvLimit;
    private DataBean config;
    private List<RecommendBean> recommend;
    private String notice;

    public String getUid() {
        return uid;
    }

    public double getCash() {
        return cash;
    }

    public double getCoin() {
        return coin;
    }

    public int getIbuType() {
        return ibuType;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isPvLimit() {
        return pvLimit;
    }

    public DataBean getConfig() {
        return config;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public String getNotice() {
        return notice;
    }
}
