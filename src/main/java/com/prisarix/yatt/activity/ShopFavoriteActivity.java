/*
 * Shows the shops the user has favorited as a paged list that grows as the user scrolls, with
 * pages fetched through ShopFavoritePresenter by page number. Page 1 is requested from onCreate,
 * from pull-to-refresh, from a tap on the empty-view image and from an update event; onLoadmore
 * asks for whatever currentPage holds. Each result comes back in onResShop, which replaces
 * dataBeans on page 1 and appends on later pages. currentPage moves forward only after a full page
 * of 20 rows, so a shorter page ends paging. EventBus events either reload from page 1 or drop one
 * shop by id; the activity registers in onResume and unregisters in onDestroy.
 */
package com.prisarix.yatt.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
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
import com.prisarix.yatt.contract.ShopFavortiteContract;
import com.prisarix.yatt.entity.EventShopVO;
import com.prisarix.yatt.entity.ResExequyVO;
import com.prisarix.yatt.presenter.ShopFavoritePresenter;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.Resourceutils;
import com.twotoasters.jazzylistview.JazzyListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopFavoriteActivity extends BaseActivity implements ShopFavortiteContract.View , OnRefreshLoadmoreListener {

    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.top_func_image)
    ImageView topFuncImage;
    @BindView(R.id.listview)
    JazzyListView listview;
    @BindView(R.id.swiperefresh)
    SmartRefreshLayout swiperefresh;
    @BindView(R.id.no_data_text)
    TextView noDataText;
    @BindView(R.id.no_data_layout)
    RelativeLayout noDataLayout;

    /**
     * Built in onCreate over dataBeans. Each row shows name, address, star rating and image, plus
     * the tag view only when status is 1.
     */
    private CommonAdapter<ResExequyVO.DataBean> adapter;
    /**
     * Created in onCreate and detached in onDestroy. Every request call checks it for null first.
     */
    private ShopFavoritePresenter presenter;
    //当前页数
    private int currentPage=1;
    /**
     * Rows handed to the adapter. A page-1 result or an empty first page clears it, a later page
     * appends to it, and onResShop then calls notifyDataSetChanged.
     */
    private List<ResExequyVO.DataBean> dataBeans = new ArrayList<>();
    private String TAG=getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)                   //状态栏字体是深色，不写默认为亮色
                .flymeOSStatusBarFontColor(R.color.black_font)  //修改flyme OS状态栏字体颜色
                .init();
        setContentView(R.layout.activity_shop_favorite);
        ButterKnife.bind(this);

        // The same listener handles both gestures: onRefresh restarts at page 1 and onLoadmore
        // continues at currentPage.
        swiperefresh.setOnRefreshLoadmoreListener(this);
        topTitle.setText(Resourceutils.getStringID(this,"shou_favorite"));
        presenter = new ShopFavoritePresenter(this);
        presenter.reqeustShop(this,currentPage);
        adapter = new CommonAdapter<ResExequyVO.DataBean>(this, dataBeans, R.layout.item_shop_favorite) {
            @Override
            public void convert(ViewHolder viewHolder, final ResExequyVO.DataBean item, int i) {

                TextView tag = (TextView) viewHolder.getView(R.id.tag);
                if (item.getStatus() == 1) {   //已认证
                    tag.setVisibility(View.VISIBLE);

                } else {
                    tag.setVisibility(View.GONE);
                }

                int xj = item.getXj();
                RatingBar ratingbar = (RatingBar) viewHolder.getView(R.id.ratingbar);
                // The int star value is passed straight to the RatingBar, so 4 shows four full
                // stars.
                ratingbar.setRating(xj);


                viewHolder.setText(R.id.exequy_title, item.getBusyname());
                viewHolder.setText(R.id.exequy_address, item.getBusyaddress());
                // The default head icon shows while the image loads, when loading fails, and when
                // the URL is null (Glide's fallback).
                Glide.with(ShopFavoriteActivity.this).load(item.getPic_url()).apply(new RequestOptions().
                        fallback(R.drawable.head_default_icon).error(R.drawable.head_default_icon).placeholder(R.drawable.head_default_icon)).into((ImageView) viewHolder.getView(R.id.exequy_image));

                viewHolder.getView(R.id.card_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The whole row item is serialized to JSON so the detail screen gets the
                        // shop without another lookup; isRefresh is set to true alongside it.
                        String json = GsonImpl.get().toJson(item);
                        Bundle bundle = new Bundle();
                        bundle.putString("json", json);
                        bundle.putBoolean("isRefresh",true);
                        startActivity(ExequyDetActivity.class, bundle, "json",false);
                    }
                });
            }
        };

        listview.setAdapter(adapter);


    }


    /**
     * The back arrow closes the screen. The empty-view image does the same reload as a
     * pull-to-refresh.
     */
    @OnClick({R.id.top_back_image, R.id.no_data_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back_image:
                onFinish();
                break;
            case R.id.no_data_image:
                // Turns load-more back on, because a short page earlier switched it off with
                // setLoadmoreFinished(true).
                swiperefresh.setLoadmoreFinished(false);
                Log.e(TAG, "刷新");
                currentPage=1;
                if (presenter != null)
                    presenter.reqeustShop(this, currentPage);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, and EventBus throws if one subscriber
        // registers twice, so the check keeps it to a single registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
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
        // Stops both the refresh and the load-more spinner, since the failed request could have
        // come from either gesture.
        if (swiperefresh != null) {
            swiperefresh.finishRefresh();
            swiperefresh.finishLoadmore();
        }
        Toast.makeText(ShopFavoriteActivity.this,""+msg,Toast.LENGTH_SHORT).show();

    }

    /**
     * Example: page 1 returns 20 rows, so refresh ends, the old rows are cleared, 20 are added and
     * currentPage becomes 2. A load-more then asks for page 2 and gets 7 rows. That page is marked
     * as the last, currentPage stays 2, and the list ends with 27 rows.
     */
    @Override
    public void onResShop(List<ResExequyVO.DataBean> list) {
        try {
            if (list != null&&list.size()>0) {
                noDataLayout.setVisibility(View.GONE);
                Log.e(TAG, "当前页数:" + currentPage + " - 长度:" + list.size());
                if (currentPage == 1) {
                    //下拉的情况结束成功
                    //判断当前是否这个页面的最后一页
                    //当前list长度不足一页 是数据加载完毕

                    if (list.size() < 20) {
                        // A first page of fewer than 20 rows is also the last, so refresh and
                        // load-more are both closed and load-more is turned off.
                        swiperefresh.finishRefresh();
                        swiperefresh.finishLoadmore();
                        //true就是显示没有更多刷新 false就是显示刷新
                        swiperefresh.finishLoadmoreWithNoMoreData();
                        swiperefresh.setLoadmoreFinished(true);
                        Toast.makeText(ShopFavoriteActivity.this, "数据加载完了", Toast.LENGTH_SHORT).show();
                    }else{
                        swiperefresh.finishRefresh();
                        //当前等于20条 不足以判断当前是否有下一页
                        currentPage++;

                    }
                    // Clearing happens only for page 1 and before addAll below, so a refresh
                    // replaces the old rows instead of appending to them.
                    dataBeans.clear();
                }else{
                    // A later page of fewer than 20 rows ends paging. One of exactly 20 only moves
                    // currentPage on, because it can't tell whether another page exists.
                    if (list.size() < 20) {
                        swiperefresh.finishLoadmoreWithNoMoreData();
                        swiperefresh.setLoadmoreFinished(true);
                        Toast.makeText(ShopFavoriteActivity.this, "数据加载完了", Toast.LENGTH_SHORT).show();
                    }else{
                        swiperefresh.finishLoadmore();
                        //当前等于20条 不足以判断当前是否有下一页
                        currentPage++;

                    }
                }

                //上拉加载 追加数据
                dataBeans.addAll(list);
                Log.e(TAG, "当前数量---:" + adapter.getCount() + "条数据");
            } else {
                // Null or empty result. On page 1 the list empties and the empty view appears. On
                // a later page the existing rows stay and currentPage is unchanged, so the next
                // load-more asks for the same page again.
                swiperefresh.finishRefresh();
                swiperefresh.finishLoadmore();
                //当前没有数据
                if (currentPage == 1) {
                    dataBeans.clear();
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }

            if (adapter != null)
                adapter.notifyDataSetChanged();
            Log.e(TAG, "当前数量:" + adapter.getCount() + "条数据");
        } catch (Exception e) {

            // Any exception resets paging, so the next request starts from page 1.
            currentPage = 1;
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter before the activity is torn down.
        if (presenter != null)
            presenter.detach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (presenter != null)
            presenter.reqeustShop(this, currentPage);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        swiperefresh.setLoadmoreFinished(false);
        Log.e(TAG, "刷新");
        currentPage=1;
        if (presenter != null)
            presenter.reqeustShop(this, currentPage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEvent(EventShopVO eventShopVO) {
        try {
            Log.e(TAG, "onEvent:"+eventShopVO.getUid());

            if (eventShopVO != null&&adapter!=null) {
                // An update reloads the whole list from page 1. Any other event removes only the
                // one matching shop locally.
                if (eventShopVO.isUpdate()) {
                    swiperefresh.setLoadmoreFinished(false);
                    Log.e(TAG, "刷新");
                    currentPage=1;
                    if (presenter != null)
                        presenter.reqeustShop(this, currentPage);

                } else {

                    List<ResExequyVO.DataBean> data = adapter.getData();
                    if (data != null) {
                        if (data.size() > 0) {
                            // Removing through the iterator lets the list change during the loop.
                            // The break stops after the first row whose id equals the event's uid.
                            Iterator<ResExequyVO.DataBean> iterator = data.iterator();
                            if (iterator != null) {
                                while (iterator.hasNext()) {
                                    ResExequyVO.DataBean dataBean = iterator.next();
                                    if (dataBean != null) {
                                        if (dataBean.getId() == eventShopVO.getUid()) {
                                            iterator.remove();
                                            adapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


}
