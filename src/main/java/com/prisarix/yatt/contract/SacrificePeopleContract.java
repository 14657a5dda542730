/*
 * Declares the view, model and presenter roles for loading a person's sacrifice details and
 * showing them in fragments on a NoSlideViewPager. The Model sends a url and a json string and
 * reports back through the Presenter it is given, whose requestPeopleDetSuccess and onError mirror
 * the View's. The View is also told the selected page through onPageSelected.
 */
package com.prisarix.yatt.contract;

import android.content.Context;

import com.prisarix.yatt.entity.ResBuildLibaraVO;
import com.prisarix.yatt.entity.ResSacrificePeopleVO;
import com.prisarix.yatt.view.NoSlideViewPager;

public interface SacrificePeopleContract {
    interface Model {
        void requestPeopleDet(String url, String json, Presenter presenter);
    }

    interface View {
        void showLoding(String msg);
        void dissLoding();
        void requestPeopleDetSuccess(ResSacrificePeopleVO.DataBean data);
        void onError(String msg);
        void onPageSelected(int posiotion);
    }

    interface Presenter {
        void showLoding(String msg);
        void dissLoding();
        void requestPeopleDetSuccess(ResSacrificePeopleVO.DataBean data);
        void onError(String msg);
        void requestPeopleData(Context context, ResBuildLibaraVO.DataBean dataBean);
        void initFragmentData(ResSacrificePeopleVO.DataBean dataBean);
        void initFragment(Context context, NoSlideViewPager viewpager, ResBuildLibaraVO.DataBean dataBean);
        void detach();
    }
}
