/*
 * One entry of the recommend list: a display name and the address a tap opens.
 */
package com.hjq.bean;

public class RecommendBean {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
