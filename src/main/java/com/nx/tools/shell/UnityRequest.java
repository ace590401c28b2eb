/*
 * Bridges SDK events to the Unity game. Each public method names one event and passes its
 * arguments to send, which builds a single message string and hands it to UnitySendMessage for the
 * "AndroidBridge" object.
 */
package com.nx.tools.shell;

import com.unity3d.player.UnityPlayer;

/**
 * Sends each event to the game object's method of the same name, its arguments joined by '|'.
 */
public class UnityRequest {
    private static final String GAME_OBJECT = "AndroidBridge";

    private static void send(String method, Object... args) {
        StringBuilder msg = new StringBuilder();
        for (Object arg : args)
            msg.append(msg.length() > 0 ? "|" : "").append(arg);
        UnityPlayer.UnitySendMessage(GAME_OBJECT, method, msg.toString());
    }

    public static void initIbu() {
        send("initIbu");
    }

    public static void initChangIbu() {
        send("initChangIbu");
    }

    public static void haveCompletedTX(String amount) {
        send("haveCompletedTX", amount);
    }

    public static void hideProgress() {
        send("hideProgress");
    }

    public static void updateBalance(String type, String symbol, double amount) {
        // The double is written with Double.toString, so 10 arrives as "10.0".
        send("updateBalance", type, symbol, amount);
    }

    public static void changeLogo(String newLogoUrl, String path, String fileName) {
        send("changeLogo", newLogoUrl, path, fileName);
    }

    public static void freshMoneyTxt() {
        send("freshMoneyTxt");
    }

    public static void showProgress() {
        send("showProgress");
    }

    public static void onReward(String adUnitId, String rewardInfo) {
        send("onReward", adUnitId, rewardInfo);
    }

    public static void GetAnnouncements(String param) {
        send("GetAnnouncements", param);
    }
}
