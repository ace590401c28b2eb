/*
 * Drives the session start for fresh and cached players against the coin server and checks what
 * reaches the game. A new install gets a uid that matches its record, one initIbu, USD as the
 * unit, and ibu_type 1 stored. Failed requests decide whether initialized stays true. A uid cached
 * in the CoinSDK preferences is moved into the current record, and a failed move can be retried
 * from a dialog. The announcement reaches the game exactly once, whichever comes first:
 * notifyGameState or the session.
 */
package com.hjq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.hjq.http.EasyConfig;
import com.hjq.http.mainfun.MainFun;
import com.hjq.ui.dialog.TransFailDialog;
import com.hjq.util.SharedPreferencesUtil;
import com.hjq.util.TransferUtil;
import com.ixdazo.app.coin.manager.CoinFlowController;
import com.unity3d.player.Constants;

import com.unity3d.player.GameTestSupport;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import coinserver.CoinServer;

/** The session's start for new and old players, and the notice handshake. */
public class CoinLoginTest extends GameTestSupport {
    @Test
    public void newPlayerLogsIn() {
        launch();
        // Login is done once the uid on the server record equals the one MainFun holds.
        await(() -> me().get("uid").getAsString().equals(MainFun.getInstance().getUid()));
        assertEquals(1, sent("initIbu").size());
        assertEquals("USD", TransferUtil.getMonetaryUnit());
        // The default 9 shows that the key was written, not read back absent.
        assertEquals(1, SharedPreferencesUtil.getParam(RuntimeEnvironment.getApplication(), "ibu_type", 9));
    }

    @Test
    public void failedLoginsAndRetry() {
        // ibuType 0 leaves MainFun outside IBU and opens no dialog.
        me().addProperty("ibuType", 0);
        launch();
        await(() -> sent("initIbu").size() == 1);
        assertTrue(CoinFlowController.initialized);
        assertFalse(MainFun.getInstance().isIBU());
        assertNull(ShadowDialog.getLatestDialog());

        // One failed user/detail request still ends with initIbu and leaves initialized true.
        CoinServer.failNext("user/detail");
        CoinFlowController.initUserSession();
        await(() -> sent("initIbu").size() == 2);
        assertTrue(CoinFlowController.initialized);

        // With the client pointed at an address that does not answer, the session still sends
        // initIbu but clears initialized.
        EasyConfig.getInstance().setServer("http://127.0.0.1:1/");
        CoinFlowController.initUserSession();
        await(() -> sent("initIbu").size() == 3);
        assertFalse(CoinFlowController.initialized);

        // After the server is restored and the record switched to ibuType 1, retryInit sets
        // initialized again and MainFun reports IBU.
        EasyConfig.getInstance().setServer(Constants.DEBUGURL);
        me().addProperty("ibuType", 1);
        CoinFlowController.retryInit();
        await(() -> CoinFlowController.initialized && sent("initIbu").size() == 4);
        assertTrue(MainFun.getInstance().isIBU());
    }

    /**
     * Makes a separate server record with 3000 coins. The nanoTime suffix keeps uids unique across
     * calls. The uid is written into the user_cache preference in the JSON form the controller
     * reads, and the given ibu_type is stored. The returned record lets the test see when it gets
     * closed.
     */
    private JsonObject cacheOldUser(int ibuType) {
        JsonObject old = CoinServer.player("old-" + ibuType + "-" + System.nanoTime());
        old.addProperty("coin", 3000);
        SPUtils.getInstance("CoinSDK").put("user_cache", "{\"uid\":\"" + old.get("uid").getAsString() + "\",\"cc\":\"US\",\"token\":\"t\"}");
        SharedPreferencesUtil.setParam(RuntimeEnvironment.getApplication(), "ibu_type", ibuType);
        return old;
    }

    @Test
    public void oldPlayerMovesLogin() {
        JsonObject old = cacheOldUser(2);
        launch();
        // The old record gains closed once its coins have moved. Its 3000 coins then show both in
        // the current record and in MainFun.
        await(() -> old.has("closed"));
        assertEquals("510", me().get("movedSid").getAsString());
        assertEquals(3000, me().get("coin").getAsInt());
        assertEquals(3000, MainFun.getInstance().getTotalCoin(), 0);
        // The "?" default tells an emptied stored string apart from an absent key.
        assertEquals("", SPUtils.getInstance("CoinSDK").getString("user_cache", "?"));
        assertEquals(1, sent("initIbu").size());

        JsonObject older = cacheOldUser(3);
        // A failed move shows TransFailDialog, and pressing Retry repeats the move into the
        // current record.
        CoinServer.failNext("user/move");
        CoinFlowController.initUserSession();
        await(() -> ShadowDialog.getLatestDialog() instanceof TransFailDialog);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Retry").performClick();
        await(() -> older.has("closed"));
        assertEquals("424", me().get("movedSid").getAsString());
        assertEquals(2, sent("initIbu").size());

        // With ibu_type 1 no move is made. initIbu is already sent by the next line, without
        // waiting, and the cache is left in place.
        cacheOldUser(1);
        CoinFlowController.initUserSession();
        assertEquals(3, sent("initIbu").size());
        assertFalse(SPUtils.getInstance("CoinSDK").getString("user_cache", "").isEmpty());
    }

    @Test
    public void noticeReachesTheGameOnceInEitherOrder() {
        String notice = "Withdrawals are checked and paid within 3 days.";
        launch();
        // Once notifyState reaches 1 the session holds the notice. Two further requests still
        // deliver it only once.
        await(() -> CoinFlowController.notifyState == 1);
        CoinFlowController.notifyGameState();
        CoinFlowController.notifyGameState();
        assertEquals(List.of(notice), sent("GetAnnouncements"));

        // Resetting notifyState and asking before the session restarts checks the other order. The
        // notice arrives when the session answers, and a later request adds nothing.
        CoinFlowController.notifyState = 0;
        CoinFlowController.notifyGameState();
        CoinFlowController.initUserSession();
        await(() -> sent("GetAnnouncements").size() == 2);
        CoinFlowController.notifyGameState();
        assertEquals(2, sent("GetAnnouncements").size());
    }
}
