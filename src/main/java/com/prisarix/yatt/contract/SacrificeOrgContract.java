/*
 * Declares the view, model and presenter roles for loading an organisation's sacrifice details
 * into paged fragments. The Model is handed the Presenter to report through. Unlike the View, the
 * Presenter has no requestOrgDetSuccess method; it offers requestOrg, which takes the same
 * ResSacrificePeopleVO.DataBean. The View is also told the selected page index through
 * onPageSelected.
 */
package com.prisarix.yatt.contract;

import android.content.Context;

import com.prisarix.yatt.entity.ResBuildLibaraVO;
import com.prisarix.yatt.entity.ResSacrificePeopleVO;
import com.prisarix.yatt.view.NoSlideViewPager;

public interface SacrificeOrgContract {

    interface Model {
        void requestOrgDet(String url, String json, Presenter presenter);
    }

    interface View {
        void showLoding(String msg);
        void dissLoding();
        void requestOrgDetSuccess(ResSacrificePeopleVO.DataBean data);
        void onError(String msg);
        void onPageSelected(int posiotion);
    }

    interface Presenter {
        void showLoding(String msg);
        void dissLoding();
        void onError(String msg);
        void requestOrg(ResSacrificePeopleVO.DataBean dataBean);
        void requestOrgData(Context context, ResBuildLibaraVO.DataBean dataBean);
        void initFragmentData(ResSacrificePeopleVO.DataBean dataBean);
        void initFragment(Context context, NoSlideViewPager viewpager, ResBuildLibaraVO.DataBean dataBean);
        void detach();
    }
}
