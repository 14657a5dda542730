/*
 * Home screen fragment showing a loading overlay, a banner, three entry images and a
 * pull-to-refresh container. Once the view exists, and on every pull, it asks
 * HomeFragmentPresenter (created in onAttach with this fragment as its view) to request the home
 * index. The HomeFragmentContract.View callbacks below then fill the banner and images, hide the
 * overlay and close a running refresh. View fields are bound in onCreateView and released,
 * together with the presenter detach, in onDestroyView, so callbacks that touch views without null
 * checks rely on arriving between those two points.
 */
package com.prisarix.yatt.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prisarix.yatt.R;
import com.prisarix.yatt.activity.BaseFragment;
import com.prisarix.yatt.activity.ExequyActivity;
import com.prisarix.yatt.activity.MainActivity;
import com.prisarix.yatt.contract.HomeFragmentContract;
import com.prisarix.yatt.entity.ResHomeIndexVO;
import com.prisarix.yatt.presenter.HomeFragmentPresenter;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.ToastUtil;

import java.util.List;

public class HomeFragment extends BaseFragment implements HomeFragmentContract.View, OnRefreshListener {

    /**
     * Host activity, set in onAttach; it is null before attach, which is what the visibility-hint
     * and click checks test for.
     */
    public AppCompatActivity activity;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.sacrifice)
    ImageView sacrifice;
    @BindView(R.id.building_library)
    ImageView buildingLibrary;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    @BindView(R.id.funeral_parlour)
    ImageView funeralParlour;
    private HomeFragmentPresenter presenter;
    /**
     * Log tag taken from the runtime class, so a subclass logs under its own name.
     */
    private String TAG=getClass().getSimpleName();

    public RelativeLayout getLoadingLayout() {
        return loadingLayout;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        LogUtils.e( "setArguments");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before onAttach, so the light status-bar font is applied
        // only once a host exists.
        if(isVisibleToUser&&activity!=null){
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .init();
        }
        LogUtils.e( "setUserVisibleHint:isVisibleToUser="+isVisibleToUser);
        Log.e(TAG, "setUserVisibleHint:" + isVisibleToUser + " - activity:" + (activity!=null));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Precondition: the host must be an AppCompatActivity, or this cast throws
        // ClassCastException; a fresh presenter is made on every attach.
        activity = (AppCompatActivity) context;
        presenter = new HomeFragmentPresenter(this);
        LogUtils.e( "onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e( "onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_home, container, false);
            // Binds the @BindView fields and the @OnClick handler to the inflated tree; the
            // returned Unbinder is kept for onDestroyView.
            unbinder = ButterKnife.bind(this, inflate);

        LogUtils.e( "onCreateView");
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .init();
        // Registered after binding, because refreshLayout is null until then; a pull then calls
        // onRefresh.
        refreshLayout.setOnRefreshListener(this);
        LogUtils.e( "onViewCreated");
        // The first load of the home index starts as soon as the view exists, not when the page
        // becomes visible.
        if(activity!=null&&presenter!=null) {
            presenter.requestHomeIndex(activity);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.e( "onActivityCreated");

    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.e( "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e( "onResume");

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e( "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.e( "onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls the inherited hideLoading while the bound views still exist, then detaches the
        // presenter and unbinds; afterwards every @BindView field is null.
        hideLoading();
        if(presenter!=null) {
            presenter.detach();
        }
        if(unbinder!=null) {
            unbinder.unbind();
        }
        LogUtils.e( "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e( "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.e( "onDetach");
    }

    /**
     * The bundle carries index and menuName, but setArguments in this class only logs, so nothing
     * here reads them back.
     */
    public static Fragment newInstance(int index, String menuName) {
        LogUtils.e( "newInstance");
        HomeFragment homeFragment=new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putString("menuName", menuName);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }



    /**
     * INVISIBLE, like GONE, reports false; only VISIBLE counts as loading. The view must still be
     * bound, since loadingLayout is null after onDestroyView.
     */
    public boolean isVisibleLoading() {
        if (loadingLayout.getVisibility() == loadingLayout.VISIBLE) {
            return true;
        } else if (loadingLayout.getVisibility() == loadingLayout.GONE) {
            return false;
        }
        return false;
    }

    /**
     * false uses GONE, so the overlay leaves the layout entirely instead of leaving blank space.
     */
    public void setVisibleLoading(boolean isVisibleLoading) {
        if (isVisibleLoading) {
            loadingLayout.setVisibility(loadingLayout.VISIBLE);
        } else {
            loadingLayout.setVisibility(loadingLayout.GONE);
        }
    }

    @Override
    public void showLoding(String msg) {
        setVisibleLoading(true);
    }

    @Override
    public void dissLoding() {
        setVisibleLoading(false);
        // finishRefresh runs only while a pull is in progress, so loads started from onViewCreated
        // leave the refresh header untouched.
        if(refreshLayout!=null&&refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onError(String msg) {
        setVisibleLoading(false);
        // Shows the message as a short toast, then ends any running refresh the same way
        // dissLoding does.
        ToastUtil.showShort(activity, msg);
        if(refreshLayout!=null&&refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }


    @Override
    public void onBanner(List<ResHomeIndexVO.DataBean.SlideBean> slide) {
        // The slide list is not passed to initBanner as an argument; it rides on the banner's tag,
        // so it must be set before that call.
        banner.setTag(slide);
        presenter.initBanner(activity, banner);
        setVisibleLoading(false);
        if(refreshLayout!=null&&refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }


    @Override
    public void onImageFuc(List<ResHomeIndexVO.DataBean.SacbulidBean> sacbulid) {
        // All three images start hidden, so any image whose title is absent from the response
        // stays hidden; sacbulid itself must be non-null, while null entries are skipped.
        funeralParlour.setVisibility(View.GONE);
        sacrifice.setVisibility(View.GONE);
        buildingLibrary.setVisibility(View.GONE);
        for (ResHomeIndexVO.DataBean.SacbulidBean bean : sacbulid) {
            if(bean!=null) {
                Log.e(TAG,bean.getTitle()+"");
                // Titles are compared exactly, and an entry matching none of the three strings is
                // ignored. If two entries share a title, the view is shown once and the later
                // entry's picture is the last load into it. For example, a list holding only the
                // second title makes just sacrifice visible.
                if ("殡仪馆".equals(bean.getTitle())) {
                    funeralParlour.setVisibility(View.VISIBLE);
                    Glide.with(activity).applyDefaultRequestOptions(new RequestOptions()
                            .placeholder(0)//加载成功之前占位图
                            .fallback(0)
                            .error(0))
                            .load(bean.getPic_url())
                            .into(funeralParlour);
                }
                if ("祭祀".equals(bean.getTitle())) {
                    sacrifice.setVisibility(View.VISIBLE);
                    Glide.with(activity).applyDefaultRequestOptions(new RequestOptions()
                            .placeholder(0)//加载成功之前占位图
                            .fallback(0)
                            .error(0))
                            .load(bean.getPic_url())
                            .into(sacrifice);
                }
                if ("建馆".equals(bean.getTitle())) {
                    buildingLibrary.setVisibility(View.VISIBLE);
                    Glide.with(activity).applyDefaultRequestOptions(new RequestOptions()
                            .placeholder(0)//加载成功之前占位图
                            .fallback(0)
                            .error(0))
                            .load(bean.getPic_url())
                            .into(buildingLibrary);
                }
            }
        }
    }

    @OnClick({R.id.building_library, R.id.funeral_parlour, R.id.sacrifice})
    public void onViewClicked(View view) {
        // Two images switch MainActivity's pager, which requires the host to be a MainActivity for
        // the cast; the third opens ExequyActivity.
        switch (view.getId()) {
            case R.id.building_library:
                if(activity!=null) {
                    ((MainActivity) activity).getViewPager().setCurrentItem(2);
                }
                break;
            case R.id.funeral_parlour:
                startActivity(new Intent(activity, ExequyActivity.class));
                // overridePendingTransition must follow startActivity so the slide animation
                // applies to that launch.
                activity.overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
                break;
            case R.id.sacrifice:
                if(activity!=null) {
                    ((MainActivity) activity).getViewPager().setCurrentItem(1);
                }
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The overlay is shown before the request starts; if starting it throws, the overlay is
        // hidden again and the trace printed.
        try {
            setVisibleLoading(true);
            if (activity != null && presenter != null) {
                presenter.requestHomeIndex(activity);
            }
        }catch (Exception ex){
            setVisibleLoading(false);
            ex.printStackTrace();
        }
    }
}
