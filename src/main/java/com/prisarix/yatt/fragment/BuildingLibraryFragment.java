/*
 * Shows a paged list of library entries, fetches them through a presenter, and refreshes the list
 * when a newly created entry is reported back. onAttach keeps the host activity, onCreateView
 * binds the views, and onViewCreated creates the presenter and asks for page 1. Results come back
 * through the contract callbacks, which fill one shared list and update the pull-to-refresh
 * control. Pages hold 20 items, and currentPage, shared by every request path, is the next page to
 * ask for. Tapping an item opens one of three screens chosen by its type, and a long press hands
 * the item to the presenter.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.prisarix.yatt.R;
import com.prisarix.yatt.activity.CreateLibarayActivity;
import com.prisarix.yatt.activity.SacrificeObjActivity;
import com.prisarix.yatt.activity.SacrificeOrgActivity;
import com.prisarix.yatt.activity.SacrificePeopleActivity;
import com.prisarix.yatt.adapter.BuildSacrificeAdapter;
import com.prisarix.yatt.contract.BuildLibaraContract;
import com.prisarix.yatt.entity.ResBuildLibaraVO;
import com.prisarix.yatt.presenter.BuildLibrarPresenter;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.Resourceutils;
import com.prisarix.yatt.utils.StatusBarUtil;
import com.prisarix.yatt.utils.ToastUtil;
import com.prisarix.yatt.utils.URLConfig;
import com.prisarix.yatt.view.LoadingDialog;
import com.twotoasters.jazzylistview.JazzyListView;

import java.util.LinkedList;
import java.util.List;

public class BuildingLibraryFragment extends Fragment implements BuildLibaraContract.View, OnRefreshLoadmoreListener, BuildSacrificeAdapter.ItemClickBuildLibarayListener {
    private String TAG = getClass().getSimpleName();
    /**
     * Set in onAttach by casting the context, so a host that is not an AppCompatActivity throws
     * there. It is the context for every request, toast and screen launch below.
     */
    public AppCompatActivity activity;

    Unbinder unbinder;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @BindView(R.id.top_back_image)
    ImageView topBackImage;
    @BindView(R.id.top_func_image)
    ImageView topFuncImage;
    @BindView(R.id.swiperefresh)
    SmartRefreshLayout swiperefresh;
    @BindView(R.id.no_data_layout)
    RelativeLayout noDataLayout;
    @BindView(R.id.no_data_text)
    TextView noDataText;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.listview)
    JazzyListView listview;

    private BuildSacrificeAdapter adapter;
    /**
     * Request code for the creation screen. onActivityResult acts only on results that carry it.
     */
    private final int BUILDING_CODE = 1001;
    private final int BUILDING_UPDATE_CODE = 1002;
    private BuildLibrarPresenter presenter = null;
    private LoadingDialog mLoadingDialog;

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        LogUtils.e("setArguments");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The status bar font is only set while the fragment is visible and attached, because
        // activity is still null before onAttach.
        if (isVisibleToUser) {
            if (activity != null) {
                ImmersionBar.with(this)
                        .statusBarDarkFont(true, 0.2f)
                        .init();
            }
        }
        LogUtils.e("setUserVisibleHint:isVisibleToUser=" + isVisibleToUser);
        Log.e(TAG, "setUserVisibleHint:" + isVisibleToUser + " - activity:");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
        LogUtils.e("onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e("onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_building_libaray, container, false);
        // Kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        LogUtils.e("onCreateView");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sizes the spacer view to the status bar height so the top bar starts below the status
        // bar.
        view.findViewById(R.id.status_bar_height).getLayoutParams().height = StatusBarUtil.getStatusBarHeight_(getActivitys());
        topBackImage.setVisibility(View.GONE);
        topFuncImage.setVisibility(View.VISIBLE);
        topTitle.setText(getResources().getString(Resourceutils.getStringID(getActivitys(), "create_build")));
        swiperefresh.setOnRefreshLoadmoreListener(this);

        LinkedList<ResBuildLibaraVO.DataBean> dataBeans = new LinkedList<>();
        // The list is kept as the ListView's tag so onBuildsacrificeSuccess can find it and give
        // that same instance to the adapter. Clearing it or adding to it changes what the adapter
        // shows once it is notified.
        listview.setTag(dataBeans);

        presenter = new BuildLibrarPresenter(this);
        // The result arrives later through onBuildsacrificeSuccess or onError.
        presenter.onRequestBuildSacrifice(activity, currentPage);
        LogUtils.e("onViewCreated");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.e("onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.e("onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e("onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.e("onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the dialog and detaches the presenter before the views go. After unbind, every bound view field
        // is null.
        hideLoading();
        if (presenter != null) {
            presenter.detach();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        // A new view gets a list of its own, so it needs a new adapter and starts from page 1.
        adapter = null;
        currentPage = 1;
        LogUtils.e("onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e("onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.e("onDetach");
    }

    public void showLoading(String message) {
        // The dialog is built once and reused until hideLoading drops it, so the message only
        // takes effect when a new dialog is built.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity(), message);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.show();
    }


    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Cleared so the next showLoading builds a new dialog with its own message.
        mLoadingDialog = null;
    }

    public AppCompatActivity getActivitys() {
        // Before onAttach runs, this falls back to the fragment's current activity.
        if (activity == null) {
            return (AppCompatActivity) getActivity();
        }
        return activity;
    }

    public static Fragment newInstance(int index, String menuName) {
        LogUtils.e("newInstance");
        BuildingLibraryFragment libaraFragment = new BuildingLibraryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putString("menuName", menuName);
        libaraFragment.setArguments(bundle);
        return libaraFragment;
    }

    @OnClick(R.id.top_func_image)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_func_image:
                // Opens the creation screen for a result so that requestrefre can reload the list
                // when an entry was made.
                startActivityForResult(new Intent(activity, CreateLibarayActivity.class), BUILDING_CODE);
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case BUILDING_CODE:
                requestrefre(requestCode, resultCode, data);
                break;
        }
    }

    private void requestrefre(int requestCode, int resultCode, Intent data) {
        try {
            // Reloads only on RESULT_OK with the boolean extra CreateBuild set to true. A null
            // data intent throws inside the try, the exception is caught, and no reload happens.
            if (requestCode == BUILDING_CODE && resultCode == AppCompatActivity.RESULT_OK) {
                boolean build = data.getBooleanExtra("CreateBuild", false);
                if (build) {
                    // Page 1 may have marked load-more as finished, so it is turned back on before
                    // the list is reloaded from the start.
                    swiperefresh.setLoadmoreFinished(false);
                    Log.e(TAG, "刷新");
                    currentPage = 1;
                    if (presenter != null) {
                        presenter.onRequestBuildSacrifice(activity, currentPage);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isVisibleLoading() {
        // True only for VISIBLE. INVISIBLE and GONE both give false.
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            return loadingLayout.getVisibility() == View.VISIBLE;
        } else if (loadingLayout.getVisibility() == View.GONE) {
            return false;
        }
        return false;
    }

    public void setVisibleLoading(boolean isVisible) {
        if (isVisible) {
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoding(String message) {
        // The message is ignored. This shows the inline loading layout, not the dialog.
        setVisibleLoading(true);
    }


    @Override
    public void dissLoding() {
        setVisibleLoading(false);
    }

    @Override
    public void onError(String message) {
        // Checked because unbind sets the view fields to null once the view is gone.
        if (swiperefresh != null) {
            swiperefresh.finishRefresh();
            swiperefresh.finishLoadmore();
        }
        setVisibleLoading(false);
        ToastUtil.showShort(activity, message);
    }


    /**
     * Moves forward only when a full page of 20 arrives. It is reset to 1 by refresh, retry, a new
     * entry, onDestroyView and any exception in onBuildsacrificeSuccess.
     */
    private int currentPage = 1;

    @Override
    public void onBuildsacrificeSuccess(List<ResBuildLibaraVO.DataBean> data) {
        Log.e(TAG, "sacrificeSuccess");
        try {
            List<ResBuildLibaraVO.DataBean> dataBeans = (List<ResBuildLibaraVO.DataBean>) listview.getTag();
            if (dataBeans == null) {
                dataBeans = new LinkedList<>();
            }
            // The adapter is built on the first result after the view is created and is tied to
            // the tag list, so later results only need notifyDataSetChanged.
            if (adapter == null) {
                Log.e(TAG, "sacrificeSuccess");
                adapter = new BuildSacrificeAdapter(activity, dataBeans);
                adapter.setListener(this);
                listview.setAdapter(adapter);
            }
            // Example: page 1 returns 20 items, so currentPage becomes 2 and the list is cleared
            // and filled with 20. A load-more then returns 7, fewer than 20, so load-more is
            // marked as having no more data, currentPage stays 2 and the list grows to 27.
            if (data != null && data.size() > 0) {
                Log.e(TAG, "当前页数:" + currentPage + " - 长度:" + data.size());
                if (currentPage == 1) {//如果是第一页,返回数量小于20,那么就显示加载完毕
                    // With fewer than 20 items on page 1 there is no next page, so both the
                    // refresh and load-more animations end and load-more is disabled.
                    if (data.size() < 20) {
                        swiperefresh.finishRefresh();
                        swiperefresh.finishLoadmore();
                        swiperefresh.finishLoadmoreWithNoMoreData();
                        swiperefresh.setLoadmoreFinished(true);
                        if (getUserVisibleHint()) {
                            Toast.makeText(activity, "数据加载完了", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        currentPage++;
                    }
                    swiperefresh.finishRefresh();
                    // Cleared after page 1 arrives and before addAll, so a refresh replaces the
                    // old items instead of adding to them.
                    dataBeans.clear();
                } else {//第N页,返回数量小于20,那么就显示加载完毕
                    if (data.size() < 20) {
                        swiperefresh.finishLoadmoreWithNoMoreData();
                        swiperefresh.setLoadmoreFinished(true);
                        if (getUserVisibleHint()) {
                            Toast.makeText(activity, "数据加载完了", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        swiperefresh.finishLoadmore();
                        currentPage++;
                    }
                }
                dataBeans.addAll(data);
                Log.e(TAG, "当前数量---:" + adapter.getCount() + "条数据");
            } else {
                // An empty later page keeps the items already loaded
                if (currentPage == 1) {
                    dataBeans.clear();
                }
                swiperefresh.finishRefresh();
                swiperefresh.finishLoadmore();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Reports the adapter's count after the update. The adapter was built earlier in this
            // call if it did not exist yet.
            Log.e(TAG, "当前数量:" + adapter.getCount() + "条数据");
        } catch (Exception e) {
            if (swiperefresh != null) {
                swiperefresh.finishRefresh();
                swiperefresh.finishLoadmore();
            }
            // After any failure the next request starts over from page 1.
            currentPage = 1;
            Log.e(TAG, "" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void requestBuildSacrificeDel(int resultCode, String message, int position) {
        ToastUtil.showShort(activity, message);
        // The server message is always toasted, but the row is removed only when the result code
        // equals URLConfig.SUCCESS_CODE.
        if (resultCode == URLConfig.SUCCESS_CODE) {
            if (adapter != null) {
                adapter.removeToPosition(position);
            }
        }
    }

    @OnClick(R.id.no_data_image)
    public void onViewClicked() {
        if (presenter != null) {
            swiperefresh.setLoadmoreFinished(false);
            currentPage = 1;
            presenter.onRequestBuildSacrifice(activity, currentPage);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (presenter != null) {
            // currentPage already points to the next page, because onBuildsacrificeSuccess
            // advances it after each full page.
            presenter.onRequestBuildSacrifice(activity, currentPage);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        swiperefresh.setLoadmoreFinished(false);
        Log.e(TAG, "刷新");
        currentPage = 1;
        if (presenter != null) {
            presenter.onRequestBuildSacrifice(activity, currentPage);
        }
    }

    @Override
    public void onSacrificeListener(ResBuildLibaraVO.DataBean data, int position) {
        // Type 1 opens SacrificePeopleActivity and type 2 opens SacrificeObjActivity. Any other
        // value opens SacrificeOrgActivity. Each screen gets the item as JSON under the key
        // "json".
        int type = data.getType();
        if (type == 1) {
            Intent intent = new Intent(activity, SacrificePeopleActivity.class);
            intent.putExtra("json", GsonImpl.get().toJson(data));
            activity.startActivity(intent);
        } else if (type == 2) {
            Intent intent = new Intent(activity, SacrificeObjActivity.class);
            intent.putExtra("json", GsonImpl.get().toJson(data));
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, SacrificeOrgActivity.class);
            intent.putExtra("json", GsonImpl.get().toJson(data));
            activity.startActivity(intent);
        }
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    @Override
    public void onSacrificeLongListener(ResBuildLibaraVO.DataBean data, int position) {
        if (presenter != null) {
            // Gives the presenter this fragment, the item and its position. The position is the
            // row that requestBuildSacrificeDel removes on success.
            presenter.initLongDialog(this, activity, data, position);
        }
    }
}
