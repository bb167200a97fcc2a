// Stand-in for the device: Robolectric hosts the app. Starts the backend stand-in, launches MainActivity
// as the launcher does and AdvertisementOneActivity with act "main" and the boot ads, and prints each screen.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bkquestionbank_institute.R;
import com.prisavan.App;
import com.prisavan.TestSupport;
import com.prisavan.activities.MainActivity;
import com.prisavan.loginandregister.AdvertisementOneActivity;
import com.prisavan.utils.HttpUtils;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
    @Test
    public void run() throws Exception {
        BackendServer backend = TestSupport.startBackend();
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
            TestSupport.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_content_fl) != null);
            TestSupport.settle();
            RecyclerView bar = main.findViewById(R.id.mainbar_rv);
            StringBuilder titles = new StringBuilder();
            String selected = "";
            for (int i = 0; i < bar.getChildCount(); i++) {
                View item = bar.getChildAt(i);
                String title = ((TextView) item.findViewById(R.id.main_bar_tv)).getText().toString();
                boolean dot = item.findViewById(R.id.main_bar_dot).getVisibility() == View.VISIBLE;
                titles.append(title).append(dot ? "(•)" : "").append(' ');
                if (item.isSelected()) {
                    selected = title;
                }
            }
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_content_fl);
            System.out.println("MainActivity");
            System.out.println("  bar: " + titles.toString().trim());
            System.out.println("  selected tab: " + selected + " (type " + App.currentTab + ")");
            System.out.println("  main_content_fl: " + shown.getClass().getSimpleName());
            System.out.println("  current course: " + MainActivity.currentCourse.getId());

            Map<String, String> query = new HashMap<>();
            query.put("categoryid", "1151");
            query.put("pageType", "开屏");
            AtomicReference<String> banner = new AtomicReference<>();
            HttpUtils.request(main, "AppHost", App.baseUrl + "/userInfo/getAdList", "开屏广告", query, banner::set, null);
            TestSupport.waitUntil(() -> banner.get() != null);
            Intent splashIntent = new Intent(main, AdvertisementOneActivity.class)
                    .putExtra("act", "main").putExtra("banner", banner.get());
            AdvertisementOneActivity splash = Robolectric.buildActivity(AdvertisementOneActivity.class, splashIntent).setup().get();
            System.out.println("AdvertisementOneActivity");
            System.out.println("  skip: " + ((TextView) splash.findViewById(R.id.id_jump)).getText());
            System.out.println("  text splash: " + ((TextView) splash.findViewById(R.id.id_tv_title)).getText()
                    + " / " + ((TextView) splash.findViewById(R.id.id_tv_content)).getText());
            TestSupport.advance(6000);
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("  then: " + next.getComponent().getShortClassName()
                    + (splash.isFinishing() ? ", splash finished" : ""));
        } finally {
            backend.stop();
        }
    }
}
