/*
 * Shows the launch splash screen: a swipeable ad banner read from the launching intent, or a fixed
 * splash view, with a five second skip countdown, and then starts whichever screen the intent's
 * "act" extra named. initView wires the views and preferences, calls readIntentData to pick the
 * destination and parse the ads, then sets up the paging, click and touch listeners. Three paths
 * lead to jumpToNext: the countdown running out while shouldAutoJump is still true, the skip
 * button, and coming back here after an ad was tapped. The jumpStarted flag lets only the first of
 * them start the next screen, and banner auto-scroll runs on a main-looper handler while the
 * window is attached.
 */
package com.prisavan.loginandregister;

import adapter.AdsPagerAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prisavan.App;
import com.prisavan.activities.BaseActivity;
import com.prisavan.activities.MainActivity;
import com.prisavan.activities.SelectExaminActivity;
import com.prisavan.activities.SelectExaminTwoActivity;
import com.prisavan.activities.SelectSubjectActivity;
import com.prisavan.bean.ADMData;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.JumpParam;
import com.prisavan.bean.ViewPagerBanner;
import com.prisavan.utils.AdJumpHelper;
import com.prisavan.utils.PreferenceHelper;
import com.prisavan.utils.ViewClickListener;
import com.prisavan.view.RootAdsViewPager;
import converter.BannerConverter;
import com.bkquestionbank_institute.R;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.Calendar;

/**
 * 开屏广告页
 * 广告情况分为两种，开屏广告和默认广告
 */
public class AdvertisementOneActivity extends BaseActivity {
    //跳过 5秒倒计时
    private int countdown = 5;
    /**
     * Set by the pager's touch listener; while it is true the auto-scroll task only reschedules
     * itself and does not advance the page.
     */
    private boolean touching = false;//是否正在触摸viewpager,触摸状态就不自动切换
    //下一个页面
    private Activity nextActivity;
    private TextView jumpButton;
    /**
     * Two alternative splash layouts; isTextSplashPackage decides which one is visible.
     */
    private View defaultAd, firecontrolAd;
    private TextView titleView, contentView;
    //定时器相关
    private boolean shouldAutoJump = true;
    /**
     * Set just before startActivity so jumpToNext acts only once, even if the countdown, the skip
     * button, an ad tap and onResume all reach it.
     */
    private boolean jumpStarted = false;
    /**
     * Parsed from the "homeSelectCourse" extra when the destination is "main", and serialised
     * again into the outgoing intent by jumpToNext.
     */
    private HomeSelectCourse selectedCourse;

    //广告数据
    private ADMData adData = null;
    /**
     * Id of the stored default course, or else of the first course in the stored enrolled
     * category; stays empty when neither record exists.
     */
    private String courseId = "";
    //持久化
    private PreferenceHelper prefs;
    private PreferenceHelper.PreferenceEditor prefsEditor;
    /**
     * Read from "login_state"; when false, tapping an ad goes straight to the next screen instead
     * of opening the ad.
     */
    private boolean loggedIn = false;
    /**
     * Index of the ad to show on this launch in single-ad rotation; loaded from
     * "CurBootAdPosition" and saved back there by readIntentData.
     */
    private int adPosition = 0;

    private RootAdsViewPager adsPager;
    private AdsPagerAdapter adsAdapter;

    private LinearLayout indicatorLayout;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        context = activityContext;
        initView();

    }

    private void initView() {

        prefs = new PreferenceHelper(activityContext, null, Context.MODE_PRIVATE);
        loggedIn = prefs.getBoolean("login_state", false);
        //当前要播放滚动banner的起始banner 位置
        adPosition = prefs.getInt("CurBootAdPosition", 0);
        prefsEditor = prefs.getEditor();
        adsAdapter = new AdsPagerAdapter();
        indicatorLayout = findViewById(R.id.root_ad_pager_indicator);//指示器
        adsPager = findViewById(R.id.root_ad_pager);

        // Must run after the editor, indicator layout and pager are set, since it writes the
        // rotation index and may hide the dots and lock paging. It may already call jumpToNext,
        // and the jumpStarted guard then keeps the later jumpToNext calls in this method from
        // starting a second screen.
        readIntentData();//读取广告数据，并截取一张banner 轮播并记录轮播位置
        //加载广告数据之前，判断banner广告是否展示，不展示先跳转下一页
        if (App.showBootAd) {
            // The banner is only populated when ads were parsed; bootAdShown is then set on the
            // application.
            if (adData != null && adData.getList().size() > 0) {//非空判断
                App.bootAdShown = true;
                //填充视图
                adsPager.setAdapter(adsAdapter);
                //填充数据
                adsAdapter.setData(adData.getList());
                //填充指示器
                addIndicatorDots();
                //初始化首个条index位置
                if (adData != null && adData.getList().size() > 1) {
                    // The loop walks down from Integer.MAX_VALUE / 2 to the first multiple of the
                    // list size, which maps to ad 0 under the modulo used by the page listener.
                    // This also leaves room to swipe backwards. With two ads, 1073741823 is odd,
                    // so the pager starts at 1073741822.
                    for (int i = Integer.MAX_VALUE / 2; i > adData.getList().size(); i--) {
                        if (i % adData.getList().size() == 0) {
                            adsPager.setCurrentItem(i);
                            break;
                        }
                    }
                } else {
                    adsPager.setCurrentItem(0);
                }
            } else {
                jumpToNext();
            }
        } else {
            jumpToNext();
        }

        //设置item点击事件
        adsPager.setOnRootAdsPagerItemClickListener(new RootAdsViewPager.OnAdItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //记录起始广告位置
                int i = position % adData.getList().size();
                //不要再继续
                shouldAutoJump = false;
                // The virtual pager position is reduced modulo the ad count to index the list.
                // Clearing shouldAutoJump stops the countdown jump and makes onResume move on once
                // the user returns from the ad's target.
                if (!loggedIn) {//未登录 直接跳走
                    jumpToNext();
                } else {
                    if (adData != null && adData.getList().size() > 0) {
                        ADMData.ListBean adBean = adData.getList().get(i);
                        if (adBean != null) {
                            // Logs the tap with event type "2" before converting the ad into
                            // banner jump parameters.
                            MainActivity.recordAdEvent(adBean.getId(), "2", "", context, getClass().getSimpleName());
                            ViewPagerBanner viewPagerBanner = BannerConverter.toBanner(adBean);
                            JumpParam jumpParam = new JumpParam(viewPagerBanner);
                            // The jump helper runs on a new background thread, so this click
                            // handler returns without waiting for it.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    AdJumpHelper.getInstance().jump(activityContext, jumpParam);
                                }
                            }).start();
                            // For page id "16" the splash also moves to the next screen at once,
                            // rather than waiting for onResume.
                            if(TextUtils.equals(jumpParam.getPageId(), "16")){
                                jumpToNext();
                            }

                        }
                    }
                }

            }
        });

        //根据是否触摸viewpager，决定定时器是否滚动
        adsPager.setOnRootAdsViewPagerTouchListener(new RootAdsViewPager.OnAdTouchListener() {
            @Override
            public void onTouchChanged(boolean t) {
                touching = t;
            }
        });

        //更换指示器
        adsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                int i = -1;
                // Maps the virtual page back to an ad index; an empty list falls back to dot 0.
                if (adData.getList().size() != 0) {
                    i = position % adData.getList().size();
                } else {
                    i = 0;
                }
                selectIndicatorDot(i);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        //加载默认开屏ui
        defaultAd = findViewById(R.id.default_ad);
        firecontrolAd = findViewById(R.id.bkw_firecontrol_ad);
        jumpButton = findViewById(R.id.id_jump);
        jumpButton.setOnClickListener(jumpClickListener);
        titleView = findViewById(R.id.id_tv_title);
        contentView = findViewById(R.id.id_tv_content);

        //开屏文字倒计时
        updateSkipText();

        // Exactly one of the two splash views is made visible.
        if (isTextSplashPackage()) {
            defaultAd.setVisibility(View.GONE);
            firecontrolAd.setVisibility(View.VISIBLE);
        } else {
            firecontrolAd.setVisibility(View.GONE);
            defaultAd.setVisibility(View.VISIBLE);
        }


    }


    /**
     * 判断包名是否使用文字开屏广告，是则填充标题和内容
     *
     * @return
     */
    private boolean isTextSplashPackage() {
        // The switched value is a fixed literal that appears among the cases, so the text branch
        // runs and fills the title and content views.
        String applicationId = "com.bkquestionbank_institute";
        switch (applicationId) {
            case "cn.yutk_fire":
            case "com.cloudquestionbank_junioraccountant":
            case "com.cloudquestionbank_registaccountant":
            case "com.cloudquestionbank_teacher":
            case "com.cloudquestionbank_fund":
            case "com.cloudquestionbank_security":
            case "com.cloudquestionbank_abuilding":
            case "com.cloudquestionbank_erjian":
            case "com.cloudquestionbank_maccounting":
            case "com.cloudquestionbank_meconomist":
            case "com.cloudquestionbank_health":
            case "com.cloudquestionbank_bank":
            case "com.cloudquestionbank_bankrecruit":
            case "com.cloudquestionbank_institute":
            case "com.cloudquestionbank_futures":
            case "cn.bkw_account_sub":
            case "com.bkquestionbank_abuilding":
            case "cn.bkw_bank":
            case "com.bkquestionbank_bankrecruit":
            case "cn.bkw_builderstw":
            case "cn.bkw_fund":
            case "cn.bkw_futures":
            case "com.bkquestionbank_institute":
            case "cn.bkw_middle_accounts":
            case "cn.bkw_middle_economists":
            case "cn.bkw_cpa":
            case "cn.bkw_securities":
            case "com.bkquestionbank_teacher":
            case "cn.bkw_fire_control":
            case "cn.bkw_Junior_accountant":
            case "com.tfking_bank":
            case "com.tfking_bankrecruit":
            case "com.tfking_erjian":
            case "com.tfking_fund":
            case "com.tfking_futures":
            case "com.tfking_health":
            case "com.tfking_institute":
            case "com.tfking_junioraccountant":
            case "com.tfking_maccounting":
            case "com.tfking_meconomist":
            case "com.tfking_securities":
            case "com.tfking_teacher":
            case "com.prisavan_registaccountanttfw":
                //资源填充
                String yearContent = Calendar.getInstance().get(Calendar.YEAR) + getResources().getString(R.string.advertisement_content);
                // The content line is the current calendar year followed by the
                // advertisement_content string.
                titleView.setText(getResources().getString(R.string.advertisement_title));
                contentView.setText(yearContent);

                return true;
            default:
                return false;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // shouldAutoJump is only cleared by an ad tap or the skip button. The first resume after
        // creation therefore does not jump, but coming back from an opened ad does.
        if (!shouldAutoJump) {
            jumpToNext();
        }
    }

    //界面跳转前读取的Data数据
    private void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The "act" extra chooses the destination; an instance is created only so that
            // jumpToNext can take its class.
            switch (intent.getStringExtra("act")) {
                case "login":
                    nextActivity = new ChooseLoginModeActivity();
                    break;
                case "main":
                    nextActivity = new MainActivity();

                    // 获取当前选课数据
                    String homeSelectCourseJson = intent.getStringExtra("homeSelectCourse");
                    if (homeSelectCourseJson != null && !homeSelectCourseJson.isEmpty()) {
                        selectedCourse = new Gson().fromJson(homeSelectCourseJson, HomeSelectCourse.class);
                    }
                    break;
                case "selectSubject":
                    nextActivity = new SelectSubjectActivity();
                    break;
                case "selectExamin"://选择考试
                    nextActivity = new SelectExaminActivity();
                    if ("com.bkquestionbank".equals("com.bkquestionbank_institute")) {
                        nextActivity = new SelectExaminTwoActivity();
                    }
                    break;
            }
        }

        if (intent != null) {
            String bannerRespStr = intent.getStringExtra("banner");
            // Banner JSON is parsed into ADMData; a null result or an empty list means leaving at
            // once.
            adData = new Gson().fromJson(bannerRespStr, ADMData.class);
            if (adData == null || adData.getList().size() == 0) {
                jumpToNext();
            } else {
                //只显示一张广告，按顺序轮换
                if (MainActivity.isSupportedFlavor() && adData.getList() != null && adData.getList().size() > 0) {
                    // In single-ad mode the list is cut to one entry chosen by the stored index,
                    // which then advances and wraps. With three ads and a stored 3, the index
                    // resets to 0, ad 0 is kept, and 1 is saved for the next launch.
                    if (adPosition > (adData.getList().size() - 1)) {
                        adPosition = 0;
                    }
                    ADMData.ListBean bean = adData.getList().get(adPosition);
                    adData.getList().clear();
                    adData.getList().add(bean);
                    adPosition += 1;
                    prefsEditor.putInt("CurBootAdPosition", adPosition);
                    prefsEditor.apply();
                    // With a single ad the dots are hidden and swiping is disabled.
                    indicatorLayout.setVisibility(View.GONE);
                    if (adData.getList().size() == 1) {
                        adsPager.setNoScroll(true);
                    }
                }
            }
        }
        //默认选课
        PreferenceHelper userPrefs = new PreferenceHelper(activityContext, "user_" + App.getUserInfo(activityContext).getUid(),
                Context.MODE_PRIVATE);
        // Course records live in a per-user preference file named after the user's uid.
        String defaultCourseJson = userPrefs.getString("default_course", "");
        //已报课程
        String categoryJson = userPrefs.getString("App_category", null);
        HomeSelectCourse enrolledCategory = null;
        if (!TextUtils.isEmpty(categoryJson)) {
            enrolledCategory = new Gson().fromJson(categoryJson, HomeSelectCourse.class);
        }
        if (!TextUtils.isEmpty(defaultCourseJson)) {//默认课程记录
            // A stored default course takes precedence over the first enrolled course.
            courseId = new Gson().fromJson(defaultCourseJson, HomeSelectCourse.CourseListBean.class).getId();
        } else if (enrolledCategory != null && enrolledCategory.getCourseList() != null && enrolledCategory.getCourseList().size() > 0) {//课程记录
            courseId = enrolledCategory.getCourseList().get(0).getId();
        }

    }

    private void jumpToNext() {
        // 防止跳转多次
        if (jumpStarted) {
            return;
        }
        // Only the class of nextActivity is used to build the intent.
        Intent intent = new Intent(this, nextActivity.getClass());

        if (selectedCourse != null) {
            intent.putExtra("homeSelectCourse", new Gson().toJson(selectedCourse));
        }

        // 防止跳转多次
        jumpStarted = true;
        startActivity(intent);
        // finish removes the splash, so the destination is not stacked above it.
        finish();
    }

    private ViewClickListener jumpClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            switch (view.getId()) {
                case R.id.id_jump:
                    // Logs the skip as event type "3" against the first ad in the list, then
                    // leaves immediately.
                    MainActivity.recordAdEvent(adData.getList().get(0).getId(),"3","", context, getClass().getSimpleName());
                    shouldAutoJump = false;
                    jumpToNext();
                    break;

                default:
                    break;
            }

        }
    };

    //默认开屏广告 文字倒数
    private void updateSkipText() {
        String prefix = "跳过";
        // Shows the remaining seconds and schedules message 1001 one second later. The handler
        // reference is null after onDestroy, which ends the chain.
        jumpButton.setText(prefix + countdown + "s");
        if (countdownHandler != null) {
            countdownHandler.sendEmptyMessageDelayed(1001, 1000);
        }

    }

    private Handler countdownHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // Each tick decrements and redraws until the count reaches 1, and the next
                    // tick jumps. Starting from 5, the button shows 5, 4, 3, 2, 1, and the jump
                    // comes about five seconds after start.
                    if (countdown == 1) {
                        if (shouldAutoJump) {//用户没有点击任何按钮时自动跳转
                            jumpToNext();
                        }
                    } else {
                        countdown--;
                        updateSkipText();
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * 禁用返回键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so the splash cannot be left with the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownHandler != null) {
            // Drops the pending tick and clears the handler, so updateSkipText schedules nothing
            // further.
            countdownHandler.removeMessages(1001);
            countdownHandler = null;
        }
    }

    //维护指示器
    private void selectIndicatorDot(int index) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            View cv = indicatorLayout.getChildAt(i);
            // The dot at index gets the selected drawable; every other dot gets the normal one.
            if (i == index) {
                cv.setBackground(getResources().getDrawable(R.drawable.shape_rootads_point_selected));
            } else {
                cv.setBackground(getResources().getDrawable(R.drawable.shape_rootads_point_normal));
            }
        }

    }

    //添加底部指示器圆点
    private void addIndicatorDots() {
        // No dots are added for a single ad. Otherwise each ad gets one 20 by 20 pixel view with
        // 10 pixel side margins.
        if (adData == null || adData.getList().size() <= 1) {
            return;
        }
        for (int i = 0; i < adData.getList().size(); i++) {
            View cv = new View(this);
            cv.setBackground(getResources().getDrawable(R.drawable.shape_rootads_point_normal));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
            layoutParams.setMargins(10, 0, 10, 0);
            cv.setLayoutParams(layoutParams);
            indicatorLayout.addView(cv);
        }

    }


    // 在视图加载到窗口时开始滚动
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Both fields are initialised with the object, before the window attaches; posting the
        // task here starts the scroll loop.
        if (autoScrollTask == null || mainHandler == null) {
            return;
        }
        mainHandler.post(autoScrollTask);

    }

    // 在视图从窗口移除时停止滚动
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (autoScrollTask == null || mainHandler == null) {
            return;
        }

        // Removing pending callbacks ends the scroll loop when the window goes away.
        mainHandler.removeCallbacks(autoScrollTask);
    }

    //自动轮播
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Advances one page and reposts itself every 2000 ms while the pager is untouched and there is
     * more than one ad. While the pager is touched it only reposts, and with one ad and no touch
     * it stops rescheduling.
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            //解决用户滑动viewpager 与系统轮播冲突问题
            if (!touching && adData.getList().size() > 1) {//touching为false时用户未触摸，自动轮播
                // 获取当前显示的项数  和 向后翻一位
                int currentItem = adsPager.getCurrentItem();
                // Animated move to the next virtual page; the page-change listener then updates
                // the selected dot.
                adsPager.setCurrentItem(currentItem + 1, true);
                // 2秒后再次滚动 滚动间隔
                mainHandler.postDelayed(this, 2000);
            } else if (touching) {
                mainHandler.postDelayed(this, 2000);
            }

        }
    };


}
