/*
 * Holds the process-wide state that screens share: static flags and values that any class may read
 * or write, the application instance, and the activity list that BaseActivity fills in onCreate
 * and empties in onDestroy. onCreate reads the backend base URL, the market and the
 * gio_bind_enabled flag from resources, then starts xUtils before any screen runs. User data and
 * the device UUID live in the default preferences file and are read fresh on every call.
 */
package com.prisavan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bkquestionbank_institute.R;
import com.prisavan.activities.MainActivity;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.UserInfo;
import com.prisavan.utils.PreferenceHelper;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The application: app-wide state shared by the screens, the saved user and the settings.
 */
public class App extends Application {
    public static boolean isOffline;
    public static boolean needExtraInit;
    public static boolean isMember;
    public static boolean resetColumns;
    public static boolean adChanged;
    public static boolean isVisitor;
    public static boolean showBootAd = true;
    public static boolean bootAdShown;
    public static String market;
    public static String baseUrl;
    public static String memberCourseId;
    public static int jumpTab = -1;
    public static int currentTab;
    public static int jumpCourseId = -1;
    public static HomeSelectCourse.CourseListBean classCourse;
    public static HomeSelectCourse classCategory;
    /**
     * Every BaseActivity that is alive, so exitApp can finish them.
     */
    public static final List<Activity> activities = new ArrayList<>();
    private static App instance;

    public HomeSelectCourse selectCourse;
    public HomeSelectCourse.CourseListBean selectedCourse;
    public boolean gioBindEnabled;
    public MainActivity mainActivity;
    public boolean mainCreated;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance works for anything the rest of onCreate triggers. Before
        // onCreate, getInstance returns null.
        instance = this;
        baseUrl = getString(R.string.base_url);
        market = getString(R.string.market);
        gioBindEnabled = getResources().getBoolean(R.bool.gio_bind_enabled);
        x.Ext.init(this);
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * The saved user from the default preferences; empty strings when nobody is logged in.
     */
    public static UserInfo getUserInfo(Context context) {
        // A null name selects the default file, the same one that getPhoneUuid and HomeFragment
        // use.
        PreferenceHelper prefs = new PreferenceHelper(context, null, Context.MODE_PRIVATE);
        return new UserInfo(prefs.getString("uid", ""), prefs.getString("sessionid", ""),
                prefs.getString("nickname", ""), prefs.getString("username", ""));
    }

    /**
     * A UUID made on the first call and kept in the default preferences.
     */
    public static String getPhoneUuid(Context context) {
        PreferenceHelper prefs = new PreferenceHelper(context, null, Context.MODE_PRIVATE);
        String uuid = prefs.getString("phone_uuid", "");
        // apply updates the in-memory preferences at once, so a second call returns the same UUID
        // even before the disk write finishes.
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("phone_uuid", uuid).apply();
        }
        return uuid;
    }

    public void setMainActivity(MainActivity activity) {
        mainActivity = activity;
    }

    public void onMainCreated() {
        mainCreated = true;
    }

    public void onMainDestroyed() {
        mainCreated = false;
    }

    /**
     * Clears the reference so the application does not keep a destroyed MainActivity reachable.
     */
    public void releaseOnDestroy() {
        mainActivity = null;
    }

    /**
     * The deferred SDK start; the SDKs used here need nothing more than their first call.
     */
    public void extraInit() {
        needExtraInit = false;
    }

    /**
     * Finishes every tracked activity; the process itself keeps running.
     */
    public static void exitApp() {
        // Walks a copy, because finished activities remove themselves from the list in onDestroy.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
