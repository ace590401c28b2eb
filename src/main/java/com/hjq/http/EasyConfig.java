/*
 * One eagerly created instance holds the base address that MainFun.post and WithdrawModel put in
 * front of every path. It also holds the recommend list, which MainFun.setUser replaces on each
 * player answer.
 */
package com.hjq.http;

import com.hjq.bean.RecommendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The HTTP client's settings: the server's address, and the recommend list that the server sent.
 */
public class EasyConfig {
    private static final EasyConfig instance = new EasyConfig();
    /**
     * Null until setServer is called; paths are appended directly, so the value must end with its
     * separator.
     */
    private String server;
    private List<RecommendBean> recommendBeans = new ArrayList<>();

    public static EasyConfig getInstance() {
        return instance;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public List<RecommendBean> getRecommendBeans() {
        return recommendBeans;
    }

    public void setRecommendBeans(List<RecommendBean> recommendBeans) {
        this.recommendBeans = recommendBeans;
    }
}
