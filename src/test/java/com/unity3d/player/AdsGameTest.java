/*
 * Plays the coin ads the way the game triggers them, starting only after launch has an ad ready in
 * slots 1001 and 1002. A proxy around the game listener records every call with its arguments in
 * calls, so reward codes that never reach the game can still be checked, while sent() shows what
 * did. The tests cover the reward dialog, playRewardAd's codes, the reward video that uses the
 * interstitial, the 2000 ms ad lock, the pv limit, banner and native card placement, and readiness
 * checks that start the SDK again.
 */
package com.unity3d.player;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.hjq.http.mainfun.MainFun;
import com.ixdazo.app.coin.manager.CoinFlowController;
import com.ixdazo.app.coin.manager.CoinManager;
import com.ixdazo.app.coin.manager.OnGameListener;
import com.ixdazo.app.coin.manager.R;
import com.milavia.ad.sdk.FunAdSdk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import coinserver.CoinServer;

/** The ads as the game calls them, from the program's start. */
public class AdsGameTest extends GameTestSupport {
    // What CoinFlowController hands the game listener, including what App drops (onReward's codes).
    private final List<String> calls = new ArrayList<>();

    @Before
    public void recordGameListener() {
        // Resetting the SDK lets each launch start it fresh. The listener already set is wrapped
        // rather than replaced, so forwarding keeps the program's own handling.
        FunAdSdk.reset();
        OnGameListener game = CoinManager.getInstance().getOnGameListener();
        CoinManager.getInstance().setOnGameListener((OnGameListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{OnGameListener.class}, (p, m, args) -> {
                    // Each call is recorded as its name plus Arrays.toString of its arguments, for
                    // example onReward[250.00, 12.5].
                    calls.add(m.getName() + Arrays.toString(args));
                    return m.invoke(game, args);
                }));
    }

    private UnityPlayerActivity start() {
        UnityPlayerActivity activity = launch();
        // start returns only once both slots have an ad ready, so tests can play them at once.
        await(() -> FunAdSdk.getAdFactory().isAdReady("1001") && FunAdSdk.getAdFactory().isAdReady("1002"));
        return activity;
    }

    private static void idleFor(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void tap(Dialog dialog, String text) {
        find(dialog.getWindow().getDecorView(), text).performClick();
    }

    private static boolean showsAd(View container) {
        // A container counts as showing an ad once its first child is a NativeAdView.
        return ((ViewGroup) container).getChildAt(0) instanceof NativeAdView;
    }

    @Test
    public void rewardDialogWatchesAnAdAndSendsTheRewardOnDismiss() {
        start();
        CoinFlowController.showRewardDialog(0);
        // 150 ms lets the delayed express view attach inside the dialog.
        idleFor(150);
        ViewGroup ads = CoinFlowController.rewardDialog.getAdContainer();
        assertTrue(showsAd(ads.getChildAt(0)));
        tap(CoinFlowController.rewardDialog, "Watch");
        // Watching adds a second ad view to the dialog's container.
        await(() -> ads.getChildCount() == 2);
        idleFor(150);
        assertTrue(showsAd(ads.getChildAt(1)));
        assertTrue(calls.contains("onReward[250.00, 12.5]"));   // VIDEO: ecpm 12.5 x 20 coins
        tap(CoinFlowController.rewardDialog, "Close");
        idle();
        // The game gets its onReward only when the dialog closes, not when the ad ends.
        assertEquals(List.of("0.13|0.13"), sent("onReward"));
    }

    @Test
    public void rewardAdCodes() {
        UnityPlayerActivity activity = start();
        CoinFlowController.playRewardAd(false);   // before any reward dialog was opened
        idle();
        // With no reward dialog opened, the listener gets code -2, pv is not counted, and the lock
        // stays free.
        assertEquals("onReward[-2.0, 0.0]", calls.get(calls.size() - 1));
        assertEquals(0, me().get("pv").getAsInt());
        assertTrue(CoinFlowController.adPlayable);
        CoinFlowController.showRewardDialog(0);
        idle();

        CoinServer.failNext("award");
        CoinFlowController.playRewardAd(true);
        // With award failing, the listener gets -1 and -2.
        await(() -> calls.contains("onReward[-1.0, -2.0]"));
        tap(CoinFlowController.rewardDialog, "Watch");   // the reward ad loads...
        CoinFlowController.stopAds();                      // ...and the player cancels: it is kept, not shown
        idleFor(2000);
        // Two seconds later the cancelled reward ad is still ready.
        assertTrue(FunAdSdk.getAdFactory().isAdReady("1001"));
        activity.finish();
        // With the activity finishing, playRewardAd reports -1 and -1, and the game is sent no
        // onReward at all.
        CoinFlowController.playRewardAd(true);
        idle();
        assertEquals("onReward[-1.0, -1.0]", calls.get(calls.size() - 1));
        assertTrue(sent("onReward").isEmpty());
    }

    @Test
    public void rewardVideoUsesTheInterstitialAndSendsAtOnceEvenOnFailure() {
        start();
        CoinFlowController.playRewardVideo();
        // The reward video sends onReward to the game straight away, without any dialog.
        await(() -> sent("onReward").size() == 1);
        assertEquals("0.04|0.04", sent("onReward").get(0));   // INSERT: ecpm 8.0 x 10 coins
        CoinServer.failNext("award");
        CoinFlowController.playRewardVideo();
        await(() -> sent("onReward").size() == 2);
        // A failed award sends 0.0 in the first field, keeps 0.04 in the second, and shows the
        // ads_reward_fail toast.
        assertEquals("0.0|0.04", sent("onReward").get(1));
        idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ads_reward_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newbieDialogVideoUsesTheDataBeansInterstitial() {
        start();
        CoinFlowController.showNewbieDialog();
        idle();
        tap(CoinFlowController.newbieDialog, "Watch");
        // pendingReward turns positive once the newbie video ends. By then the interstitial has
        // been used, so 1002 is no longer ready.
        await(() -> CoinFlowController.pendingReward > 0);
        assertFalse(FunAdSdk.getAdFactory().isAdReady("1002"));
        tap(CoinFlowController.newbieDialog, "Close");
        idle();
        // The newbie reward is sent to the game only on Close.
        assertEquals(List.of("0.04|0.04"), sent("onReward"));
    }

    @Test
    public void adLockFreesAfter2000msAndThePvLimitStopsAds() {
        start();
        // While the lock is held, playRewardAd leaves the reward ad unused. The lock frees itself
        // at exactly 2000 ms: still held at 1999 ms and free at 2000 ms.
        CoinFlowController.adPlayable = false;
        CoinFlowController.playRewardAd(false);
        idleFor(1999);
        assertTrue(FunAdSdk.getAdFactory().isAdReady("1001"));
        assertFalse(CoinFlowController.adPlayable);
        idleFor(1);
        assertTrue(CoinFlowController.adPlayable);

        // With pv at 50, MainFun reports the pv limit after the re-init. The video then only hides
        // the game's progress and leaves the interstitial ready.
        me().addProperty("pv", 50);
        CoinFlowController.initialized = false;
        CoinFlowController.retryInit();
        await(() -> MainFun.getInstance().isPvLimit());
        CoinFlowController.playRewardVideo();
        idle();
        assertEquals(1, sent("hideProgress").size());
        assertTrue(FunAdSdk.getAdFactory().isAdReady("1002"));
    }

    @Test
    public void bannerAndNativeCardAppearOnTheGameScreenAndGo() {
        UnityPlayerActivity activity = start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int before = content.getChildCount();
        // Both views go into the activity's content frame, after whatever it held before.
        CoinFlowController.showBanner2();
        CoinFlowController.showNativeAd(1);
        await(() -> content.getChildCount() == before + 2);
        idleFor(150);
        View banner = content.getChildAt(before), card = content.getChildAt(before + 1);
        assertTrue(showsAd(banner) && showsAd(card));
        // The banner sits at the bottom, 50 dp high converted to pixels by the display density.
        // The native card sits at the top.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals((int) (50 * activity.getResources().getDisplayMetrics().density), banner.getLayoutParams().height);
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) card.getLayoutParams()).gravity);
        CoinFlowController.destroyBanner2();
        CoinFlowController.destroyNativeAd();
        // Destroying both removes them from the content frame, restoring its earlier child count.
        assertEquals(before, content.getChildCount());
    }

    @Test
    public void adReadinessStartsTheSdk() {
        start();
        FunAdSdk.reset();   // as before the ad SDK is up
        // Both checks are false right after the reset, yet asking starts the SDK again, so both
        // slots become ready with no other call.
        assertFalse(CoinFlowController.isRewardAdReady());
        assertFalse(CoinFlowController.isInsertAdReady());
        await(CoinFlowController::isInsertAdReady);
        assertTrue(CoinFlowController.isRewardAdReady());
    }
}
