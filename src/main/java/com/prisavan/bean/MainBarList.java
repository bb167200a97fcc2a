/*
 * A bottom-bar item whose type is kept as a string, so the constructor turns 8 into "8", matching
 * MainBarAdapter's red-dot check.
 */
package com.prisavan.bean;

/**
 * One item of the bottom bar. Items from the backend carry type and title only, so their icon is 0.
 */
public class MainBarList {
    private int icon;
    private String title;
    private String type;

    public MainBarList(int icon, String title, int type) {
        this.icon = icon;
        this.title = title;
        this.type = String.valueOf(type);
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
