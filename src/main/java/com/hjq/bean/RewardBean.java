/*
 * Collects, as strings, what an ad view reported, through setters; getJson then serializes every
 * field under its own name. A default Gson leaves out fields that are still null.
 */
package com.hjq.bean;

import com.google.gson.Gson;

/**
 * What the award request sends about the ad that was watched.
 */
public class RewardBean {
    private String vsTs;
    private String vfTs;
    private String vDur;
    private String tid;
    private String adSource;
    private String adType;
    private String ecpm;
    private String adUnitId;

    public void setVsTs(String vsTs) {
        this.vsTs = vsTs;
    }

    public void setVfTs(String vfTs) {
        this.vfTs = vfTs;
    }

    public void setvDur(String vDur) {
        this.vDur = vDur;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getEcpm() {
        return ecpm;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Produces a JSON object string, the form MainFun.getAward parses before it adds tk.
     */
    public String getJson() {
        return new Gson().toJson(this);
    }
}
