/*
 * Sets up the application process. The constructor stores the single Application object in a
 * static field. onCreate initializes Firebase and then configures the shared CoinManager with a
 * listener and options before calling initData. Most listener callbacks pass their arguments
 * straight to UnityRequest, while AdsInform, showTXTip and the double-valued onReward do nothing.
 */
package com.unity3d.player;

import android.app.Application;
import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.nx.tools.shell.UnityRequest;
import com.ixdazo.app.coin.manager.CoinManager;
import com.ixdazo.app.coin.manager.OnGameListener;

public class App extends Application {

    /**
     * Set in the constructor, so getInstance returns null only before the platform has created
     * this object.
     */
    private static App instance;
    public static App getInstance() {
        return instance;
    }

    public App() {
        super();
        // Assigned in the constructor rather than in onCreate, so the reference is available as
        // soon as the object exists.
        instance = this;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The method body is empty, so this call has no effect.
        getLog();
        // Firebase is initialized before the CoinManager setup, so any work started by initData
        // can already use it.
        FirebaseApp.initializeApp(this);
        // setOnGameListener returns the manager, which lets the settings chain. initData(this) is
        // called last, after the listener and every option are set.
        CoinManager.getInstance().setOnGameListener(new OnGameListener() {
            @Override
            public void loginCallback(String netStr) {
                UnityRequest.initIbu();
            }

            @Override
            public void changeIbuCallback(String netStr) {
                UnityRequest.initChangIbu();
            }

            @Override
            public void AdsInform(String adUnitId, String adUnitText, String adType, String adText) {
            }

            @Override
            public void haveCompletedTX(String amount) {
                UnityRequest.haveCompletedTX(amount);
            }

            @Override
            public void hideProgress() {
                UnityRequest.hideProgress();
            }

            @Override
            public void updateBalance(String type, String symbol, double amount) {
                UnityRequest.updateBalance(type,symbol,amount);
            }

            @Override
            public void changeLogo(String newLogoUrl, String path, String fileName) {
                UnityRequest.changeLogo(newLogoUrl,path,fileName);
            }

            @Override
            public void freshMoneyTxt() {
                UnityRequest.freshMoneyTxt();
            }

            @Override
            public void showTXTip(String amount) {
            }

            @Override
            public void showProgress() {
                UnityRequest.showProgress();
            }

            @Override
            public void onReward(String adUnitId, double money) {
            }



            // Of the two onReward overloads, only this String one forwards to Unity.
            @Override
            public void onReward(String adUnitId, String rewardInfo) {
                UnityRequest.onReward(adUnitId,rewardInfo);
            }

            @Override
            public void notifyInform(String param) {
                UnityRequest.GetAnnouncements(param);
            }
        }).setPrintLog(Constants.PrintLog)
          .setIdUpdate(Constants.IdUpdate)
          .setRequestUrl(Constants.DEBUGURL)
          .setEncodeImgName("getMoney.png")
          .setUseRewardDialog(true)
          .setGameDialog(true)
          .setShowCoinTipDialog(true)
          .setShowNewbie(true)
          .setMainActivity(UnityPlayerActivity.class)
          .initData(this);
    }
    private void getLog() {

    }


}
