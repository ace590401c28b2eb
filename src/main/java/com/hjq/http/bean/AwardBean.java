/*
 * Gson fills this from the award and withdraw answers. MainFun copies coin and cash into its kept
 * balance, while the two award fields give what this answer added.
 */
package com.hjq.http.bean;

/**
 * An award (or a withdrawal): what it added and the player's new coin and cash totals.
 */
public class AwardBean {
    private double goldCoinAward;
    private double currencyReward;
    private double coin;
    private double cash;

    public double getGoldCoinAward() {
        return goldCoinAward;
    }

    public double getCurrencyReward() {
        return currencyReward;
    }

    public double getCoin() {
        return coin;
    }

    public double getCash() {
        return cash;
    }
}
