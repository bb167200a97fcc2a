/*
 * Shows ads in a pager as one stretched image view per page, each loaded through xUtils from its
 * ad's img field. setData swaps the list and refreshes the pager. getCount and instantiateItem
 * share the modulo mapping from page position to ad. destroyItem removes the same view that
 * instantiateItem returned as the page key.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bkquestionbank_institute.R;
import com.prisavan.bean.ADMData;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * One image a page. More than one ad makes the pager endless: position % size is the ad.
 */
public class AdsPagerAdapter extends PagerAdapter {
    private List<ADMData.ListBean> data = new ArrayList<>();
    /**
     * Loading and failure both show the ad placeholder, stretched with FIT_XY like the loaded
     * image.
     */
    private final ImageOptions imageOptions = new ImageOptions.Builder()
            .setLoadingDrawableId(R.drawable.ad_placeholder)
            .setFailureDrawableId(R.drawable.ad_placeholder)
            .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
            .setImageScaleType(ImageView.ScaleType.FIT_XY)
            .build();

    public void setData(List<ADMData.ListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Three ads give Integer.MAX_VALUE pages, so position 7 shows ad 7 % 3 = 1. One ad gives a
        // single page with no wrap. No ads give zero pages, so instantiateItem is never reached
        // with a zero size.
        return data.size() > 1 ? Integer.MAX_VALUE : data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key returned by instantiateItem is the ImageView itself.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        x.image().bind(imageView, data.get(position % data.size()).getImg(), imageOptions);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
