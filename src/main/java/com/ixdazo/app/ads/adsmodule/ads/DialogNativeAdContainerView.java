/*
 * A FrameLayout that fills itself with the native sid's ad through AdShowUtils and can wear a
 * white card background with rounded corners.
 */
package com.ixdazo.app.ads.adsmodule.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

import com.ixdazo.app.ads.adsmodule.AdsConfig;

/**
 * A dialog's native ad: the native sid's ad shown inside this frame.
 */
public class DialogNativeAdContainerView extends FrameLayout {

    public DialogNativeAdContainerView(Context context) {
        super(context);
    }

    public void loadAd(Activity activity) {
        // Loads first when no native ad is ready. It then shows the ad in this frame and tags the
        // frame with it.
        AdShowUtils.getInstance().showNativeIn(activity, AdsConfig.getInstance().getNativeSid(), this);
    }

    public void setBackgroundStyle() {
        GradientDrawable card = new GradientDrawable();
        card.setColor(Color.WHITE);
        // The 12 dp corner radius is converted to pixels, for example 36 px at density 3.
        card.setCornerRadius(12 * getResources().getDisplayMetrics().density);
        setBackground(card);
    }
}
