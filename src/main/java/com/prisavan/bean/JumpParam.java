/*
 * Copies url and pageId from a banner; AdJumpHelper.jump opens only the url.
 */
package com.prisavan.bean;

/**
 * Where an ad leads: its page id and url.
 */
public class JumpParam {
    private String pageId;
    private String url;

    public JumpParam(ViewPagerBanner banner) {
        pageId = banner.getPageId();
        url = banner.getUrl();
    }

    public String getPageId() {
        return pageId;
    }

    public String getUrl() {
        return url;
    }
}
