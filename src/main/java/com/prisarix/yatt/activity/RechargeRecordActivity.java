/*
 * Shows the user's recharge records as a paged list with pull-to-refresh and load-more. onCreate
 * asks the presenter for page 1. requestRecharSuccess merges each returned page into beans and
 * advances currentPage only when a page of 20 or more rows arrives. onRefresh resets paging to
 * page 1, and onLoadmore requests whatever page currentPage holds. Tapping an unpaid record asks
 * the presenter to pay again, and paySuccessPosition then marks that row paid and redraws only
 * that row.
 */
package com.prisarix.yatt.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.prisarix.yatt.R;
import com.prisarix.yatt.base.list.CommonAdapter;
import com.prisarix.yatt.base.list.ViewHolder;
import com.prisarix.yatt.contract.RechargeRecordContract;
import com.prisarix.yatt.entity.ResRechargeRecordVO;
import com.prisarix.yatt.presenter.RechargeRecordPresenter;
import com.twotoasters.jazzylistview.JazzyListView;

import java.util.LinkedList;
import java.util.List;

/**
 * 充值记录
 */
public class RechargeRecordActivity extends BaseActivity implements RechargeRecordContract.View, OnRefreshLoadmoreListener, AdapterView.OnItemClickListener {

    @BindView(R.id.listview)
    JazzyListView listview;
    @BindView(R.id.swiperefresh)
    SmartRefreshLayout swiperefresh;
    @BindView(R.id.no_data_image)
    ImageView noDataImage;
    @BindView(R.id.no_data_text)
    TextView noDataText;
    @BindView(R.id.no_data_layout)
    RelativeLayout noDataLayout;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.top_func_image)
    TextView topFuncImage;

    private RechargeRecordPresenter presenter;


    //各种变量的定义
    private int currentPage = 1;//记录当前加载到的页码值
    /**
     * Rows behind the list; page 1 results replace its contents and later pages are appended, each
     * time before the adapter is told to refresh.
     */
    private List<ResRechargeRecordVO.DataBean> beans = new LinkedList<>();
    private CommonAdapter<ResRechargeRecordVO.DataBean> adapter = null;
    /**
     * Uses the runtime class name, so a subclass would log under its own name.
     */
    private String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record);
        ButterKnife.bind(this);
        topTitle.setText("充值记录");
        ImmersionBar.with(this).statusBarDarkFont(true).flymeOSStatusBarFontColor(R.color.black_font).init();
        presenter = new RechargeRecordPresenter(this);
        // convert picks the look from state: 1 is shown as unpaid in red with the creation time,
        // and every other value, including the 2 set by paySuccessPosition, is shown as paid with
        // the finish time.
        adapter = new CommonAdapter<ResRechargeRecordVO.DataBean>(this, beans, R.layout.item_recharge_record) {
            @Override
            public void convert(ViewHolder holder, ResRechargeRecordVO.DataBean item, int position) {
                int state = item.getState();
                TextView recharge_record_title = (TextView) holder.getView(R.id.recharge_record_title);
                TextView recharge_record_timer = (TextView) holder.getView(R.id.recharge_record_timer);
                if (state == 1) {//未支付
                    recharge_record_title.setText("未支付");
                    recharge_record_title.setTextColor(Color.parseColor("#de214b"));
                    recharge_record_timer.setText("" + item.getCreate_time());
                } else {//已支付
                    recharge_record_title.setTextColor(Color.parseColor("#ff002142"));
                    recharge_record_title.setText("已支付");
                    recharge_record_timer.setText("" + item.getFinish_time());
                }
                // Amounts are printed as returned, so a money value of "50" reads "+50元".
                holder.setText(R.id.recharge_record_money, "+" + item.getMoney() + "元");
                holder.setText(R.id.recharge_record_ttb, "充值" + item.getTitle());
            }
        };
        swiperefresh.setOnRefreshLoadmoreListener(this);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        // First load; currentPage starts at 1 and is changed only by requestRecharSuccess,
        // onRefresh and the failure path.
        presenter.requestRechargeRecord(this, currentPage);
    }

    @OnClick({R.id.top_back_image, R.id.top_func_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back_image:
                onFinish();
                break;
            case R.id.top_func_image:

                break;
        }
    }

    @Override
    public void showLoding(String text) {
        showLoading(text);
    }

    @Override
    public void dissLoding() {
        hideLoading();
    }

    @Override
    public void onError(String content) {
        // Stops both the refresh and load-more indicators, because either kind of request may have
        // failed; onItemClick also routes its messages here.
        if (swiperefresh != null) {
            swiperefresh.finishRefresh();
            swiperefresh.finishLoadmore();
        }
        // Concatenating with "" turns a null message into the text "null" instead of passing null.
        Toast.makeText(this, content + "", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void requestRecharSuccess(List<ResRechargeRecordVO.DataBean> dataList) {
        Log.e(TAG, "sacrificeSuccess");
        try {
            if (dataList != null && dataList.size() > 0) {
                noDataLayout.setVisibility(View.GONE);
                Log.e(TAG, "当前页数:" + currentPage + " - 长度:" + dataList.size());
                // Page 1 (first load or refresh): fewer than 20 rows means there is no second
                // page, so load-more is closed and a toast says so; 20 or more rows moves
                // currentPage to 2. beans is cleared after this so the new page replaces the old
                // rows instead of adding to them.
                if (currentPage == 1) {
                    if (dataList.size() < 20) {//最后一页
                        swiperefresh.finishRefresh();
                        swiperefresh.finishLoadmore();
                        swiperefresh.finishLoadmoreWithNoMoreData();
                        swiperefresh.setLoadmoreFinished(true);
                        Toast.makeText(this, "数据加载完了", Toast.LENGTH_SHORT).show();
                    } else {
                        currentPage++;
                    }
                    swiperefresh.finishRefresh();
                    beans.clear();

                } else {
                    // Later pages: with currentPage 2, a page of 20 rows makes the next load-more
                    // ask for page 3, while a page of 7 rows ends paging and leaves currentPage at
                    // 2.
                    if (dataList.size() < 20) {//最后一页
                        swiperefresh.finishLoadmoreWithNoMoreData();
                        swiperefresh.setLoadmoreFinished(true);
                        Toast.makeText(this, "数据加载完了", Toast.LENGTH_SHORT).show();
                    } else {
                        swiperefresh.finishLoadmore();
                        currentPage++;
                    }
                }
                // Example: 20 rows on page 1 and then 7 on page 2 leave 27 rows in beans.
                beans.addAll(dataList);
                Log.e(TAG, "当前数量---:" + adapter.getCount() + "条数据");
            } else {
                //第一页为空时清空数据，加载更多返回空页时保留已加载的数据
                if (currentPage == 1) beans.clear();
                swiperefresh.finishRefresh();
                swiperefresh.finishLoadmore();
                // The empty-state view appears only for an empty first page and is hidden again
                // only by a later non-empty response; an empty later page keeps the loaded rows
                // and does not advance currentPage.
                if (currentPage == 1) {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            Log.e(TAG, "当前数量:" + adapter.getCount() + "条数据");
        } catch (Exception e) {
            if (swiperefresh != null) {
                swiperefresh.finishRefresh();
                swiperefresh.finishLoadmore();
            }
            // Any exception while merging resets paging, so the next request, load-more included,
            // fetches page 1 and replaces the list.
            currentPage = 1;
            Log.e(TAG, "" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void resultAlipayAgain(String orderStr, int tempPosition) {
        try {
            if (presenter != null) {
                // Passes the order string and row position on to the presenter; nothing happens if
                // the presenter is null.
                presenter.reqAlipayAgain(this, orderStr, tempPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void paySuccessPosition(int tempPosition) {
        try {
            if (adapter != null) {
                // tempPosition is used as an adapter index; an out-of-range value throws, and the
                // exception is only printed.
                ResRechargeRecordVO.DataBean dataBean = adapter.getItem(tempPosition);
                if (dataBean != null) {
                    //修改状态
                    dataBean.setState(2);
                    // State 2 makes convert render the row as paid; only this row is redrawn
                    // rather than the whole list.
                    notifyDataSetChanged(tempPosition);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (presenter != null) {
            // Requests the page currentPage holds after the last success: the next page after a
            // full page, or the same page again after a short or empty one.
            presenter.requestRechargeRecord(this, currentPage);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Re-enables load-more, which a short page closed with setLoadmoreFinished(true), before
        // paging restarts from page 1.
        swiperefresh.setLoadmoreFinished(false);//防止禁止刷新
        Log.e(TAG, "刷新");
        currentPage = 1;
        if (presenter != null) {
            presenter.requestRechargeRecord(this, currentPage);
        }
    }

    /**
     * item的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            ResRechargeRecordVO.DataBean item = adapter.getItem(position);
            if (item != null) {
                int state = item.getState();
                if (state == 1) {//未支付
                    String money = item.getMoney();
                    String orderStr = item.getOrder_no();
                    // For an unpaid record (state 1), the amount, tapped position and order number
                    // go to the presenter; any other state only shows the already-paid message
                    // through onError.
                    presenter.reqPayAgain(this, money, position, orderStr);
                } else {
                    onError("您已经支付");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure is shown to the user as a toast carrying the exception message.
            onError(e.getMessage());
        }
    }

    /**
     * 刷新某一个position的item
     */
    public void notifyDataSetChanged(int position) {
        try {
            // Only a row that is on screen has a view to redraw; off-screen rows are bound again
            // by the ListView when they scroll into view.
            int firstVisiblePosition = listview.getFirstVisiblePosition();
            int lastVisiblePosition = listview.getLastVisiblePosition();
            if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
                // Child indexes count from the first visible row: with rows 5 to 9 visible,
                // position 7 is child 2.
                View view = listview.getChildAt(position - firstVisiblePosition);
                // Passes the existing row view as the convertView argument so the row's contents
                // are bound again from the updated item.
                adapter.getView(position, view, listview);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
