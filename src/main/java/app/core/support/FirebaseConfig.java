/*
 * Holds the app's remote configuration as one process-wide parsed object. A built-in JSON default
 * is replaced by any string saved under "firebase_data", and Gson parses the result into a
 * FirebaseBean. Getters read that bean and fall back to fixed defaults when a section is missing.
 * getInstance builds the shared object lazily, and updateConfig swaps in a newly parsed instance
 * before saving the string, so later calls to getInstance see the new values.
 */
package app.core.support;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.hjq.bean.RecommendBean;
import com.hjq.http.EasyConfig;
import com.ixdazo.app.coin.manager.bean.FirebaseBean;

import java.util.List;

public class FirebaseConfig {

    // 配置内容
    public static String configJson = "{\"AdSetting\":{\"vpnAds\":[\"admob\",\"facebook\"],\"adOnlyType\":false,\"VPNAdShowCount\":30,\"AdShowCount\":30},\"clickStrategy\":[{\"adType\":4,\"adSetting\":[{\"adProvider\":\"pangle\",\"probability\":15,\"limit\":100}]}],\"groupLink\":{\"ID\":\"\",\"UAE\":\"\",\"uaeGuide\":\"https://www.app-site.example/doc/payby/index.html\",\"idGuide\":\"\"}}";

    /**
     * Static, so the saved string is read at most once per process. Later constructions reuse
     * configJson as it stands.
     */
    public static boolean loaded = false;
    public FirebaseBean firebaseBean;
    public static volatile FirebaseConfig instance;

    public FirebaseConfig() {
        if (!loaded) {
            // 只进行第一次初始化
            String data = SPUtils.getInstance().getString("firebase_data", "");
            // An empty saved value, as before any update has been saved, keeps the built-in
            // default.
            if (!data.equals(""))
                configJson = data;
            loaded = true;
        }
        Gson gson = new Gson();
        firebaseBean = gson.fromJson(configJson, FirebaseBean.class);
    }

    public static FirebaseConfig getInstance() {
        // Double-checked locking. Because instance is volatile, a thread that skips the lock still
        // sees a fully built object.
        if (instance == null) {
            synchronized (FirebaseConfig.class) {
                if (instance == null)
                    instance = new FirebaseConfig();
            }
        }
        return instance;
    }


    public String getGroupId() {
        return firebaseBean != null && firebaseBean.getGroupLink() != null ? firebaseBean.getGroupLink().getID() : "";
    }

    public void updateConfig(String config) {
        loaded = true;
        configJson = config;
        // loaded must be set, and configJson assigned, before the rebuild. Otherwise the
        // constructor could replace the new string with the older saved one. The string is saved
        // only once it has parsed.
        instance = new FirebaseConfig();
        SPUtils.getInstance().put("firebase_data", config);
    }

    public FirebaseBean getFirebaseBean() {
        // Gives callers a non-null bean even when parsing produced none. The empty bean is kept
        // and returned on later calls.
        if (firebaseBean == null)
            firebaseBean = new FirebaseBean();
        return firebaseBean;
    }

    public List<RecommendBean> getRecommendBeans(){
        // Read from the HTTP layer's config, not from the parsed remote configuration.
        return EasyConfig.getInstance().getRecommendBeans();
    }

    public boolean isShowAdToast() {
        // Returns true when no ad settings were parsed.
        return firebaseBean != null && firebaseBean.getAdSetting() != null ? firebaseBean.getAdSetting().isShowAdToast() : true;
    }


    public String getUaeGuide() {
        return firebaseBean != null && firebaseBean.getGroupLink() != null ? firebaseBean.getGroupLink().getUaeGuide() : "";
    }

    public String getUAE() {
        return firebaseBean != null && firebaseBean.getGroupLink() != null ? firebaseBean.getGroupLink().getUAE() : "";
    }

    public int getDialogShowNum() {
        // Returns -1 when no ad settings were parsed.
        return firebaseBean != null && firebaseBean.getAdSetting() != null ? firebaseBean.getAdSetting().getDialogShowNum() : -1;
    }
}
