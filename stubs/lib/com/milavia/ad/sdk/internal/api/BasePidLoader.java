// Stand-in for the ad SDK's pid loader contract: one loader per pid loads, keeps and shows its ads and reports to the caller.
package com.milavia.ad.sdk.internal.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunAdLoadListener;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public abstract class BasePidLoader<A> {
    protected final FunAdType mAdType;
    protected final Ssp.Pid mPid;
    private final LinkedList<A> ready = new LinkedList<>();
    final Map<A, String> sids = new HashMap<>();
    final Map<A, FunAdInteractionListener> listeners = new HashMap<>();
    private FunAdLoadListener loadListener;
    private String loadSid;

    public BasePidLoader(FunAdType adType, Ssp.Pid pid) {
        mAdType = adType;
        mPid = pid;
    }

    public void load(Context context, FunAdSlot slot, FunAdLoadListener listener) {
        loadListener = listener;
        loadSid = slot.getSid();
        loadInternal(context, slot);
    }

    public boolean isReady() {
        return !ready.isEmpty();
    }

    public boolean show(Activity activity, ViewGroup container, String sid, FunAdInteractionListener listener) {
        A ad = take(sid, listener);
        return ad != null && showInternal(activity, container, sid, ad);
    }

    public FunNativeAd2 getNativeAd2(Context context, String sid) {
        A ad = take(sid, null);
        return ad == null ? null : getNativeAdInternal2(context, sid, ad);
    }

    private A take(String sid, FunAdInteractionListener listener) {
        A ad = ready.poll();
        if (ad != null) {
            sids.put(ad, sid);
            if (listener != null) listeners.put(ad, listener);
        }
        return ad;
    }

    void destroy(A ad) {
        destroyInternal(ad);
        sids.remove(ad);
        listeners.remove(ad);
    }

    protected abstract void loadInternal(Context context, FunAdSlot slot);

    protected abstract boolean showInternal(Activity activity, ViewGroup adContainer, String viewId, A ad);

    protected abstract void destroyInternal(A ad);

    protected FunNativeAd2 getNativeAdInternal2(Context context, String viewId, A ad) {
        return null;
    }

    protected void onAdLoaded(A ad) {
        LogPrinter.d("loaded", mAdType.adType, mPid.pid);
        ready.add(ad);
        FunAdLoadListener l = loadListener;
        loadListener = null;
        if (l != null) l.onAdLoaded(loadSid);
    }

    protected void onError(int code, String message) {
        LogPrinter.d("load failed", mPid.pid, code, message);
        FunAdLoadListener l = loadListener;
        loadListener = null;
        if (l != null) l.onError(loadSid, code + " " + message);
    }

    protected void onShowStart(A ad) {
        LogPrinter.d("show start", mPid.pid);
    }

    // Only the first impression and the first click of a show reach the caller.
    protected void onAdShow(A ad, boolean repeat) {
        FunAdInteractionListener l = listeners.get(ad);
        if (l != null && !repeat) l.onAdShow(sids.get(ad), mPid);
    }

    protected void onAdClicked(A ad, boolean repeat) {
        FunAdInteractionListener l = listeners.get(ad);
        if (l != null && !repeat) l.onAdClicked(sids.get(ad), mPid);
    }

    protected void onAdClose(A ad) {
        FunAdInteractionListener l = listeners.get(ad);
        if (l != null) l.onAdClose(sids.get(ad), mPid);
    }

    protected void onAdError(A ad, int code, String message) {
        onAdError(ad, code + " " + message);
    }

    protected void onAdError(A ad, String message) {
        FunAdInteractionListener l = listeners.get(ad);
        if (l != null) l.onAdError(sids.get(ad), message);
    }
}
