/*
 * Robolectric tests of the launch splash screen. Given an act that names the next screen, a banner
 * list as JSON and the exam, the splash shows one ad per launch in turn and counts down from 5
 * seconds. It records skips and taps at the backend, then opens MainActivity,
 * ChooseLoginModeActivity or SelectExaminActivity. Time moves by advancing the main looper's
 * clock, and taps are sent as raw touch events to the ad pager.
 */
package com.prisavan.loginandregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bkquestionbank_institute.R;
import com.prisavan.App;
import com.prisavan.TestSupport;
import com.prisavan.activities.MainActivity;
import com.prisavan.activities.SelectExaminActivity;
import com.prisavan.utils.PreferenceHelper;
import com.prisavan.view.RootAdsViewPager;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AdvertisementOneActivityTest {
    /** Ad 91 leads to page 16, ad 92 to page 3. */
    private static final String BANNER = "{\"list\":[{\"id\":\"91\",\"url\":\"http://127.0.0.1:18631/ad/91\",\"pageId\":\"16\"},"
            + "{\"id\":\"92\",\"url\":\"http://127.0.0.1:18631/ad/92\",\"pageId\":\"3\"}]}";
    private static final String COURSE = "{\"categoryId\":\"1151\",\"templateId\":2,\"isShowUnit\":0}";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The activity is built but not started, so each test chooses between create alone and the
     * full setup.
     */
    private static ActivityController<AdvertisementOneActivity> splash(String act, String banner) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertisementOneActivity.class)
                .putExtra("act", act).putExtra("banner", banner).putExtra("homeSelectCourse", COURSE);
        return Robolectric.buildActivity(AdvertisementOneActivity.class, intent);
    }

    private static String nextScreen(AdvertisementOneActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * A down and an up at the same point 10 ms apart read as a click on the pager.
     */
    private static void tap(AdvertisementOneActivity activity) {
        View pager = activity.findViewById(R.id.root_ad_pager);
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void showsOneAdALaunchInTurnAndCountsDownToTheNextScreen() {
        // A null name and mode 0 open the default store, which holds the index of the ad to show.
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication(), null, 0);
        AdvertisementOneActivity activity = splash("main", BANNER).setup().get();
        // Only one of the two ads goes into the pager, so the page indicator is hidden.
        assertEquals(1, ((RootAdsViewPager) activity.findViewById(R.id.root_ad_pager)).getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.root_ad_pager_indicator).getVisibility());
        // The index moves on with every launch and wraps after the two ads: 1, then 2, then 1
        // again.
        assertEquals(1, prefs.getInt("CurBootAdPosition", 0));
        assertEquals("跳过5s", ((TextView) activity.findViewById(R.id.id_jump)).getText().toString());
        // One second of looper time runs one countdown step. Five more seconds end the countdown
        // and start MainActivity, passing the exam on unchanged.
        TestSupport.advance(1000);
        assertEquals("跳过4s", ((TextView) activity.findViewById(R.id.id_jump)).getText().toString());
        ImageView page = (ImageView) ((RootAdsViewPager) activity.findViewById(R.id.root_ad_pager)).getChildAt(0);
        assertEquals(ImageView.ScaleType.FIT_XY, page.getScaleType());
        TestSupport.advance(5000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(COURSE, next.getStringExtra("homeSelectCourse"));
        assertTrue(activity.isFinishing());

        splash("main", BANNER).setup();
        assertEquals(2, prefs.getInt("CurBootAdPosition", 0));
        splash("main", BANNER).setup();
        assertEquals(1, prefs.getInt("CurBootAdPosition", 0));
    }

    @Test
    public void withoutAdsGoesStraightToTheActsScreen() {
        // With no banner, the activity moves on during create, and act "login" leads to
        // ChooseLoginModeActivity.
        AdvertisementOneActivity none = splash("login", null).create().get();
        assertEquals(ChooseLoginModeActivity.class.getName(), nextScreen(none));
        assertTrue(none.isFinishing());

        // App.showBootAd set to false skips the ads even when a banner is given.
        App.showBootAd = false;
        AdvertisementOneActivity off = splash("selectExamin", BANNER).create().get();
        assertEquals(SelectExaminActivity.class.getName(), nextScreen(off));
    }

    @Test
    public void skipRecordsTheEventAndMovesOn() throws Exception {
        AdvertisementOneActivity activity = splash("main", BANNER).setup().get();
        // Skip moves on at once and records event 3 for ad 91, which the first launch of a test
        // shows.
        activity.findViewById(R.id.id_jump).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(activity));
        TestSupport.waitUntil(() -> backend.adRecords.size() == 1);
        assertEquals("91", backend.adRecords.get(0).get("id"));
        assertEquals("3", backend.adRecords.get(0).get("event"));
    }

    @Test
    public void adTapOpensTheAdWhenLoggedInElseMovesOn() throws Exception {
        // A guest's tap records nothing and only moves on to the main screen.
        AdvertisementOneActivity guest = splash("main", BANNER).setup().get();
        tap(guest);
        assertEquals(MainActivity.class.getName(), nextScreen(guest));
        assertTrue(backend.adRecords.isEmpty());

        TestSupport.login("10001");
        // Logged in, the second launch shows ad 92 of page 3. Its tap records event 2, opens the
        // ad URL and keeps the splash, which moves on once resumed.
        ActivityController<AdvertisementOneActivity> pageThree = splash("main", BANNER).setup();
        tap(pageThree.get());
        TestSupport.waitUntil(() -> backend.adRecords.size() == 1);
        assertEquals("92", backend.adRecords.get(0).get("id"));
        assertEquals("2", backend.adRecords.get(0).get("event"));
        TestSupport.waitUntil(() -> shadowOf(pageThree.get()).peekNextStartedActivity() != null);
        assertEquals("http://127.0.0.1:18631/ad/92", shadowOf(pageThree.get()).getNextStartedActivity().getDataString());
        assertFalse(pageThree.get().isFinishing());
        pageThree.pause().resume();
        assertEquals(MainActivity.class.getName(), nextScreen(pageThree.get()));

        // The third launch shows ad 91 of page 16. Its tap finishes the splash at once and still
        // records the ad.
        AdvertisementOneActivity pageSixteen = splash("main", BANNER).setup().get();
        tap(pageSixteen);
        assertTrue(pageSixteen.isFinishing());
        TestSupport.waitUntil(() -> backend.adRecords.size() == 2);
        assertEquals("91", backend.adRecords.get(1).get("id"));
    }

    @Test
    public void textSplashShowsTitleAndYearAndIgnoresBack() {
        // The text splash replaces the default image and puts the current year before the content
        // string.
        AdvertisementOneActivity activity = splash("main", BANNER).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.default_ad).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bkw_firecontrol_ad).getVisibility());
        assertEquals(activity.getString(R.string.advertisement_title),
                ((TextView) activity.findViewById(R.id.id_tv_title)).getText().toString());
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + activity.getString(R.string.advertisement_content),
                ((TextView) activity.findViewById(R.id.id_tv_content)).getText().toString());
        // Back is consumed: onKeyDown returns true, and nothing finishes or starts.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        assertNull(nextScreen(activity));
    }
}
