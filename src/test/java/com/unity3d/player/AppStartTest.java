/*
 * Checks that App, built by Robolectric, has set up Firebase on the application, and that launch
 * registers the activity with CoinFlowController. A fresh start must send initIbu and changeLogo
 * but no initChangIbu. Every Unity log line is then printed, so a run shows what the game
 * received.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.firebase.FirebaseApp;
import com.ixdazo.app.coin.manager.CoinFlowController;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The app's start, and the README's start: prints what the game receives. */
public class AppStartTest extends GameTestSupport {
    @Test
    public void appStartsTheSessionAndTellsTheGame() {
        assertSame(RuntimeEnvironment.getApplication(), FirebaseApp.getInstance().getApplicationContext());
        UnityPlayerActivity activity = launch();
        assertSame(activity, CoinFlowController.getActivity());
        CoinFlowController.notifyGameState();
        await(() -> sent("initIbu").size() == 1 && !sent("changeLogo").isEmpty());
        assertEquals(0, sent("initChangIbu").size());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
            System.out.println(item.msg);
    }
}
