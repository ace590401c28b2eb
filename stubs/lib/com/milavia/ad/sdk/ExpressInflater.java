// Stand-in for the ad SDK's express inflater: puts the channel's ready-made ad view into the caller's container.
package com.milavia.ad.sdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.function.Supplier;

public class ExpressInflater {
    private final ViewGroup container;
    private Supplier<? extends View> expressView;

    public ExpressInflater(ViewGroup container) {
        this.container = container;
    }

    public void setExpressView(Supplier<? extends View> expressView) {
        this.expressView = expressView;
    }

    public void inflate() {
        View view = expressView.get();
        container.removeAllViews();
        container.addView(view);
    }
}
