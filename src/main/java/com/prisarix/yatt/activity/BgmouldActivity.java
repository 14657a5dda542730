/*
 * Shows a paged grid of background templates and returns the chosen template's picture URL to the
 * caller as the activity result. The presenter delivers pages to onResData, which appends them to
 * resBgMouldVOS and advances currentPage only after a full page of 20 rows. Pull-to-refresh
 * therefore restarts at page 1, and load-more asks for the next page. Tapping a free or
 * already-bought template finishes with its URL. Any other template opens a purchase dialog whose
 * confirm button calls the presenter; successBuyBg then marks that entry bought and stores the new
 * coin count on the App's user details.
 */
package com.prisarix.yatt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.prisarix.yatt.R;
import com.prisarix.yatt.base.App;
import com.prisarix.yatt.base.list.CommonAdapter;
import com.prisarix.yatt.base.list.ViewHolder;
import com.prisarix.yatt.contract.BgMouldContract;
import com.prisarix.yatt.dialog.AlertIOSDialog;
import com.prisarix.yatt.entity.ResBgMouldVO;
import com.prisarix.yatt.presenter.BgMouldPresenter;
import com.prisarix.yatt.utils.Resourceutils;

import java.util.LinkedList;
import java.util.List;

/**
 * 背景模板
 */
public class BgmouldActivity extends BaseActivity implements OnRefreshLoadmoreListener, AdapterView.OnItemClickListener, BgMouldContract.View {


    @BindView(R.id.no_move_gridview)
    GridView noMoveGridview;
    @BindView(R.id.top_title)
    TextView topTitle;

    /**
     * Backing list handed to the adapter; onResData and successBuyBg change it or its items and
     * then call notifyDataSetChanged.
     */
    private List<ResBgMouldVO.DataBean> resBgMouldVOS = new LinkedList<>();
    private CommonAdapter<ResBgMouldVO.DataBean> adapter;
    private BgMouldPresenter presenter;
    /**
     * Page to request next; starts at 1, is reset to 1 by refresh or by any exception in
     * onResData, and is raised only when a page returns at least 20 rows.
     */
    private int currentPage = 1;
    private String TAG = this.getClass().getSimpleName();
    @BindView(R.id.swiperefresh)
    SmartRefreshLayout swiperefresh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .navigationBarColor(R.color.trans)
                .init();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.black_font)
                .init();
        setContentView(R.layout.activity_bgmould);
        ButterKnife.bind(this);
        presenter = new BgMouldPresenter(this);
        topTitle.setText(Resourceutils.getStringID(this, "bg_mould_title"));
        swiperefresh.setOnRefreshLoadmoreListener(this);
        // Labels each cell by isgetbg: 0 shows the free label, 1 the bought label, and any other
        // value the price followed by the coin name.
        adapter = new CommonAdapter<ResBgMouldVO.DataBean>(BgmouldActivity.this, resBgMouldVOS, R.layout.item_bg_mould) {
            @Override
            public void convert(ViewHolder holder, ResBgMouldVO.DataBean dataBean, int position) {
                if (dataBean != null) {
                    Glide.with(BgmouldActivity.this).load(dataBean.getPic_url()).into((ImageView) holder.getView(R.id.bg_image));
                    int isgetbg = dataBean.getIsgetbg();
                    holder.setText(R.id.bg_name, "" + dataBean.getTitle());
                    TextView textView = (TextView) holder.getView(R.id.bg_money);
                    if (isgetbg == 0) {
                        textView.setText("免费");
                    } else if (isgetbg == 1) {
                        textView.setText("已购买");
                    } else {
                        textView.setText(dataBean.getPrice() + "天堂币");
                    }
                }
            }
        };
        noMoveGridview.setAdapter(adapter);
        noMoveGridview.setOnItemClickListener(this);
        // Initial load of page 1; the rows arrive through onResData.
        presenter.request(this, currentPage);
    }

    @OnClick({R.id.top_back_image})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.top_back_image) {
            onFinish();
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // currentPage already points past the last full page, so this fetches the next one.
        if (presenter != null) {
            presenter.request(this, currentPage);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Re-enables load-more, which a short page switches off.
        swiperefresh.setLoadmoreFinished(false);
        Log.e(TAG, "刷新");
        currentPage = 1;
        if (presenter != null) {
            presenter.request(this, currentPage);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null) {
            ResBgMouldVO.DataBean dataBean = adapter.getItem(position);
            if (dataBean != null) {
                int isgetbg = dataBean.getIsgetbg();
                // 0 (free) and 1 (bought) both hand the picture URL back with RESULT_OK and close
                // the screen.
                if (isgetbg == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("url", dataBean.getPic_url());
                    setResult(RESULT_OK, intent);
                    onFinish();
                } else if (isgetbg == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("url", dataBean.getPic_url());
                    setResult(RESULT_OK, intent);
                    onFinish();
                } else {
                    try {
                        // Any other value means the template must be bought first; position is
                        // passed along so successBuyBg can update the same grid cell.
                        new AlertIOSDialog(BgmouldActivity.this).builder()
                                .setCancelable(true)
                                .setTitle(dataBean.getTitle())
                                .setMsg("天堂币:" + dataBean.getPrice())
                                .setPoBtn("购买", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        presenter.requestBuyBg(BgmouldActivity.this,dataBean.getId(),position);
                                    }
                                })
                                .setPosBtnColor("#ff0000")
                                .setNeBtn("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {


                                    }
                                }).show();
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Forwards the presenter's loading requests to the inherited loading dialog methods.
     */
    @Override
    public void showLoding(String msg) {
        showLoading(msg);
    }

    @Override
    public void dissLoding() {
        hideLoading();
    }

    /**
     * Stops whichever refresh or load-more indicator is running; currentPage is unchanged, so the
     * next request asks for the same page again.
     */
    @Override
    public void onError(String msg) {
        if (swiperefresh != null) {
            swiperefresh.finishRefresh();
            swiperefresh.finishLoadmore();
        }
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResData(List<ResBgMouldVO.DataBean> dataBean) {
        try {
            if (dataBean != null && dataBean.size() > 0) {
                Log.e(TAG, "当前页数:" + currentPage + " - 长度:" + dataBean.size());
                // Example: page 1 returns 20 rows, so currentPage becomes 2; a load-more then
                // requests page 2, which returns 7 rows, so load-more is switched off and
                // currentPage stays 2.
                if (currentPage == 1) {
                    if (dataBean.size() < 20) {//数据加载完了
                        swiperefresh.finishRefresh();//加载完成
                        swiperefresh.finishLoadmore();
                        swiperefresh.finishLoadmoreWithNoMoreData();//将不会再次触发加载更多事件
                        swiperefresh.setLoadmoreFinished(true);//设置不再加载更多
                        Toast.makeText(BgmouldActivity.this, "数据加载完了", Toast.LENGTH_SHORT).show();
                    } else {
                        swiperefresh.finishRefresh();
                        currentPage = currentPage + 1;
                    }
                    // Old rows are cleared only once a non-empty first page has arrived, so an
                    // error during refresh leaves the grid as it was.
                    resBgMouldVOS.clear();
                } else {
                    if (dataBean.size() < 20) {//数据加载完了
                        swiperefresh.finishLoadmoreWithNoMoreData();//将不会再次触发加载更多事件
                        swiperefresh.setLoadmoreFinished(true);//设置不再加载更多
                        Toast.makeText(BgmouldActivity.this, "数据加载完了", Toast.LENGTH_SHORT).show();
                    } else {
                        swiperefresh.finishLoadmore();
                        currentPage = currentPage + 1;
                    }
                }
                resBgMouldVOS.addAll(dataBean);
                Log.e(TAG, "当前数量---:" + adapter.getCount() + "条数据");
            } else {
                // An empty page 1 clears the list; a later empty page keeps the rows already loaded.
                if (currentPage == 1) resBgMouldVOS.clear();
                swiperefresh.finishRefresh();
                swiperefresh.finishLoadmore();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            Log.e(TAG, "当前数量:" + adapter.getCount() + "条数据");
        } catch (Exception e) {
            // Any exception makes the next request start again from page 1; the rows already in
            // the list are kept.
            currentPage = 1;
        }
    }

    @Override
    public void successBuyBg(String msg, int position,int count) {
        try {
            Toast.makeText(this,""+msg,Toast.LENGTH_SHORT).show();
            if (adapter != null) {
                //更改天堂币,刷新界面
                App app =(App) getApplicationContext();
                // count is the coin balance after the purchase, stored as a string on the user
                // details.
                app.getUserDet().setAcount(""+count);
                ResBgMouldVO.DataBean item = adapter.getItem(position);
                if (item != null){
                    // Marking the item bought makes a later tap return its URL instead of opening
                    // the purchase dialog again.
                    item.setIsgetbg(1);
                    adapter.notifyDataSetChanged();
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


}
