/*
 * Immutable ad target; the constructor takes url before pageId.
 */
package com.prisavan.bean;

public class ViewPagerBanner {
    private final String url;
    private final String pageId;

    public ViewPagerBanner(String url, String pageId) {
        this.url = url;
        this.pageId = pageId;
    }

    public String getUrl() {
        return url;
    }

    public String getPageId() {
        return pageId;
    }
}
