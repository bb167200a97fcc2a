/*
 * Identity mapping: the column title comes back unchanged as the map key.
 */
package com.prisavan.utils;

public class EncodeUtils {
    /**
     * The key under which MainActivity.columnMap holds a page: the column title itself.
     */
    public static String encode(String pageType) {
        return pageType;
    }
}
