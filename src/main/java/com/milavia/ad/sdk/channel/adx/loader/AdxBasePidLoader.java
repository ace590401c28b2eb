/*
 * The base for adx loaders: the SDK's loadInternal is routed straight to adxLoadImpl, which each
 * subclass implements with its own request.
 */
package com.milavia.ad.sdk.channel.adx.loader;

import android.content.Context;

import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.BasePidLoader;
import com.milavia.ad.sdk.internal.api.config.Ssp;

/**
 * The adx channel's base loader. Loading goes through adxLoadImpl; showing, destroying and the
 * on* reports are the ad SDK's loader contract.
 */
public abstract class AdxBasePidLoader<A> extends BasePidLoader<A> {

    public AdxBasePidLoader(FunAdType type, Ssp.Pid pid) {
        super(type, pid);
    }

    @Override
    protected void loadInternal(Context context, FunAdSlot slot) {
        // Nothing runs before or after this call, so the subclass owns the whole load.
        adxLoadImpl(context, slot);
    }

    protected abstract void adxLoadImpl(Context context, FunAdSlot slot);
}
