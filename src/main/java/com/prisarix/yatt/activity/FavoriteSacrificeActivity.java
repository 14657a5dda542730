/*
 * Lists the memorials the user has favorited, twenty per page, with pull-to-refresh and load-more
 * handled by SmartRefreshLayout. FavoriteSacrificePresenter fetches the page for currentPage and
 * answers through sacrificeSuccess or onError. The adapter reports taps: one kind cancels a
 * favorite and removes the row on success, the other opens the detail screen for the item's type.
 * dataBeans is handed to the adapter once, and this activity only changes it in place before
 * calling notifyDataSetChanged.
 */
package com.prisarix.yatt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.prisarix.yatt.R;
import com.prisarix.yatt.adapter.FavoriteSacrificeAdapter;
import com.prisarix.yatt.contract.FavoriteSacrificeContract;
import com.prisarix.yatt.entity.ResSacrificeVO;
import com.prisarix.yatt.presenter.FavoriteSacrificePresenter;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的纪念馆
 */
public class FavoriteSacrificeActivity extends BaseActivity implements FavoriteSacrificeContract.View,
        OnRefreshLoadmoreListener, FavoriteSacrificeAdapter.ItemClickScrificeListener, View.OnClickListener {

    private SmartRefreshLayout swiperefresh;
    private View noDataLayout;
    private FavoriteSacrificeAdapter adapter;
    private FavoriteSacrificePresenter presenter;
    private List<ResSacrificeVO.DataBean> dataBeans = new ArrayList<>();
    /**
     * 1-based page to request next; it advances only after a full page of 20 arrives.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.black_font)
                .init();
        setContentView(R.layout.activity_favorite_sacrifice);
        swiperefresh = (SmartRefreshLayout) findViewById(R.id.swiperefresh);
        noDataLayout = findViewById(R.id.no_data_layout);
        findViewById(R.id.top_back_image).setOnClickListener(this);
        findViewById(R.id.no_data_image).setOnClickListener(this);
        swiperefresh.setOnRefreshLoadmoreListener(this);
        adapter = new FavoriteSacrificeAdapter(this, dataBeans);
        adapter.setListener(this);
        ((ListView) findViewById(R.id.listview)).setAdapter(adapter);
        presenter = new FavoriteSacrificePresenter(this);
        presenter.requestSacrifice(this, currentPage);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back_image:
                onFinish();
                break;
            case R.id.no_data_image:
                // Tapping the empty-state image reloads from page 1, just like a pull-to-refresh.
                onRefresh(swiperefresh);
                break;
        }
    }

    @Override
    public void showLoding(String msg) {
        showLoading(msg);
    }

    @Override
    public void dissLoding() {
        hideLoading();
    }

    @Override
    public void onError(String msg) {
        // Both finish calls stop whichever spinner is active. currentPage is left unchanged, so
        // the next load-more asks for the same page again.
        swiperefresh.finishRefresh();
        swiperefresh.finishLoadmore();
        ToastUtil.showShort(this, msg);
    }

    /**
     * Pages of 20: a shorter page is the last one, a full page moves currentPage on.
     */
    @Override
    public void sacrificeSuccess(List<ResSacrificeVO.DataBean> list) {
        swiperefresh.finishRefresh();
        swiperefresh.finishLoadmore();
        // Page 1 replaces the list. For example, a refresh that returns 20 items clears the old
        // rows, shows those 20 and moves currentPage to 2. A load-more that then returns 7 appends
        // them for 27 rows, marks that there is no more data and leaves currentPage at 2.
        if (currentPage == 1)
            dataBeans.clear();
        if (list != null && list.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            if (list.size() < 20) {
                swiperefresh.finishLoadmoreWithNoMoreData();
                swiperefresh.setLoadmoreFinished(true);
                ToastUtil.showShort(this, "数据加载完了");
            } else {
                currentPage++;
            }
            dataBeans.addAll(list);
        } else if (currentPage == 1) {
            noDataLayout.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void UnCollectEmbassySuccess(String msg, int position) {
        ToastUtil.showShort(this, msg);
        dataBeans.remove(position);
        adapter.notifyDataSetChanged();
        if (dataBeans.isEmpty())
            noDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeleSacrificePersonListener(ResSacrificeVO.DataBean dataBean, int position) {
        presenter.cancleFavorite(this, dataBean, position);
    }

    @Override
    public void onSacrificeListener(ResSacrificeVO.DataBean dataBean, int position) {
        // Type 1 opens SacrificePeopleActivity, type 2 SacrificeObjActivity and any other value
        // SacrificeOrgActivity. The item travels as JSON in the "json" extra, which
        // SacrificeObjActivity reads back with GsonImpl into its own bean type.
        Class<?> cls = dataBean.getType() == 1 ? SacrificePeopleActivity.class
                : dataBean.getType() == 2 ? SacrificeObjActivity.class : SacrificeOrgActivity.class;
        Intent intent = new Intent(this, cls);
        intent.putExtra("json", GsonImpl.get().toJson(dataBean));
        startActivity(intent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        presenter.requestSacrifice(this, currentPage);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh turns load-more back on after a short page switched it off, and restarts from
        // page 1.
        swiperefresh.setLoadmoreFinished(false);
        currentPage = 1;
        presenter.requestSacrifice(this, currentPage);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null)
            presenter.detach();
        super.onDestroy();
    }
}
