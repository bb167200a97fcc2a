// Stand-in for Gensee's video SDK (not served here): the app holds no video resources to release.
package com.gensee.vod;

public class VodSite {
    public static void release() {
    }
}
