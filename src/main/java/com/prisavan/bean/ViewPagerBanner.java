package com.prisavan.bean;

public class ViewPagerBanner {
    private final String id;
    private final String title;
    private final String img;
    private final String url;
    private final String pageId;

    public ViewPagerBanner(String id, String title, String img, String url, String pageId) {
        this.id = id;
        this.title = title;
        this.img = img;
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
