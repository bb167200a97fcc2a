// Stand-in for Udesk's customer chat SDK (not served here): an entry into chat is logged and kept.
package cn.udesk;

import android.content.Context;
import android.util.Log;

import cn.udesk.config.UdeskConfig;

public class UdeskSDKManager {
    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();
    private String lastToken;

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only logs and keeps the token, whereas Udesk's own SDK opens its chat screen.
     */
    public void entryChat(Context context, UdeskConfig config, String token) {
        Log.i("UdeskSDKManager", "entryChat " + token + " " + config.getDefaultUserInfo());
        lastToken = token;
    }

    public String getLastToken() {
        return lastToken;
    }
}
