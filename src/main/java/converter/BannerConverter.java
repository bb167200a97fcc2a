/*
 * Maps an ad list entry to a banner that carries the entry's url and page id.
 */
package converter;

import com.prisavan.bean.ADMData;
import com.prisavan.bean.ViewPagerBanner;

public class BannerConverter {
    public static ViewPagerBanner toBanner(ADMData.ListBean bean) {
        return new ViewPagerBanner(bean.getUrl(), bean.getPageId());
    }
}
