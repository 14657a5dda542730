/*
 * Runs the home fragment. It requests the home index for the logged-in user, splits the response
 * into its sacbulid and slide lists for the view, and configures a ConvenientBanner with click
 * navigation. requestHomeIndex sends JSON through the model with itself as callback, and
 * onHomeIndexSuc pushes each non-null list to the view before closing the loading dialog.
 * initBanner reads its slide list from the banner's tag, so the view must set that tag before
 * calling it. detach closes the dialog and drops the view and model, after which callbacks reach
 * nothing.
 */
package com.prisarix.yatt.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.prisarix.yatt.R;
import com.prisarix.yatt.activity.AboutMeActivity;
import com.prisarix.yatt.activity.SacrificeObjActivity;
import com.prisarix.yatt.activity.SacrificeOrgActivity;
import com.prisarix.yatt.activity.SacrificePeopleActivity;
import com.prisarix.yatt.base.App;
import com.prisarix.yatt.contract.HomeFragmentContract;
import com.prisarix.yatt.entity.ReqHomeIndexVO;
import com.prisarix.yatt.entity.ResBuildLibaraVO;
import com.prisarix.yatt.entity.ResHomeIndexVO;
import com.prisarix.yatt.entity.ResLoginUserVO;
import com.prisarix.yatt.holder.HomeBannerView;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.Resourceutils;
import com.prisarix.yatt.utils.ToastUtil;
import com.prisarix.yatt.utils.URLConfig;

import java.util.List;

//首页Frag逻辑层
public class HomeFragmentPresenter implements HomeFragmentContract.Presenter, OnItemClickListener{

    /**
     * Null after detach; every forwarding call checks it.
     */
    private HomeFragmentContract.View view;
    private HomeFragmentContract.Model model;

    public HomeFragmentPresenter(HomeFragmentContract.View view) {
        this.view = view;
        model = new ResHomeIndexVO();
    }

    @Override
    public void showLoding(String title) {
        if(view!=null)
            view.showLoding(title);
    }

    @Override
    public void requestHomeIndex(Context context) {
        try {
            if(context == null){
                onError("上下文参数不能为空");
                return;
            }
            showLoding("正在加载");
            App app = (App) context.getApplicationContext();
            ResLoginUserVO.DataBean userDet = app.getUserDet();
            if(userDet!=null){
                ReqHomeIndexVO reqHomeIndexVO = new ReqHomeIndexVO("YOUR_API_TOKEN", userDet.getId(), userDet.getLoginauth());
                String url = URLConfig.INDEX_INDEX;
                String json = GsonImpl.get().toJson(reqHomeIndexVO);
                if (model != null) {
                    model.requestHome(url, json, this);
                }else{
                    // Without a model the request is skipped and only the dialog is closed.
                    dissLoding();
                }
            }else{
                onError("用户信息异常");
            }
        } catch (Exception e) {
            // Prefixing with an empty string always yields a non-null message; a null exception
            // message becomes the text "null".
            onError(""+ e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onHomeIndexSuc(ResHomeIndexVO.DataBean data) {
        List<ResHomeIndexVO.DataBean.SacbulidBean> sacbulid = data.getSacbulid();
        if(sacbulid!=null){
            if(view!=null)
                view.onImageFuc(sacbulid);
        }

        List<ResHomeIndexVO.DataBean.SlideBean> slide = data.getSlide();
        if(slide!=null){
            if(view!=null)
                view.onBanner(slide);
        }

        dissLoding();
    }

    //轮播图初始化----设置轮播图数据，以及设置点击事件
    @Override
    public void initBanner(final Context context, ConvenientBanner banner) {
        try {
            if(context==null || banner==null){
                onError("参数不能为空");
                return;
            }
            // The slide list comes from the banner's tag. The same list backs the pages and the
            // position lookup on click, so its elements must be SlideBean instances.
            final List slideBeans = (List) banner.getTag();
            // Pages flip every 2000 ms and loop, using the normal and focused indicator drawables.
            banner.setPages(new CBViewHolderCreator() {
                @Override
                public HomeBannerView createHolder(View itemView) {
                    return new HomeBannerView(itemView,context);
                }
                @Override
                public int getLayoutId() {
                    // The item layout is resolved by resource name at runtime.
                    return Resourceutils.getLayoutID(context, "item_home_banner");//banner的布局资源id
                }
            }, slideBeans)
                    .startTurning(2000)
                    .setCanLoop(true)
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})//设置指示器样式
                    //banner点击事件
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            //得到具体点击的banner对象
                            ResHomeIndexVO.DataBean.SlideBean slideBean = (ResHomeIndexVO.DataBean.SlideBean) slideBeans.get(position);
                            if(slideBean!=null){
                                int render = slideBean.getRender();

                                // render 1 opens a page from the slide's title and url; render 2
                                // opens a detail screen chosen by type (1 people, 2 object, 3
                                // organisation); any other render value or type only shows a
                                // toast.
                                if(render==1){
                                    Intent intent=new Intent(context,AboutMeActivity.class);
                                    intent.putExtra("title",slideBean.getSlide_title());
                                    intent.putExtra("url",slideBean.getSlide_url());
                                    context.startActivity(intent);
                                    ((Activity)context).overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
                                }else if(render==2 && slideBean.getType()>=1 && slideBean.getType()<=3){
                                    // The detail screen receives a DataBean holding only the
                                    // slide's renderUrl as its id and its diename, serialized
                                    // under the "json" extra. For example, render 2, type 2 and
                                    // renderUrl 15 open SacrificeObjActivity with id 15.
                                    Intent intent=null;
                                    int type = slideBean.getType();
                                    int renderUrl = slideBean.getRenderUrl();
                                    String diename = slideBean.getDiename();
                                    ResBuildLibaraVO.DataBean dataBean = new ResBuildLibaraVO.DataBean();
                                    dataBean.setId(renderUrl);
                                    dataBean.setDiename(diename);
                                    // The 1..3 range check above guarantees one of these branches
                                    // sets intent before it is used.
                                    if(type==1){
                                        intent=new Intent(context,SacrificePeopleActivity.class);
                                    }else if(type==2){
                                        intent=new Intent(context,SacrificeObjActivity.class);
                                    }else if(type==3){
                                        intent=new Intent(context,SacrificeOrgActivity.class);
                                    }
                                    intent.putExtra("json", GsonImpl.get().toJson(dataBean));
                                    context.startActivity(intent);
                                    ((Activity)context).overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
                                }else{
                                    ToastUtil.showShort(context,"未知状态");
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void dissLoding() {
        if(view!=null)
            view.dissLoding();
    }

    @Override
    public void detach() {
        // Closes the dialog while the view is still set, then drops both references.
        dissLoding();
        view=null;
        model=null;
    }

    @Override
    public void onError(String error) {
        // Closes the dialog before reporting, matching the order used in HeaveCurrPresenter.
        dissLoding();
        if(view!=null)
            view.onError(error);
    }

    /**
     * Empty; banner clicks are handled by the anonymous listener registered in initBanner.
     */
    @Override
    public void onItemClick(int position) {

    }
}
