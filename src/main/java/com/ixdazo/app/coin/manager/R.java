package com.ixdazo.app.coin.manager;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 0x7f06005d;
        public static final int purple_200 = 0x7f0601a1;
        public static final int purple_500 = 0x7f0601a2;
        public static final int purple_700 = 0x7f0601a3;
        public static final int teal_200 = 0x7f0601b9;
        public static final int teal_700 = 0x7f0601ba;
        public static final int white = 0x7f0601fd;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg_custom_toast = 0x7f080104;

        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f12006a;
        public static final int ads_reward_fail = 0x7f12002e;
        private string() {
        }
    }

    public static final class style {
        public static final int Theme_SdkDemo = 0x7f130248;

        private style() {
        }
    }


}
