/*
 * Shows a paged list of ResExequyVO.DataBean rows with pull-to-refresh and load-more. onCreate
 * builds the adapter over the shared dataBeans list and requests page currentPage from
 * ExequyPresenter. Results come back through the ExequyContract.View callbacks. onResExequy merges
 * each reply into dataBeans, moves the page counter forward and closes the refresh or load-more
 * spinner. currentPage always holds the next page to request: onRefresh sets it back to 1, and it
 * moves forward only when a full page of 20 rows arrives. Tapping a row serializes it to JSON and
 * opens ExequyDetActivity with that JSON.
 */
package com.prisarix.yatt.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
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
import com.prisarix.yatt.contract.ExequyContract;
import com.prisarix.yatt.entity.ResExequyVO;
import com.prisarix.yatt.presenter.ExequyPresenter;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.Resourceutils;
import com.twotoasters.jazzylistview.JazzyListView;

import java.util.ArrayList;
import java.util.List;

public class ExequyActivity extends BaseActivity implements OnRefreshLoadmoreListener, ExequyContract.View {
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.listview)
    JazzyListView listview;
    @BindView(R.id.swiperefresh)
    SmartRefreshLayout swiperefresh;
    private ExequyPresenter presenter;
    private CommonAdapter<ResExequyVO.DataBean> adapter;
    /**
     * The next page to request. It starts at 1 and is set back to 1 by onRefresh and by any
     * exception in onResExequy.
     */
    private int currentPage = 1;
    /**
     * The adapter shares this list. Changes to it show on screen only after notifyDataSetChanged.
     */
    private List<ResExequyVO.DataBean> dataBeans;
    private String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).flymeOSStatusBarFontColor(R.color.black_font).init();
        setContentView(R.layout.activity_exequy);
        // Binding has to follow setContentView because the views are looked up in the window's
        // decor view.
        ButterKnife.bind(this);
        topTitle.setText(Resourceutils.getStringID(this,"exequy_service"));
        swiperefresh.setOnRefreshLoadmoreListener(this);
        dataBeans = new ArrayList<>();
        adapter = new CommonAdapter<ResExequyVO.DataBean>(this,dataBeans,R.layout.item_exequy) {
            @Override
            public void convert(ViewHolder holder, final ResExequyVO.DataBean item, int position) {
                TextView tag = (TextView) holder.getView(R.id.tag);
                // A status of 1 shows the tag; any other value hides it.
                if (item.getStatus() == 1){
                    tag.setVisibility(View.VISIBLE);
                }else{
                    tag.setVisibility(View.GONE);
                }
                int xj = item.getXj();
                RatingBar ratingbar = (RatingBar) holder.getView(R.id.ratingbar);
                // setRating takes a float, so an xj of 3 gives a rating of 3.0.
                ratingbar.setRating(xj);
                holder.setText(R.id.exequy_title,item.getBusyname());
                holder.setText(R.id.exequy_address,item.getBusyaddress());
                // The head_default_icon image is shown while loading, when the load fails, and
                // when the URL is null.
                Glide.with(ExequyActivity.this)
                        .load(item.getPic_url())
                        .apply(new RequestOptions()
                                .fallback(R.drawable.head_default_icon)
                                .error(R.drawable.head_default_icon)
                                .placeholder(R.drawable.head_default_icon))
                        .into((ImageView) holder.getView(R.id.exequy_image));
                // The listener captures this call's final item, so each card opens the row it
                // shows.
                holder.getView(R.id.card_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String data = GsonImpl.get().toJson(item);
                        Bundle bundle = new Bundle();
                        bundle.putString("json",data);
                        bundle.putBoolean("isRefresh",true);
                        // The whole row goes to the detail screen as JSON under the key "json",
                        // along with the isRefresh flag.
                        ExequyActivity.this.startActivity(ExequyDetActivity.class,bundle,"json",false);
                    }
                });
            }
        };
        presenter = new ExequyPresenter(this);
        presenter.requestExequy(this,currentPage);
        listview.setAdapter(adapter);
    }

    @OnClick({R.id.top_back_image, R.id.top_func_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back_image:
                onFinish();
                break;
            case R.id.top_func_image:
                startActivity(RecruitmentActivity.class,false);
                break;
        }
    }

    /**
     * This has no ids, so the binding attaches it to the root view itself. Clicks that reach the
     * root do nothing.
     */
    @OnClick()
    public void onViewClicked() {
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (presenter != null){
            // currentPage already points at the next page, because onResExequy moved it forward
            // after the last full page.
            presenter.requestExequy(this,currentPage);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Turns load-more back on in case an earlier short page had turned it off.
        swiperefresh.setLoadmoreFinished(false);
        Log.e(TAG,"刷新");
        // Going back to page 1 makes onResExequy clear the old rows before it adds the new ones.
        currentPage = 1;
        if (presenter != null){
            presenter.requestExequy(this,currentPage);
        }
    }

    @Override
    public void showLoding(String hint) {
        showLoading(hint);
    }

    @Override
    public void dissLoding() {
        hideLoading();
    }

    @Override
    public void onError(String str) {
        Toast.makeText(ExequyActivity.this,str,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResExequy(List<ResExequyVO.DataBean> data) {
        try {
            if (data != null && data.size() > 0){
                Log.e(TAG,"当前页数:" + currentPage + " - 长度:" +data.size());
                // First page: with 12 rows (fewer than 20) load-more is closed and currentPage
                // stays 1; with 20 rows currentPage becomes 2.
                if (currentPage == 1){
                    if (data.size()<20){
                        swiperefresh.setLoadmoreFinished(true);
                        swiperefresh.finishLoadmoreWithNoMoreData();
                        Toast.makeText(this,"数据加载完了",Toast.LENGTH_SHORT).show();
                    }else{
                        currentPage = currentPage +1;
                    }
                    swiperefresh.finishRefresh();
                    // The clear comes before the addAll below, so a refresh replaces the rows
                    // instead of adding to them.
                    dataBeans.clear();
                }else{
                    // Later page: if page 3 returns 7 rows, load-more closes and currentPage stays
                    // 3; if it returns 20 rows, currentPage becomes 4.
                    if (data.size() < 20){
                        swiperefresh.setLoadmoreFinished(true);
                        swiperefresh.finishLoadmoreWithNoMoreData();
                        Toast.makeText(this,"数据加载完了",Toast.LENGTH_SHORT).show();
                    }else{
                        // Only a full page closes the load-more spinner normally; a short page
                        // closes it through finishLoadmoreWithNoMoreData above.
                        swiperefresh.finishLoadmore();
                        currentPage = currentPage +1;
                    }
                }
                // New rows go after the existing ones. On page 1 the list was just cleared.
                dataBeans.addAll(data);
                Log.e(TAG,"当前数量---:" + adapter.getCount()+ "条数据");
            }else{
                // A null or empty reply ends both spinners. It clears the rows only on page 1; a
                // load-more that finds nothing keeps the rows already shown.
                if (currentPage == 1) dataBeans.clear();
                swiperefresh.finishRefresh();
                swiperefresh.finishLoadmore();
            }
            if (adapter != null){
                // The adapter redraws from dataBeans for both the data branch and the empty
                // branch.
                adapter.notifyDataSetChanged();
            }
            Log.e(TAG,"当前数量:" + adapter.getCount()+ "条数据");
        }catch (Exception e){
            // After any exception, the next request, whether refresh or load-more, asks for page
            // 1, and that reply clears the list when it arrives.
            currentPage = 1;
            Log.e(TAG,e.getMessage() + "");
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // detach is called only when a presenter was created in onCreate.
        if (presenter != null){
            presenter.detach();
        }
        super.onDestroy();
    }
}
