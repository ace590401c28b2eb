/*
 * A TemplateView style that carries only a background color. The Builder always produces white.
 */
package com.milavia.ad.sdk.channel.adx.model;

import android.graphics.Color;

public class NativeTemplateStyle {
    /**
     * Package-private so that TemplateView can read it directly.
     */
    final int backgroundColor;

    private NativeTemplateStyle(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle(Color.WHITE);
        }
    }
}
