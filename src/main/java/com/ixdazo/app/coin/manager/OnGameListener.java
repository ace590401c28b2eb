/*
 * The callbacks a game implements to hear the coin SDK's events: login, balance and logo changes,
 * progress display, rewards and notices. The two onReward overloads differ only in whether the
 * reward is a double amount or a string.
 */
package com.ixdazo.app.coin.manager;

public interface OnGameListener {
    void loginCallback(String netStr);

    void changeIbuCallback(String netStr);

    void AdsInform(String adUnitId, String adUnitText, String adType, String adText);

    void haveCompletedTX(String amount);

    void hideProgress();

    void updateBalance(String type, String symbol, double amount);

    void changeLogo(String newLogoUrl, String path, String fileName);

    void freshMoneyTxt();

    void showTXTip(String amount);

    void showProgress();

    void onReward(String adUnitId, double money);

    void onReward(String adUnitId, String rewardInfo);

    void notifyInform(String param);
}
