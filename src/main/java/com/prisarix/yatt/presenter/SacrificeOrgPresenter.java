/*
 * Shows an organisation's details as two pages, records and comments. initFragment builds pages
 * only from title positions 1 and 2, and adds a listener that reports each page selection to the
 * view. requestOrgData sends the credentials and the bean id to the detail URL through the model.
 * requestOrg forwards the reply and closes loading. initFragmentData then fills the two pages and
 * has no effect before initFragment has set the adapter. detach nulls the view and model.
 */
package com.prisarix.yatt.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.prisarix.yatt.adapter.HomePagerAdapter;
import com.prisarix.yatt.base.App;
import com.prisarix.yatt.contract.SacrificeOrgContract;
import com.prisarix.yatt.entity.ReqSacrificePeopleVO;
import com.prisarix.yatt.entity.ResBuildLibaraVO;
import com.prisarix.yatt.entity.ResLoginUserVO;
import com.prisarix.yatt.entity.ResSacrificePeopleVO;
import com.prisarix.yatt.fragment.SacrifCommentDetFragment;
import com.prisarix.yatt.fragment.SacrifRecordDetFragment;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.Resourceutils;
import com.prisarix.yatt.utils.ToastUtil;
import com.prisarix.yatt.utils.URLConfig;
import com.prisarix.yatt.view.NoSlideViewPager;

import java.util.LinkedList;
import java.util.List;

public class SacrificeOrgPresenter implements SacrificeOrgContract.Presenter {
    private SacrificeOrgContract.View view;
    private SacrificeOrgContract.Model model;
    private HomePagerAdapter adapter;

    public SacrificeOrgPresenter(SacrificeOrgContract.View view) {
        this.view = view;
        this.model = new ResSacrificePeopleVO();
    }

    @Override
    public void showLoding(String titstr) {
        if (view != null) {
            view.showLoding(titstr);
        }
    }

    @Override
    public void dissLoding() {
        if (view != null) {
            view.dissLoding();
        }
    }

    @Override
    public void onError(String msg) {
        // Loading is dismissed before the view sees the error; both calls are skipped when
        // detached.
        dissLoding();
        if (view != null) {
            view.onError(msg);
        }
    }

    /**
     * Later replies, page-change events and requests then reach no view.
     */
    @Override
    public void detach() {
        dissLoding();
        this.view = null;
        this.model = null;
    }

    /**
     * Title position 0 is skipped, so three titles yield two fragments. Pager position 0 is the
     * record page built from title 1, and position 1 is the comment page from title 2. Each
     * fragment still receives its title index i, not its pager position.
     */
    @Override
    public void initFragment(Context context, NoSlideViewPager mOrgViewPager, ResBuildLibaraVO.DataBean bean) {
        try {
            List<Fragment> fragments = new LinkedList<>();

            String[] titles = context.getResources().getStringArray(Resourceutils.getArrayID(context, "sacrifice_people_tag"));
            for (int i = 0; i < titles.length; i++) {
                if (i == 1) {
                    fragments.add(SacrifRecordDetFragment.newInstance(i, titles[i], bean.getId(), bean.getUid(), GsonImpl.get().toJson(bean)));
                } else if (i == 2) {
                    fragments.add(SacrifCommentDetFragment.newInstance(i, titles[i], bean.getId(), bean.getUid()));
                }
            }


            // A context that is not an AppCompatActivity throws here and is reported through
            // onError.
            adapter = new HomePagerAdapter(((AppCompatActivity) context).getSupportFragmentManager(), fragments);

            mOrgViewPager.setAdapter(adapter);
            mOrgViewPager.setCurrentItem(0);
            // The title count is never below the page count, so the limit covers every page.
            mOrgViewPager.setOffscreenPageLimit(titles.length);

            // Only selection is forwarded: the pager position (0 records, 1 comments) goes to the
            // view. The null check covers selections after detach.
            mOrgViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if(view != null){
                        view.onPageSelected(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The request is built the same way as the other detail requests: login auth, user id, the
     * fixed token literal and the bean id as eid. A null bean or user ends in onError.
     */
    @Override
    public void requestOrgData(Context context, ResBuildLibaraVO.DataBean bean) {
        try {
            if (context == null) {
                // Returns before showLoding, so nothing needs dismissing.
                ToastUtil.showShort(context, "上下文参数不能为空");
                return;
            }
            showLoding("正在加载");

            App app = (App) context.getApplicationContext();
            ResLoginUserVO.DataBean userdet = app.getUserDet();

            ReqSacrificePeopleVO reqSacrificePeopleVO = new ReqSacrificePeopleVO();
            reqSacrificePeopleVO.setLoginauth(app.getUserDet().getLoginauth());
            reqSacrificePeopleVO.setUid(userdet.getId());
            reqSacrificePeopleVO.setTokens("yattapicreate");

            reqSacrificePeopleVO.setEid(bean.getId());

            String url = URLConfig.EMBASSY_EMBASSY_DETAIL;

            String body = GsonImpl.get().toJson(reqSacrificePeopleVO);

            if (model != null) {
                // This presenter receives the reply through requestOrg.
                model.requestOrgDet(url, body, this);
            } else {
                // The model is null only after detach, and the view is null then too, so the
                // message is not shown.
                onError("请求实体不能为空");
            }

        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Calls the view's requestOrgDetSuccess, then closes loading.
     */
    @Override
    public void requestOrg(ResSacrificePeopleVO.DataBean bean) {

        if (view != null) {
            view.requestOrgDetSuccess(bean);
        }

        dissLoding();
    }

    /**
     * Reads pager positions 0 and 1, which match the shifted layout from initFragment. A failed
     * cast or a null bean is logged and reported.
     */
    @Override
    public void initFragmentData(ResSacrificePeopleVO.DataBean bean) {
        try {
            if (adapter != null) {
                SacrifRecordDetFragment recordDetFragment = (SacrifRecordDetFragment) adapter.getItem(0);
                if (recordDetFragment != null) {
                    recordDetFragment.setData(bean.getGiftList());
                }

                SacrifCommentDetFragment commentDetFragment = (SacrifCommentDetFragment) adapter.getItem(1);
                if (commentDetFragment != null) {
                    commentDetFragment.setData(bean.getCommentList());
                }
            }
        } catch (Exception e) {
            LogUtils.e("initFragmentData:" + e.getMessage());
            onError(e.getMessage());
            e.printStackTrace();
        }
    }
}
