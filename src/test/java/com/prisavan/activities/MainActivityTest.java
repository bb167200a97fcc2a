/*
 * Robolectric tests that start MainActivity against the local backend and check it through its
 * views and started intents. They cover how the bottom bar follows the exam's template and which
 * tab a showtag opens. They also cover whether course data comes from the intent, the per-user
 * cache or the backend, and how ads, saved jumps, the notice dialog, back presses and network
 * failures behave. Each test resets App's static state, logs in user 10001 and starts the backend.
 * Helpers turn the bar's rendered rows into strings, so a whole bar is compared in one assertion.
 */
package com.prisavan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.udesk.UdeskSDKManager;

import com.bkquestionbank_institute.R;
import com.google.gson.Gson;
import com.prisavan.App;
import com.prisavan.TestSupport;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.fragments.ClassFragment;
import com.prisavan.fragments.HomeFragment;
import com.prisavan.fragments.MyClassFragment;
import com.prisavan.fragments.MyFragment;
import com.prisavan.fragments.bktk_module.QuestionBankFragment;
import com.prisavan.utils.PreferenceHelper;
import com.prisavan.view.MyScrollView;

import backend.BackendServer;

import dialog.AdListDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** An exam of template 2, whose bar is the server's. */
    private static final String EXAM = "{\"categoryId\":\"1151\",\"templateId\":2,\"courseList\":[{\"id\":\"301\"},{\"id\":\"302\"}],"
            + "\"appTabbarList\":[{\"type\":1,\"title\":\"首页\"},{\"type\":2,\"title\":\"班级\"},{\"type\":3,\"title\":\"免费领\"},"
            + "{\"type\":8,\"title\":\"题库\"},{\"type\":6,\"title\":\"我的\"}]}";
    /** An exam of template 4, whose bar is fixed whatever the server's says. */
    private static final String TEMPLATE_4 = "{\"categoryId\":\"1151\",\"templateId\":4,\"courseList\":[{\"id\":\"401\"},{\"id\":\"402\"}],"
            + "\"appTabbarList\":[{\"type\":9,\"title\":\"公开课\"}]}";
    /** A cached exam of a server-bar template that came without a bar list. */
    private static final String BAR_LESS = "{\"categoryId\":\"1151\",\"templateId\":5,\"courseList\":[{\"id\":\"611\"},{\"id\":\"612\"}]}";
    /**
     * The server is replaced in tests that stop and restart it, so tearDown always stops the
     * current one.
     */
    private BackendServer backend;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        TestSupport.login("10001");
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * setup drives create, start and resume. Waiting for a fragment in the content frame and then
     * settling lets the loads the activity starts come back before any assertion.
     */
    private ActivityController<MainActivity> launch(Intent intent) throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        TestSupport.waitUntil(() -> shown(controller.get()) != null);
        TestSupport.settle();
        return controller;
    }

    /**
     * The exam goes in as JSON. A null exam leaves the extra empty, so the activity has to get its
     * course data from the cache or the backend.
     */
    private static Intent intent(String exam, int showTag) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("homeSelectCourse", exam).putExtra("showtag", showTag);
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_content_fl);
    }

    private static RecyclerView bar(MainActivity main) {
        return main.findViewById(R.id.mainbar_rv);
    }

    /** The bar's titles, the selected one in brackets and a red dot as "•". */
    private static List<String> barItems(MainActivity main) {
        List<String> items = new ArrayList<>();
        // Only the rows currently laid out as children are read, so every bar item must be on
        // screen.
        for (int i = 0; i < bar(main).getChildCount(); i++) {
            View item = bar(main).getChildAt(i);
            String title = ((TextView) item.findViewById(R.id.main_bar_tv)).getText().toString();
            title += item.findViewById(R.id.main_bar_dot).getVisibility() == View.VISIBLE ? "•" : "";
            items.add(item.isSelected() ? "[" + title + "]" : title);
        }
        return items;
    }

    /**
     * getCurrent gives the drawable for the icon's present state. Its GradientDrawable fill colour
     * tells a selected icon from an unselected one, and the cast fails for any other drawable
     * type.
     */
    private static int iconColour(View item) {
        Drawable icon = ((ImageView) item.findViewById(R.id.main_bar_iv)).getDrawable().getCurrent();
        return ((GradientDrawable) icon).getColor().getDefaultColor();
    }

    @Test
    public void startWithCourseDataBuildsTheTemplatesBarAndOpensTheRequestedTab() throws Exception {
        // Template 4 ignores the server's one-item list and shows three fixed items. Showtag 19
        // selects 题库, and courseId 402 becomes the current course.
        MainActivity main = launch(intent(TEMPLATE_4, 19).putExtra("categoryId", "1151").putExtra("courseId", "402")).get();
        assertEquals(List.of("首页", "[题库]", "我的"), barItems(main));
        assertTrue(shown(main) instanceof QuestionBankFragment);
        assertEquals("402", MainActivity.currentCourse.getId());

        // The asserted id matches the courseId extra, although BAR_LESS lists only courses 611 and
        // 612.
        launch(intent(BAR_LESS, 6).putExtra("categoryId", "1151").putExtra("courseId", "302"));
        assertEquals("302", MainActivity.currentCourse.getId());
        // An empty cached category with no exam extra still yields course 302 from the extras.
        TestSupport.prefs("user_10001").putString("App_category", "").apply();
        launch(intent(null, 6).putExtra("categoryId", "1151").putExtra("courseId", "302"));
        assertEquals("302", MainActivity.currentCourse.getId());
    }

    @Test
    public void serverBarOpensTheFirstItemForAnUnknownTabAndTheStoredCourse() throws Exception {
        // The user's own preferences live in a store named "user_" plus the uid. The default
        // course there is a course bean as JSON.
        TestSupport.prefs("user_10001").putString("default_course", "{\"id\":\"302\"}").apply();
        // Showtag 5 matches no item of this bar, so the first item is selected and the stored
        // course 302 is used, both by the activity and by App.
        MainActivity main = launch(intent(EXAM, 5)).get();
        assertEquals(List.of("[首页]", "班级", "免费领", "题库•", "我的"), barItems(main));
        // The selected and unselected icons must differ in fill colour.
        assertNotEquals(iconColour(bar(main).getChildAt(0)), iconColour(bar(main).getChildAt(1)));
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals("302", MainActivity.currentCourse.getId());
        assertEquals("302", App.getInstance().selectedCourse.getId());
    }

    @Test
    public void startWithoutCourseDataLoadsFromTheBackendOnceThenFromTheCache() throws Exception {
        // With no exam extra and an empty cache, the activity fetches the category from the
        // backend and caches it under App_category, where it is read back as category 1151.
        MainActivity main = launch(new Intent(app, MainActivity.class).putExtra("showtag", 6)).get();
        assertEquals(List.of("首页", "班级", "题库•", "[我的]"), barItems(main));
        assertTrue(shown(main) instanceof MyFragment);
        String cached = new PreferenceHelper(app, "user_10001", Context.MODE_PRIVATE).getString("App_category", null);
        assertEquals("1151", new Gson().fromJson(cached, HomeSelectCourse.class).getCategoryId());

        // A cached server-bar exam that has no bar list cannot build a bar, so the start ends in
        // the unknown-error toast.
        TestSupport.prefs("user_10001").putString("App_category", BAR_LESS).apply();
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("showtag", 6)).setup();
        assertEquals(app.getString(R.string.unknown_error), ShadowToast.getTextOfLatestToast());

        // With the server down and no cache, the fetch ends in the network-error toast. A cached
        // template-4 exam then lets the next start work without the server and open 题库 for showtag
        // 19.
        backend.stop();
        TestSupport.prefs("user_10001").putString("App_category", "").apply();
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        TestSupport.waitUntil(() -> app.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.prefs("user_10001").putString("App_category", TEMPLATE_4).apply();
        MainActivity again = launch(new Intent(app, MainActivity.class).putExtra("showtag", 19)).get();
        assertTrue(shown(again) instanceof QuestionBankFragment);
        // A new server is started so that tearDown has a running one to stop.
        backend = TestSupport.startBackend();
    }

    @Test
    public void offlineStartShowsTheOfflineBarWhoseItemsSwitchTabs() throws Exception {
        App.getInstance().selectCourse = null;
        // offlineTag shows the separate offline bar and opens 我的. Its home item then switches the
        // content to HomeFragment and moves the selection from 我的 to 首页.
        MainActivity main = launch(new Intent(app, MainActivity.class).putExtra("offlineTag", true)).get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.offline_ll).getVisibility());
        assertTrue(shown(main) instanceof MyFragment);
        assertTrue(main.findViewById(R.id.main_mybar_tv).isSelected());

        main.findViewById(R.id.main_homebar_ll).performClick();
        TestSupport.settle();
        assertTrue(shown(main) instanceof HomeFragment);
        assertTrue(main.findViewById(R.id.main_homebar_iv).isSelected());
        assertFalse(main.findViewById(R.id.main_mybar_tv).isSelected());
    }

    @Test
    public void barTapsSwitchTabsOpenFreeCollarAndScrollTheSelectedTabToTop() throws Exception {
        MainActivity main = launch(intent(EXAM, 1)).get();
        // The scroll view gets a 10000-pixel child and a real 100 by 1000 layout so that it can
        // scroll to 500. Smooth scrolling is off so that a scroll to the top happens at once.
        MyScrollView scrollView = main.findViewById(R.id.home_scrollview);
        View content = new View(main);
        content.setMinimumHeight(10000);
        scrollView.addView(content);
        scrollView.setSmoothScrollingEnabled(false);
        scrollView.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        scrollView.layout(0, 0, 100, 1000);
        scrollView.scrollTo(0, 500);
        assertEquals(500, scrollView.getScrollY());
        // Tapping the already selected 首页 item scrolls home back to 0 and stays on the same tab.
        bar(main).getChildAt(0).performClick();
        assertEquals(0, scrollView.getScrollY());

        bar(main).getChildAt(1).performClick();
        TestSupport.settle();
        assertTrue(shown(main) instanceof ClassFragment);
        assertEquals(List.of("首页", "[班级]", "免费领", "题库•", "我的"), barItems(main));

        // 免费领 opens FreeCollarActivity with the category instead of switching tabs.
        bar(main).getChildAt(2).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(FreeCollarActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1151", started.getStringExtra("categoryId"));
    }

    @Test
    public void redDotFollowsTheBackendForTheUser() throws Exception {
        MainActivity main = launch(intent(EXAM, 1)).get();
        assertEquals("题库•", barItems(main).get(3));

        // After switching the login to 10002, asking the backend again for type 8 of category 1151
        // clears the dot, so the dot follows the answer given for the current user.
        TestSupport.login("10002");
        main.requestClassTabbarWithType("1151", "8");
        TestSupport.settle();
        assertEquals("题库", barItems(main).get(3));
    }

    @Test
    public void classModuleOpensSubjectSelectionOrTheNoClassDialog() throws Exception {
        ActivityController<MainActivity> controller = launch(intent(EXAM, 1));
        MainActivity main = controller.get();
        // A class category and course, together with jumpTab 9527, are acted on at the next
        // resume. For category 1151 this opens subject selection, and classCourse is cleared once
        // that is done.
        App.classCategory = new Gson().fromJson("{\"categoryId\":\"1151\"}", HomeSelectCourse.class);
        App.classCourse = new Gson().fromJson("{\"id\":\"301\"}", HomeSelectCourse.CourseListBean.class);
        App.jumpTab = 9527;
        controller.pause().resume();
        TestSupport.waitUntil(() -> App.classCourse == null);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectSubjectActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1151", started.getStringExtra("categoryId"));

        // Category 1160 instead gets the no-class dialog and jumpTab goes back to -1. The dialog's
        // positive button opens customer service with the uid 10001 as its token.
        App.classCategory = new Gson().fromJson("{\"categoryId\":\"1160\"}", HomeSelectCourse.class);
        App.jumpTab = 9527;
        controller.pause().resume();
        TestSupport.waitUntil(() -> App.jumpTab == -1);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("暂无班级学习功能模块，如有疑问请联系客服", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals("10001", UdeskSDKManager.getInstance().getLastToken());

        // With no active network, the same button ends in the network-error toast.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        App.jumpTab = 9527;
        controller.pause().resume();
        TestSupport.waitUntil(() -> App.jumpTab == -1);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newIntentReloadsTheBarAndPendingTabsOpen() throws Exception {
        ActivityController<MainActivity> controller = launch(intent(EXAM, 1));
        MainActivity main = controller.get();
        // A new intent with no exam rereads the cached exam, so the bar becomes template 4's and
        // showtag 19 opens 题库.
        TestSupport.prefs("user_10001").putString("App_category", TEMPLATE_4).apply();
        controller.newIntent(intent(null, 19));
        TestSupport.settle();
        assertEquals(List.of("首页", "[题库]", "我的"), barItems(main));
        assertTrue(shown(main) instanceof QuestionBankFragment);

        // jumpTab 9528 is acted on during the new intent: it opens MyClassFragment and is reset to
        // -1.
        App.jumpTab = 9528;
        controller.newIntent(intent(null, 1));
        TestSupport.settle();
        assertTrue(shown(main) instanceof MyClassFragment);
        assertEquals(-1, App.jumpTab);

        TestSupport.prefs("user_10001").putString("App_category", EXAM).apply();
        controller.newIntent(intent(null, 1));
        // jumpTab 2, set after the new intent, is taken up on the next resume, opens ClassFragment
        // and is reset.
        App.jumpTab = 2;
        controller.pause().resume();
        TestSupport.settle();
        assertTrue(shown(main) instanceof ClassFragment);
        assertEquals(-1, App.jumpTab);
    }

    @Test
    public void savedJumpRunsOnceAfterLogin() throws Exception {
        // A jump saved in the default store before the start runs once the logged-in activity is
        // up, opening the ad URL as a view intent.
        TestSupport.prefs(null).putBoolean("pending_jump", true)
                .putString("jump_param", "{\"pageId\":\"3\",\"url\":\"http://127.0.0.1:18631/ad/71\"}").apply();
        ActivityController<MainActivity> controller = launch(intent(EXAM, 1));
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1:18631/ad/71", opened.getDataString());

        // The jump runs only once: a later new intent starts nothing.
        controller.newIntent(intent(EXAM, 1));
        TestSupport.settle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        // The pending flag is set beforehand, so the final check shows that exiting resets it to
        // false.
        TestSupport.prefs(null).putBoolean("pending_jump", true).apply();
        MainActivity main = launch(intent(EXAM, 1)).get();
        // A second open screen shows that exiting finishes the other activities as well.
        SelectExaminActivity other = Robolectric.buildActivity(SelectExaminActivity.class).setup().get();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Once more than two seconds have passed, the next press counts as a first press again, so
        // only the third press finishes the activity.
        Thread.sleep(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
        assertFalse(new PreferenceHelper(app, null, Context.MODE_PRIVATE).getBoolean("pending_jump", true));
    }

    @Test
    public void adListIsAskedOncePerColumnAndShownInTheDialog() throws Exception {
        MainActivity main = launch(intent(EXAM, 1)).get();
        // Asks for the ad list of the column titled 首页, which is a bar item, and waits for the ad
        // dialog to show.
        MainActivity.requestAdList("1", "1151", "301", "2", "首页", main);
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AdListDialog);
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.ad_list_close).performClick();
        assertFalse(first.isShowing());

        // Asking again for a column already shown, or for a title that is not a column, shows no
        // new dialog.
        MainActivity.requestAdList("1", "1151", "301", "2", "首页", main);
        MainActivity.requestAdList("1", "1151", "301", "2", "不是栏目", main);
        TestSupport.settle();
        assertTrue(ShadowDialog.getLatestDialog() == first);

        // adChanged lets the same column be asked again. A tap on the new dialog's pager closes it
        // and opens ad 71 through the application.
        App.adChanged = true;
        MainActivity.requestAdList("1", "1151", "301", "2", "首页", main);
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != first);
        Dialog second = ShadowDialog.getLatestDialog();
        View pager = second.findViewById(R.id.ad_list_pager);
        // A down and an up at the same point 10 ms apart read as a click on the pager.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        assertFalse(second.isShowing());
        assertEquals("http://127.0.0.1:18631/ad/71", shadowOf(main.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void adRequestsReportNetworkErrors() throws Exception {
        MainActivity main = launch(intent(EXAM, 1)).get();
        // The ad event is posted to the backend, which records event 1.
        MainActivity.recordAdEvent("71", "1", "首页", main, "test");
        TestSupport.waitUntil(() -> backend.adRecords.size() == 1);
        assertEquals("1", backend.adRecords.get(0).get("event"));

        backend.stop();
        MainActivity.recordAdEvent("71", "1", "首页", main, "test");
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // resetColumns lets the list be asked again, which with the server down ends in a toast.
        App.resetColumns = true;
        MainActivity.requestAdList("1", "1151", "301", "2", "首页", main);
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > 0);
        backend = TestSupport.startBackend();
    }

    @Test
    public void noticeDialogSyncsTheStoredPermissionAndItsButtonsWork() throws Exception {
        MainActivity main = launch(intent(EXAM, 1)).get();
        PreferenceHelper prefs = new PreferenceHelper(app, null, Context.MODE_PRIVATE);
        // The stored value 1 is overwritten with 0 because notifications are off, and later with 1
        // once they are on.
        TestSupport.prefs(null).putString("isOpenNoticeAuthority", "1").apply();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        main.showNoticeDialog();
        assertEquals("0", prefs.getString("isOpenNoticeAuthority", ""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Closing the dialog hides it and sets notice_dialog_closed in the default store.
        dialog.findViewById(R.id.close_iv).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(prefs.getBoolean("notice_dialog_closed", false));

        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
        main.showNoticeDialog();
        assertEquals("1", prefs.getString("isOpenNoticeAuthority", ""));
        // The go button opens the app notification settings for this package.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_go).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(main.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void gioBindingFailureShowsTheErrorPageWhoseRetryRefreshes() throws Exception {
        launch(intent(EXAM, 1));
        // Starting the activity binds the user id and the phone uuid at the backend.
        assertEquals("10001", backend.gioBindings.get(0).get("userid"));
        assertEquals(App.getPhoneUuid(app), backend.gioBindings.get(0).get("phone_uuid"));

        // With the server down the binding fails and an error page with a retry button appears.
        // Retry refreshes and removes the page at once.
        backend.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent(EXAM, 1)).setup().get();
        TestSupport.waitUntil(() -> main.findViewById(R.id.error_retry) != null);
        main.findViewById(R.id.error_retry).performClick();
        assertNull(main.findViewById(R.id.error_retry));
        backend = TestSupport.startBackend();
    }

    @Test
    public void leavingTheMainScreenRunsAppsHooks() throws Exception {
        ActivityController<MainActivity> controller = launch(intent(EXAM, 1));
        // App holds the main activity and a created flag while the activity lives, and destroying
        // it clears both.
        assertTrue(App.getInstance().mainActivity == controller.get() && App.getInstance().mainCreated);
        controller.pause().stop().destroy();
        assertNull(App.getInstance().mainActivity);
        assertFalse(App.getInstance().mainCreated);
    }
}
