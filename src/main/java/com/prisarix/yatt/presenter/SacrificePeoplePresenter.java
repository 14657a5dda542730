/*
 * Shows a person's details as three pages: details, records and comments. It also reports page
 * changes to the view. initFragment builds the pages from the "sacrifice_people_tag" titles and
 * passes the bean as JSON to every page. requestPeopleData posts the credentials and the bean id
 * to the detail URL through the model. requestPeopleDetSuccess hands the reply to the view and
 * closes loading. initFragmentData fills pages 0 to 2 once the adapter exists. detach nulls the
 * view and model.
 */
package com.prisarix.yatt.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.prisarix.yatt.adapter.HomePagerAdapter;
import com.prisarix.yatt.base.App;
import com.prisarix.yatt.contract.SacrificePeopleContract;
import com.prisarix.yatt.entity.ReqSacrificePeopleVO;
import com.prisarix.yatt.entity.ResBuildLibaraVO;
import com.prisarix.yatt.entity.ResLoginUserVO;
import com.prisarix.yatt.entity.ResSacrificePeopleVO;
import com.prisarix.yatt.fragment.SacrifCommentDetFragment;
import com.prisarix.yatt.fragment.SacrifPleDetFragment;
import com.prisarix.yatt.fragment.SacrifRecordDetFragment;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.Resourceutils;
import com.prisarix.yatt.utils.ToastUtil;
import com.prisarix.yatt.utils.URLConfig;
import com.prisarix.yatt.view.NoSlideViewPager;

import java.util.LinkedList;
import java.util.List;

public class SacrificePeoplePresenter implements SacrificePeopleContract.Presenter {

    private SacrificePeopleContract.View view;
    private SacrificePeopleContract.Model model;
    private HomePagerAdapter adapter;

    public SacrificePeoplePresenter(SacrificePeopleContract.View view){
        this.view = view;
        this.model = new ResSacrificePeopleVO();
    }

    @Override
    public void showLoding(String titstr) {
        if(view != null){
            view.showLoding(titstr);
        }
    }

    @Override
    public void dissLoding() {
        if(view != null){
            view.dissLoding();
        }
    }

    @Override
    public void onError(String msg) {
        // Loading is closed first, then the view is told; both are no-ops after detach.
        dissLoding();
        if(view != null){
            view.onError(msg);
        }
    }

    @Override
    public void detach() {
        dissLoding();

        this.view = null;
        this.model = null;
    }

    /**
     * Only title positions 0, 1 and 2 make pages. initFragmentData casts those positions to the
     * detail, record and comment fragments, so this order must hold.
     */
    @Override
    public void initFragment(Context context, NoSlideViewPager mViewPager, ResBuildLibaraVO.DataBean bean) {
           try {
               List<Fragment> fragments = new LinkedList<>();

               String[] titles = context.getResources().getStringArray(Resourceutils.getArrayID(context,"sacrifice_people_tag"));
               for (int i = 0; i<titles.length;i++){
                   if(i == 0){
                       // Each page gets its title index, the bean id and uid, and the whole bean
                       // as JSON, serialized again for each page.
                       fragments.add(SacrifPleDetFragment.newInstance(i,titles[i],bean.getId(),bean.getUid(),GsonImpl.get().toJson(bean)));
                   }else if( i==1){
                       fragments.add(SacrifRecordDetFragment.newInstance(i,titles[i],bean.getId(),bean.getUid(),GsonImpl.get().toJson(bean)));
                   }else if(i ==2){
                       fragments.add(SacrifCommentDetFragment.newInstance(i,titles[i],bean.getId(),bean.getUid(),GsonImpl.get().toJson(bean)));
                   }
               }

               // A context that is not an AppCompatActivity throws here, and the error goes to
               // onError.
               adapter = new HomePagerAdapter(((AppCompatActivity)context).getSupportFragmentManager(),fragments);

               mViewPager.setAdapter(adapter);
               mViewPager.setCurrentItem(0);
               // The title count is never below the page count, so every page stays created.
               mViewPager.setOffscreenPageLimit(titles.length);
               // Only onPageSelected does work: it forwards the position to the view while one is
               // attached.
               mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

           }catch (Exception e){
               onError(e.getMessage());
               e.printStackTrace();
           }
    }

    /**
     * The request holds login auth, user id, the fixed token literal and the bean id as eid. A
     * null bean or missing user is caught and reported.
     */
    @Override
    public void requestPeopleData(Context context, ResBuildLibaraVO.DataBean bean) {
        try {
            if(context == null){
                // Returns before showLoding, so no indicator is left open.
                ToastUtil.showShort(context,"上下文参数不能为空");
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

            if(model != null){
                // This presenter is the target for requestPeopleDetSuccess.
                model.requestPeopleDet(url,body,this);
            }else {
                // The model is null only after detach, when the view is also null, so nothing is
                // shown.
                onError("请求实体不能为空");
            }

        }catch (Exception e){
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The view receives the detail before loading is dismissed.
     */
    @Override
    public void requestPeopleDetSuccess(ResSacrificePeopleVO.DataBean bean) {

        if(view != null){
            view.requestPeopleDetSuccess(bean);
        }

        dissLoding();
    }

    /**
     * Page 0 takes the base info, page 1 the gift list and page 2 the comment list. Before
     * initFragment the adapter is null and nothing happens.
     */
    @Override
    public void initFragmentData(ResSacrificePeopleVO.DataBean bean) {
        try {
          if(adapter != null){
              SacrifPleDetFragment pleDetFragment = (SacrifPleDetFragment) adapter.getItem(0);
              if(pleDetFragment != null){
                  pleDetFragment.setData(bean.getBaseinfo());
              }

              SacrifRecordDetFragment recordDetFragment = (SacrifRecordDetFragment) adapter.getItem(1);
              if(recordDetFragment != null){
                  recordDetFragment.setData(bean.getGiftList());
              }

              SacrifCommentDetFragment commentDetFragment = (SacrifCommentDetFragment) adapter.getItem(2);
              if(commentDetFragment != null){
                  commentDetFragment.setData(bean.getCommentList());
              }
          }
        }catch (Exception e){
            // A failed cast or a null bean ends here and is reported through onError.
            onError(e.getMessage());
            e.printStackTrace();
        }
    }
}
