/*
 * Loads the withdraw items and the channel table from the coin server in one request and keeps
 * both for the cash page. getBaseWithdrawItem replaces them, then signals the listener. getItems
 * and getFirstWithdrawCommodity read the kept items, getChannelColor reads the channel table, and
 * downChannelIcon fetches a channel's icon from the same server. Both start empty, so reads before
 * the first load see no items and no channels.
 */
package com.hjq.model;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyConfig;
import com.hjq.http.bean.Commoditys;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.listener.OnWithdrawItemListener;
import com.hjq.http.mainfun.MainFun;
import com.hjq.http.model2.HttpData;
import com.hjq.ui.listener.OnDownListener;
import com.hjq.ui.widget.loadingdialog.MProgressDialog;
import com.hjq.util.ThreadPoolUtil;
import com.ixdazo.app.coin.manager.CoinManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * The withdraw items and their payment channels, as the coin server last listed them.
 */
public class WithdrawModel {
    public static final WithdrawModel INSTANCE = new WithdrawModel();
    private List<Commoditys> items = new ArrayList<>();
    private JsonObject channels = new JsonObject();

    public List<Commoditys> getItems() {
        return items;
    }

    /**
     * When showProgress is true, the owner is cast to Context to show the dialog, so it must then
     * be an activity or another context. The dialog closes on both outcomes before the listener
     * runs.
     */
    public void getBaseWithdrawItem(LifecycleOwner owner, boolean showProgress, OnWithdrawItemListener listener) {
        if (showProgress)
            MProgressDialog.showProgress((Context) owner);
        MainFun.getInstance().post(owner, "withdraw/items", new JsonObject(), JsonObject.class,
                new OnHttpListener<HttpData<JsonObject>>() {
                    @Override
                    public void onSucceed(HttpData<JsonObject> result) {
                        MProgressDialog.dismissProgress();
                        // The answer's data must be an object with an items array and a channels
                        // object; items is replaced whole.
                        items = new Gson().fromJson(result.getData().get("items"), new TypeToken<List<Commoditys>>() {}.getType());
                        // channels is keyed by channel name, and getChannelColor reads each entry
                        // as an object.
                        channels = result.getData().getAsJsonObject("channels");
                        listener.withdrawSuccess();
                    }

                    @Override
                    public void onFail(Exception e) {
                        MProgressDialog.dismissProgress();
                        listener.withdrawFail();
                    }
                });
    }

    /**
     * Null before the first successful load, or when the server lists no items.
     */
    public Commoditys getFirstWithdrawCommodity() {
        return items.isEmpty() ? null : items.get(0);
    }

    /**
     * Downloads the channel's icon to the app's files and hands back (file path, icon address).
     */
    public void downChannelIcon(String name, OnDownListener listener) {
        // The address and the file name both come from the channel name: name X gives the server
        // address plus "icon/X.png", saved as channel_X.png in the app's files directory.
        String address = EasyConfig.getInstance().getServer() + "icon/" + name + ".png";
        File file = new File(CoinManager.getInstance().getApp().getFilesDir(), "channel_" + name + ".png");
        ThreadPoolUtil.execute(() -> {
            try (InputStream in = new URL(address).openStream()) {
                // REPLACE_EXISTING overwrites the copy from an earlier download.
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                // The listener runs on the main thread and only on success; a failed download is
                // printed, and the listener is not called.
                ThreadPoolUtil.runOnUiThread(() -> listener.complete(file.getAbsolutePath(), address));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * The channel's colour as hex without '#', or "" for an unknown channel.
     */
    public String getChannelColor(String name) {
        // getAsJsonObject yields null for a name missing from the table, which selects the empty
        // string. An entry {"color":"1E88E5"} yields "1E88E5".
        JsonObject channel = channels.getAsJsonObject(name);
        return channel == null ? "" : channel.get("color").getAsString();
    }
}
