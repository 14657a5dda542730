/*
 * Declares the view, model and presenter roles for loading one sacrifice object's details. The
 * View only shows loading, errors and the loaded bean. The Model gets a url, a json string and the
 * Presenter to call back. The Presenter is also asked to fill a NoSlideViewPager with fragments
 * for a ResBuildLibaraVO.DataBean.
 */
package com.prisarix.yatt.contract;

import android.content.Context;

import com.prisarix.yatt.entity.ResBuildLibaraVO;
import com.prisarix.yatt.entity.ResSacrificePeopleVO;
import com.prisarix.yatt.view.NoSlideViewPager;

public interface SacrificeObjContract {
    interface View {
        void showLoding(String msg);
        void dissLoding();
        void requestObjDetSuccess(ResSacrificePeopleVO.DataBean data);
        void onError(String msg);
    }

    interface Model {
        void requestObjDet(String url, String json, Presenter presenter);
    }

    interface Presenter {
        void showLoding(String msg);
        void dissLoding();
        void requestObjDetSuccess(ResSacrificePeopleVO.DataBean data);
        void onError(String msg);
        void requestObjData(Context context, ResBuildLibaraVO.DataBean dataBean);
        void initFragmentData(ResSacrificePeopleVO.DataBean dataBean);
        void initFragment(Context context, NoSlideViewPager viewpager, ResBuildLibaraVO.DataBean dataBean);
        void detach();
    }
}
