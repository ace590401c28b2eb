/*
 * Opens the coin pages from a launched game and works them by tapping views found by their text.
 * Withdrawing 1000 coins from a 1200-coin record sends true to the game and shows a pending entry.
 * A 10000-coin withdraw the player cannot cover sends false. The index given to openRewardPage
 * picks the recommend dialog, RewardActivity, or nothing at all.
 */
package com.hjq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hjq.ui.activity.RewardActivity;
import com.hjq.ui.activity.TestActivity;
import com.hjq.ui.dialog.RecommendDialog;
import com.ixdazo.app.coin.manager.CoinFlowController;
import com.unity3d.player.UnityPlayerActivity;

import com.unity3d.player.GameTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The cash page withdraws, the recommend dialog and the reward page open. */
public class CoinPagesTest extends GameTestSupport {
    @Test
    public void cashPageWithdraws() {
        me().addProperty("coin", 1200);
        UnityPlayerActivity game = launch();
        await(() -> CoinFlowController.pendingRefresh);
        CoinFlowController.openCashPage();
        // openCashPage only starts an intent. The page is built from that intent so its views can
        // be tapped.
        TestActivity page = Robolectric.buildActivity(TestActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        await(() -> find(page.getWindow().getDecorView(), "1000 coins") != null);
        find(page.getWindow().getDecorView(), "1000 coins").performClick();
        await(() -> !sent("haveCompletedTX").isEmpty());
        // 1200 - 1000 = 200 coins remain on the server record.
        assertEquals(200, me().get("coin").getAsInt());
        await(() -> find(page.getWindow().getDecorView(), "pending") != null);

        find(page.getWindow().getDecorView(), "10000 coins").performClick();
        await(() -> sent("haveCompletedTX").size() == 2);
        assertEquals(List.of("true", "false"), sent("haveCompletedTX"));
    }

    @Test
    public void rewardPages() {
        UnityPlayerActivity game = launch();
        await(() -> CoinFlowController.pendingRefresh);
        CoinFlowController.openRewardPage(0);
        // Index 0 shows a dialog. Tapping its app entry opens that app's link as an ACTION_VIEW
        // intent.
        RecommendDialog dialog = (RecommendDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), "Tile Match").performClick();
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/apps/tile-match", view.getDataString());

        CoinFlowController.openRewardPage(1);
        assertEquals(RewardActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // Index 2 starts no activity.
        CoinFlowController.openRewardPage(2);
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
