/*
 * Fetches the user's interest exam from the backend and opens the subject screen. loadCategories
 * posts a form with the saved session, uid, market and category ids. It parses the answer into a
 * HomeSelectCourse and delivers it as message 1824 to the caller's handler. start packs a course
 * list into an Intent as JSON for the screen to read back.
 */
package com.prisavan.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bkquestionbank_institute.R;
import com.google.gson.Gson;
import com.prisavan.App;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.MainBarList;
import com.prisavan.utils.HttpUtils;
import com.prisavan.view.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectSubjectActivity extends BaseActivity {

    /**
     * Loads the user's exam with its courses and bar for the given categories, and hands it to
     * the handler as message 1824.
     */
    public static void loadCategories(Context context, Handler handler, String categoryIds) {
        // getUserInfo reads the preferences on each call; with nobody logged in, both values are
        // empty strings.
        Map<String, String> data = new HashMap<>();
        data.put("sessionid", App.getUserInfo(context).getSessionid());
        data.put("uid", App.getUserInfo(context).getUid());
        data.put("market", App.market);
        data.put("categoryId", categoryIds);
        // The fourth argument is only the description that HttpUtils logs with the URL.
        HttpUtils.request(context, "SelectSubjectActivity", App.baseUrl + "/exam/findUserInterestCourse", "获取考试及科目", data, response -> {
            try {
                JSONObject json = new JSONObject(response);
                // optInt returns 0 when errcode is missing, so such an answer counts as success.
                // Any other code sends nothing and shows no toast.
                if (json.optInt("errcode") == 0) {
                    HomeSelectCourse course = new Gson().fromJson(json.optJSONObject("interestExam").toString(), HomeSelectCourse.class);
                    course.setIsShowUnit(json.optInt("isShowUnit"));
                    JSONArray tabbars = json.optJSONArray("appTabbarList");
                    // Without a non-empty appTabbarList, the course keeps whatever bar list Gson
                    // read from interestExam.
                    if (tabbars != null && tabbars.length() > 0) {
                        List<MainBarList> bars = new ArrayList<>();
                        for (int i = 0; i < tabbars.length(); i++) {
                            bars.add(new Gson().fromJson(tabbars.opt(i).toString(), MainBarList.class));
                        }
                        course.setAppTabbarList(bars);
                    }
                    Message.obtain(handler, 1824, course).sendToTarget();
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged, and the handler gets no message.
                e.printStackTrace();
            }
        }, error -> ToastUtils.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show());
    }

    public static void start(Context context, List<HomeSelectCourse.CourseListBean> courses, String categoryId, int position, int from) {
        Intent intent = new Intent(context, SelectSubjectActivity.class);
        intent.putExtra("courseList", new Gson().toJson(courses));
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("position", position);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }
}
