/*
 * Shows a paged list of sacrifice records for the eid and type passed in the intent.
 * SacrificeRecordPresenter fetches each page using currentPage and reports back through
 * onSuccessRecord or onError. onSuccessRecord merges each result into dataBeans, the list behind
 * the adapter, and refreshes the list view. Pull-to-refresh restarts from page 1, and load-more
 * requests currentPage, which advances only after a full page. A page shorter than 20 rows stops
 * load-more until the next refresh.
 */
package com.prisarix.yatt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.prisarix.yatt.R;
import com.prisarix.yatt.base.list.CommonAdapter;
import com.prisarix.yatt.base.list.ViewHolder;
import com.prisarix.yatt.contract.SacrificeRecorContract;
import com.prisarix.yatt.entity.ResSacrificeRecordVO;
import com.prisarix.yatt.presenter.SacrificeRecordPresenter;
import com.prisarix.yatt.utils.Resourceutils;
import com.twotoasters.jazzylistview.JazzyListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.LinkedList;
import java.util.List;

/**
 * 祭祀记录
 */
public class SacrificeRecordActivity extends BaseActivity implements SacrificeRecorContract.View,
        OnRefreshLoadmoreListener {
    @BindView(R.id.top_title)
    TextView topTitle;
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
    private SacrificeRecordPresenter presenter;
    private CommonAdapter<ResSacrificeRecordVO.DataBean> adapter;
    /**
     * Both eid and type default to -1 when the extra is absent, and both are sent unchanged with
     * every request.
     */
    private int eid;
    private int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.black_font)
                .init();
        setContentView(R.layout.activity_sacrifice_record);
        ButterKnife.bind(this);
        swiperefresh.setOnRefreshLoadmoreListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            eid = intent.getIntExtra("eid", -1);
            type = intent.getIntExtra("type", -1);
        }
        // The title string is looked up by name through Resourceutils.
        topTitle.setText(getResources().getString(Resourceutils.getStringID(this, "worship_value")));
        presenter = new SacrificeRecordPresenter(this);
        // dataBeans is already set here even though it is declared lower down, because field
        // initialisers run before onCreate.
        adapter = new CommonAdapter<ResSacrificeRecordVO.DataBean>(this, dataBeans,
                Resourceutils.getLayoutID(this, "item_sacrifice_record")) {
            @Override
            public void convert(ViewHolder holder, ResSacrificeRecordVO.DataBean dataBean, int position) {
                Glide.with(SacrificeRecordActivity.this).load(dataBean.getImgUrl()).apply(new RequestOptions()
                                .fallback(R.drawable.head_default_icon)
                                .error(R.drawable.head_default_icon)
                                .placeholder(R.drawable.head_default_icon))
                        .into((CircleImageView) holder.getView(R.id.user_head));
                Glide.with(SacrificeRecordActivity.this).load(dataBean.getGiftUrl()).apply(new RequestOptions()
                                .fallback(R.drawable.head_default_icon)
                                .error(R.drawable.head_default_icon)
                                .placeholder(R.drawable.head_default_icon))
                        .into((ImageView) holder.getView(R.id.gift_image));
                holder.setText(R.id.create_timer, dataBean.getCreate_time());
                // Single line, marquee ellipsis, selected state and focusability are all set so
                // that a long gift name scrolls instead of being cut off.
                TextView gift_name = (TextView) holder.getView(Resourceutils.getID(SacrificeRecordActivity.this, "gift_name"));
                gift_name.setText("敬献" + dataBean.getGiftname());
                gift_name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                gift_name.setSingleLine(true);
                gift_name.setSelected(true);
                gift_name.setFocusable(true);
                gift_name.setFocusableInTouchMode(true);
                holder.setText(R.id.user_name, dataBean.getUsername());
                holder.setText(R.id.valid_timer, "有效期：" + dataBean.getGiftexpire() + "天");
                // An empty price, "0", "null" or "NULL" shows 免费; for example, "15" shows 天堂币:
                // ￥15.
                String giftprice = dataBean.getGiftprice();
                holder.setText(R.id.ttb_value, "天堂币: ￥" + (TextUtils.isEmpty(giftprice) || "0".equals(giftprice) || "null".equals(giftprice) || "NULL".equals(giftprice) ? "免费" : giftprice));
            }
        };
        listview.setAdapter(adapter);
        presenter.requestSacrifiRecord(this, eid, type, currentPage);
    }

    /**
     * Page number of the next request. It starts at 1 and is reset to 1 by refresh, by tapping the
     * no-data image, and by any exception in onSuccessRecord.
     */
    private int currentPage = 1;

    @OnClick({R.id.top_back_image, R.id.no_data_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back_image:
                onFinish();
                break;
            case R.id.no_data_image:
                // Tapping the no-data image retries from the first page.
                currentPage = 1;
                if (presenter != null)
                    presenter.requestSacrifiRecord(this, eid, type, currentPage);
                break;
        }
    }

    @Override
    public void showLoding(String message) {
        showLoading(message);
    }

    @Override
    public void dissLoding() {
        hideLoading();
    }

    @Override
    public void onError(String message) {
        // Both indicators are stopped because the failed request may have been a refresh or a
        // load-more. The "" + message concatenation turns a null message into the text null.
        if (swiperefresh != null) {
            swiperefresh.finishRefresh();
            swiperefresh.finishLoadmore();
        }
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }

    private List<ResSacrificeRecordVO.DataBean> dataBeans = new LinkedList<>();
    private String TAG = getClass().getSimpleName();

    @Override
    public void onSuccessRecord(List<ResSacrificeRecordVO.DataBean> data) {
        try {
            if (data != null && data.size() > 0) {
                noDataLayout.setVisibility(View.GONE);
                Log.e(TAG, "当前页数:" + currentPage + " - 长度:" + data.size());
                // Page 1 replaces the list and later pages append to it. The page size is taken as
                // 20. For example, a first page of 20 rows moves currentPage to 2. A next page of
                // 7 rows is appended for 27 rows in total, marks no more data, and leaves
                // currentPage at 2.
                if (currentPage == 1) {
                    if (data.size() < 20) {
                        swiperefresh.finishRefresh();
                        swiperefresh.finishLoadmore();
                        swiperefresh.finishLoadmoreWithNoMoreData();
                        //将不会再次触发加载更多事件
                        swiperefresh.setLoadmoreFinished(true);
                        Toast.makeText(SacrificeRecordActivity.this, "数据加载完了", Toast.LENGTH_SHORT).show();
                    } else {
                        swiperefresh.finishRefresh();
                        currentPage++;
                    }
                    // The list is cleared after the size checks but before addAll, so a first page
                    // replaces any rows kept from earlier loads.
                    dataBeans.clear();
                } else {
                    if (data.size() < 20) {
                        swiperefresh.finishLoadmoreWithNoMoreData();//将不会再次触发加载更多事件
                        swiperefresh.setLoadmoreFinished(true);
                        Toast.makeText(SacrificeRecordActivity.this, "数据加载完了", Toast.LENGTH_SHORT).show();
                    } else {
                        swiperefresh.finishLoadmore();
                        currentPage++;
                    }
                }
                dataBeans.addAll(data);
                Log.e(TAG, "当前数量---:" + adapter.getCount() + "条数据");
            } else {
                // 加载更多返回空页时保留已加载的数据
                if (currentPage == 1)
                    dataBeans.clear();
                // Indicators are stopped on an empty result too; the no-data layout appears only
                // when page 1 comes back empty.
                swiperefresh.finishRefresh();
                swiperefresh.finishLoadmore();
                if (currentPage == 1)
                    noDataLayout.setVisibility(View.VISIBLE);
            }
            // The adapter is notified in both branches so the list shows the cleared or extended
            // dataBeans.
            if (adapter != null)
                adapter.notifyDataSetChanged();
            Log.e(TAG, "当前数量:" + adapter.getCount() + "条数据");
        } catch (Exception ex) {
            if (swiperefresh != null) {
                swiperefresh.finishRefresh();
                swiperefresh.finishLoadmore();
            }
            // Any exception while merging resets paging, so the next load-more asks for page 1
            // again.
            currentPage = 1;
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null)
            presenter.detach();
        super.onDestroy();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Load-more sends currentPage unchanged; it was already advanced when the previous full
        // page arrived.
        if (presenter != null)
            presenter.requestSacrifiRecord(this, eid, type, currentPage);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh re-enables load-more, which a short page had switched off, and restarts from
        // page 1.
        swiperefresh.setLoadmoreFinished(false);
        Log.e(TAG, "刷新");
        currentPage = 1;
        if (presenter != null)
            presenter.requestSacrifiRecord(this, eid, type, currentPage);
    }
}
