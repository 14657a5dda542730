/*
 * Shows a paged list of comments for one sacrifice, with pull-to-refresh, load-more, like toggling
 * and a link to write a new comment. onCreate reads the intent extras, builds the presenter and
 * list adapter, and requests page 1. The presenter answers through requestSacrificeComment, which
 * replaces the list on page 1 or appends later pages, and advances currentPage only when a full
 * page of 20 arrives. Refresh, the empty-view image and a successful comment return all reset
 * currentPage to 1, while load-more reuses the value the last full page left. Like taps go through
 * presenter.requestGood and return to requestGoodSuccess, which updates that row in place.
 */
package com.prisarix.yatt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.prisarix.yatt.R;
import com.prisarix.yatt.base.list.CommonAdapter;
import com.prisarix.yatt.base.list.ViewHolder;
import com.prisarix.yatt.contract.SacrificeCommentContract;
import com.prisarix.yatt.entity.EventCommentVO;
import com.prisarix.yatt.entity.ResSacrificeCommentVO;
import com.prisarix.yatt.presenter.SacrificeCommentPresenter;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.Resourceutils;
import com.prisarix.yatt.utils.ToastUtil;
import com.prisarix.yatt.utils.URLConfig;
import com.twotoasters.jazzylistview.JazzyListView;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 祭祀评论
 */
public class SacrificeCommentActivity extends BaseActivity implements SacrificeCommentContract.View, OnRefreshLoadmoreListener {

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
    /**
     * Page number the next request fetches; it starts at 1 and grows by one only after a page of
     * 20 or more rows.
     */
    private int currentPage = 1;
    private SacrificeCommentPresenter presenter;
    private String TAG = getClass().getSimpleName();
    /**
     * The adapter is built over dataBeanList itself, so list edits appear once
     * notifyDataSetChanged runs.
     */
    private CommonAdapter<ResSacrificeCommentVO.DataBean> adapter = null;
    private List<ResSacrificeCommentVO.DataBean> dataBeanList = new LinkedList<>();
    /**
     * index, uid and menuName are only forwarded to WriterCommentActivity; id is forwarded too and
     * also keys every comment request.
     */
    private int index;
    private int id;//祭祀ID
    private int uid;//当前祭祀会员ID
    private String menuName;
    /**
     * Request code that onActivityResult checks to recognise a return from the write-comment
     * screen.
     */
    private final int COMMENT_CODE = 1004;//发表评论

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏深色字体
        ImmersionBar.with(this).statusBarDarkFont(true).flymeOSStatusBarFontColor(R.color.black_font).init();
        setContentView(R.layout.activity_sacrifice_comment);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing int extra becomes -1; if there is no intent at all, the ints keep their
            // default 0 and menuName stays null.
            index = intent.getIntExtra("index", -1);
            id = intent.getIntExtra("id", -1);
            uid = intent.getIntExtra("uid", -1);
            menuName = intent.getStringExtra("menuName");
        }

        // The title string is resolved by resource name at run time through Resourceutils.
        topTitle.setText(getResources().getString(Resourceutils.getStringID(this, "comment_value")));

        presenter = new SacrificeCommentPresenter(this);

        swiperefresh.setOnRefreshLoadmoreListener(this);

        adapter = new CommonAdapter<ResSacrificeCommentVO.DataBean>(this, dataBeanList, R.layout.item_sacrifice_comment) {
            @Override
            public void convert(ViewHolder holder, final ResSacrificeCommentVO.DataBean item, final int position) {
                int totalzan = item.getTotalzan();//点赞数
                // Counts above 1000 show as "+999"; for example 1001 shows "+999", while 1000
                // itself shows "1000".
                if (totalzan > 1000) {
                    holder.setText(Resourceutils.getID(SacrificeCommentActivity.this, "dianzan_count_value"), "+999");
                } else {
                    holder.setText(Resourceutils.getID(SacrificeCommentActivity.this, "dianzan_count_value"), totalzan + "");
                }

                // An iszan of 1 selects the filled icon; any other value selects the plain one.
                if (item.getIszan() == 1) {
                    //0没点赞, 1点赞
                    Glide.with(SacrificeCommentActivity.this)
                            .load(Resourceutils.getDrawableID(SacrificeCommentActivity.this, "dianzan_icon_yes"))
                            .into((ImageView) holder.getView(Resourceutils.getID(SacrificeCommentActivity.this, "dianzan_image_value")));
                } else {
                    Glide.with(SacrificeCommentActivity.this)
                            .load(Resourceutils.getDrawableID(SacrificeCommentActivity.this, "dianzan_icon"))
                            .into((ImageView) holder.getView(Resourceutils.getID(SacrificeCommentActivity.this, "dianzan_image_value")));
                }

                //评论内容
                final TextView content = (TextView) holder.getView(Resourceutils.getID(SacrificeCommentActivity.this, "comment_content_value"));
                content.setText(item.getContent());
                //评论时间
                holder.setText(Resourceutils.getID(SacrificeCommentActivity.this, "comment_time_value"), item.getCreate_time());
                holder.setText(Resourceutils.getID(SacrificeCommentActivity.this, "comment_user_name_value"), item.getUsername());
                //用户头像显示
                Glide.with(SacrificeCommentActivity.this)
                        .load(item.getImgUrl())
                        .into((ImageView) holder.getView(Resourceutils.getID(SacrificeCommentActivity.this, "comment_user_image_value")));

                // The tag on commentShow holds this row's expanded state; a null tag counts as
                // collapsed.
                final TextView commentShow = (TextView) holder.getView(Resourceutils.getID(SacrificeCommentActivity.this, "comment_show_value"));
                final ImageView commentImage = (ImageView) holder.getView(Resourceutils.getID(SacrificeCommentActivity.this, "comment_show_image_value"));

                // Tapping expands the text by removing the line limit and the ellipsis, or
                // collapses it back to three lines ending in an ellipsis. The arrow icon is
                // swapped to match, and the tag is flipped after each tap.
                holder.getView(Resourceutils.getID(SacrificeCommentActivity.this, "comment_show_rel")).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Boolean tag = (Boolean) commentShow.getTag();
                            if (tag == null) {
                                // On the first tap the tag is still null, so that tap expands the
                                // text.
                                tag = false;
                            }
                            if (!tag) {
                                content.setSingleLine(false);
                                content.setEllipsize(null);
                                commentImage.setImageResource(Resourceutils.getDrawableID(SacrificeCommentActivity.this, "comment_arrow_up"));
                            } else {
                                content.setLines(3);
                                content.setEllipsize(TextUtils.TruncateAt.END);
                                commentImage.setImageResource(Resourceutils.getDrawableID(SacrificeCommentActivity.this, "comment_arrow_down"));
                            }
                            commentShow.setTag(!tag);
                        } catch (Exception e) {
                            Log.e(SacrificeCommentActivity.this.TAG, "" + e.getMessage());
                        }
                    }
                });

                holder.getView(Resourceutils.getID(SacrificeCommentActivity.this, "dianzan_rel")).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (presenter != null) {
                            // position is passed along so requestGoodSuccess can find the same row
                            // when the reply arrives.
                            presenter.requestGood(SacrificeCommentActivity.this, item, position);
                        }
                    }
                });
            }
        };
        listview.setAdapter(adapter);

        // Loads the first page; the result arrives in requestSacrificeComment.
        presenter.requestComment(this, currentPage, id);//获取祭祀评论数据
    }

    @OnClick({R.id.top_back_image, R.id.no_data_image, R.id.writer_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The empty-view image acts as a retry. It re-enables load-more and reloads from page
            // 1.
            case R.id.no_data_image://点击空数据布局图片 刷新数据
                swiperefresh.setLoadmoreFinished(false);
                Log.e(TAG, "刷新");
                currentPage = 1;
                if (presenter != null) {
                    presenter.requestComment(this, currentPage, id);//获取祭祀评论数据
                }
                break;
            case R.id.writer_comment://发表评论
                Bundle bundle = new Bundle();
                bundle.putInt("index", index);
                bundle.putInt("id", id);
                bundle.putInt("uid", uid);
                bundle.putString("menuName", menuName);
                // COMMENT_CODE lets onActivityResult recognise this screen's return and reload the
                // list.
                startActivityForResult(WriterCommentActivity.class, bundle, "comment", COMMENT_CODE, false);
                break;
            case R.id.top_back_image://返回
                this.onFinish();
                break;
        }
    }

    @Override
    public void showLoding(String msg) {
        this.showLoading(msg);
    }

    @Override
    public void dissLoding() {
        this.hideLoading();
    }

    @Override
    public void onError(String msg) {
        // Both the refresh and the load-more indicators are stopped, because the failed request
        // may have come from either one.
        if (swiperefresh != null) {
            swiperefresh.finishRefresh();
            swiperefresh.finishLoadmore();
        }
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void requestSacrificeComment(List<ResSacrificeCommentVO.DataBean> data) {
        Log.e(TAG, "sacrificeSuccess");
        try {
            if (data != null && data.size() > 0) {
                Log.e(TAG, "当前页数:" + currentPage + " - 长度:" + data.size());
                // On page 1, a page shorter than 20 rows is treated as the last page: load-more is
                // disabled and a toast is shown. A full page advances the counter; for example, 20
                // rows make the next load-more fetch page 2. In both cases the list is cleared
                // just before addAll, so a refresh replaces the old rows.
                if (currentPage == 1) {//第一页
                    if (data.size() < 20) {//最后一页
                        swiperefresh.finishRefresh();
                        swiperefresh.finishLoadmore();
                        swiperefresh.finishLoadmoreWithNoMoreData();
                        swiperefresh.setLoadmoreFinished(true);
                        Toast.makeText(SacrificeCommentActivity.this, "数据加载完了", Toast.LENGTH_SHORT).show();
                    } else {
                        currentPage++;
                    }
                    swiperefresh.finishRefresh();
                    dataBeanList.clear();
                } else {
                    // On later pages a full page finishes the load-more and advances the counter.
                    // A short page, for example 7 rows, marks that there is no more data and
                    // leaves currentPage unchanged.
                    if (data.size() < 20) {//最后一页
                        swiperefresh.finishLoadmoreWithNoMoreData();
                        swiperefresh.setLoadmoreFinished(true);
                        Toast.makeText(SacrificeCommentActivity.this, "数据加载完了", Toast.LENGTH_SHORT).show();
                    } else {
                        swiperefresh.finishLoadmore();
                        currentPage++;
                    }
                }

                dataBeanList.addAll(data);
                Log.e(TAG, "当前数量---:" + adapter.getCount() + "条数据");
            } else {
                //加载更多时返回空数据不清除已加载的内容
                if (currentPage == 1) {
                    dataBeanList.clear();
                }
                swiperefresh.finishRefresh();
                swiperefresh.finishLoadmore();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Shows either the list or the empty layout, depending on the adapter's data after
            // this update.
            if (adapter.getData() != null && adapter.getData().size() > 0) {
                swiperefresh.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
                swiperefresh.setVisibility(View.GONE);
            }
            Log.e(TAG, "当前数量:" + adapter.getCount() + "条数据");
        } catch (Exception e) {
            // After any exception both indicators are stopped and currentPage goes back to 1, so
            // the next request of any kind fetches page 1.
            if (swiperefresh != null) {
                swiperefresh.finishRefresh();
                swiperefresh.finishLoadmore();
            }
            currentPage = 1;
            Log.e(TAG, "" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void requestGoodSuccess(int code, String msg, int goodNun, int pos) {
        // The message is toasted whatever the code is; row data changes only on the success code.
        ToastUtil.showShort(this, msg);
        if (code == URLConfig.SUCCESS_CODE) {
            if (adapter != null) {
                List<ResSacrificeCommentVO.DataBean> dataBeans = adapter.getData();
                // pos is bounds-checked against the adapter's current data before it is used.
                if (dataBeans != null && pos >= 0 && pos < dataBeans.size()) {
                    ResSacrificeCommentVO.DataBean dataBean = dataBeans.get(pos);
                    if (dataBean != null) {
                        //0没点赞, 1点赞
                        if (goodNun < dataBean.getTotalzan()) {
                            dataBean.setIszan(0);
                        } else {
                            dataBean.setIszan(1);
                        }
                        dataBean.setTotalzan(goodNun);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // The presenter is detached before the activity is destroyed.
            presenter.detach();
        }
        super.onDestroy();
    }

    //上拉加载下一页
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // No reset here, so this fetches the page that currentPage was advanced to by the last
        // full page.
        if (presenter != null) {
            presenter.requestComment(this, currentPage, id);//获取祭祀评论数据
        }
    }

    //下拉刷新，从第一页重新加载
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Load-more is turned back on, since an earlier short page may have disabled it.
        swiperefresh.setLoadmoreFinished(false);
        Log.e(TAG, "刷新");
        currentPage = 1;
        if (presenter != null) {
            presenter.requestComment(this, currentPage, id);//获取祭祀评论数据
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the write-comment screen reloads the list from page 1.
        if (resultCode == Activity.RESULT_OK && requestCode == COMMENT_CODE) {
            //评论刷新数据
            swiperefresh.setLoadmoreFinished(false);
            Log.e(TAG, "刷新");
            currentPage = 1;
            if (presenter != null) {
                presenter.requestComment(this, currentPage, id);//获取祭祀评论数据
            }

            if (data != null) {
                try {
                    // If the returned intent carries an EventCommentVO JSON string, it is parsed
                    // and posted on the default EventBus. Parse errors are caught and only
                    // printed.
                    String json = data.getStringExtra("EventCommentVO");
                    if (!TextUtils.isEmpty(json)) {
                        EventCommentVO vo = GsonImpl.get().toObject(json, EventCommentVO.class);
                        EventBus.getDefault().post(vo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
