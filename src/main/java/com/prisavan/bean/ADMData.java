/*
 * Holds the ad list as deserialized; private fields with only getters mean it is filled by
 * reflection.
 */
package com.prisavan.bean;

import java.util.List;

/**
 * The backend's ad list.
 */
public class ADMData {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        /**
         * The image URL that AdsPagerAdapter loads for the page.
         */
        private String img;
        private String url;
        private String pageId;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }

        public String getPageId() {
            return pageId;
        }
    }
}
