/*
 * Loads the current user's gift categories and shows them as pages under a tab strip.
 * requestGiftList builds a JSON request from the logged-in user held by the App object and passes
 * it to the model along with this presenter. sacrificeGiftTypeSuccess forwards the categories to
 * the view and closes the loading indicator. initMagicIndicator then makes one
 * SacrificeGiftFragment per category and binds a MagicIndicator to the pager. setEid must run
 * before initMagicIndicator, because the id is copied into each fragment when it is created.
 * detach nulls the view and model, so later callbacks do nothing.
 */
package com.prisarix.yatt.presenter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.prisarix.yatt.adapter.HomePagerAdapter;
import com.prisarix.yatt.base.App;
import com.prisarix.yatt.contract.SacrificeGiftContract;
import com.prisarix.yatt.entity.ReqSacrificeGiftVO;
import com.prisarix.yatt.entity.ResLoginUserVO;
import com.prisarix.yatt.entity.ResSacrificeGiftVO;
import com.prisarix.yatt.fragment.SacrificeGiftFragment;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.URLConfig;
import com.prisarix.yatt.view.NoSlideViewPager;

import java.util.LinkedList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class SacrificeGiftPresenter implements SacrificeGiftContract.Presenter{
    private SacrificeGiftContract.View view;
    private SacrificeGiftContract.Model model;
    private HomePagerAdapter adapter;
    /**
     * Id handed to every gift fragment; it stays 0 unless setEid runs before initMagicIndicator.
     */
    private int eid;

    /**
     * The model is a ReqSacrificeGiftVO instance, the same type that is built as the request body
     * in requestGiftList.
     */
    public SacrificeGiftPresenter(SacrificeGiftContract.View view){
        this.view = view;
        this.model = new ReqSacrificeGiftVO();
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

    /**
     * Reports to the view first and then dismisses loading; both steps are skipped once the view
     * is detached.
     */
    @Override
    public void onError(String msg) {
        if (view != null) {
            view.onError(msg);
        }
        dissLoding();
    }

    /**
     * Every exception is routed to onError, so the loading indicator is closed. This covers a
     * ClassCastException when the application object is not App and a NullPointerException when
     * getUserDet returns null.
     */
    @Override
    public void requestGiftList(Context context) {
        try {
            if (context == null) {
                // Returns before showLoding, so no indicator is left open for a null context.
                onError("上下文参数不能为空");
                return;
            }

            showLoding("正在加载");

            App app = (App) context.getApplicationContext();
            ResLoginUserVO.DataBean userdet = app.getUserDet();

            // The constructor takes the fixed token literal and the user's login auth; the user id
            // is set separately below.
            ReqSacrificeGiftVO reqSacrificeGiftVO = new ReqSacrificeGiftVO("yattapicreate", userdet.getLoginauth());
            reqSacrificeGiftVO.setUid(userdet.getId());

            String url = URLConfig.GIFT_SORT;

            // The model receives only the URL and this JSON string, not the request object.
            String body = GsonImpl.get().toJson(reqSacrificeGiftVO);

            if (model != null) {
                // This presenter is passed as the target that the model reports its result to.
                model.requestGiftList(url, body, this);
            }else {
                // The model is null only after detach; by then the view is null too, so this error
                // is dropped.
                onError("请求实体异常");
            }
        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Forwards the categories before closing loading; an exception thrown by the view goes to
     * onError.
     */
    @Override
    public void sacrificeGiftTypeSuccess(List<ResSacrificeGiftVO.DataBean> data) {
        try {
            if (view != null) {
                view.sacrificeGiftTypeSuccess(data);
            }
            dissLoding();
        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Builds one page and one matching tab per category. data must be non-null and context must be
     * an AppCompatActivity, otherwise the exception goes to onError. An empty list gives zero
     * pages and zero tabs.
     */
    @Override
    public void initMagicIndicator(Context context, final List<ResSacrificeGiftVO.DataBean> data, final MagicIndicator magicIndicator,final NoSlideViewPager mViewPager) {

        try {
            List<Fragment> fragments = new LinkedList<>();
            for (int i = 0; i < data.size(); i++) {
                // Page numbers are 1-based. For three categories the fragments get 1, 2 and 3,
                // each with that category's toString text and the current eid.
                fragments.add(SacrificeGiftFragment.newInstance(i + 1,data.get(i).toString(),eid));
            }

            adapter = new HomePagerAdapter(((AppCompatActivity) context).getSupportFragmentManager(), fragments);
            mViewPager.setAdapter(adapter);
            mViewPager.setCurrentItem(0);
            // An off-screen limit equal to the page count keeps every category page alive, so
            // switching tabs does not recreate fragments.
            mViewPager.setOffscreenPageLimit(data.size());

            magicIndicator.setBackgroundColor(Color.WHITE);
            CommonNavigator commonNavigator = new CommonNavigator(context);
            // The adapter reads the same data list as the pager pages, so tab count and page count
            // match as long as the list is not changed afterwards.
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return data.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                    simplePagerTitleView.setNormalColor(Color.BLACK);
                    simplePagerTitleView.setTextSize(16);
                    simplePagerTitleView.setSelectedColor(Color.parseColor("#49a1df"));
                    // The tab label comes from getValue, while the fragment received toString, so
                    // the two texts can differ.
                    simplePagerTitleView.setText(data.get(index).getValue());
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tab index equals the page position, so a tap jumps straight to
                            // that category's page.
                            mViewPager.setCurrentItem(index);
                        }
                    });
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                    indicator.setColors(Color.parseColor("#49a1df"));
                    return indicator;
                }
            });
            magicIndicator.setNavigator(commonNavigator);
            // Binding forwards the pager's scroll and selection events, so the line indicator and
            // the title colours follow the current page.
            ViewPagerHelper.bind(magicIndicator, mViewPager);
        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Dismisses loading while the view is still attached, then drops the view and model.
     */
    @Override
    public void detach() {
        dissLoding();
        this.view = null;
        this.model = null;
    }

    /**
     * Only stored; it affects fragments created by the next initMagicIndicator call.
     */
    @Override
    public void setEid(int eid) {
        this.eid = eid;
    }
}
