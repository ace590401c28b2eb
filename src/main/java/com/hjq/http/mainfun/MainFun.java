/*
 * Runs every exchange with the coin server and keeps the balance it last reported. Each public
 * request method builds a JSON body and hands it to post. post adds tk, sends the body from
 * ThreadPoolUtil's pool, reads an HttpData of the requested type and posts the outcome to the main
 * thread. Requests that change state wrap their listener with then, so the update runs on the main
 * thread just before onSucceed, and an update that throws turns the success into onFail. The
 * fields are therefore written only when an answer is delivered.
 */
package com.hjq.http.mainfun;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyConfig;
import com.hjq.http.bean.AwardBean;
import com.hjq.http.bean.LoginMoveBean;
import com.hjq.http.bean.UserCloseBean;
import com.hjq.http.bean.UserDetailBean;
import com.hjq.http.exception.ResultException;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model2.HttpData;
import com.hjq.util.SharedPreferencesUtil;
import com.hjq.util.ThreadPoolUtil;
import com.hjq.util.TransferUtil;
import com.ixdazo.app.coin.manager.CoinFlowController;
import com.ixdazo.app.coin.manager.CoinManager;
import com.ixdazo.app.coin.manager.R;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

/**
 * The coin server's client. Each request is a JSON POST carrying this install's key (tk), sent off
 * the main thread; the answer reaches the listener on the main thread unless the owner is
 * destroyed by then. Keeps the player's balance as the server last gave it.
 */
public class MainFun {
    private static final MainFun instance = new MainFun();
    private final Gson gson = new Gson();
    /**
     * Empty until the first user data answer or login move answer is applied.
     */
    private String uid = "";
    private double cash;
    private double coin;
    private int ibuType;
    private boolean pvLimit;
    // The old account of the last login move; UserClose closes it.
    private String movedUid;

    /**
     * A state update run on a successful answer's data; if it throws, then reports onFail instead
     * of onSucceed.
     */
    private interface Apply<T> {
        void apply(T data) throws Exception;
    }

    /**
     * Shared by getAward and withdraw: both answers carry the new coin and cash totals, which
     * replace the kept ones.
     */
    private final Apply<AwardBean> balance = data -> {
        coin = data.getCoin();
        cash = data.getCash();
    };

    public static MainFun getInstance() {
        return instance;
    }

    /**
     * Reads the install key from shared preferences. When the stored value is empty, it makes a
     * random UUID and stores it, so later calls and restarts send the same key.
     */
    public String getTK(Context context) {
        String tk = (String) SharedPreferencesUtil.getParam(context, "tk", "");
        if (tk.isEmpty()) {
            tk = UUID.randomUUID().toString();
            SharedPreferencesUtil.setParam(context, "tk", tk);
        }
        return tk;
    }

    /**
     * Sends where the launch came from and the data URI of the launching intent, which is null
     * when there is no intent. On success setUser runs first; an ibuType of 0 then fails the call
     * with "Not IBU", but the data it applied stays in place.
     */
    public void getUserData(LifecycleOwner owner, Activity activity, String from, Intent intent,
                            OnHttpListener<HttpData<UserDetailBean>> listener) {
        JsonObject body = new JsonObject();
        body.addProperty("from", from);
        body.addProperty("link", intent == null ? null : intent.getDataString());
        post(owner, "user/detail", body, UserDetailBean.class, then(listener, data -> {
            setUser(data);
            if (ibuType == 0)
                throw new Exception("Not IBU");
        }));
    }

    /**
     * Moves the account uid into this install. movedUid is recorded only when the move succeeds,
     * before setUser applies the returned player data, so a later UserClose targets that account.
     */
    public void LoginMove(LifecycleOwner owner, String sid, String uid, String cc,
                          OnHttpListener<HttpData<LoginMoveBean>> listener) {
        JsonObject body = new JsonObject();
        body.addProperty("sid", sid);
        body.addProperty("uid", uid);
        body.addProperty("cc", cc);
        post(owner, "user/move", body, LoginMoveBean.class, then(listener, data -> {
            movedUid = uid;
            setUser(data);
        }));
    }

    /**
     * Sends the uid from the last successful move, which is null before any move. Nothing is
     * updated from the answer, so the listener is passed through unwrapped.
     */
    public void UserClose(LifecycleOwner owner, OnHttpListener<HttpData<UserCloseBean>> listener) {
        JsonObject body = new JsonObject();
        body.addProperty("uid", movedUid);
        post(owner, "user/close", body, UserCloseBean.class, listener);
    }

    /**
     * The JSON string is parsed on the calling thread, so a string that is not a JSON object
     * throws here instead of reaching onFail.
     */
    public void getAward(LifecycleOwner owner, String json, OnHttpListener<HttpData<AwardBean>> listener) {
        post(owner, "award", JsonParser.parseString(json).getAsJsonObject(), AwardBean.class, then(listener, balance));
    }

    /**
     * itemId is the id of a withdraw item from WithdrawModel. The answer's totals replace the kept
     * balance before the listener runs.
     */
    public void withdraw(LifecycleOwner owner, int itemId, OnHttpListener<HttpData<AwardBean>> listener) {
        JsonObject body = new JsonObject();
        body.addProperty("id", itemId);
        post(owner, "withdraw", body, AwardBean.class, then(listener, balance));
    }

    /**
     * Applies a player answer everywhere it is used: the balance fields, the ibu_type preference,
     * TransferUtil's unit, CoinManager's config and EasyConfig's recommend list.
     */
    private void setUser(UserDetailBean data) {
        uid = data.getUid();
        cash = data.getCash();
        coin = data.getCoin();
        ibuType = data.getIbuType();
        pvLimit = data.isPvLimit();
        SharedPreferencesUtil.setParam(CoinManager.getInstance().getApp(), "ibu_type", ibuType);
        TransferUtil.monetaryUnit = data.getUnit();
        CoinManager.getInstance().setDataBean(data.getConfig());
        EasyConfig.getInstance().setRecommendBeans(data.getRecommend());
        // A null notice leaves the previous notice message in place.
        if (data.getNotice() != null)
            CoinFlowController.setNotifyMessage(data.getNotice());
    }

    /**
     * Wraps listener so apply sees the answer's data before onSucceed. A failed request skips
     * apply and goes straight to onFail.
     */
    private <T> OnHttpListener<HttpData<T>> then(OnHttpListener<HttpData<T>> listener, Apply<T> apply) {
        return new OnHttpListener<HttpData<T>>() {
            @Override
            public void onSucceed(HttpData<T> result) {
                try {
                    // Runs on the main thread, because post delivers here. A throw skips
                    // onSucceed, so a partly applied answer is reported as a failure.
                    apply.apply(result.getData());
                } catch (Exception e) {
                    listener.onFail(e);
                    return;
                }
                listener.onSucceed(result);
            }

            @Override
            public void onFail(Exception e) {
                listener.onFail(e);
            }
        };
    }

    /**
     * Adds tk to the caller's own body object, then does all network work on ThreadPoolUtil's
     * pool. Every outcome, including a malformed address or a timeout, ends as one call on
     * listener.
     */
    public <T> void post(LifecycleOwner owner, String path, JsonObject body, Class<T> type,
                         OnHttpListener<HttpData<T>> listener) {
        body.addProperty("tk", getTK(CoinManager.getInstance().getApp()));
        // The base address is joined without a separator, so it needs its trailing slash. A null
        // server gives an address starting with "null", which fails and reaches onFail.
        String url = EasyConfig.getInstance().getServer() + path;
        ThreadPoolUtil.execute(() -> {
            Runnable answer;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Ten seconds each for connecting and for reading the answer.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                // Enabling output makes HttpURLConnection send the request as a POST with the JSON
                // body.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                HttpData<T> data;
                // getInputStream throws for an HTTP error status, so those answers go to onFail
                // without being parsed.
                try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    // The parameterized type lets Gson build data as the requested class T instead
                    // of a generic map.
                    data = gson.fromJson(in, TypeToken.getParameterized(HttpData.class, type).getType());
                }
                // Any nonzero code becomes a ResultException holding the server's message. An
                // empty answer, which Gson reads as null, fails here with a NullPointerException
                // and also goes to onFail.
                if (data.getCode() != 0)
                    throw new ResultException(data.getMessage());
                answer = () -> listener.onSucceed(data);
            } catch (Exception e) {
                answer = () -> listener.onFail(e);
            }
            // The lambda below needs an effectively final variable, and answer is not one because
            // both branches assign it.
            Runnable deliver = answer;
            ThreadPoolUtil.runOnUiThread(() -> {
                // A null owner always gets the answer. Otherwise the answer is dropped once the
                // owner is destroyed, and so is any state update a then wrapper would have made.
                if (owner == null || owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED)
                    deliver.run();
            });
        });
    }

    public double getTotalCash() {
        return cash;
    }

    public double getTotalCoin() {
        return coin;
    }

    public String getUid() {
        return uid;
    }

    /**
     * True for any ibuType other than 0, the value that makes getUserData fail.
     */
    public boolean isIBU() {
        return ibuType != 0;
    }

    public boolean isPvLimit() {
        return pvLimit;
    }

    /**
     * plain: a number Double.parseDouble reads back; otherwise grouped for display.
     */
    public String getMoneyByFormat(double value, boolean plain) {
        // Locale.US keeps '.' as the decimal mark on every device: 1234.5 gives "1234.50" plain
        // and "1,234.50" grouped.
        return String.format(Locale.US, plain ? "%.2f" : "%,.2f", value);
    }

    /**
     * Builds the toast from a plain TextView with the custom background, so it shows "network
     * adType" in white. duration is passed straight through.
     */
    public static void showTipToast(String adType, String network, int duration) {
        Context context = CoinManager.getInstance().getApp();
        TextView view = new TextView(context);
        view.setBackgroundResource(R.drawable.bg_custom_toast);
        view.setTextColor(Color.WHITE);
        view.setPadding(32, 16, 32, 16);
        view.setText(network + " " + adType);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        toast.show();
    }

    /**
     * A null positive-button listener just closes the dialog.
     */
    public void KindTipsShow(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Tips")
                .setMessage("Watch videos to collect coins, then exchange them for cash on the cash page.")
                .setPositiveButton("OK", null)
                .show();
    }
}
