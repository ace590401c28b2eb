/*
 * A read-only holder of three strings, uid, cc and token, with no setters.
 */
package com.ixdazo.app.coin.manager.bean;

/**
 * The account of an earlier install, cached as JSON under "user_cache".
 */
public class OldUserBean {
    private String uid;
    private String cc;
    private String token;

    public String getUid() {
        return uid;
    }

    public String getCc() {
        return cc;
    }

    public String getToken() {
        return token;
    }
}
