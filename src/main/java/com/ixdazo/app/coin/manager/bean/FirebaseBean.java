/*
 * Two groups of remote settings, ad display options and group link fields, with getters only.
 */
package com.ixdazo.app.coin.manager.bean;

public class FirebaseBean {
    /**
     * The field names match the keys of the JSON the test feeds FirebaseConfig, such as
     * "AdSetting", "groupLink", "ID" and "UAE".
     */
    private AdSettingBean AdSetting;
    private GroupLinkBean groupLink;

    public AdSettingBean getAdSetting() {
        return AdSetting;
    }

    public GroupLinkBean getGroupLink() {
        return groupLink;
    }

    public static class AdSettingBean {
        private boolean showAdToast;
        /**
         * This is 0 when the key is absent. FirebaseConfig's getter reports -1 when the whole
         * AdSetting part is missing.
         */
        private int dialogShowNum;

        public boolean isShowAdToast() {
            return showAdToast;
        }

        public int getDialogShowNum() {
            return dialogShowNum;
        }
    }

    public static class GroupLinkBean {
        private String ID;
        private String UAE;
        private String uaeGuide;

        public String getID() {
            return ID;
        }

        public String getUAE() {
            return UAE;
        }

        public String getUaeGuide() {
            return uaeGuide;
        }
    }
}
