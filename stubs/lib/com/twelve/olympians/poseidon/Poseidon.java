// Stand-in for the Poseidon SDK: marks itself started and reports one start event through its Actor.
package com.twelve.olympians.poseidon;

import android.app.Application;
import android.os.Bundle;

import com.twelve.olympians.poseidon.action.Actor;

public class Poseidon {
    private static boolean init;

    public static boolean isInit() {
        return init;
    }

    public static void init(Application app, Config config) {
        init = true;
        Bundle bundle = new Bundle();
        bundle.putString("uid", config.uid);
        bundle.putBoolean("debug", config.debug);
        config.actor.send("poseidon_start", bundle);
    }

    public static class Config {
        boolean debug;
        String signKey, uid;
        Actor actor;

        public static class Builder {
            private final Config config = new Config();

            public Builder setDebug(boolean debug) {
                config.debug = debug;
                return this;
            }

            public Builder setSignKey(String signKey) {
                config.signKey = signKey;
                return this;
            }

            public Builder setUid(String uid) {
                config.uid = uid;
                return this;
            }

            public Builder setActor(Actor actor) {
                config.actor = actor;
                return this;
            }

            public Config build() {
                return config;
            }
        }
    }
}
