package com.hjq;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hjq.http.mainfun.MainFun;
import com.unity3d.player.GameTestSupport;

import org.robolectric.RuntimeEnvironment;

import coinserver.CoinServer;

/** This install's player record on the coin server, and a view by its text. */
abstract class CoinTestSupport extends GameTestSupport {
    static JsonObject me() {
        return CoinServer.player(MainFun.getInstance().getTK(RuntimeEnvironment.getApplication()));
    }

    /** The first view under root whose text contains part. */
    static TextView find(View root, String part) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(part))
            return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), part);
                if (found != null)
                    return found;
            }
        return null;
    }
}
