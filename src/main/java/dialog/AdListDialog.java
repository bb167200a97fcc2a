/*
 * Puts a list of ads into a RootAdsViewPager inside a dialog. A tap picks the ad at the tapped
 * position, turns it into a banner and hands it to AdJumpHelper, then closes the dialog. The
 * adapter gets the same list the click handler indexes, so the two stay in step.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.bkquestionbank_institute.R;
import com.prisavan.bean.ADMData;
import com.prisavan.bean.JumpParam;
import com.prisavan.utils.AdJumpHelper;
import com.prisavan.view.RootAdsViewPager;

import adapter.AdsPagerAdapter;
import converter.BannerConverter;

import java.util.List;

/**
 * Shows a page's ads; a tap opens the ad and closes the dialog, as does the close button.
 */
public class AdListDialog extends Dialog {
    private final List<ADMData.ListBean> ads;

    public AdListDialog(Context context, List<ADMData.ListBean> ads) {
        super(context, R.style.dialog_style);
        this.ads = ads;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ad_list);
        RootAdsViewPager pager = findViewById(R.id.ad_list_pager);
        AdsPagerAdapter adapter = new AdsPagerAdapter();
        pager.setAdapter(adapter);
        adapter.setData(ads);
        pager.setOnRootAdsPagerItemClickListener(position -> {
            // The position is taken modulo the list size, so position 5 with two ads picks ad 1.
            // An empty list would make the modulo throw.
            ADMData.ListBean ad = ads.get(position % ads.size());
            AdJumpHelper.getInstance().jump(getContext(), new JumpParam(BannerConverter.toBanner(ad)));
            dismiss();
        });
        findViewById(R.id.ad_list_close).setOnClickListener(v -> dismiss());
    }
}
