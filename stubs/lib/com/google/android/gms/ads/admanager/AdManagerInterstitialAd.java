// Stand-in for Google Mobile Ads' AdManagerInterstitialAd: a non-empty unit id loads; show reports shown and impression, then dismissed.
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AdManagerInterstitialAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String unitId, AdManagerAdRequest request, AdManagerInterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (unitId == null || unitId.isEmpty()) {
                loadCallback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id"));
            } else {
                loadCallback.onAdLoaded(new AdManagerInterstitialAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity == null || activity.isFinishing()) {
                // Throws here when no callback was set; the SDK treats the callback as optional.
                callback.onAdFailedToShowFullScreenContent(new AdError(0, "The activity is gone"));
                return;
            }
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            // Dismissal follows at once with nothing on screen; the real ad waits for the user to
            // close it.
            callback.onAdDismissedFullScreenContent();
        });
    }
}
