/*
 * Runs the main tabbed screen: a bottom tab bar shown in a RecyclerView, and a content frame whose
 * fragment is replaced whenever the tab type changes. onCreate reads screen metrics, the stored
 * default course and the intent extras. In offline mode it opens tab 6 at once. Otherwise it gets
 * exam data from the intent, the cached category JSON or the server, and hands it to
 * applyCourseTabs. That method builds the tab list for the template, resolves a valid tab and the
 * current course, then calls switchFragment. App.jumpTab can redirect switchFragment from onResume
 * or onNewIntent and is reset to -1 after use. Static helpers gate, request and show ad lists
 * through one-shot columnMap flags and record ad events.
 */
package com.prisavan.activities;

import adapter.MainBarAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.udesk.UdeskSDKManager;
import cn.udesk.config.UdeskConfig;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prisavan.App;
import com.prisavan.bean.ADMData;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.JumpParam;
import com.prisavan.bean.MainBarList;
import com.prisavan.fragments.BkktMyFragment;
import com.prisavan.fragments.ClassFragment;
import com.prisavan.fragments.FeaturedCourseFragment;
import com.prisavan.fragments.HomeFragment;
import com.prisavan.fragments.HomeLiveModuleFragment;
import com.prisavan.fragments.HomeVideoModuleFragment;
import com.prisavan.fragments.LiveFragmentNew;
import com.prisavan.fragments.MyClassFragment;
import com.prisavan.fragments.MyFragment;
import com.prisavan.fragments.MyQuestionsFragment;
import com.prisavan.fragments.PublicClassFragment;
import com.prisavan.fragments.QuestionBankCourseFragment;
import com.prisavan.fragments.bktk_module.HomeFragmentTwo;
import com.prisavan.fragments.bktk_module.MyBKTKFragment;
import com.prisavan.fragments.bktk_module.QuestionBankFragment;
import com.prisavan.fragments.module.FeaturedCourseOneFragment;
import com.prisavan.fragments.module.MineFragment;
import com.prisavan.fragments.module.ModuleHomeFragment1;
import com.prisavan.fragments.module2.FeaturedCourseTowFragment;
import com.prisavan.fragments.module2.FindFragment;
import com.prisavan.fragments.module2.MTowMineFragment;
import com.prisavan.fragments.module2.StudyFragment;
import com.prisavan.utils.AdJumpHelper;
import com.prisavan.utils.EncodeUtils;
import com.prisavan.utils.FileLogger;
import com.prisavan.utils.HttpUtils;
import com.prisavan.utils.ListUtils;
import com.prisavan.utils.NetworkUtils;
import com.prisavan.utils.PreferenceHelper;
import com.prisavan.view.DialogHelper;
import com.prisavan.view.MyScrollView;
import com.prisavan.view.ToastUtils;
import com.bkquestionbank_institute.R;
import com.gensee.vod.VodSite;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.bugly.beta.Beta;

import dialog.AdListDialog;
import manager.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the two fixed bar layouts wired in bindViews; the
 * RecyclerView tab bar uses MainBarAdapter's own item listener instead.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    public static int lastTag;
    /**
     * Static and rebuilt on every setupMainBar call, so it points at the adapter of the latest
     * bar; it is null until the first bar is built, which is why the red-dot callback checks it.
     */
    public static MainBarAdapter mainBarAdapter;
    /**
     * Bound in bindViews and made visible only on the offline path of onCreate.
     */
    public static LinearLayout offlineLayout;
    private LinearLayout homeBarLayout;
    private LinearLayout myBarLayout;
    private int lastBarType = Integer.MIN_VALUE;
    /**
     * Screen size in pixels, filled once in onCreate from the default display; the dp fields are
     * these values divided by density and truncated.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Example: 1080 px wide at density 3.0 gives 360 dp; at density 2.75 the 392.7 result is
     * truncated to 392.
     */
    public static int screenWidthDp;
    public static int screenHeightDp;
    public static int screenDensityDpi;
    public static float screenDensity;
    public static boolean firstLaunch = true;
    public static boolean firstShow = true;
    /**
     * Set true in onResume and false in onDestroy; onPause leaves it unchanged.
     */
    public static boolean isResumed = false;
    /**
     * Set true in onCreate; nothing in this class sets it back.
     */
    public static boolean isActive = false;
    /**
     * Time of the back press that showed the exit toast; a second press within 2000 ms of it exits
     * the app.
     */
    private long lastBackPressTime = 0;
    private RecyclerView mainBarRecycler;
    private FrameLayout contentLayout;
    /**
     * Static so it can be reached without this instance; onNewIntent forces it visible again.
     */
    public static LinearLayout menuLayout;
    /**
     * The offline bar item currently marked selected; setSelectedBar clears these three views
     * before marking a new item.
     */
    private TextView selectedTitleView;
    private LinearLayout selectedBarLayout;
    private ImageView selectedBarIcon;
    private MyFragment myFragment;
    private MineFragment mineFragment;//模板1的我的页面
    private BkktMyFragment bkktMyFragment;
    private FeaturedCourseFragment featuredCourseFragment;
    private List<HomeSelectCourse.CourseListBean> courseList;
    /**
     * Per-user preferences named "user_" plus the uid; they hold default_course and the cached
     * App_category JSON.
     */
    private PreferenceHelper userPrefs;
    /**
     * Exam data that drives tab building: course list, template id and tab list. It is replaced by
     * the intent extra, the network reply, the cached category or message 1824, and getTemplateId
     * replaces null with an empty template-0 object.
     */
    public static HomeSelectCourse homeSelectCourse;
    /**
     * Last red-dot state received from the server, pushed into mainBarAdapter.
     */
    private boolean hasRedDot = false;
    /**
     * categoryId and courseId come from intent extras in onCreate and onNewIntent; courseId also
     * feeds applyCourseTabs when a category reply arrives through handleMessage.
     */
    private String categoryId;
    private String courseId;
    /**
     * Counts reloads triggered when the tab list comes back null; once it reaches 2,
     * applyCourseTabs shows a toast and stops retrying.
     */
    private int retryCount = 0;
    private FeaturedCourseOneFragment featuredCourseOneFragment;
    public static HomeFragment homeFragment;
    public static ClassFragment classFragment;
    public static MyClassFragment myClassFragment;
    public ModuleHomeFragment1 moduleHomeFragment;//模板1的首页
    public LiveFragmentNew live;
    /**
     * Course the home tab is opened for; switchFragment serialises it into the tab 1 fragment
     * arguments.
     */
    public static HomeSelectCourse.CourseListBean currentCourse;
    /**
     * showTag waiting for the asynchronous category reply; -1 means nothing is waiting.
     */
    private int pendingTag = -1;
    /**
     * One-shot flags for ad requests: true lets the next request for that key through,
     * consumeTabFlag then sets it false, and App.resetColumns restores every key to true.
     * Double-brace initialisation makes this an anonymous HashMap subclass.
     */
    public static Map<String, Boolean> columnMap = new HashMap<String, Boolean>() {
        {
            put("首页", true);
            put("考点练习", true);
            put("历年真题", true);
            put("模拟测试", true);
            put("每日一练", true);
            put("考前押题", true);
            put("高频题库", true);
            put("章节课", true);
            put("精选", true);
            put("我的", true);
            put("推广中心", true);
            put("题库", true);
            put("热卖", true);
            put("学习", true);
            put("发现", true);

        }
    };
    /**
     * Preferences opened with a null name; assigned only on the online path of onCreate, so the
     * field stays null in offline mode.
     */
    public PreferenceHelper defaultPrefs;
    /**
     * Tab definitions in display order; each entry's type is a numeric string that switchFragment
     * understands. applyCourseTabs may replace the list object itself with the server list, which
     * can be null.
     */
    public List<MainBarList> mainBarList = new ArrayList<>();
    /**
     * Value of the "tag" extra, 2 when absent.
     */
    public int requestTag;

    /**
     * Reads screen metrics, opens the per-user preferences and restores the stored default course,
     * then branches on the offlineTag extra. Offline, it reuses App's course data and opens tab 6
     * without building the tab bar. Online, it fetches course data through loadHomeCourses when
     * the intent data is missing or incomplete, and otherwise builds tabs at once through
     * loadHomeTabs. Last, an explicit categoryId and courseId pair can replace currentCourse.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The GrowingIO user id is set before any view or request, so later events carry the uid.
        GrowingIO.getInstance().setUserId(App.getUserInfo(this.context).getUid());
        setContentView(R.layout.com_main_layout);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        screenDensityDpi = dm.densityDpi;
        screenDensity = dm.density;
        screenWidthDp = (int) (screenWidth / screenDensity);
        screenHeightDp = (int) (screenHeight / screenDensity);
        // One preference file per user, so switching accounts does not share a default course.
        String preferenceName = "user_" + App.getUserInfo(this.context).getUid();
        userPrefs = new PreferenceHelper(this.context, preferenceName, Context.MODE_PRIVATE);
        String currentCourseJson = userPrefs.getString("default_course", "");
        // Gson returns null for the empty default, so currentCourse is null when no course was
        // stored.
        currentCourse = new Gson().fromJson(currentCourseJson, HomeSelectCourse.CourseListBean.class);
        final Intent intent = getIntent();
        requestTag = intent.getIntExtra("tag", 2);
        isActive = true;
        App.isOffline = intent.getBooleanExtra("offlineTag", false);
        // A showtag of 1, the default, means the first tab, once applyCourseTabs has resolved the
        // tab list.
        final int showTag = intent.getIntExtra("showtag", 1);
        if (App.isOffline) {
            // Views must be bound before offlineLayout is used on the next line.
            bindViews();
            offlineLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(offlineLayout, View.VISIBLE);
            homeSelectCourse = App.getInstance().selectCourse;
            // Offline mode opens the personal tab; with App.isOffline set, switchFragment also
            // highlights the fixed offline bar item.
            switchFragment(6);
        } else {
            defaultPrefs = new PreferenceHelper(this.context, null, Context.MODE_PRIVATE);
            String courseData = intent.getStringExtra("homeSelectCourse");
            // A missing extra makes Gson return null, which sends the check below to
            // loadHomeCourses.
            homeSelectCourse = new Gson().fromJson(courseData, HomeSelectCourse.class);
            // Bound before any loading, because setupMainBar, reached from both load paths, needs
            // mainBarRecycler.
            bindViews();
            App.getInstance().onMainCreated();
            if (App.needExtraInit) {
                App.getInstance().extraInit();
            }
            App.getInstance().setMainActivity(this);
            // The intent data is used only when it has courses and a non-empty tab list; otherwise
            // it is fetched again.
            if (homeSelectCourse == null || ListUtils.isEmpty(homeSelectCourse.getCourseList()) || homeSelectCourse.isEmptyBarList()) {
                loadHomeCourses(showTag);
            } else {
                loadHomeTabs(showTag);
            }
            if (App.getInstance().gioBindEnabled) {
                addGioMessage();
            }
        }
        categoryId = intent.getStringExtra("categoryId");
        courseId = intent.getStringExtra("courseId");
        // The loop runs only when a category is given, course data exists and the stored course
        // differs from courseId. It picks the listed course with that id; with duplicates the last
        // one wins, and no match keeps currentCourse.
        if (!TextUtils.isEmpty(categoryId) && homeSelectCourse != null && homeSelectCourse.getCourseList() != null && (currentCourse == null || !currentCourse.getId().equals(courseId))) {
            for (HomeSelectCourse.CourseListBean bean : homeSelectCourse.getCourseList()) {
                if (courseId.equals(bean.getId())) {
                    currentCourse = bean;
                }
            }
        }
    }

    /**
     * Runs when the activity is brought back with a new intent. It shows the menu, re-reads the
     * course data and ids, and always reloads through loadHomeCourses. setIntent is not called, so
     * getIntent elsewhere still returns the launching intent.
     */
    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        final int showTag = intent.getIntExtra("showtag", 1);
        menuLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(menuLayout, View.VISIBLE);
        String courseData = intent.getStringExtra("homeSelectCourse");
        homeSelectCourse = new Gson().fromJson(courseData, HomeSelectCourse.class);
        categoryId = intent.getStringExtra("categoryId");
        courseId = intent.getStringExtra("courseId");
        // With jumpTab 9528 the value itself is passed as showTag. applyCourseTabs keeps it only
        // when some tab has that type, and switchFragment maps jumpTab 9528 to tab 5 in any case.
        if (App.jumpTab ==9528){
            loadHomeCourses(9528);
        }else {
            loadHomeCourses(showTag);
        }

    }

    /**
     * Clears isResumed, lets App release what it holds for the main screen, and drops the Beta
     * download listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isResumed = false;
        App.getInstance().onMainDestroyed();
        App.getInstance().releaseOnDestroy();
        Beta.unregisterDownloadListener();
    }

    //获取首页顶部选择器数据
    public void loadHomeCourses(final int showTag) {
        // When the category id list has no comma, the exam data comes from the cached App_category
        // JSON. If that is empty, it comes from SelectSubjectActivity.loadCategories, whose result
        // reaches handleMessage as message 1824, and pendingTag keeps showTag for that reply. With
        // a comma list the data is fetched from findUserInterestCourse.
        if (!"1151".contains(",")) {
            final String category = userPrefs.getString("App_category", null);
            if (TextUtils.isEmpty(category)) {
                pendingTag = showTag;
                SelectSubjectActivity.loadCategories(this.context, this.handler, "1151");
            } else {
                // Cached data skips the network; handleMessage writes this cache when the category
                // reply arrives.
                homeSelectCourse = new Gson().fromJson(category, HomeSelectCourse.class);
                loadHomeTabs(showTag);
            }
        } else {
            Map<String, String> home_data = new HashMap<>();
            home_data.put("sessionid", App.getUserInfo(this.context).getSessionid());
            home_data.put("uid", App.getUserInfo(this.context).getUid());
            home_data.put("market", App.market);
            // Loading is dismissed first in both callbacks, so every reply hides it, including one
            // whose parse fails.
            showLoading(false);
            HttpUtils.request(context, tag, App.baseUrl + "/exam/findUserInterestCourse", "【首页】第四步_获取首页顶部选择的考试及科目", home_data
                    , response -> {
                        dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A non-zero errcode leaves the screen as it was, with no tabs rebuilt
                            // and no message.
                            if (jsonObject.optInt("errcode") == 0) {
                                JSONArray memberArr = jsonObject.optJSONArray("courseList");
                                // Updates the membership flags only for the entry whose id matches
                                // App.selectedCourse and that carries isMember. Example: selected
                                // "42" with entry id "42" and isMember "1" sets isMember true and
                                // memberCourseId "42"; isMember "0" sets false and an empty id.
                                if (memberArr.length() > 0) {
                                    for (int i = 0; i < memberArr.length(); i++) {
                                        JSONObject memberJob = memberArr.getJSONObject(i);
                                        String courseId = memberJob.optString("id");
                                        if (App.getInstance().selectedCourse != null && !TextUtils.isEmpty(App.getInstance().selectedCourse.getId()) && courseId.equals(App.getInstance().selectedCourse.getId())) {
                                            if (memberJob.has("isMember")) {
                                                if (memberJob.optString("isMember").equals("1")) {
                                                    App.isMember = true;
                                                    App.memberCourseId = courseId;
                                                } else {
                                                    App.isMember = false;
                                                    App.memberCourseId = "";
                                                }
                                            }
                                        }
                                    }
                                }
                                JSONObject interestExam = jsonObject.optJSONObject("interestExam");
                                // The interestExam object becomes the new homeSelectCourse and
                                // replaces whatever came from the intent.
                                homeSelectCourse = new Gson().fromJson(interestExam.toString(), HomeSelectCourse.class);

                                homeSelectCourse.setIsShowUnit(jsonObject.optInt("isShowUnit"));
                                JSONArray appTabbarList = jsonObject.optJSONArray("appTabbarList");
                                // A non-empty server tab list replaces mainBarList and is copied
                                // into homeSelectCourse, where the default template in
                                // applyCourseTabs reads it back. An empty or missing list leaves
                                // mainBarList as it was.
                                if (appTabbarList != null && appTabbarList.length() > 0) {
                                    mainBarList.clear();
                                    for (int i = 0; i < appTabbarList.length(); i++) {
                                        // Each array entry is turned back into JSON text and
                                        // parsed by Gson on its own.
                                        MainBarList appTabbar = new Gson().fromJson(appTabbarList.opt(i).toString(), MainBarList.class);
                                        mainBarList.add(appTabbar);
                                    }
                                    homeSelectCourse.setAppTabbarList(mainBarList);
                                }
                                // 返回的考试是否在本安装包的考试列表内
                                boolean examInPackage = true;
                                // With a comma-separated list the exam must be one of the ids:
                                // "12,15" accepts 15 and rejects 20. With a single id no check
                                // applies and examInPackage stays true.
                                if ("1151".contains(",")) {
                                    examInPackage = false;
                                    String categoryIdRespond = String.valueOf(homeSelectCourse.getCategoryId());
                                    String[] catalogArrays = "1151".split(",");
                                    for (String catalogArray : catalogArrays) {
                                        if (catalogArray.equals(categoryIdRespond)) {
                                            examInPackage = true;
                                            break;
                                        }
                                    }
                                }
                                // Either condition leads to loadHomeTabs; only a comma list that
                                // lacks the returned category sends the user to exam selection.
                                // Posting defers tab building until this callback has returned.
                                if (examInPackage || !"1151".contains(",")) {
                                    handler.post(() -> loadHomeTabs(showTag));

                                } else {
                                    Intent intent = new Intent(context, SelectExaminActivity.class);
                                    // The second selection activity is used only when the two
                                    // package-name literals match.
                                    if ("com.bkquestionbank".equals("com.bkquestionbank_institute")) {
                                        intent = new Intent(context, SelectExaminTwoActivity.class);
                                    }
                                    startActivity(intent);
                                }
                            }
                        } catch (JSONException e) {
                            // A parse failure is printed and otherwise ignored; loading was
                            // already dismissed.
                            e.printStackTrace();
                        }

                    }, error -> {
                        dismissLoading();
                        showToast(R.string.network_error);
                    });
        }
    }

    /**
     * 查询该考试是否有班级学习功能
     */
    public void requestClassTabbar(final String categoryId) {
        // Asks findClassTabbar whether the exam has the class module; onResume calls this while
        // App.jumpTab is 9527. isShow "1" with App.classCourse set opens SelectSubjectActivity for
        // that course. isShow "1" without it clears jumpTab. Any other isShow shows a dialog and
        // clears jumpTab. A missing isShow or a non-zero errcode changes nothing.
        Map<String, String> data = new HashMap<>();
        data.put("market", App.market);
        data.put("categoryId", categoryId);
        showLoading(false);
        HttpUtils.request(this.context, tag, App.baseUrl + "/exam/findClassTabbar", "【首页】获取该考试是否有班级", data, response -> {
            dismissLoading();
            try {
                JSONObject jsonObject = new JSONObject(response);
                int errcode = jsonObject.optInt("errcode");
                if (errcode == 0) {
                    if (jsonObject.has("isShow")) {
                        //班级学习功能模块是否可见，1：可见
                        String isShow = jsonObject.optString("isShow");
                        if (isShow.equals("1")) {
                            List<HomeSelectCourse.CourseListBean> courseListBeans = new ArrayList<>();
                            // classCourse is used once: it is cleared after starting the subject
                            // screen, so a later resume does not open it again. jumpTab is left as
                            // it is on this path.
                            if (App.classCourse != null) {
                                courseListBeans.add(App.classCourse);
                                SelectSubjectActivity.start(this.context, courseListBeans, categoryId, 0, -2);
                                App.classCourse = null;
                            } else {
                                App.jumpTab = -1;
                            }
                        } else {
                            showMessageDialog(null, "暂无班级学习功能模块，如有疑问请联系客服",
                                    "联系客服", new DialogHelper.ButtonClickListener() {
                                        @Override
                                        public void onButtonClick(int which, View view) {
                                            // The chat opens only with a network connection; the
                                            // uid serves as the SDK token, and the username is
                                            // passed as the cellphone.
                                            if (NetworkUtils.isConnected(MainActivity.this)) {
                                                String token = App.getUserInfo(MainActivity.this.context).getUid();
                                                Map<String, String> configParams = new HashMap<>();
                                                configParams.put("sdk_token", token);
                                                configParams.put("nick_name", App.getUserInfo(MainActivity.this.context).getNickname());
                                                configParams.put("cellphone", App.getUserInfo(MainActivity.this.context).getUsername());
                                                configParams.put("description", "用户");
                                                UdeskConfig.Builder builder = new UdeskConfig.Builder();
                                                builder.setdefaultUserInfo(configParams);
                                                UdeskSDKManager.getInstance().entryChat(MainActivity.this.context, builder.build(), token);
                                            } else {
                                                dismissLoading();
                                                showToast(R.string.network_error);
                                            }

                                        }
                                    }, "我知道了", new DialogHelper.ButtonClickListener() {
                                        @Override
                                        public void onButtonClick(int which, View view) {
                                            dismissLoading();
                                        }
                                    });
                            // Cleared right after the dialog is shown, so the next onResume does
                            // not send the request again.
                            App.jumpTab = -1;
                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            dismissLoading();
            showToast(R.string.network_error);
        });
    }


    /**
     * 查询底部栏是否显示红点
     */
    public void requestClassTabbarWithType(String categoryId, final String type) {
        // Same endpoint as requestClassTabbar, with type, uid and session added. setupMainBar
        // calls it with type "8" each time the bar is rebuilt, and only the redDot field of the
        // reply is used.
        Map<String, String> data = new HashMap<>();
        data.put("market", App.market);
        data.put("categoryId", categoryId);
        data.put("type", type);
        data.put("uid", App.getUserInfo(context).getUid());
        data.put("sessionid", App.getUserInfo(context).getSessionid());
        showLoading(false);
        HttpUtils.request(this.context, tag, App.baseUrl + "/exam/findClassTabbar", "【首页】获取该考试是否有班级", data, response -> {
            dismissLoading();
            try {
                JSONObject jsonObject = new JSONObject(response);
                int errcode = jsonObject.optInt("errcode");
                if (errcode == 0) {
                    // The dot shows only when redDot is present and exactly "1"; any other value
                    // clears it. A non-zero errcode keeps the previous state.
                    if (jsonObject.has("redDot") && "1".equals(jsonObject.optString("redDot"))) {
                        hasRedDot = true;
                    } else {
                        hasRedDot = false;
                    }
                    if (mainBarAdapter != null) {
                        mainBarAdapter.setRedDot(hasRedDot);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            dismissLoading();
            showToast(R.string.network_error);
        });
    }

    /**
     * Builds the bottom bar from mainBarList: a grid with one column per tab and a new
     * MainBarAdapter that marks type as selected. A new adapter replaces the old one each time, so
     * calling this again is how the selection changes. It also starts a red-dot request and
     * installs the click listener.
     */
    public void setupMainBar(final int type, boolean isresetItem, boolean isfirst) {
        if (mainBarList == null || mainBarList.size() <= 0) {
            showToast(R.string.unknown_error);
            return;
        }
        // One column per tab, so four tabs give a single row of four columns.
        int spanCount = mainBarList.size();
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        mainBarRecycler.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = mainBarRecycler.getRecycledViewPool();
        // Keeps up to 10 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 10);
        mainBarRecycler.setRecycledViewPool(viewPool);
        mainBarAdapter = new MainBarAdapter(type,context, mainBarList, getTemplateId(), isresetItem,isfirst);
        mainBarRecycler.setAdapter(mainBarAdapter);
        // homeSelectCourse is not null here, because getTemplateId in the adapter arguments has
        // already replaced null with an empty object.
        requestClassTabbarWithType(String.valueOf(homeSelectCourse.getCategoryId()), "8");
        mainBarAdapter.setOnBarItemClickListener(new MainBarAdapter.OnBarItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Types are numeric strings. Tapping the tab already shown does nothing; any other
                // tap changes the adapter's selection and the content together.
                if (App.currentTab != Integer.valueOf(mainBarList.get(position).getType())) {
                    mainBarAdapter.setSelectedType(Integer.valueOf(mainBarList.get(position).getType()));
                    switchFragment(Integer.valueOf(mainBarList.get(position).getType()));
                }
            }

            @Override
            public void onScrollToTop(View itemView) {
                // Looks up home_scrollview in whichever fragment fills the content frame;
                // fragments without that view are left alone.
                MyScrollView scrollView = getSupportFragmentManager().findFragmentById(R.id.main_content_fl).getView().findViewById(R.id.home_scrollview);
                if (scrollView != null) {
                    scrollView.fullScroll(View.FOCUS_UP);
                }
            }
        });

    }

    public void selectTab(int type) {
        // Rebuilds the bar with type selected, passing false for both adapter flags.
        setupMainBar(type,false, false);
    }

    public MainBarAdapter getMainBarAdapter() {
        return mainBarAdapter;
    }

    private void loadHomeTabs(int tag) {
        // courseId "0" tells applyCourseTabs to ignore the id and start from the first course,
        // unless a stored default course overrides it.
        applyCourseTabs(tag, "0");
    }

    private void applyCourseTabs(int tag,String courseId) {

        // Turns homeSelectCourse into a tab list, resolves the tab to open and the current course,
        // then opens the tab and handles any pending jump. Without courses no tabs can be built,
        // so the error is logged and the user is sent to exam selection instead.
        if (homeSelectCourse == null || ListUtils.isEmpty(homeSelectCourse.getCourseList())) {
            FileLogger.error("VolleyHttpUtil", "-----------homeSelectCourse is null or homeSelectCourse.getCourseList() is null");
            Intent intent = new Intent(this.context, SelectExaminActivity.class);
            startActivity(intent);
        } else {
            // Templates 1, 3 and 4 use fixed lists that pair an icon selector, a title and a tab
            // type switchFragment handles; any other template uses the server list.
            switch (getTemplateId()){
                case 1://模板1
                    mainBarList.clear();
                    mainBarList.add(new MainBarList(R.drawable.main_homebar_selector1, "学习", 1));
                    mainBarList.add(new MainBarList(R.drawable.main_icon_study_selector1, "精选", 4));
                    mainBarList.add(new MainBarList(R.drawable.main_mybar_selector1, "我的", 6));
                    break;
                case 3:
                    mainBarList.clear();
                    mainBarList.add(new MainBarList(R.drawable.main_icon_find_selector, "发现", 1));
                    mainBarList.add(new MainBarList(R.drawable.main_icon_study_selector, "学习", 15));
                    mainBarList.add(new MainBarList(R.drawable.main_icon_hot_sale_selector, "热卖", 4));
                    mainBarList.add(new MainBarList(R.drawable.main_icon_my_selector, "我的", 6));
                    break;
                case 4:
                    mainBarList.clear();
                    mainBarList.add(new MainBarList(R.drawable.main_homebar_selector3, "首页", 1));
                    mainBarList.add(new MainBarList(R.drawable.main_icon_tiku_selector, "题库", 19));
                    mainBarList.add(new MainBarList(R.drawable.main_mybar_selector3, "我的", 6));
                    break;
                default:
                    // The server list is taken by reference, so mainBarList becomes the same
                    // object as in homeSelectCourse and can be null.
                    mainBarList = homeSelectCourse.getAppTabbarList();
                    break;
            }



            if (mainBarList == null) {
                // Retries go through loadHomeCourses with tab 1. Example: the first null list
                // makes retryCount 1, the second makes it 2, and the third shows a toast and
                // stops.
                if (retryCount >= 2) {//最多重试2次
                    showToast(R.string.unknown_error);
                    return;
                }
                // 重新加载
                retryCount++;
                loadHomeCourses(1);
                return;
            }
            if (mainBarList.size() > 0) {
                boolean isNotfound = false;
                // Tag 1 means the first tab. Any other tag is kept only if some tab has that type;
                // otherwise the first tab is used. Example: types 1, 15, 4 and 6 keep tag 6 but
                // turn tag 2 into 1.
                if (tag == 1) {
                    tag = Integer.parseInt(mainBarList.get(0).getType());
                } else {
                    for (int i = 0; i < mainBarList.size(); i++) {
                        if (tag == Integer.parseInt(mainBarList.get(i).getType())) {
                            break;
                        }
                        if (i == mainBarList.size() - 1) {
                            isNotfound = true;
                        }
                    }
                    if (isNotfound) {
                        tag = Integer.parseInt(mainBarList.get(0).getType());
                    }
                }
                selectTab(tag);

            } else {
                // An empty list shows a toast, but the course selection and tab switch below still
                // run.
                showToast(R.string.unknown_error);
            }
            // Publishes the exam data to App; switchFragment reads the category id from there for
            // tabs 11 to 13.
            App.getInstance().selectCourse = homeSelectCourse;
            courseList = homeSelectCourse.getCourseList();

            int len = courseList.size();
            int i;
            // Finds the course matching courseId. "0", an empty id or no match leave i equal to
            // len, which the next line turns into 0. Example: ids a, b and c with courseId "b"
            // give i 1; courseId "0" gives 0.
            for (i = 0; i < len; i++) {
                String c = courseList.get(i).getId();
                if (!"0".equals(courseId) && !TextUtils.isEmpty(courseId) && courseId.equals(c)) {
                    break;
                }
            }
            i = i >= len ? 0 : i;
            currentCourse = courseList.get(i);
            App.getInstance().selectedCourse = courseList.get(i);

            // A stored default course wins over the choice above when its id is in the current
            // course list, except during a 9528 jump. The stored object, not the list entry,
            // becomes current.
            String defaultCourse = new PreferenceHelper(MainActivity.this.context, "user_" + App.getUserInfo(MainActivity.this.context).getUid(), Context.MODE_PRIVATE).getString("default_course", null);
            if (!TextUtils.isEmpty(defaultCourse)) {
                if (App.jumpTab != 9528) {
                    HomeSelectCourse.CourseListBean courseListBean = new Gson().fromJson(defaultCourse, HomeSelectCourse.CourseListBean.class);
                    for (HomeSelectCourse.CourseListBean bean : homeSelectCourse.getCourseList()) {
                        if (bean.getId().equals(courseListBean.getId())) {
                            App.getInstance().selectedCourse = courseListBean;
                            currentCourse = courseListBean;
                            break;
                        }
                    }
                }
            }
            // Tags that have a fragment open directly; 9528 opens tab 5, and any other value,
            // including 1 and 3, opens tab 1.
            switch (tag) {
                case 2://班级
                    switchFragment(2);
                    break;
                case 4:
                    switchFragment(4);
                    break;
                case 5:
                    switchFragment(5);
                    break;
                case 6:
                    switchFragment(6);
                    break;
                case 7:
                    switchFragment(7);
                    break;
                case 8:
                    switchFragment(8);
                    break;
                case 9:
                    switchFragment(9);
                    break;
                case 10:
                    switchFragment(10);
                    break;
                case 11:
                    switchFragment(11);
                    break;
                case 12:
                    switchFragment(12);
                    break;
                case 13:
                    switchFragment(13);
                    break;
                case 15://学习
                    switchFragment(15);
                    break;
                case 19://题库
                    switchFragment(19);
                    break;
                case 9528:
                    switchFragment(5);
                    break;
                default:
                    switchFragment(1);
                    break;
            }
            // Runs after the tab is opened, so the jump lands on top of the main screen.
            handlePendingJump();
        }
    }

    private void handlePendingJump() {
        // Fires a stored jump once. It needs a pending jump, login_state true, a non-visitor user
        // and a jump parameter. The pending flag is cleared before jumping, so repeated calls do
        // not jump twice.
        if (SessionManager.getInstance().hasPendingJump(this)) {
            if (new PreferenceHelper(MainActivity.this.context, null, Context.MODE_PRIVATE).getBoolean("login_state", false)) {
                if (!App.isVisitor) {
                    JumpParam param = SessionManager.getInstance().getJumpParam(MainActivity.this.context);
                    if (param != null) {
                        SessionManager.getInstance().setPendingJump(MainActivity.this.context, false);
                        AdJumpHelper.getInstance().jump(MainActivity.this.context, param);
                    }
                }
            }
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // Message 1824 carries the category data requested by loadHomeCourses. It is cached as
        // JSON under App_category so the next load skips the request. Tabs are then built with the
        // waiting showTag and the courseId field, or with tab 1 when nothing is waiting. A null
        // payload is ignored, and other codes go to the base class.
        switch (msg.what) {
            case 1824:
                if (msg.obj != null) {
                    homeSelectCourse = (HomeSelectCourse) msg.obj;
                    PreferenceHelper.PreferenceEditor e = userPrefs.edit();
                    e.putString("App_category", new Gson().toJson(homeSelectCourse));
                    e.apply();
                    if (pendingTag != -1) {
                        applyCourseTabs(pendingTag, courseId);
                        // Reset after use, so a later 1824 without a request opens tab 1.
                        pendingTag = -1;
                    } else {
                        loadHomeTabs(1);
                    }
                }
                break;

            default:
                super.handleMessage(msg);
                break;
        }
    }

    public static boolean consumeTabFlag(String key) {
        // Returns the flag for key and sets it false, so each key lets one request through until a
        // reset. Example: two calls with "首页" return true, then false. An unknown key returns
        // false and leaves the map alone. When App.resetColumns is set, every flag returns to true
        // first and the reset flag is cleared. Replacing the values of existing keys is not a
        // structural change, so put inside the keySet loop is allowed.
        if (columnMap.containsKey(key)) {
            // 需要重置时全部恢复为可用
            if (App.resetColumns) {
                for (String key1 : columnMap.keySet()) {
                    columnMap.put(key1, true);
                }
                App.resetColumns = false;
            }
            for (String key1 : columnMap.keySet()) {
                if (key1.equals(key)) {
                    boolean flag = columnMap.get(key1);
                    columnMap.put(key1, false);
                    return flag;
                }
            }
        }
        return false;
    }

    /**
     * @param testGroupId  考试id
     * @param courseId     课程id
     * @param pageType     广告类型
     * @param context      上下文
     */
    public static void requestAdList(String type, String testGroupId, String courseId, String apptemplate, String pageType, Context context) {
        // The encoded page type is both the key looked up in columnMap and the request tag.
        String encodedPageType = EncodeUtils.encode(pageType);
        // Builds the getAdList request for one page, with the exam, course and template version.
        Map<String, String> data = new HashMap<>(16);
        data.put("type", type);
        data.put("market", App.market);
        data.put("categoryid", testGroupId);
        data.put("courseid", courseId);
        data.put("uid", App.getUserInfo(context).getUid());
        data.put("version", apptemplate);
        data.put("pageType", pageType);
        // App.adChanged forces a request marked isChange 1 and clears itself without touching
        // columnMap. Otherwise the one-shot flag of the encoded page type decides: it marks the
        // request isChange 0, or returns with no request.
        if (App.adChanged) {
            data.put("isChange", "1");
            App.adChanged = false;
        } else {
            if (consumeTabFlag(encodedPageType)) {
                data.put("isChange", "0");
            } else {
                return;
            }
        }
        // The encoded page type is also the Volley request tag; the reply opens the ad dialog on
        // the given context.
        HttpUtils.request(context, encodedPageType, App.baseUrl + "/userInfo/getAdList", "【首页】获取广告列表", data, response -> showAdList(context, response), error -> showAdListError(context, error));
    }

    private static void showAdList(Context context, String response) {
        // Shows the dialog only for errcode 0 with at least one ad; other codes and parse errors
        // show nothing.
        try {
            JSONObject jsonObject = new JSONObject(response);
            int errCode = jsonObject.optInt("errcode");
            switch (errCode) {
                case 0:
                    ADMData bean = new Gson().fromJson(response, ADMData.class);
                    if (bean != null && bean.getList().size() > 0) {
                        MainActivity.showAdDialog(bean.getList(), context);
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void showAdListError(Context context, VolleyError error) {
        // Any transport failure gives a short network-error toast; show runs before the toast is
        // passed to VdsAgent.
        Toast toast = ToastUtils.makeText(context, R.string.network_error, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    /**
     * @param adId      广告id
     * @param event     事件
     * @param pageType  广告位置
     * @param context   上下文
     * @param pageTag   页面请求的tag
     */
    public static void recordAdEvent(String adId, String event, String pageType, Context context, String pageTag) {

        // Reports one ad event with the ad id, the event and the page type, and pageTag becomes
        // the Volley tag. A successful reply changes nothing on screen; a failure shows the
        // network-error toast.
        Map<String, String> data = new HashMap<>(16);
        data.put("market", App.market);
        data.put("uid", App.getUserInfo(context).getUid());
        data.put("id", adId);
        data.put("event", event);
        data.put("pageType", pageType);
        HttpUtils.request(context, pageTag, App.baseUrl + "/userInfo/addAdRecord", "添加广告记录", data, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    obj.optInt("errcode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error -> showRecordError(context, error));

    }

    private static void showRecordError(Context context, VolleyError error) {
        Toast toast = ToastUtils.makeText(context, R.string.network_error, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    /**
     * Acts on App.jumpTab. -1 does nothing, and 9527 asks whether the exam has the class module.
     * 9528 returns and leaves the value set for switchFragment, which maps it to tab 5. Any other
     * value opens that tab and clears it.
     */
    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        if (App.jumpTab != -1) {
            if (App.jumpTab == 9527) {
                if (App.classCategory != null && App.classCategory.getCategoryId() != null) {
                    // jumpTab stays 9527 here; requestClassTabbar clears it on some replies.
                    requestClassTabbar(App.classCategory.getCategoryId());
                }
            } else {
                if (App.jumpTab == 9528) {
                    return;
                }
                // switchFragment also selects jumpTab in the bar and resets it to -1.
                switchFragment(App.jumpTab);
                App.jumpTab = -1;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Opens the content for a tab type by replacing main_content_fl with a new fragment and
     * setting App.currentTab, which bar clicks compare against. A pending App.jumpTab overrides
     * type, and 9528 becomes 5. Example: switchFragment(1) with jumpTab 4 opens tab 4, then
     * rebuilds the bar with 4 selected. Type 3 starts another activity instead, and unknown types
     * commit an empty transaction.
     */
    public void switchFragment(int type) {
        if (App.jumpTab != -1) {
            type = App.jumpTab;

        }
        if (App.jumpTab == 9528) {
            type = 5;

        }
        // Each replace call is evaluated as VdsAgent's last argument, so every branch changes the
        // transaction whatever VdsAgent does with it.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (type) {
            case 1:
                App.currentTab = 1;
                // The current course goes to the home fragment as JSON. Only template 1 and the
                // default template receive it, and only the default branch assigns the static
                // homeFragment.
                Bundle bundle = new Bundle();
                String jsonCourse = new Gson().toJson(currentCourse);
                bundle.putString("courseListBean", jsonCourse);
                if (getTemplateId() == 1){
                    moduleHomeFragment = new ModuleHomeFragment1();
                    moduleHomeFragment.setArguments(bundle);
                    VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.main_content_fl, moduleHomeFragment,
                            fragmentTransaction.replace(R.id.main_content_fl, moduleHomeFragment));
                }else if (getTemplateId() == 3) {
                    FindFragment fragment = new FindFragment();
                    VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.main_content_fl, fragment,
                            fragmentTransaction.replace(R.id.main_content_fl, fragment));
                }else if (getTemplateId() == 4) {
                    HomeFragmentTwo fragment = new HomeFragmentTwo();
                    VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.main_content_fl, fragment,
                            fragmentTransaction.replace(R.id.main_content_fl, fragment));
                }else {
                    homeFragment = new HomeFragment();
                    homeFragment.setArguments(bundle);
                    VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.main_content_fl, homeFragment,
                            fragmentTransaction.replace(R.id.main_content_fl, homeFragment));
                }
                // Offline mode has no built tab bar, so the fixed home item is highlighted
                // instead.
                if (App.isOffline) {
                    setSelectedBar(R.id.main_homebar_ll, R.id.main_homebar_iv, R.id.main_homebar_tv);
                }
                break;

            case 2:
                App.currentTab = 2;
                classFragment = new ClassFragment();
                Bundle bundle2 = new Bundle();
                // Reads isClass from the intent that launched the activity, 0 when absent.
                bundle2.putInt("isClass", getIntent().getIntExtra("isClass", 0));
                classFragment.setArguments(bundle2);
                VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.main_content_fl, classFragment,
                        fragmentTransaction.replace(R.id.main_content_fl, classFragment));
                break;
            case 3:
                // Opens a separate screen for the exam's category; App.currentTab and the content
                // frame stay as they were.
                Intent intent = new Intent(this, FreeCollarActivity.class);
                intent.putExtra("categoryId", homeSelectCourse.getCategoryId());
                startActivity(intent);
                break;

                case 4:
                    App.currentTab = 4;
                    Bundle bundle4 = new Bundle();
                    // A pending course id is handed over once, then reset to -1.
                    if (App.jumpCourseId != -1) {
                        bundle4.putInt("courseId", App.jumpCourseId);
                        App.jumpCourseId = -1;
                    }
                    // The title is the one shown on the type "4" tab, with the default string when
                    // no such tab exists.
                    String fname = "购买";
                    if (mainBarList != null && mainBarList.size() > 0) {
                        for (int i = 0; i < mainBarList.size(); i++) {
                            if ("4".equals(mainBarList.get(i).getType())) {
                                fname = mainBarList.get(i).getTitle();
                                break;
                            }
                        }
                    }
                    bundle4.putString("title", fname);
                    if (getTemplateId() == 1) {
                        featuredCourseOneFragment = new FeaturedCourseOneFragment();
                        featuredCourseOneFragment.setArguments(bundle4);
                        VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.main_content_fl, featuredCourseOneFragment,
                                fragmentTransaction.replace(R.id.main_content_fl, featuredCourseOneFragment));
                    }else if (getTemplateId() == 3){
                        FeaturedCourseTowFragment featuredCourseTowFragment = new FeaturedCourseTowFragment();
                        featuredCourseTowFragment.setArguments(bundle4);
                        VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.main_content_fl, featuredCourseTowFragment,
                                fragmentTransaction.replace(R.id.main_content_fl, featuredCourseTowFragment));
                    }else {
                        featuredCourseFragment = new FeaturedCourseFragment();
                        featuredCourseFragment.setArguments(bundle4);
                        VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.main_content_fl, featuredCourseFragment,
                                fragmentTransaction.replace(R.id.main_content_fl, featuredCourseFragment));
                    }

                break;
            case 5:
                App.currentTab = 5;
                myClassFragment = new MyClassFragment();
                VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.main_content_fl, myClassFragment,
                        fragmentTransaction.replace(R.id.main_content_fl, myClassFragment));
                break;

            case 6:
                App.currentTab = 6;
                if (getTemplateId() == 1){
                    mineFragment = new MineFragment();
                    VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.main_content_fl, mineFragment,
                            fragmentTransaction.replace(R.id.main_content_fl, mineFragment));
                }else if (getTemplateId() == 3){
                    MTowMineFragment towMineFragment = new MTowMineFragment();
                    VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.main_content_fl, towMineFragment,
                            fragmentTransaction.replace(R.id.main_content_fl, towMineFragment));
                }else if (getTemplateId() == 4){
                    MyBKTKFragment myBKTKFragment = new MyBKTKFragment();
                    VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.main_content_fl, myBKTKFragment,
                            fragmentTransaction.replace(R.id.main_content_fl, myBKTKFragment));
                }else {
                    // Among the remaining templates, the choice depends only on isBkclassroomApp.
                    if (isBkclassroomApp()) {
                        bkktMyFragment = new BkktMyFragment();
                        VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.main_content_fl, bkktMyFragment,
                                fragmentTransaction.replace(R.id.main_content_fl, bkktMyFragment));
                    } else {
                        myFragment = new MyFragment();
                        VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.main_content_fl, myFragment,
                                fragmentTransaction.replace(R.id.main_content_fl, myFragment));
                    }

                }
                if (App.isOffline) {
                    setSelectedBar(R.id.main_mybar_ll, R.id.main_mybar_iv, R.id.main_mybar_tv);
                }
                break;
            case 7:
                App.currentTab = 7;
                LiveFragmentNew liveOneFragment = new LiveFragmentNew();
                VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.main_content_fl, liveOneFragment,
                        fragmentTransaction.replace(R.id.main_content_fl, liveOneFragment));
                break;
            case 8:
                App.currentTab = 8;
                MyQuestionsFragment myQuestionsFragment = MyQuestionsFragment.newInstance(false);
                VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.main_content_fl, myQuestionsFragment,
                        fragmentTransaction.replace(R.id.main_content_fl, myQuestionsFragment));
                break;
            case 9://公开课
                App.currentTab = 9;
                PublicClassFragment pubFragment = new PublicClassFragment();
                VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.main_content_fl, pubFragment,
                        fragmentTransaction.replace(R.id.main_content_fl, pubFragment));
                break;
            case 10:
                App.currentTab = 10;
                // Tab 10 builds the same featured-course screen as tab 4, title lookup included,
                // but sets currentTab to 10.
                Bundle bundle10 = new Bundle();
                if (App.jumpCourseId != -1) {
                    bundle10.putInt("courseId", App.jumpCourseId);
                    App.jumpCourseId = -1;
                }
                String fname10 = "购买";
                if (mainBarList != null && mainBarList.size() > 0) {
                    for (int i = 0; i < mainBarList.size(); i++) {
                        if ("4".equals(mainBarList.get(i).getType())) {
                            fname10 = mainBarList.get(i).getTitle();
                            break;
                        }
                    }
                }
                bundle10.putString("title", fname10);
                if (getTemplateId() == 1) {
                    featuredCourseOneFragment = new FeaturedCourseOneFragment();
                    featuredCourseOneFragment.setArguments(bundle10);
                    VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.main_content_fl, featuredCourseOneFragment,
                            fragmentTransaction.replace(R.id.main_content_fl, featuredCourseOneFragment));
                }else if (getTemplateId() == 3){
                    FeaturedCourseTowFragment featuredCourseTowFragment = new FeaturedCourseTowFragment();
                    featuredCourseTowFragment.setArguments(bundle10);
                    VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.main_content_fl, featuredCourseTowFragment,
                            fragmentTransaction.replace(R.id.main_content_fl, featuredCourseTowFragment));
                }
                else {
                    featuredCourseFragment = new FeaturedCourseFragment();
                    featuredCourseFragment.setArguments(bundle10);
                    VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.main_content_fl, featuredCourseFragment,
                            fragmentTransaction.replace(R.id.main_content_fl, featuredCourseFragment));
                }

                break;
            case 11:
                App.currentTab = 11;
                Bundle bundlevideo = new Bundle();
                // Unlike tabs 4 and 10, jumpCourseId is passed even when it is -1 and is not
                // reset. The category comes from App.selectCourse, set by applyCourseTabs or by
                // the offline path.
                bundlevideo.putInt("courseId", App.jumpCourseId);
                bundlevideo.putString("categoryId", String.valueOf(App.getInstance().selectCourse.getCategoryId()));
                HomeVideoModuleFragment videoOneFragment = new HomeVideoModuleFragment();
                videoOneFragment.setArguments(bundlevideo);
                VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.main_content_fl, videoOneFragment,
                        fragmentTransaction.replace(R.id.main_content_fl, videoOneFragment));
                break;
            case 12:
                App.currentTab = 12;
                Bundle bundleQuestionBank = new Bundle();
                bundleQuestionBank.putInt("courseId", App.jumpCourseId);
                bundleQuestionBank.putString("categoryId", String.valueOf(App.getInstance().selectCourse.getCategoryId()));
                QuestionBankCourseFragment questionBankCourseFragment = new QuestionBankCourseFragment();
                questionBankCourseFragment.setArguments(bundleQuestionBank);
                VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.main_content_fl, questionBankCourseFragment,
                        fragmentTransaction.replace(R.id.main_content_fl, questionBankCourseFragment));
                break;
            case 13:
                App.currentTab = 13;
                Bundle bundleLive = new Bundle();
                bundleLive.putString("categoryId", String.valueOf(App.getInstance().selectCourse.getCategoryId()));
                HomeLiveModuleFragment homeLiveModuleFragment = new HomeLiveModuleFragment();
                homeLiveModuleFragment.setArguments(bundleLive);
                VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.main_content_fl, homeLiveModuleFragment,
                        fragmentTransaction.replace(R.id.main_content_fl, homeLiveModuleFragment));
                break;
            case 15: //学习
                App.currentTab = 15;
                StudyFragment studyFragment = new StudyFragment();
                VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.main_content_fl, studyFragment,
                        fragmentTransaction.replace(R.id.main_content_fl, studyFragment));
                break;
            case 19: //题库
                App.currentTab = 19;
                QuestionBankFragment bankFragment = new QuestionBankFragment();
                VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.main_content_fl, bankFragment,
                        fragmentTransaction.replace(R.id.main_content_fl, bankFragment));
                break;
            default:
                break;
        }
        // Committed before the bar rebuild, so the content and the selected tab change together.
        fragmentTransaction.commit();
        // Rebuilding here keeps the bar's selection in line with a tab forced by jumpTab; clearing
        // it stops the next call from being redirected again.
        if (App.jumpTab != -1) {
            selectTab(App.jumpTab);
            App.jumpTab = -1;
        }
    }

    public void setSelectedBar(int layoutId, int imgId, int textId) {
        // Moves the selected state between the fixed bar items, used only in offline mode. The
        // previous layout, icon and title are deselected, then the three views found by id are
        // selected, so those ids must exist in the layout.
        if (selectedBarLayout != null) {
            selectedBarLayout.setSelected(false);
        }
        if (selectedBarIcon != null) {
            selectedBarIcon.setSelected(false);
        }
        if (selectedTitleView != null) {
            selectedTitleView.setSelected(false);
        }
        selectedBarLayout = findViewById(layoutId);
        selectedBarIcon = findViewById(imgId);
        selectedTitleView = findViewById(textId);
        selectedBarLayout.setSelected(true);
        selectedBarIcon.setSelected(true);
        selectedTitleView.setSelected(true);


    }

    private void bindViews() {

        // Binds the views the other methods use, so it must run before setupMainBar, offline
        // switchFragment or onNewIntent touch them. The static menuLayout and offlineLayout then
        // point at this instance's views.
        menuLayout = findViewById(R.id.main_menu);
        mainBarRecycler = findViewById(R.id.mainbar_rv);
        contentLayout = findViewById(R.id.main_content_fl);
        offlineLayout = findViewById(R.id.offline_ll);
        homeBarLayout = findViewById(R.id.main_homebar_ll);
        myBarLayout = findViewById(R.id.main_mybar_ll);

        // The fixed home and personal items go through onClick to tabs 1 and 6.
        homeBarLayout.setOnClickListener(this);
        myBarLayout.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.main_homebar_ll:
                switchFragment(1);
                break;
            case R.id.main_mybar_ll:
                switchFragment(6);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Exit needs two presses within 2000 ms. Example: presses at 0 and 1500 ms exit; presses
        // at 0 and 2500 ms only show the toast again and restart the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils toast = ToastUtils.create(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Exit order: the session is told first, then the activity is popped, VodSite
            // resources are released, the app is shut down and the activity is finished.
            SessionManager.getInstance().onAppExit(this.context);
            super.onBackPressed();
            VodSite.release();
            App.exitApp();
            finish();
        }

    }

    @Override
    public void refresh() {
        super.refresh();

    }

    public static void showAdDialog(List<ADMData.ListBean> beanList, Context context) {
        // Null or empty lists and a null context show nothing.
        if (beanList != null && beanList.size() > 0 && context != null) {
            AdListDialog mDialog = new AdListDialog(context, beanList);
            mDialog.show();

            VdsAgent.showDialog(mDialog);
        }
    }

    public void showNoticeDialog() {
        // Shows a full-width dialog asking the user to enable notifications. Close tells
        // SessionManager; the go button opens the system notification settings. Before showing, it
        // also aligns the stored permission flag with the real state through homeFragment.
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            // requestWindowFeature has to come before setContentView, which is why the content is
            // set only at the end.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        // Back presses and outside taps do nothing; only the two buttons close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_notification_msg, null);
        view.findViewById(R.id.close_iv).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);

            dialog.dismiss();
            SessionManager.getInstance().onNoticeDialogClosed(context);
        });
        View btnGo = view.findViewById(R.id.btn_go);
        btnGo.setSelected(true);
        btnGo.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);

            dialog.dismiss();
            Intent intent = new Intent();
            // Each API range gets the settings screen it supports. NEW_TASK lets the settings
            // activity start in its own task.
            if (Build.VERSION.SDK_INT >= 26) {
                // android 8.0引导
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            } else if (Build.VERSION.SDK_INT >= 21) {
                // android 5.0-7.0
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);
            } else {
                // 其他
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });

        // Syncs the stored permission flag with the system state. Stored "1" while disabled
        // reports "0", and stored "0" while enabled reports "1"; an empty stored value reports
        // nothing. homeFragment is only assigned when tab 1 opens under a template other than 1,
        // 3 or 4.
        String isOpenNoticeAuthority = new PreferenceHelper(MainActivity.this.context, null, Context.MODE_PRIVATE).getString("isOpenNoticeAuthority", "");
        if (!isNotificationEnabled(this) || TextUtils.isEmpty(isOpenNoticeAuthority)) {
            if ("1".equals(isOpenNoticeAuthority)) {
                homeFragment.updateNoticePermission("0");
            }
        } else {
            if ("0".equals(isOpenNoticeAuthority)) {
                homeFragment.updateNoticePermission("1");
            }
        }
        dialog.setContentView(view);
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    //通知权限
    public boolean isNotificationEnabled(Context context) {
        boolean enable;
        // Any exception counts as disabled, so the caller always gets a value.
        try {
            NotificationManagerCompat notification = NotificationManagerCompat.from(context);
            enable = notification.areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            enable = false;
        }
        return enable;
    }

    public int getTemplateId() {
        // homeSelectCourse is never null after this: a missing object is replaced by an empty one
        // with template 0, which falls into the default branches of applyCourseTabs and
        // switchFragment.
        if (homeSelectCourse == null) {
            homeSelectCourse = new HomeSelectCourse();
            homeSelectCourse.setTemplateId(0);
        }
        return homeSelectCourse.getTemplateId();

    }

    public static boolean isBkclassroomApp() {
        // Compares two package-name literals, so the result is fixed and does not depend on
        // runtime state.
        return "com.bkclassroom".equals("com.bkquestionbank_institute");
    }

    public static boolean isSupportedFlavor() {
        // True only when the package-name literal is one of the listed names; it is listed, so
        // this returns true.
        switch ("com.bkquestionbank_institute") {
            case "com.bkquestionbank_abuilding":
            case "cn.bkw_cpa":
            case "cn.bkw_builderstw":
            case "cn.bkw_fund":
            case "com.bkquestionbank_teacher":
            case "cn.bkw_futures":
            case "com.bkquestionbank_institute":
            case "cn.bkw_bank":
            case "com.bkquestionbank_bankrecruit":
            case "cn.bkw_securities":
            case "cn.bkw_middle_accounts":
            case "cn.bkw_middle_economists":
            case "cn.bkw_account_sub":
            case "cn.bkw_Junior_accountant":
            case "cn.bkw_fire_control":
            case "cn.manufacturing_cost":
            case "com.prisavan_health":
                return true;
            default:
                return false;
        }
    }

    public static boolean isCloudFlavor() {
        // True only when the package-name literal is one of the listed names; it is not listed, so
        // this returns false.
        switch ("com.bkquestionbank_institute") {
            case "com.cloudquestionbank_abuilding":
            case "com.cloudquestionbank_fund":
            case "com.cloudquestionbank_futures":
            case "com.cloudquestionbank_erjian":
            case "com.cloudquestionbank_teacher":
            case "com.cloudquestionbank_meconomist":
            case "com.cloudquestionbank_health":
            case "com.cloudquestionbank_junioraccountant":
            case "com.cloudquestionbank_institute":
            case "com.cloudquestionbank_bank":
            case "com.cloudquestionbank_bankrecruit":
            case "com.cloudquestionbank_security":
            case "com.cloudquestionbank_maccounting":
            case "com.cloudquestionbank_registaccountant":
            case "cn.yutk_fire":
                return true;
            default:
                return false;
        }
    }

    public static boolean isTfkingFlavor() {
        // True only when the package-name literal is one of the listed names; it is not listed, so
        // this returns false.
        switch ("com.bkquestionbank_institute") {
            case "com.prisavan_abuildingtfw":
            case "com.tfking_institute":
            case "com.prisavan_registaccountanttfw":
            case "com.cqwgquestionbank_firetfw":
            case "com.tfking_fund":
            case "com.tfking_teacher":
            case "com.tfking_erjian":
            case "com.tfking_meconomist":
            case "com.tfking_bank":
            case "com.tfking_securities":
            case "com.tfking_futures":
            case "com.tfking_bankrecruit":
            case "com.tfking_junioraccountant":
            case "com.tfking_maccounting":
            case "com.tfking_health":
                return true;
            default:
                return false;
        }
    }

    public static boolean isLegacyFlavor() {
        return false;
    }

    private void addGioMessage() {
        // Sends the device uuid, uid, package name, market, the visitor flag as "1" or "0" and
        // platform "2"; onCreate calls this only when App's gioBindEnabled is set.
        Map<String, String> gio_data = new HashMap<>(8);
        gio_data.put("phone_uuid", App.getPhoneUuid(context));
        gio_data.put("userid", App.getUserInfo(context).getUid());
        gio_data.put("package_name", "com.bkquestionbank_institute");
        gio_data.put("market", App.market);
        gio_data.put("is_visitor", App.isVisitor ? "1" : "0");
        gio_data.put("platform", "2");
        HttpUtils.request(context, tag, App.baseUrl + "/index/addGIOMsg", "添加gio绑定信息", gio_data, response -> onGioResponse(response), error -> onGioError(error));
    }

    private void onGioError(VolleyError error) {
        // A failed binding request shows the activity's error page.
        showErrorPage();
    }

    private static void onGioResponse(String response) {
    }

}
