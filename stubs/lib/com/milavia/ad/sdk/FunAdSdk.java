// Stand-in for the ad SDK's entry point: a small mediation host keeping one loader per sid, made by the channel modules.
package com.milavia.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.milavia.ad.sdk.internal.api.BasePidLoader;
import com.milavia.ad.sdk.internal.api.Module;
import com.milavia.ad.sdk.internal.api.config.Ssp;

import java.util.HashMap;
import java.util.Map;

public final class FunAdSdk {
    private static final Map<String, BasePidLoader<?>> loaders = new HashMap<>();
    private static final Factory factory = new Factory();
    private static Config config = new Config(false);
    private static Context appContext;
    private static boolean complete;
    private static int appUuid;

    public static void init(Context context, Config funAdConfig, Map<String, Ssp.Pid> sidPids, Runnable onComplete, Module... modules) {
        appContext = context.getApplicationContext();
        config = funAdConfig;
        complete = false;
        loaders.clear();
        for (Map.Entry<String, Ssp.Pid> e : sidPids.entrySet()) {
            for (Module module : modules) {
                BasePidLoader<?> loader = module.createLoader(e.getValue());
                if (loader != null) {
                    loaders.put(e.getKey(), loader);
                    break;
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            complete = true;
            onComplete.run();
        });
    }

    public static void reset() {
        complete = false;
        loaders.clear();
    }

    public static void setAppUuid(int uuid) {
        appUuid = uuid;
    }

    public static boolean isSdkInitializeComplete() {
        return complete;
    }

    public static boolean isLogEnabled() {
        return config.logEnabled;
    }

    public static Config getFunAdConfig() {
        return config;
    }

    public static Factory getAdFactory() {
        return factory;
    }

    public static class Config {
        public final boolean logEnabled;
        public boolean isVideoSoundEnable;

        public Config(boolean logEnabled) {
            this.logEnabled = logEnabled;
        }
    }

    public static class Factory {
        public boolean isAdReady(String sid) {
            BasePidLoader<?> loader = loaders.get(sid);
            return loader != null && loader.isReady();
        }

        public void loadAd(Context context, FunAdSlot slot, FunAdLoadListener listener) {
            BasePidLoader<?> loader = loaders.get(slot.getSid());
            if (loader == null) {
                listener.onError(slot.getSid(), "No ad loader for sid " + slot.getSid());
            } else {
                loader.load(context != null ? context : appContext, slot, listener);
            }
        }

        public boolean showAd(Activity activity, ViewGroup container, String sid, FunAdInteractionListener listener) {
            BasePidLoader<?> loader = loaders.get(sid);
            return loader != null && loader.show(activity, container, sid, listener);
        }

        public FunNativeAd2 getNativeAd2(Context context, String sid) {
            BasePidLoader<?> loader = loaders.get(sid);
            return loader == null ? null : loader.getNativeAd2(context, sid);
        }
    }
}
