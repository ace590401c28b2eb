/*
 * Links a game to a coin-and-reward backend (`MainFun`) and an ad SDK, reporting results through
 * the game listener that `CoinManager` supplies. `startSession` stores the activity and lifecycle
 * owner. `initUserSession` then either loads user data or migrates a cached old user, and both
 * paths end in `initCoinSdk` or a login callback. The three ad methods (`playRewardAd`,
 * `playRewardVideo`, `playNewbieVideo`) share the `adPlayable` gate, `rewardBean` and the video
 * timestamps. When an ad shows they fill the bean, and when it closes they post it to `getAward`
 * and report through `notifyReward`, `pendingReward` and the reward or newbie dialog. All state is
 * static, and most methods dereference `activity` or `lifecycleOwner`, so `startSession` has to
 * run first.
 */
package com.ixdazo.app.coin.manager;

import app.core.support.FirebaseConfig;
import app.core.support.EventReporter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import com.aurotech.devin.DeviceInfo;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.milavia.ad.sdk.FunAdSdk;
import com.google.gson.Gson;
import com.hjq.bean.RewardBean;
import com.hjq.http.bean.AwardBean;
import com.hjq.http.bean.Commoditys;
import com.hjq.http.bean.LoginMoveBean;
import com.hjq.http.bean.UserCloseBean;
import com.hjq.http.bean.UserDetailBean;
import com.hjq.http.exception.ResultException;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.listener.OnWithdrawItemListener;
import com.hjq.http.mainfun.MainFun;
import com.hjq.http.model2.HttpData;
import com.hjq.model.OrderManager;
import com.hjq.model.WithdrawModel;
import com.hjq.ui.activity.RewardActivity;
import com.hjq.ui.activity.TestActivity;
import com.hjq.ui.dialog.NewbieDialog;
import com.hjq.ui.dialog.NewbieDialogCallBack;
import com.hjq.ui.dialog.RecommendDialog;
import com.hjq.ui.dialog.RewardDialog;
import com.hjq.ui.dialog.RewardDialogCallBack;
import com.hjq.ui.dialog.TransFailDialog;
import com.hjq.ui.listener.OnDownListener;
import com.hjq.ui.widget.loadingdialog.MProgressDialog;
import com.hjq.util.SharedPreferencesUtil;
import com.hjq.util.ThreadPoolUtil;
import com.hjq.util.TransferUtil;
import com.ixdazo.app.ads.adsmodule.AdsConfig;
import com.ixdazo.app.ads.adsmodule.ads.AdShowUtils;
import com.ixdazo.app.ads.adsmodule.ads.DialogNativeAdContainerView;
import com.ixdazo.app.ads.adsmodule.ads.NativeAdController;
import com.ixdazo.app.ads.adsmodule.bean.AdInfos;
import com.ixdazo.app.ads.adsmodule.listener.AbstractSDKListener;
import com.ixdazo.app.ads.adsmodule.listener.ImpFunAdSdkModuleMaxAd;
import com.ixdazo.app.ads.adsmodule.listener.RewardShowCallback;
import com.ixdazo.app.coin.manager.bean.OldUserBean;
import com.twelve.olympians.poseidon.Poseidon;
import com.twelve.olympians.poseidon.action.Actor;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

public class CoinFlowController {
    /**
     * Set only by `startSession`. It is passed to every backend request and to both dialogs.
     */
    public static LifecycleOwner lifecycleOwner;
    /**
     * Host activity used for intents, dialogs, UI-thread posts and ad display. Set only by
     * `startSession`.
     */
    public static Activity activity;
    /**
     * Channel of the first withdraw commodity, overwritten on each `refreshWithdrawBalance`. The
     * icon callback reads it back at completion time.
     */
    public static String channelName = "";
    /**
     * Replaced with a fresh bean on every ad impression in the three play methods. The matching
     * close handler reads the same static instance, so a second impression before the first close
     * overwrites the data that close will post.
     */
    public static RewardBean rewardBean = new RewardBean();
    /**
     * Start time of the current ad in milliseconds. It comes from the SDK's `ts` string when
     * present, otherwise from the clock.
     */
    public static long videoStartTime;
    public static long videoFinishTime;
    /**
     * Starts true and is set true again by `initCoinSdk`. Only a `getUserData` failure that is
     * neither a `ResultException` nor the "Not IBU" message sets it false, and `retryInit` reruns
     * the session setup only in that case.
     */
    public static boolean initialized = true;
    /**
     * Gate that keeps ads from starting on top of each other. It is cleared when an ad starts and
     * restored on show, on error, by `releaseAdLock`, and unconditionally by a 2000 ms timer after
     * each play call.
     */
    public static boolean adPlayable = true;
    /**
     * Currency reward collected while a reward or newbie dialog is open. It is zeroed when either
     * dialog opens and again after `sendRewardToGame` hands it to the game.
     */
    public static double pendingReward;
    /**
     * Holds the first commodity's cash as a string when that commodity is a newbie item. While
     * non-empty, `refreshWithdrawBalance` shows it through `showTXTip`, and
     * `notifyTransferComplete` empties it.
     */
    public static String coinTip = "";
    /**
     * Starts at `Long.MAX_VALUE` widened to double. The withdraw-item callback overwrites it with
     * the first commodity's cash.
     */
    public static double cachedRevenue = Long.MAX_VALUE;
    /**
     * Set by `notifyGameState` when a refresh is requested before withdraw items are loaded. The
     * withdraw-item callback then performs the deferred refresh and clears it.
     */
    public static boolean balanceChanged;
    /**
     * Becomes true once withdraw items have loaded. From then on `notifyGameState` refreshes
     * balance and money text immediately instead of deferring.
     */
    public static boolean pendingRefresh;
    public static RewardDialog rewardDialog;
    public static NewbieDialog newbieDialog;

    /**
     * Returns the constant "1" regardless of any state.
     */
    public static String getPlatformId() {
        return "1";
    }

    /**
     * Entry point that must precede the other methods. It records the owner and activity,
     * initialises `DeviceInfo` with the application context and the token from `MainFun`, then
     * starts the user session.
     */
    public static void startSession(LifecycleOwner owner, Activity context) {
        LogUtils.d("TAG_easy", "run: init");
        lifecycleOwner = owner;
        activity = context;
        DeviceInfo.getInstance(context.getApplicationContext(), MainFun.getInstance().getTK(context)).init();
        initUserSession();
    }

    /**
     * Chooses a path from the "user_cache" entry in the "CoinSDK" preferences. An empty entry
     * means fresh user data is requested. A non-empty entry holds an old user's JSON, which is
     * migrated through `LoginMove` before the SDK starts.
     */
    public static void initUserSession() {
        initPoseidon();
        final String cached = SPUtils.getInstance("CoinSDK").getString("user_cache", "");
        // Empty cache means there is no old account to move, so the user is loaded directly. On
        // success the SDK starts with its config requested.
        if (cached.equals("")) {
            MainFun.getInstance().getUserData(lifecycleOwner, activity, "", activity.getIntent(),
                     new OnHttpListener<HttpData<UserDetailBean>>() {
                         @Override
                         public void onSucceed(HttpData<UserDetailBean> result) {
                             startCoinSdk(true);
                         }

                         @Override
                         public void onFail(Exception e) {
                             LogUtils.d("TAG_easy", "onFail: " + e.getMessage());
                             // A "Not IBU" failure only logs, and a `ResultException` leaves
                             // `initialized` untouched. Any other failure marks the session
                             // uninitialised so `retryInit` can try again. Every failure still
                             // sends the login callback so the game is not left waiting.
                             if (e.getMessage() != null && e.getMessage().equals("Not IBU")) {
                                 LogUtils.d("TAG_easy", "onFail: 非ibu");
                             } else if (!(e instanceof ResultException)) {
                                 setInitialized(false);
                             }
                             triggerLoginCallback();
                         }
                     });
        } else {
            // The stored type selects the migration sid: 2 gives "510" and 3 gives "424". Any
            // other value, including the default 0, leaves `sid` empty and ends in the login
            // callback with no migration.
            int type = (int) SharedPreferencesUtil.getParam(activity, "ibu_type", 0);
            String sid = "";
            switch (type) {
                case 2:
                    sid = "510";
                    break;
                case 3:
                    sid = "424";
                    break;
            }
            if (sid.equals("")) {
                LogUtils.d("TAG_easy", "非ibu");
                notifyLoginState();
                return;
            }
            // A final copy is needed because the anonymous failure handler passes the sid on to
            // the retry dialog.
            final String loginSid = sid;
            // The cached JSON supplies the old user's uid and cc for the move request. Its token
            // is only needed by the failure dialog.
            final OldUserBean oldUser = new Gson().fromJson(cached, OldUserBean.class);
            MainFun.getInstance().LoginMove(lifecycleOwner, sid, oldUser.getUid(), oldUser.getCc(),
                     new OnHttpListener<HttpData<LoginMoveBean>>() {
                         @Override
                         public void onSucceed(HttpData<LoginMoveBean> result) {
                             onTransferDone();
                         }

                         @Override
                         public void onFail(Exception e) {
                             // On failure the user gets a retry dialog built with the same sid,
                             // uid, cc and token. If that dialog reports a `LoginMoveBean`, the
                             // flow finishes through `onTransferDone` exactly as a direct success
                             // would.
                             final TransFailDialog dialog = new TransFailDialog(getActivity(),
                                     getLifecycleOwner(), loginSid, oldUser.getUid(),
                                     oldUser.getCc(), oldUser.getToken());
                             dialog.show();
                             dialog.setOnAskListener(new TransFailDialog.OnAskListener() {
                                 @Override
                                 public void OnAskEvent(LoginMoveBean bean) {
                                     onTransferDone();
                                 }
                             });
                         }
                     });
        }
    }

    /**
     * Forwards to `onTransferSuccess`, which clears the cache and starts the SDK.
     */
    public static void onTransferDone() {
        onTransferSuccess();
    }

    /**
     * Forwards to `notifyLoginState`.
     */
    public static void triggerLoginCallback() {
        notifyLoginState();
    }

    public static Activity getActivity() {
        return activity;
    }

    /**
     * Returns "0" when total cash is zero or negative. Otherwise it returns `MainFun`'s formatted
     * string for the amount, with the format flag set to true.
     */
    public static String getFormattedCash() {
        double money = MainFun.getInstance().getTotalCash();
        LogUtils.d("getUserMoney", "获取用户本地币数", money);
        return money > 0 ? MainFun.getInstance().getMoneyByFormat(money, true) : "0";
    }

    /**
     * A non-positive coin total is returned unchanged. A positive one is formatted by `MainFun`
     * and parsed back to double, so the result carries that formatter's rounding.
     * `refreshWithdrawBalance` and `playAudioIfEnough` divide this value by a commodity's
     * gold-coin price.
     */
    public static double getCoinBalance() {
        double coin = MainFun.getInstance().getTotalCoin();
        LogUtils.d("TAG_easy", "getUserCoin", "获取用户金币数", coin);
        return coin > 0 ? Double.parseDouble(MainFun.getInstance().getMoneyByFormat(coin, true)) : coin;
    }

    public static LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public static String getChannelName() {
        return channelName;
    }

    public static boolean isBalanceChanged() {
        return balanceChanged;
    }

    /**
     * Called with true after `getUserData` succeeds, and with false from `onIbuChanged`. Passing
     * true also sends the login callback and initialises ad control, while false sends the
     * currency-change callback instead.
     */
    public static void startCoinSdk(boolean isNewSession) {
        initCoinSdk(isNewSession);
    }

    /**
     * Plays an ad through `AdShowUtils.showAd`. With `showReward` false the close reports (-2.0,
     * 0.0) and no award is requested. With true the impression is recorded in `rewardBean`, posted
     * on close, and the result goes to the reward dialog through `addRewardToDialog`. When the
     * page-view limit is hit, the progress dialog is dismissed and the gate and progress are
     * released before returning, so no 2000 ms timer is scheduled on that path.
     */
    public static void playRewardAd(final boolean showReward) {
        if (MainFun.getInstance().isPvLimit()) {
            MProgressDialog.dismissProgress();
            releaseAdLock();
            return;
        }
        // If an ad is already in flight the gate is closed and no new ad starts, but the reopen
        // timer below is still scheduled.
        if (adPlayable) {
            adPlayable = false;
            AdShowUtils.stopPlayAds(true);

            AdShowUtils.getInstance().showAd(activity, new RewardShowCallback() {
                @Override
                public void onAdShow(String adPlacement, String adSource, String adUnitId,
                                     String tid, String ts) {
                    super.onAdShow(adPlacement, adSource, adUnitId, tid, ts);
                    // The reward dialog is told the ad showed only in reward-dialog mode and only
                    // while the dialog is visible.
                    if (CoinManager.getInstance().isUseRewardDialog() && rewardDialog != null && rewardDialog.isShowing()) {
                        rewardDialog.adsPlaySuccess();
                    }
                    // Reopens the gate on show, so the 2000 ms timer is only a fallback for ads
                    // that never report show or error.
                    adPlayable = true;
                    if (showReward) {
                        rewardBean = new RewardBean();
                        // The SDK timestamp wins when present, and the duration posted on close is
                        // measured from it. For example, `ts` "1000" and a close at 31000 ms give
                        // `vDur` "30000".
                        if (!StringUtils.isEmpty(ts)) {
                            videoStartTime = Long.parseLong(ts);
                        } else {
                            videoStartTime = System.currentTimeMillis();
                        }
                        rewardBean.setVsTs(String.valueOf(videoStartTime));
                        rewardBean.setTid(tid);
                        rewardBean.setAdSource(adSource);
                        // Ad metadata is looked up by unit id. If nothing is found, an "awardInfo"
                        // event with the map size is logged, and the bean keeps no ad type or
                        // ecpm, so ecpm later falls back to 0.0.
                        AdInfos info = ImpFunAdSdkModuleMaxAd.getInstance().getAdInfoByKey(adUnitId);
                        if (info != null) {
                            CoinManager.getInstance().getOnGameListener().AdsInform(MainFun.getInstance().getTK(getActivity()), info.getNetworkType(), adUnitId, tid);
                            reportAdImpression(info);
                            LogUtils.d("TAG_easy", "onAdShow: isShowAdToast " +
                                    FirebaseConfig.getInstance().isShowAdToast());
                            if (FirebaseConfig.getInstance().isShowAdToast()) {
                                MainFun.showTipToast(info.getAdType(), info.getNetworkType(), 0);
                            }
                            // Any ad type whose lower-cased name contains "reward" is posted as
                            // "VIDEO", and every other type as "INSERT".
                            if (info.getAdType().toLowerCase().contains("reward")) {
                                rewardBean.setAdType("VIDEO");
                            } else {
                                rewardBean.setAdType("INSERT");
                            }
                            rewardBean.setEcpm(String.valueOf(info.getRevenue()));
                        } else {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("ts", ts);
                            map.put("tid", tid);
                            map.put("aid", adUnitId);
                            map.put("mapSize", ImpFunAdSdkModuleMaxAd.getInstance().getInfoMapSize());
                            EventReporter.logEvent("awardInfo", map);
                        }
                        rewardBean.setAdUnitId(adUnitId);
                        // The metadata entry is dropped once its values are copied into
                        // `rewardBean`.
                        ImpFunAdSdkModuleMaxAd.getInstance().removeAdInfo(adUnitId);
                    }
                }

                @Override
                public void onAdClose(String adPlacement, String adSource, String adUnitId) {
                    super.onAdClose(adPlacement, adSource, adUnitId);
                    // An unrewarded close ends here, and `notifyReward` passes -2.0 through
                    // unformatted as the string "-2.0".
                    if (!showReward) {
                        notifyReward(-2.0, 0.0);
                    } else {
                        // The finish time and duration complete the bean before it is sent as JSON
                        // to the award endpoint.
                        videoFinishTime = System.currentTimeMillis();
                        rewardBean.setVfTs(String.valueOf(videoFinishTime));
                        rewardBean.setvDur(String.valueOf(videoFinishTime - videoStartTime));
                        MainFun.getInstance().getAward(getLifecycleOwner(), rewardBean.getJson(),
                                 new OnHttpListener<HttpData<AwardBean>>() {
                                     @Override
                                     public void onSucceed(HttpData<AwardBean> httpData) {
                                         try {
                                             // Ecpm defaults to 0.0 when the bean has none or the
                                             // string does not parse, so the reward callback
                                             // always receives a number.
                                             double ecpmVal = 0.0;
                                             String ecpmStr = rewardBean.getEcpm();
                                             if (!StringUtils.isEmpty(ecpmStr)) {
                                                 try {
                                                     ecpmVal = Double.parseDouble(ecpmStr);
                                                 } catch (Exception ex) {
                                                     ex.printStackTrace();
                                                 }
                                             }
                                             // The balance update is sent to the game before the
                                             // reward callback, and the dialog is updated last.
                                             // Any exception in this block, including a null
                                             // dialog inside `addRewardToDialog`, is printed and
                                             // swallowed.
                                             refreshWithdrawBalance();
                                             notifyReward(httpData.getData().getGoldCoinAward(), ecpmVal);
                                             if (CoinManager.getInstance().isUseRewardDialog()) {
                                                 addRewardToDialog(httpData.getData().getCurrencyReward(),
                                                         httpData.getData().getGoldCoinAward(), ecpmVal, false);
                                             }
                                         } catch (Exception ex) {
                                             ex.printStackTrace();
                                         }
                                     }

                                     @Override
                                     public void onFail(Exception ex) {
                                         HashMap<String, Object> map = new HashMap<>();
                                         // The exception's class and message are reported under
                                         // "Ads_info". The game then gets (-1.0, -2.0), whose
                                         // second value tells an award-request failure apart from
                                         // an ad error, which uses -1.0.
                                         map.put("error_code", ex.getClass().getName());
                                         map.put("error_msg", ex.getMessage());
                                         CoinManager.getInstance().ReportSend("Ads_info", map);
                                         notifyReward(-1.0, -2.0);
                                         if (CoinManager.getInstance().isUseRewardDialog() && rewardDialog != null && rewardDialog.isShowing()) {
                                             rewardDialog.adsPlayFail();
                                         }
                                     }
                                 });
                    }
                }

                @Override
                public void onAdError(String error) {
                    super.onAdError(error);
                    // Ad errors reopen the gate immediately. A rewarded play reports (-1.0, -1.0)
                    // and an unrewarded one reports (-2.0, -1.0).
                    adPlayable = true;
                    if (!showReward) {
                        notifyReward(-2.0, -1.0);
                    } else {
                        notifyReward(-1.0, -1.0);
                    }
                    if (CoinManager.getInstance().isUseRewardDialog() && rewardDialog != null && rewardDialog.isShowing()) {
                        rewardDialog.adsPlayFail();
                    }
                }
            });
        }
        // Reopens the gate 2000 ms after every call that passes the limit check, even if an ad is
        // still playing at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adPlayable = true;
            }
        }, 2000);
    }

    /**
     * Marks the session initialised and starts order tracking. With `requestConfig` true it sends
     * the login callback, sets the ad SDK uuid and initialises ad control. With false it sends the
     * currency-change callback and removes the banner. Either way it then loads withdraw items and
     * optionally shows the kind-tips prompt.
     */
    public static void initCoinSdk(boolean requestConfig) {
        initialized = true;
        initOrders();
        if (requestConfig) {
            notifyLoginState();
            // `Integer.parseInt` throws unless the backend uid is a decimal integer within int
            // range.
            FunAdSdk.setAppUuid(Integer.parseInt(MainFun.getInstance().getUid()));
            CoinManager.getInstance().initControlAds(new AbstractSDKListener() {
                @Override
                public void OnMaxInitSuccess() {
                    super.OnMaxInitSuccess();
                    // Interstitial and native ads are pre-cached only after the ad SDK reports a
                    // successful init, using whatever activity is currently on top.
                    AdShowUtils.getInstance().preCacheAD(ActivityUtils.getTopActivity());
                    NativeAdController.get().preload(ActivityUtils.getTopActivity());
                }
            }, lifecycleOwner);
        } else {
            notifyMonetaryChange();
        }
        WithdrawModel.INSTANCE.getBaseWithdrawItem(lifecycleOwner, false, new OnWithdrawItemListener() {
            @Override
            public void withdrawSuccess() {
                // Without a first commodity the callback returns early, leaving `pendingRefresh`
                // false, so later `notifyGameState` calls keep deferring.
                Commoditys commoditys = WithdrawModel.INSTANCE.getFirstWithdrawCommodity();
                if (commoditys == null) {
                    return;
                }
                cachedRevenue = commoditys.getCash();
                if (commoditys.isNewbie()) {
                    coinTip = String.valueOf(commoditys.getCash());
                }
                // Performs a refresh that `notifyGameState` requested before the items were
                // available, then clears the request.
                if (balanceChanged) {
                    refreshWithdrawBalance();
                    refreshMoneyText();
                    balanceChanged = false;
                }
                pendingRefresh = true;
            }

            @Override
            public void withdrawFail() {
            }
        });
        if (CoinManager.getInstance().isShowCoinTipDialog()) {
            MainFun.getInstance().KindTipsShow(activity);
        }
    }

    /**
     * The cache is cleared first so a later `initUserSession` takes the direct user-data path
     * instead of migrating again. The SDK then starts with its config requested, and `UserClose`
     * is sent with handlers that ignore both outcomes.
     */
    public static void onTransferSuccess() {
        LogUtils.d("TAG_easy", "transSuccess: ");
        SPUtils.getInstance("CoinSDK").put("user_cache", "");
        initCoinSdk(true);
        MainFun.getInstance().UserClose(lifecycleOwner, new OnHttpListener<HttpData<UserCloseBean>>() {

            @Override
            public void onSucceed(HttpData<UserCloseBean> result) {

            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    /**
     * Sends the login callback with the current monetary unit from `TransferUtil`.
     */
    public static void notifyLoginState() {
        LogUtils.d("TAG_easy", "initIbu: ");
        CoinManager.getInstance().getOnGameListener().loginCallback(
                TransferUtil.getMonetaryUnit());
    }

    /**
     * Opens `TestActivity` from the stored activity.
     */
    public static void openCashPage() {
        LogUtils.d("TAG_easy", "launchCash", "启动提现页");
        Intent intent = new Intent(activity, TestActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Sends the currency-change callback with the monetary unit, then destroys the banner ad.
     */
    public static void notifyMonetaryChange() {
        CoinManager.getInstance().getOnGameListener().changeIbuCallback(
                TransferUtil.getMonetaryUnit());
        destroyBanner2();
    }

    /**
     * Registers order tracking against the activity lifecycle, then loads the cached order list.
     * The result lambda ignores the list.
     */
    public static void initOrders() {
        OrderManager.INSTANCE.initActivityLifecycle(activity);
        OrderManager.INSTANCE.getCacheOrderList(lifecycleOwner, true, list -> null);
    }

    /**
     * Runs at most once per process because of the `isInit` check. It also returns early while
     * `activity` is still null. The actor forwards sent events to `EventReporter` and ignores
     * `actor(String)` calls.
     */
    public static void initPoseidon() {
        if (!Poseidon.isInit()) {
            if (activity == null) {
                return;
            }
            Poseidon.init(activity.getApplication(), new Poseidon.Config.Builder()
                    .setDebug(CoinManager.getInstance().getPrintLog())
                    .setSignKey("YOUR_SIGN_KEY")
                    .setUid(SPStaticUtils.getString("user_pseudo_id"))
                    .setActor(new Actor() {
                        @Override
                        public void actor(String s) {

                        }

                        @Override
                        public void send(String s, Bundle bundle) {
                            EventReporter.logBundleEvent(s, bundle);
                        }
                    })
                    .build());
        }
    }

    /**
     * Runs on the UI thread. A type of 0 shows the recommend dialog, 1 opens `RewardActivity`, and
     * any other value does nothing.
     */
    public static void openRewardPage(final int type) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case 0:
                        RecommendDialog dialog = new RecommendDialog(getActivity());
                        dialog.show();
                        break;
                    case 1:
                        Intent intent = new Intent(getActivity(), RewardActivity.class);
                        getActivity().startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Always rewarded, and it plays the interstitial sid from `AdsConfig` via `preCacheAd`. Unlike
     * the dialog flows it adds the currency reward to `pendingReward` and sends it to the game
     * right after a successful award, but only in reward-dialog mode. Parse errors, award failures
     * and ad errors also end in `sendRewardToGame`, and the first two additionally show a failure
     * toast, so the game still gets a final reward callback.
     */
    public static void playRewardVideo() {
        if (MainFun.getInstance().isPvLimit()) {
            MProgressDialog.dismissProgress();
            releaseAdLock();
            return;
        }
        if (adPlayable) {
            adPlayable = false;
            AdShowUtils.stopPlayAds(true);
            String sid = AdsConfig.getInstance().getInterstitialSid();
            AdShowUtils.getInstance().preCacheAd(activity, true, sid, new RewardShowCallback() {
                @Override
                public void onAdShow(String adPlacement, String adSource, String adUnitId,
                                     String tid, String ts) {
                    super.onAdShow(adPlacement, adSource, adUnitId, tid, ts);
                    // Impression handling matches `playRewardAd`, except there is no dialog to
                    // notify and the bean is always filled.
                    adPlayable = true;
                    rewardBean = new RewardBean();
                    if (!StringUtils.isEmpty(ts)) {
                        videoStartTime = Long.parseLong(ts);
                    } else {
                        videoStartTime = System.currentTimeMillis();
                    }
                    rewardBean.setVsTs(String.valueOf(videoStartTime));
                    rewardBean.setTid(tid);
                    rewardBean.setAdSource(adSource);
                    AdInfos info = ImpFunAdSdkModuleMaxAd.getInstance().getAdInfoByKey(adUnitId);
                    if (info != null) {
                        CoinManager.getInstance().getOnGameListener().AdsInform(MainFun.getInstance().getTK(getActivity()), info.getNetworkType(), adUnitId, tid);
                        reportAdImpression(info);
                        LogUtils.d("TAG_easy", "onAdShow: isShowAdToast " +
                                FirebaseConfig.getInstance().isShowAdToast());
                        if (FirebaseConfig.getInstance().isShowAdToast()) {
                            MainFun.showTipToast(info.getAdType(), info.getNetworkType(), 0);
                        }
                        if (info.getAdType().toLowerCase().contains("reward")) {
                            rewardBean.setAdType("VIDEO");
                        } else {
                            rewardBean.setAdType("INSERT");
                        }
                        rewardBean.setEcpm(String.valueOf(info.getRevenue()));
                    } else {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("ts", ts);
                        map.put("tid", tid);
                        map.put("aid", adUnitId);
                        map.put("mapSize", ImpFunAdSdkModuleMaxAd.getInstance().getInfoMapSize());
                        EventReporter.logEvent("awardInfo", map);
                    }
                    rewardBean.setAdUnitId(adUnitId);
                    ImpFunAdSdkModuleMaxAd.getInstance().removeAdInfo(adUnitId);
                }

                @Override
                public void onAdClose(String adPlacement, String adSource, String adUnitId) {
                    super.onAdClose(adPlacement, adSource, adUnitId);
                    videoFinishTime = System.currentTimeMillis();
                    rewardBean.setVfTs(String.valueOf(videoFinishTime));
                    rewardBean.setvDur(String.valueOf(videoFinishTime - videoStartTime));
                    MainFun.getInstance().getAward(getLifecycleOwner(), rewardBean.getJson(),
                             new OnHttpListener<HttpData<AwardBean>>() {
                                 @Override
                                 public void onSucceed(HttpData<AwardBean> httpData) {
                                     try {
                                         double ecpmVal = 0.0;
                                         String ecpmStr = rewardBean.getEcpm();
                                         if (!StringUtils.isEmpty(ecpmStr)) {
                                             try {
                                                 ecpmVal = Double.parseDouble(ecpmStr);
                                             } catch (Exception ex) {
                                                 ex.printStackTrace();
                                             }
                                         }
                                         refreshWithdrawBalance();
                                         notifyReward(httpData.getData().getGoldCoinAward(), ecpmVal);
                                         if (CoinManager.getInstance().isUseRewardDialog()) {
                                             // `pendingReward` was zeroed only when a dialog last
                                             // opened, so anything still pending from a dialog is
                                             // sent along with this reward.
                                             addPendingReward(httpData.getData().getCurrencyReward());
                                             sendRewardToGame();
                                         }
                                     } catch (Exception ex) {
                                         ex.printStackTrace();
                                         // The toast is posted to the UI thread, and the game
                                         // still receives `sendRewardToGame` with the cash total
                                         // so its state is settled.
                                         ThreadPoolUtil.runOnUiThread(new Runnable() {
                                             @Override
                                             public void run() {
                                                 Toast.makeText(getActivity(), getActivity()
                                                         .getResources().getText(R.string.ads_reward_fail), Toast.LENGTH_SHORT).show();
                                             }
                                         });
                                         sendRewardToGame();
                                     }
                                 }

                                 @Override
                                 public void onFail(Exception ex) {
                                     HashMap<String, Object> map = new HashMap<>();
                                     map.put("error_code", ex.getClass().getName());
                                     map.put("error_msg", ex.getMessage());
                                     CoinManager.getInstance().ReportSend("Ads_info", map);
                                     notifyReward(-1.0, -2.0);
                                     sendRewardToGame();
                                     ThreadPoolUtil.runOnUiThread(new Runnable() {
                                         @Override
                                         public void run() {
                                             Toast.makeText(getActivity(), getActivity()
                                                     .getResources().getText(R.string.ads_reward_fail), Toast.LENGTH_SHORT).show();
                                         }
                                     });
                                 }
                             });
                }

                @Override
                public void onAdError(String error) {
                    super.onAdError(error);
                    adPlayable = true;
                    // A failed ad reports (-1.0, -1.0) and then sends whatever reward is pending.
                    notifyReward(-1.0, -1.0);
                    sendRewardToGame();
                }
            });
        }
        // Same 2000 ms fallback as in `playRewardAd`.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adPlayable = true;
            }
        }, 2000);
    }

    /**
     * Logs an "ad_impression" event in which both platform and source carry the network type, and
     * the value is the ad's revenue in "USD". A null info logs nothing.
     */
    public static void sendAdImpressionEvent(AdInfos info) {
        if (info != null) {
            Bundle bundle = new Bundle();
            bundle.putString("ad_platform", info.getNetworkType());
            bundle.putString("ad_source", info.getNetworkType());
            bundle.putString("ad_format", info.getAdType());
            bundle.putString("ad_unit_name", info.getAid());
            bundle.putString("currency", "USD");
            bundle.putDouble("value", info.getRevenue());
            EventReporter.logBundleEvent("ad_impression", bundle);
        }
    }

    /**
     * Single reporting entry used by all three impression handlers.
     */
    public static void reportAdImpression(AdInfos info) {
        sendAdImpressionEvent(info);
    }

    /**
     * Replaces the stored newbie dialog and returns it. `showNewbieDialog` overwrites it again
     * when it builds a dialog.
     */
    public static NewbieDialog setNewbieDialog(NewbieDialog dialog) {
        newbieDialog = dialog;
        return newbieDialog;
    }

    /**
     * Drives two handshakes. Before withdraw items load it only sets `balanceChanged`, and the
     * item callback refreshes later; afterwards it refreshes at once. For messages, if
     * `setNotifyMessage` ran first (state 1), the message is delivered now and the state becomes
     * 3. Otherwise the state becomes 2 so the next `setNotifyMessage` delivers it.
     */
    public static void notifyGameState() {
        if (pendingRefresh) {
            refreshWithdrawBalance();
            refreshMoneyText();
        } else {
            balanceChanged = true;
        }
        if (notifyState == 1) {
            CoinManager.getInstance().getOnGameListener().notifyInform(notifyMessage);
            notifyState = 3;
        } else {
            notifyState = 2;
        }
    }

    public static void destroyNativeAd() {
        LogUtils.d("TAG_easy", "destroyNative", "关闭卡片广告");
        // Removes the native ad from the stored activity.
        AdShowUtils.getInstance().destroyNative(activity);
    }

    public static void showNativeAd(int type) {
        LogUtils.d("TAG_easy", "showNative", "展示卡片广告", type);
        // The type is passed straight to `AdShowUtils` together with the stored activity.
        AdShowUtils.getInstance().showNative(type, activity);
    }

    /**
     * Logs a "showBanner" event and shows the banner with an argument of 50.
     */
    public static void showBanner2() {
        LogUtils.d("TAG_easy", "showBanner", "展示banner广告");
        EventReporter.logEvent("showBanner", null);
        AdShowUtils.getInstance().showBanner(activity, 50);
    }

    public static void destroyBanner2() {
        LogUtils.d("TAG_easy", "destroyBanner", "关闭banner广告");
        // Also called by `notifyMonetaryChange`, so the banner is removed whenever the currency
        // changes.
        EventReporter.logEvent("destroyBanner", null);
        AdShowUtils.getInstance().destroyBanner(activity);
    }

    /**
     * Returns the ad SDK's init state. When it is false, ad control is initialised again as a side
     * effect, with the same pre-caching on success, but this call still returns false.
     */
    public static boolean isRewardAdReady() {
        boolean isReady = FunAdSdk.isSdkInitializeComplete();
        LogUtils.d("TAG_easy", "isRewardAdReady", "max是否初始化", isReady);
        if (!isReady) {
            CoinManager.getInstance().initControlAds(new AbstractSDKListener() {
                @Override
                public void OnMaxInitSuccess() {
                    super.OnMaxInitSuccess();
                    AdShowUtils.getInstance().preCacheAD(ActivityUtils.getTopActivity());
                    NativeAdController.get().preload(ActivityUtils.getTopActivity());
                }
            }, lifecycleOwner);
        }
        return isReady;
    }

    /**
     * Queries readiness of the interstitial sid from `AdsConfig` once for the log and once for the
     * return value.
     */
    public static boolean isInsertAdReady() {
        String sid = AdsConfig.getInstance().getInterstitialSid();
        LogUtils.d("TAG_easy", "isInsertReady: " + FunAdSdk.getAdFactory().isAdReady(sid));
        return FunAdSdk.getAdFactory().isAdReady(sid);
    }

    /**
     * Reports progress toward the first withdraw commodity. For example, 300 coins against a
     * 1000-coin price gives ratio 0.3, percent 0.3 and, with 10.0 cash, value 10.0 × 0.7 = 7.0.
     * The game receives that remaining value and the full cash, both prefixed with the currency
     * code, plus the percent. It then updates the channel logo, shows `coinTip` if set, and may
     * open the newbie dialog once.
     */
    public static void refreshWithdrawBalance() {
        Commoditys commoditys = WithdrawModel.INSTANCE.getFirstWithdrawCommodity();
        if (commoditys == null) {
            return;
        }

        double ratio = getCoinBalance() / commoditys.getGoldCoin();
        LogUtils.d("TAG_COIN", "invoke: " + getCoinBalance() + " - " + commoditys.getGoldCoin() +
                " - " + ratio);
        double value = commoditys.getCash();
        double percent = 1;
        // Ratios of 1 or more leave percent at 1 and value at the full cash. A zero price with a
        // positive balance gives Infinity and is treated the same way.
        if (!(ratio >= 1)) {
            // The US locale guarantees a '.' decimal separator that `Double.parseDouble` accepts,
            // and "#.####" keeps four decimals, so 1/3 becomes 0.3333.
            DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
            df.applyPattern("#.####");
            percent = Double.parseDouble(df.format(ratio));
            value *= 1 - percent;
        }

        LogUtils.e("TAG_COIN", "updateBalance", "金币变动回调", value + "," +
                commoditys.getCash() + "," + percent);
        //更新余额
        CoinManager.getInstance().getOnGameListener().updateBalance(commoditys.getCurrencyCode() +
                 MainFun.getInstance().getMoneyByFormat(value, false),
                commoditys.getCurrencyCode() +
                        MainFun.getInstance().getMoneyByFormat(commoditys.getCash(), false), percent);

        LogUtils.e("TAG_COIN", "ChangeLogo", "channel类型对比", channelName + "-" + commoditys.getChannelName());
        // The icon callback reads `channelName` when the download completes, so it uses whichever
        // channel the latest refresh stored. The colour is sent with a leading "#".
        channelName = commoditys.getChannelName();
        WithdrawModel.INSTANCE.downChannelIcon(channelName, new OnDownListener() {
            @Override
            public void complete(String path, String content) {
                LogUtils.e("TAG_COIN", "ChangeLogo", "图片回调", content, path, WithdrawModel.INSTANCE.getChannelColor(getChannelName()));
                CoinManager.getInstance().getOnGameListener().changeLogo(content, path, "#" +
                        WithdrawModel.INSTANCE.getChannelColor(getChannelName()));
            }
        });

        if (!coinTip.equals("")) {
            CoinManager.getInstance().getOnGameListener().showTXTip(coinTip);
        }

        //弹出新人弹窗
        LogUtils.d("TAG_easy", "initChangIbu: " +
                SPUtils.getInstance().getBoolean("newbie_dialog_show", false) +
                " - " + MainFun.getInstance().isIBU() + " - " + MainFun.getInstance().getTotalCash());
        // Shown at most once per install, tracked by the persisted "newbie_dialog_show" flag. It
        // requires the newbie option, IBU status and a total cash of zero or less. The flag is
        // written right after `showNewbieDialog` posts its work to the UI thread, before the
        // dialog appears, and events are logged at each check.
        if (CoinManager.getInstance().isShowNewbie() && !SPUtils.getInstance().
                getBoolean("newbie_dialog_show", false)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("ibu_status", MainFun.getInstance().isIBU());
            EventReporter.logEvent("newbie_dialog_ibu", map);
            if (MainFun.getInstance().isIBU()) {
                HashMap<String, Object> map2 = new HashMap<>();
                map2.put("total_cash", MainFun.getInstance().getTotalCash());
                EventReporter.logEvent("newbie_dialog_cash", map2);
                if (MainFun.getInstance().getTotalCash() <= 0) {
                    showNewbieDialog();
                    SPUtils.getInstance().put("newbie_dialog_show", true);
                }
            }
        }
    }

    /**
     * Clearing `coinTip` stops further `refreshWithdrawBalance` calls from showing the tip. The
     * game receives the outcome as "true" or "false".
     */
    public static void notifyTransferComplete(boolean isSuccess) {
        coinTip = "";
        CoinManager.getInstance().getOnGameListener().haveCompletedTX(String.valueOf(isSuccess));
    }

    /**
     * Plays audio 2 once the coin balance reaches the first commodity's gold-coin price, for
     * example 1000 coins against a price of 1000.
     */
    public static void playAudioIfEnough() {
        Commoditys commoditys = WithdrawModel.INSTANCE.getFirstWithdrawCommodity();
        if (commoditys == null) {
            return;
        }

        double ratio = getCoinBalance() / commoditys.getGoldCoin();
        if (ratio >= 1) {
            CoinManager.getInstance().playAudio(2);
        }
    }

    public static void refreshMoneyText() {
        CoinManager.getInstance().getOnGameListener().freshMoneyTxt();
    }

    public static void retryInit() {
        // Reruns the whole session setup only after a failure that marked the session
        // uninitialised.
        if (!initialized) {
            initUserSession();
        }
    }

    /**
     * Reopens the ad gate and tells the game to hide its progress indicator.
     */
    public static void releaseAdLock() {
        adPlayable = true;
        CoinManager.getInstance().getOnGameListener().hideProgress();
    }

    /**
     * Positive amounts are formatted by `MainFun`. Zero and the negative status codes used above
     * go out as plain strings, for example -1.0 becomes "-1.0", and `extra` is passed through
     * unchanged.
     */
    public static void notifyReward(double amount, double extra) {
        LogUtils.e("TAG_easy", "onReward", "激励回调", amount, extra);
        String tip = String.valueOf(amount);
        if (amount > 0) {
            tip = MainFun.getInstance().getMoneyByFormat(amount, true);
        }
        LogUtils.e("TAG_easy", "onReward", "激励回调 after", amount, extra);

        CoinManager.getInstance().getOnGameListener().onReward(tip, extra);
    }

    /**
     * Zeroes `pendingReward`, then builds the dialog on the UI thread. Clicking the reward button
     * plays the newbie video, dismissing logs whether a reward was earned and sends the pending
     * reward to the game, and cancelling stops ads. A native ad view is added to the dialog's
     * container after it is shown.
     */
    public static void showNewbieDialog() {
        pendingReward = 0;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                newbieDialog = new NewbieDialog(getActivity(), getLifecycleOwner(), new NewbieDialogCallBack() {
                    @Override
                    public void onClickReward() {
                        playNewbieVideo();
                    }

                    @Override
                    public void onDialogDismiss(boolean showReward) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("is_reward", showReward);
                        EventReporter.logEvent("newbie_dialog_close", map);
                        sendRewardToGame();
                    }

                    @Override
                    public void onAdsCancel() {
                        stopAds();
                    }
                });
                newbieDialog.show();
                ViewGroup adContainer = newbieDialog.getAdContainer();
                DialogNativeAdContainerView nativeAdContainerView = new DialogNativeAdContainerView(getActivity());
                adContainer.addView(nativeAdContainerView);
                nativeAdContainerView.loadAd(getActivity());
                nativeAdContainerView.setBackgroundStyle();
            }
        });
    }

    /**
     * Calls `stopPlayAds` with false, while the play methods call it with true before starting an
     * ad.
     */
    public static void stopAds() {
        AdShowUtils.stopPlayAds(false);
    }

    /**
     * Sends the accumulated dialog reward, formatted if positive, together with the formatted cash
     * total. It then zeroes `pendingReward`, so a second call sends "0.0", and checks whether the
     * withdraw threshold sound should play.
     */
    public static void sendRewardToGame() {
        LogUtils.e("onReward", "激励回调", pendingReward);
        String tip = String.valueOf(pendingReward);
        if (pendingReward > 0) {
            tip = MainFun.getInstance().getMoneyByFormat(pendingReward, true);
        }

        MProgressDialog.dismissProgress();
        CoinManager.getInstance().getOnGameListener().onReward(tip, getFormattedCash());
        pendingReward = 0;
        playAudioIfEnough();
    }

    /**
     * Restarts the SDK without requesting config, so the game gets the currency-change callback
     * instead of the login callback.
     */
    public static void onIbuChanged() {
        LogUtils.d("TAG_easy", "ChangIbu: ");
        startCoinSdk(false);
    }

    /**
     * Zeroes `pendingReward` and builds the reward dialog on the UI thread with the show count
     * from `FirebaseConfig`. Clicking reward plays a rewarded `playRewardAd`, and dismissing sends
     * the accumulated reward to the game.
     */
    public static void showRewardDialog(int type) {
        pendingReward = 0;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rewardDialog = new RewardDialog(getActivity(), getLifecycleOwner(), FirebaseConfig.getInstance().getDialogShowNum(),
                        new RewardDialogCallBack() {
                            @Override
                            public void onClickReward() {
                                playRewardAd(true);
                            }

                            @Override
                            public void onDialogDismiss(boolean showReward) {
                                sendRewardToGame();
                            }

                            @Override
                            public void onAdsCancel() {
                                stopAds();
                            }
                        });
                rewardDialog.show();
                ViewGroup adContainer = rewardDialog.getAdContainer();
                DialogNativeAdContainerView nativeAdContainerView = new DialogNativeAdContainerView(getActivity());
                adContainer.addView(nativeAdContainerView);
                nativeAdContainerView.loadAd(getActivity());
                nativeAdContainerView.setBackgroundStyle();
            }
        });
    }

    /**
     * Same flow as a rewarded `playRewardAd`, but it plays the interstitial sid from
     * `CoinManager`'s data bean, reports to `newbieDialog`, logs newbie-specific events and shows
     * no ad toast. A successful award is added through `addRewardToDialog` with the newbie flag
     * set.
     */
    public static void playNewbieVideo() {
        if (MainFun.getInstance().isPvLimit()) {
            MProgressDialog.dismissProgress();
            releaseAdLock();
            return;
        }
        if (adPlayable) {
            adPlayable = false;
            AdShowUtils.stopPlayAds(true);
            // `getDataBean().getAds_config()` is dereferenced here and on the next line, so the
            // config must already be loaded.
            LogUtils.d("TAG_easy", "playNewbieVideo: " + CoinManager.getInstance().getDataBean().getAds_config().getInterstitial_sid());
            AdShowUtils.getInstance().showAdBySid(activity, CoinManager.getInstance().getDataBean().getAds_config().getInterstitial_sid(), new RewardShowCallback() {
                @Override
                public void onAdShow(String adPlacement, String adSource, String adUnitId,
                                     String tid, String ts) {
                    super.onAdShow(adPlacement, adSource, adUnitId, tid, ts);
                    // This impression handler logs "newbie_dialog_ad_show" and, unlike the other
                    // two, never shows an ad toast.
                    EventReporter.logEvent("newbie_dialog_ad_show", null);
                    LogUtils.d("TAG_easy", "onAdShow: " +
                            adPlacement + " - " + adSource + " - " + adUnitId + " - " + tid);
                    if (CoinManager.getInstance().isUseRewardDialog() && newbieDialog != null && newbieDialog.isShowing()) {
                        newbieDialog.adsPlaySuccess();
                    }
                    adPlayable = true;
                    rewardBean = new RewardBean();
                    if (!StringUtils.isEmpty(ts)) {
                        videoStartTime = Long.parseLong(ts);
                    } else {
                        videoStartTime = System.currentTimeMillis();
                    }
                    rewardBean.setVsTs(String.valueOf(videoStartTime));
                    rewardBean.setTid(tid);
                    rewardBean.setAdSource(adSource);
                    AdInfos info = ImpFunAdSdkModuleMaxAd.getInstance().getAdInfoByKey(adUnitId);
                    if (info != null) {
                        CoinManager.getInstance().getOnGameListener().AdsInform(MainFun.getInstance().getTK(getActivity()),
                                info.getNetworkType(), adUnitId, tid);
                        reportAdImpression(info);
                        if (info.getAdType().toLowerCase().contains("reward")) {
                            rewardBean.setAdType("VIDEO");
                        } else {
                            rewardBean.setAdType("INSERT");
                        }
                        rewardBean.setEcpm(String.valueOf(info.getRevenue()));
                    } else {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("ts", ts);
                        map.put("tid", tid);
                        map.put("aid", adUnitId);
                        map.put("mapSize", ImpFunAdSdkModuleMaxAd.getInstance().getInfoMapSize());
                        EventReporter.logEvent("awardInfo", map);
                    }
                    rewardBean.setAdUnitId(adUnitId);
                    ImpFunAdSdkModuleMaxAd.getInstance().removeAdInfo(adUnitId);
                }

                @Override
                public void onAdClose(String adPlacement, String adSource, String adUnitId) {
                    super.onAdClose(adPlacement, adSource, adUnitId);
                    // Logs the close event before the award request.
                    EventReporter.logEvent("newbie_dialog_ad_close", null);
                    videoFinishTime = System.currentTimeMillis();
                    rewardBean.setVfTs(String.valueOf(videoFinishTime));
                    rewardBean.setvDur(String.valueOf(videoFinishTime - videoStartTime));
                    MainFun.getInstance().getAward(getLifecycleOwner(), rewardBean.getJson(),
                            new OnHttpListener<HttpData<AwardBean>>() {
                                @Override
                                public void onSucceed(HttpData<AwardBean> httpData) {
                                    try {
                                        double ecpmVal = 0.0;
                                        String ecpmStr = rewardBean.getEcpm();
                                        if (!StringUtils.isEmpty(ecpmStr)) {
                                            try {
                                                ecpmVal = Double.parseDouble(ecpmStr);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                        refreshWithdrawBalance();
                                        // Any exception here, including a missing dialog, is
                                        // printed and swallowed, so the dialog then keeps its old
                                        // reward.
                                        notifyReward(httpData.getData().getGoldCoinAward(), ecpmVal);
                                        if (CoinManager.getInstance().isUseRewardDialog()) {
                                            addRewardToDialog(httpData.getData().getCurrencyReward(),
                                                    httpData.getData().getGoldCoinAward(), ecpmVal, true);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFail(Exception ex) {
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("error_code", ex.getClass().getName());
                                    map.put("error_msg", ex.getMessage());
                                    CoinManager.getInstance().ReportSend("Ads_info", map);
                                    notifyReward(-1.0, -2.0);
                                    if (CoinManager.getInstance().isUseRewardDialog() && newbieDialog != null && newbieDialog.isShowing()) {
                                        newbieDialog.adsPlayFail();
                                    }
                                }
                            });
                }

                @Override
                public void onAdError(String error) {
                    super.onAdError(error);
                    // An ad error reopens the gate, reports (-1.0, -1.0) and marks the newbie
                    // dialog failed while it is visible.
                    adPlayable = true;
                    notifyReward(-1.0, -1.0);
                    if (CoinManager.getInstance().isUseRewardDialog() && newbieDialog != null && newbieDialog.isShowing()) {
                        newbieDialog.adsPlayFail();
                    }
                }
            });
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adPlayable = true;
            }
        }, 2000);
    }

    /**
     * Every call adds to pendingReward and inserts another native ad view into the dialog's
     * container.
     */
    public static void addRewardToDialog(double amount, double coins, double ecpm, boolean isNewbieDialog) {
        // The target dialog must be non-null. `setReward` receives (coins, amount), with an extra
        // true for the newbie dialog, and all callers in this class invoke this method inside a
        // try block.
        LogUtils.d("addReward: ", "奖励增加", amount, coins, ecpm);
        pendingReward += amount;
        DialogNativeAdContainerView nativeAdContainerView;
        ViewGroup adContainer;
        if (isNewbieDialog) {
            newbieDialog.setReward(coins, amount, true);
            adContainer = newbieDialog.getAdContainer();
        } else {
            rewardDialog.setReward(coins, amount);
            adContainer = rewardDialog.getAdContainer();
        }
        nativeAdContainerView = new DialogNativeAdContainerView(activity);
        adContainer.addView(nativeAdContainerView);
        nativeAdContainerView.loadAd(activity);
        nativeAdContainerView.setBackgroundStyle();
    }


    /**
     * 启动震动
     *
     * @param duration 震动时长，单位为毫秒
     */
    public static void vibrate2(final String duration) {
        // `Integer.parseInt` throws for a non-numeric duration.
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(Integer.parseInt(duration));
    }

    /**
     * The setters from here down return the value they store, so they can be used inside
     * expressions.
     */
    public static boolean setInitialized(boolean value) {
        initialized = value;
        return value;
    }

    public static RewardDialog setRewardDialog(RewardDialog value) {
        rewardDialog = value;
        return value;
    }

    public static long setVideoFinishTime(long value) {
        videoFinishTime = value;
        return value;
    }

    public static boolean setBalanceChanged(boolean value) {
        balanceChanged = value;
        return value;
    }

    public static boolean setAdPlayable(boolean value) {
        adPlayable = value;
        return value;
    }

    public static boolean setPendingRefresh(boolean value) {
        pendingRefresh = value;
        return value;
    }

    public static RewardBean getRewardBean() {
        return rewardBean;
    }

    public static RewardBean setRewardBean(RewardBean value) {
        rewardBean = value;
        return value;
    }

    public static double setCachedRevenue(double value) {
        cachedRevenue = value;
        return value;
    }

    public static long setVideoStartTime(long value) {
        videoStartTime = value;
        return value;
    }

    public static String setCoinTip(String value) {
        coinTip = value;
        return value;
    }

    /**
     * Returns the new running total, for example 0.2 added to 0.3 returns 0.5.
     */
    public static double addPendingReward(double amount) {
        pendingReward += amount;
        return pendingReward;
    }

    public static NewbieDialog getNewbieDialog() {
        return newbieDialog;
    }

    public static long getVideoStartTime() {
        return videoStartTime;
    }

    public static long getVideoFinishTime() {
        return videoFinishTime;
    }

    public static RewardDialog getRewardDialog() {
        return rewardDialog;
    }

    /**
     * Message kept until both it and `notifyGameState` have arrived.
     */
    public static String notifyMessage = "";
    /**
     * 0 means neither side has arrived, 1 means a message is waiting for `notifyGameState`, 2
     * means the game state is waiting for a message, and 3 means the message was delivered.
     */
    public static int notifyState;

    /**
     * If `notifyGameState` has already run (state 2), the message is delivered now and the state
     * becomes 3. Otherwise it is stored under state 1 for `notifyGameState` to deliver, and a
     * newer message replaces the stored one.
     */
    public static void setNotifyMessage(String message) {
        notifyMessage = message;
        if (notifyState == 2) {
            CoinManager.getInstance().getOnGameListener().notifyInform(notifyMessage);
            notifyState = 3;
        } else {
            notifyState = 1;
        }
    }

    public static void finishActivity() {
        // Finishes the stored activity, which stays referenced by this class afterwards.
        activity.finish();
    }
}
