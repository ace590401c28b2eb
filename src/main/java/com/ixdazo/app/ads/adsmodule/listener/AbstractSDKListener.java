/*
 * A base callback for ad SDK init whose OnMaxInitSuccess does nothing unless a subclass overrides
 * it.
 */
package com.ixdazo.app.ads.adsmodule.listener;

public abstract class AbstractSDKListener {
    public void OnMaxInitSuccess() {
    }
}
