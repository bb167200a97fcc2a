/*
 * Reads and writes session flags through a PreferenceHelper that is made anew on every call with a
 * null name and private mode. A saved jump is two entries: a boolean flag and a JumpParam stored
 * as JSON, which is read back with Gson. Exiting the app clears only the flag and leaves the JSON
 * in place, so the flag decides whether a jump is pending.
 */
package manager;

import android.content.Context;

import com.google.gson.Gson;
import com.prisavan.bean.JumpParam;
import com.prisavan.utils.PreferenceHelper;

/**
 * The session's saved state in the default preferences: a jump waiting for login (its JumpParam
 * as JSON), and whether the notification prompt was closed.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    private PreferenceHelper prefs(Context context) {
        return new PreferenceHelper(context, null, Context.MODE_PRIVATE);
    }

    public boolean hasPendingJump(Context context) {
        return prefs(context).getBoolean("pending_jump", false);
    }

    public JumpParam getJumpParam(Context context) {
        // With no stored JSON the string is null and Gson returns null, so callers check
        // hasPendingJump before using the result.
        return new Gson().fromJson(prefs(context).getString("jump_param", null), JumpParam.class);
    }

    public void setPendingJump(Context context, boolean pending) {
        prefs(context).edit().putBoolean("pending_jump", pending).apply();
    }

    public void onNoticeDialogClosed(Context context) {
        prefs(context).edit().putBoolean("notice_dialog_closed", true).apply();
    }

    /**
     * The session ends with the app: a jump still waiting is dropped.
     */
    public void onAppExit(Context context) {
        setPendingJump(context, false);
    }
}
