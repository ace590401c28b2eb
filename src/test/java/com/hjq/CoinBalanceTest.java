/*
 * Checks, on a launched game activity with the coin server answering, how CoinFlowController turns
 * the player's server record into messages for the game. The tests cover the balance and logo
 * lines after the SDK starts, the IBU change that reloads items, the cash and progress figures
 * with the tone that plays once enough coins are held, and the small direct calls. Each test edits
 * the record from me() before acting, because the controller reads it through its session start.
 * It then waits for the game messages that sent() pulls from the log.
 */
package com.hjq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.google.gson.JsonObject;
import com.hjq.http.mainfun.MainFun;
import com.hjq.model.WithdrawModel;
import com.hjq.ui.dialog.NewbieDialog;
import com.ixdazo.app.coin.manager.CoinFlowController;
import com.unity3d.player.UnityPlayerActivity;

import com.unity3d.player.GameTestSupport;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToneGenerator;

import java.io.File;
import java.util.List;
import java.util.Locale;

/** The coin SDK's start, the IBU change, the balance and the small game calls. */
public class CoinBalanceTest extends GameTestSupport {
    @Test
    public void coinSdkStartFeedsTheGame() {
        // The game asks for state before the activity exists. The test then waits for changeLogo
        // instead of asserting at once, because the session's requests answer on other threads.
        CoinFlowController.notifyGameState();
        launch();
        await(() -> !sent("changeLogo").isEmpty());
        // For a new player with nothing earned, the target appears in both money fields and
        // progress is 0.0.
        assertEquals(List.of("$0.50|$0.50|0.0"), sent("updateBalance"));
        // changeLogo is pipe-separated: an icon path, a local file path and a colour.
        String[] logo = sent("changeLogo").get(0).split("\\|");
        assertTrue(logo[0].endsWith("/icon/PayPal.png"));
        // The file named in the second field must already hold bytes by the time the game is told
        // about it.
        assertTrue(new File(logo[1]).length() > 0);
        assertEquals("#1E88E5", logo[2]);
        assertEquals("0.5", CoinFlowController.coinTip);
        // The start also raises an alert dialog and keeps the newbie dialog in a static field,
        // showing.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("0", CoinFlowController.getFormattedCash());
        assertEquals(0.0, CoinFlowController.getCoinBalance(), 0);
        NewbieDialog newbie = CoinFlowController.newbieDialog;
        assertTrue(newbie.isShowing());

        // A second state request sends the logo again. It must reuse the newbie dialog already
        // showing rather than open another.
        CoinFlowController.notifyGameState();
        await(() -> sent("changeLogo").size() == 2);
        assertSame(newbie, CoinFlowController.newbieDialog);
    }

    @Test
    public void ibuChangeTellsTheGameAndReloadsItems() {
        launch();
        // Waiting on pendingRefresh lets the session and item list settle before the first
        // withdraw item is checked.
        await(() -> CoinFlowController.pendingRefresh);
        assertTrue(WithdrawModel.INSTANCE.getFirstWithdrawCommodity().isNewbie());
        // Only the server record changes here. onIbuChanged must send initChangIbu at once, and
        // the first item stops being the newbie one only after the reload answers.
        me().addProperty("newbieDone", true);
        CoinFlowController.onIbuChanged();
        assertEquals(1, sent("initChangIbu").size());
        await(() -> !WithdrawModel.INSTANCE.getFirstWithdrawCommodity().isNewbie());
    }

    @Test
    public void balanceShowsProgressAndRemainingCash() {
        // Plain money must read back with Double.parseDouble in any locale; Robolectric restores it.
        Locale.setDefault(Locale.GERMANY);
        JsonObject me = me();
        me.addProperty("newbieDone", true);
        me.addProperty("coin", 2500);
        me.addProperty("cash", 1.5);
        // The state request again comes before launch, this time with a record carrying 2500 coins
        // and 1.50 cash.
        CoinFlowController.notifyGameState();
        launch();
        await(() -> !sent("updateBalance").isEmpty());
        // The fields read as remaining, target and progress: with 3.75 left of 5.00, 1.25 is
        // earned and 1.25 / 5.00 = 0.25.
        assertEquals("$3.75|$5.00|0.25", sent("updateBalance").get(0));
        // Cash is shown with two decimals and a dot even under the German locale set above.
        assertEquals("1.50", CoinFlowController.getFormattedCash());
        assertEquals(2500.0, CoinFlowController.getCoinBalance(), 0);
        // With 2500 coins no tone plays, while 10000 coins plays exactly one, so the threshold
        // lies between the two in this setup.
        CoinFlowController.playAudioIfEnough();
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());

        me.addProperty("coin", 10000);
        // initUserSession reloads the record. Waiting on MainFun's total makes sure the new coin
        // count is in place before the tone check.
        CoinFlowController.initUserSession();
        await(() -> MainFun.getInstance().getTotalCoin() == 10000);
        CoinFlowController.playAudioIfEnough();
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
    }

    @Test
    public void smallGameCalls() {
        UnityPlayerActivity game = launch();
        // The duration arrives as a string of milliseconds.
        CoinFlowController.vibrate2("300");
        assertEquals(300, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        CoinFlowController.coinTip = "0.5";
        // A completed transfer clears coinTip and sends true to the game.
        CoinFlowController.notifyTransferComplete(true);
        assertEquals("", CoinFlowController.coinTip);
        assertEquals(List.of("true"), sent("haveCompletedTX"));
        // releaseAdLock reopens adPlayable and also sends hideProgress to the game.
        CoinFlowController.adPlayable = false;
        CoinFlowController.releaseAdLock();
        assertTrue(CoinFlowController.adPlayable);
        assertEquals(1, sent("hideProgress").size());
        // finishActivity ends the game activity that launch returned.
        CoinFlowController.finishActivity();
        assertTrue(game.isFinishing());
    }
}
