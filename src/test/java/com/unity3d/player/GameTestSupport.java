/*
 * Base for the game-level tests. It starts the coin server once per class and puts
 * CoinFlowController's static fields and the Firebase config back to fixed values before each
 * test. It gives helpers to launch the activity, reach the player's server record, find views by
 * text, run the main looper, poll for a condition, and read the game's messages from the Unity log
 * tag. Tests edit the record, act, and then await what sent() returns, because requests answer on
 * other threads and their results only land when the main looper runs.
 */
package com.unity3d.player;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hjq.http.mainfun.MainFun;
import com.ixdazo.app.coin.manager.CoinFlowController;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.support.FirebaseConfig;
import coinserver.CoinServer;

/**
 * The program as a player starts it: Robolectric creates App from the manifest, the tests launch the game's activity,
 * the coin server stand-in answers, and the game's messages are read from the UnityPlayer stand-in's log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestSupport {
    @BeforeClass
    public static void startServer() throws Exception {
        CoinServer.start();
    }

    @Before
    public void resetStatics() {
        // Static fields outlive each test in one JVM. Every field the tests read or set is reset
        // here; otherwise one test's dialogs, flags or tip would leak into the next.
        CoinFlowController.initialized = true;
        CoinFlowController.adPlayable = true;
        CoinFlowController.pendingReward = 0;
        CoinFlowController.coinTip = "";
        CoinFlowController.cachedRevenue = 9.223372036854776E18;
        CoinFlowController.balanceChanged = false;
        CoinFlowController.pendingRefresh = false;
        CoinFlowController.rewardDialog = null;
        CoinFlowController.newbieDialog = null;
        CoinFlowController.channelName = "";
        CoinFlowController.notifyMessage = "";
        CoinFlowController.notifyState = 0;
        // FirebaseConfig's loaded flag and instance are cleared as well, so no config state
        // carries over between tests.
        FirebaseConfig.loaded = false;
        FirebaseConfig.instance = null;
    }

    /** Lets this test's requests still in flight answer here rather than in the next test. */
    @After
    public void settle() throws InterruptedException {
        // Three rounds of a 100 ms sleep followed by a looper run, about 300 ms in all.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(100);
            idle();
        }
    }

    protected UnityPlayerActivity launch() {
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /** This install's player record on the coin server stand-in. */
    public static JsonObject me() {
        // The record is keyed by what getTK returns for this app, so it is the same player the
        // controller logs in as.
        return CoinServer.player(MainFun.getInstance().getTK(RuntimeEnvironment.getApplication()));
    }

    /** The first view under root whose text contains part. */
    public static TextView find(View root, String part) {
        // The search is depth-first over children in index order. The root is matched before its
        // children, and null comes back when nothing contains part.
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

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    public static void await(BooleanSupplier condition) {
        // The loop polls every 10 ms and fails with timed out after 5000 ms. The looper is run and
        // the condition checked before each deadline test, so a condition met by the final run
        // still passes.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The argument strings the game received for one of UnityRequest's methods. */
    public static List<String> sent(String method) {
        // Log lines look like UnitySendMessage AndroidBridge.method(args). Cutting the prefix and
        // the last character leaves the args, so ...haveCompletedTX(true) gives true, in log
        // order.
        String prefix = "UnitySendMessage AndroidBridge." + method + "(";
        List<String> args = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
            if (item.msg.startsWith(prefix)) args.add(item.msg.substring(prefix.length(), item.msg.length() - 1));
        return args;
    }
}
