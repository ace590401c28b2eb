/*
 * Exercises the adx interstitial and native loaders directly. A Rec listener turns every load and
 * interaction callback into a line in events, and loader subclasses keep each loaded ad in loaded
 * so the test can fire its callbacks. Interstitials must report one show, one close and only the
 * first click. A finished activity or an empty unit id gives coded errors. Native ads are shown
 * into a container that is cleared first, with the views for absent assets hidden. The custom,
 * express and template paths are checked next, and destroy is checked last.
 */
package com.milavia.ad.sdk.channel.adx.loader;

import static android.os.Looper.getMainLooper;
import static com.unity3d.player.GameTestSupport.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.milavia.ad.sdk.ExpressInflater;
import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunAdLoadListener;
import com.milavia.ad.sdk.FunAdSdk;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.channel.adx.R;
import com.milavia.ad.sdk.channel.adx.model.AdxCustomInflater;
import com.milavia.ad.sdk.channel.adx.model.TemplateView;
import com.milavia.ad.sdk.internal.api.config.Ssp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The adx loaders as the ad SDK drives them. */
@RunWith(RobolectricTestRunner.class)
public class AdxLoaderTest {
    /**
     * Listener callbacks in arrival order, each as a short tagged line, so tests can compare the
     * whole list.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * The ad objects the loaders received, in load order, so tests can reach their callbacks.
     */
    private final List<Object> loaded = new ArrayList<>();
    private final Rec rec = new Rec();
    private Activity activity;

    private class Rec implements FunAdLoadListener, FunAdInteractionListener {
        public void onAdLoaded(String sid) { events.add("loaded"); }
        public void onError(String sid, String m) { events.add("error " + m); }
        public void onAdShow(String sid, Ssp.Pid pid) { events.add("show " + sid + " " + pid.pid); }
        public void onAdClicked(String sid, Ssp.Pid pid) { events.add("click"); }
        public void onAdClose(String sid, Ssp.Pid pid) { events.add("close"); }
        public void onAdError(String sid, String m) { events.add("adError " + m); }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every test starts the SDK with logging off. logging(true) initialises it again with
        // logging on.
        logging(false);
    }

    private void logging(boolean on) {
        // Running init again with a new Config is how a test switches logging mid-test. The empty
        // map and the no-op callback supply nothing else.
        FunAdSdk.init(activity, new FunAdSdk.Config(on), Collections.emptyMap(), () -> {});
    }

    private AdxInterstitialLoader interstitial(String unit) {
        // The override records the ad before the loader's own handling runs, so the list order
        // matches load order.
        return new AdxInterstitialLoader(new Ssp.Pid(unit, "interstitial", "adx", 8.0)) {
            @Override
            protected void onAdLoaded(AdManagerInterstitialAd ad) {
                loaded.add(ad);
                super.onAdLoaded(ad);
            }
        };
    }

    private AdxNativeUnifiedLoader nativeLoader() {
        return new AdxNativeUnifiedLoader(new Ssp.Pid("/adx/native", "native", "adx", 3.0)) {
            @Override
            protected void onAdLoaded(NativeAd ad) {
                loaded.add(ad);
                super.onAdLoaded(ad);
            }
        };
    }

    @Test
    public void interstitialLoadsShowsAndReportsFirstImpressionAndClickOnly() {
        AdxInterstitialLoader loader = interstitial("/adx/interstitial");
        loader.load(activity, new FunAdSlot("i"), rec);
        // Running the main looper lets the load callback land before isReady is checked.
        idle();
        assertTrue(loader.isReady());
        assertTrue(loader.show(activity, null, "i", rec));
        idle();
        AdManagerInterstitialAd ad = (AdManagerInterstitialAd) loaded.get(0);
        ad.getFullScreenContentCallback().onAdImpression();
        ad.getFullScreenContentCallback().onAdClicked();
        ad.getFullScreenContentCallback().onAdClicked();
        // onAdClicked fired twice, yet only one click entry appears.
        assertEquals(List.of("loaded", "show i /adx/interstitial", "close", "click"), events);

        events.clear();
        loader.load(activity, new FunAdSlot("i"), rec);
        idle();
        // Showing after the activity has finished reports adError code 0 instead of showing.
        activity.finish();
        loader.show(activity, null, "i", rec);
        idle();
        // An empty unit id fails the load itself, with error code 1.
        interstitial("").load(activity, new FunAdSlot("i"), rec);
        idle();
        assertEquals(List.of("loaded", "adError 0 The activity is gone", "error 1 Invalid ad unit id"), events);
    }

    @Test
    public void nativeShowsIntoContainerHidingMissingAssets() {
        AdxNativeUnifiedLoader loader = nativeLoader();
        loader.load(activity, new FunAdSlot("n"), rec);
        idle();
        FrameLayout container = new FrameLayout(activity);
        // The container starts with a placeholder child. show must replace it, leaving a single
        // NativeAdView.
        container.addView(new View(activity));
        assertTrue(loader.show(activity, container, "n", rec));
        assertEquals(1, container.getChildCount());
        NativeAdView view = (NativeAdView) container.getChildAt(0);
        assertEquals("Ad /adx/native", ((TextView) view.getHeadlineView()).getText().toString());
        // Body, call-to-action and rating stay INVISIBLE and keep their space, while the icon is
        // GONE and takes none.
        assertEquals(View.INVISIBLE, view.getBodyView().getVisibility());
        assertEquals(View.INVISIBLE, view.getCallToActionView().getVisibility());
        assertEquals(View.INVISIBLE, view.getStarRatingView().getVisibility());
        assertEquals(View.GONE, view.getIconView().getVisibility());
        // A click on the headline reaches the listener as click.
        view.getHeadlineView().performClick();

        loader.load(activity, new FunAdSlot("n"), rec);
        idle();
        // Showing with a null container returns false and reports View Null.
        assertFalse(loader.show(activity, null, "n", rec));
        assertEquals(List.of("loaded", "show n /adx/native", "click", "loaded", "adError View Null"), events);
    }

    @Test
    public void nativeCustomExpressTemplateAndDestroy() {
        AdxNativeUnifiedLoader loader = nativeLoader();
        loader.load(activity, new FunAdSlot("n"), rec);
        idle();
        FunNativeAd2 ad = loader.getNativeAd2(activity, "n");
        // A plain inflater is rejected. With logging off it reports an adError, and with logging
        // on the same call throws.
        ad.showCustom(activity, () -> new View(activity), "n", rec);
        assertEquals("adError Not AdxCustomInflater!", events.get(1));
        logging(true);
        assertThrows(RuntimeException.class, () -> ad.showCustom(activity, () -> new View(activity), "n", rec));
        NativeAdView own = new NativeAdView(activity);
        own.addView(new TextView(activity));
        // An AdxCustomInflater wrapping the caller's own NativeAdView is accepted and reports
        // show.
        ad.showCustom(activity, new AdxCustomInflater(own), "n", rec);
        assertEquals("show n /adx/native", events.get(2));

        FrameLayout container = new FrameLayout(activity);
        ad.showExpress(activity, new ExpressInflater(container), "n", rec);
        // The express view is added after a 150 ms delay: there is nothing at 149 ms and the view
        // appears at 150 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(149));
        assertEquals(0, container.getChildCount());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        NativeAdView express = (NativeAdView) container.getChildAt(0);
        // generateTemplateView inflates the template layout and fills its NativeAdView with the
        // same ad's headline.
        View templateRoot = loader.generateTemplateView(activity, (NativeAd) loaded.get(0), R.layout.fun_adx_template_view);
        TemplateView template = templateRoot.findViewById(R.id.my_template);
        NativeAdView templateAdView = (NativeAdView) template.getChildAt(0);
        assertEquals("Ad /adx/native", ((TextView) templateAdView.getChildAt(0)).getText().toString());

        // destroy empties the express and template ad views and both loader maps. A later click on
        // the express view adds no event, so the count stays at 3.
        ad.destroy();
        assertEquals(0, express.getChildCount());
        assertEquals(0, templateAdView.getChildCount());
        assertTrue(loader.mAdViewMap.isEmpty() && loader.mTemplateViewMap.isEmpty());
        express.performClick();
        assertEquals(3, events.size());
    }
}
