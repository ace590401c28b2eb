/*
 * Holds the coin SDK's settings in a process-wide singleton that the application fills through
 * chained setters before calling initData. initData stores the Application, points the HTTP client
 * at the request url, and watches activity creation so that each new main activity starts a
 * CoinFlowController session. Later, the user data's DataBean is set through setDataBean, and
 * initControlAds hands it to AdsConfig to start the ads.
 */
package com.ixdazo.app.coin.manager;

import android.app.Activity;
import android.app.Application;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import app.core.support.EventReporter;

import com.hjq.http.EasyConfig;
import com.ixdazo.app.ads.adsmodule.AdsConfig;
import com.ixdazo.app.ads.adsmodule.listener.AbstractSDKListener;
import com.ixdazo.app.coin.manager.bean.DataBean;

import java.util.HashMap;

/**
 * The coin SDK's settings, set once by the application before initData.
 */
public class CoinManager {
    private static final CoinManager instance = new CoinManager();
    private Application app;
    private OnGameListener onGameListener;
    /**
     * All of these flags are false until their setters run.
     */
    private boolean printLog, idUpdate, useRewardDialog, gameDialog, showCoinTipDialog, showNewbie;
    private String requestUrl;
    // Names the image that carries the SDK's hidden data; only kept.
    private String encodeImgName;
    /**
     * Activities of this class or a subclass start the session. It must be set before the first
     * activity is created, because the lifecycle callback calls isInstance on it.
     */
    private Class<? extends Activity> mainActivity;
    /**
     * This is null until setDataBean is called. initControlAds before that leaves the ads
     * unstarted, because AdsConfig.init returns on a null bean.
     */
    private DataBean dataBean;
    /**
     * Created on the first playAudio call and reused afterwards.
     */
    private ToneGenerator toneGenerator;

    public static CoinManager getInstance() {
        return instance;
    }

    /**
     * Each setter returns the singleton so that the application can chain them.
     */
    public CoinManager setOnGameListener(OnGameListener listener) {
        onGameListener = listener;
        return this;
    }

    public CoinManager setPrintLog(boolean printLog) {
        this.printLog = printLog;
        return this;
    }

    public CoinManager setIdUpdate(boolean idUpdate) {
        this.idUpdate = idUpdate;
        return this;
    }

    public CoinManager setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
        return this;
    }

    public CoinManager setEncodeImgName(String encodeImgName) {
        this.encodeImgName = encodeImgName;
        return this;
    }

    public CoinManager setUseRewardDialog(boolean useRewardDialog) {
        this.useRewardDialog = useRewardDialog;
        return this;
    }

    public CoinManager setGameDialog(boolean gameDialog) {
        this.gameDialog = gameDialog;
        return this;
    }

    public CoinManager setShowCoinTipDialog(boolean showCoinTipDialog) {
        this.showCoinTipDialog = showCoinTipDialog;
        return this;
    }

    public CoinManager setShowNewbie(boolean showNewbie) {
        this.showNewbie = showNewbie;
        return this;
    }

    public CoinManager setMainActivity(Class<? extends Activity> mainActivity) {
        this.mainActivity = mainActivity;
        return this;
    }

    /**
     * Points the HTTP client at the request url and starts the session when the main activity is created.
     */
    public void initData(Application application) {
        app = application;
        // requestUrl is read only here, so setRequestUrl must come first. A later change does not
        // reach the HTTP client.
        EasyConfig.getInstance().setServer(requestUrl);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // isInstance also matches subclasses. Every re-creation of the main activity, such
                // as after a rotation, starts a new session. The cast needs that activity to be a
                // LifecycleOwner.
                if (mainActivity.isInstance(activity))
                    CoinFlowController.startSession((LifecycleOwner) activity, activity);
            }

            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
    }

    public Application getApp() {
        return app;
    }

    public OnGameListener getOnGameListener() {
        return onGameListener;
    }

    public boolean getPrintLog() {
        return printLog;
    }

    public boolean isUseRewardDialog() {
        return useRewardDialog;
    }

    public boolean isShowCoinTipDialog() {
        return showCoinTipDialog;
    }

    public boolean isShowNewbie() {
        return showNewbie;
    }

    public DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(DataBean dataBean) {
        this.dataBean = dataBean;
    }

    /**
     * Forwards the event name and parameters to EventReporter.logEvent unchanged.
     */
    public void ReportSend(String event, HashMap<String, Object> params) {
        EventReporter.logEvent(event, params);
    }

    public void initControlAds(AbstractSDKListener listener, LifecycleOwner owner) {
        // Uses the app stored by initData and the current DataBean, so initData and setDataBean
        // must both come first.
        AdsConfig.getInstance().init(app, dataBean, listener);
    }

    /**
     * Plays the SDK's sound number {@code sound} as a short tone.
     */
    public void playAudio(int sound) {
        if (toneGenerator == null)
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        // Plays sound as a ToneGenerator tone type for 200 ms, at full volume on the music stream.
        // It must be one of ToneGenerator's tone constants.
        toneGenerator.startTone(sound, 200);
    }
}
