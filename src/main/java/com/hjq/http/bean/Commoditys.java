/*
 * Gson fills one per entry of the items array in the withdraw/items answer. id is what
 * MainFun.withdraw sends, goldCoin is the coin figure the cash page shows, and fields the server
 * omits stay 0, false or null.
 */
package com.hjq.http.bean;

/**
 * A withdraw item: the cash it pays through a channel for a number of coins.
 */
public class Commoditys {
    private int id;
    private double cash;
    private double goldCoin;
    private boolean newbie;
    private String currencyCode;
    private String channelName;

    public int getId() {
        return id;
    }

    public double getCash() {
        return cash;
    }

    public double getGoldCoin() {
        return goldCoin;
    }

    public boolean isNewbie() {
        return newbie;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getChannelName() {
        return channelName;
    }
}
