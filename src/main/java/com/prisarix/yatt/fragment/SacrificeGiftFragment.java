/*
 * Shows a paged list of gifts in a pull-to-refresh list and lets the user buy one by tapping it,
 * with a no-data layout in place of the list when nothing is loaded. onCreateView builds the
 * adapter and the SacrificeFraGiftPresenter, and the presenter reports back through
 * requestGiftListSuccess, onError and the loading callbacks. The first page is requested at view
 * creation only when index is 1; other instances wait until setUserVisibleHint reports them
 * visible. currentPage is shared by every request path: refresh and retry reset it to 1, and only
 * a full page of 20 or more rows advances it.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.prisarix.yatt.R;
import com.prisarix.yatt.activity.HeavenCurrencyActivity;
import com.prisarix.yatt.base.App;
import com.prisarix.yatt.base.list.CommonAdapter;
import com.prisarix.yatt.base.list.ViewHolder;
import com.prisarix.yatt.contract.SacrificeFraGiftContract;
import com.prisarix.yatt.entity.ResFragSacrGiftVO;
import com.prisarix.yatt.entity.ResLoginUserVO;
import com.prisarix.yatt.presenter.SacrificeFraGiftPresenter;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.Resourceutils;
import com.prisarix.yatt.utils.ToastUtil;
import com.prisarix.yatt.view.LoadingDialog;
import com.twotoasters.jazzylistview.JazzyListView;

import java.util.LinkedList;
import java.util.List;

/**
 * <p>描述：祭祀礼物碎片</p>
 */
public class SacrificeGiftFragment extends Fragment implements SacrificeFraGiftContract.View, OnRefreshLoadmoreListener,AdapterView.OnItemClickListener {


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
  private Unbinder unbinder;
  /**
   * index and menuName are passed to every list request; eid is passed to the purchase request and
   * stays -1 when the arguments did not carry it.
   */
  private int index,eid;
  private String menuName;
  /**
   * The page number that the next list request will ask for, counted from 1.
   */
  private int currentPage = 1;
  private CommonAdapter<ResFragSacrGiftVO.DataBean> adapter;
  private SacrificeFraGiftPresenter presenter;
  private LoadingDialog mLoadingDialog;
  private AppCompatActivity activity;
  private String TAG=this.getClass().getSimpleName();
  private boolean isCreateView;

  public SacrificeGiftFragment() {

  }


  /**
   * The arguments bundle is handed to setArguments, which this class overrides to copy the values
   * straight into fields.
   */
  public static Fragment newInstance(int index,String menuName, int eid) {
    LogUtils.e("newInstance");
    SacrificeGiftFragment fragment = new SacrificeGiftFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("index", index);
    bundle.putString("menuName", menuName);
    bundle.putInt("eid", eid);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Leaves out eid, so setArguments reads the default of -1 for it.
   */
  public static Fragment newInstance(int index,String menuName) {
    LogUtils.e("newInstance");
    SacrificeGiftFragment fragment = new SacrificeGiftFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("index", index);
    bundle.putString("menuName", menuName);
    fragment.setArguments(bundle);
    return fragment;
  }



  /**
   * Copies the arguments into fields as soon as they are set, so the fields are ready before
   * onCreateView; absent keys give -1 for the ints and "" for menuName.
   */
  @Override
  public void setArguments(@Nullable Bundle args) {
    super.setArguments(args);
    LogUtils.e("setArguments");
    if (args != null) {
      index = args.getInt("index", -1);
      eid= args.getInt("eid", -1);
      menuName = args.getString("menuName", "");
    }
  }

  /**
   * The list is requested here only after the view exists, while no rows are loaded and the
   * no-data layout is hidden. Before onCreateView, or after onDestroyView, adapter is null and
   * nothing happens; a tab that already shows its no-data layout is not refetched on becoming
   * visible.
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    //当前Fragment是否处于可见状态标志，防止因ViewPager的缓存机制而导致回调函数的触发
    if (isVisibleToUser) {
      if(adapter!=null){
        if(adapter.getData().size() <= 0 && noDataLayout.getVisibility() == View.GONE){
          //如果是可见并且已经创建号界面才去请求数据
          if(presenter!=null){
            presenter.requestGiftList(getActivitys(), currentPage, index, menuName);
          }
        }

      }

    }
    LogUtils.e("setUserVisibleHint:isVisibleToUser:" + isVisibleToUser);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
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
    View view = inflater.inflate(R.layout.fragment_sacrifice_gift, container, false);
    isCreateView = true;
    unbinder = ButterKnife.bind(this, view);
    swiperefresh.setOnRefreshLoadmoreListener(this);
    // The adapter is built over the list stored as the ListView tag.
    listview.setTag(new LinkedList());
    adapter = new CommonAdapter<ResFragSacrGiftVO.DataBean>(getActivitys(), (List<ResFragSacrGiftVO.DataBean>) listview.getTag(), Resourceutils.getLayoutID(getActivitys(), "item_sacrifice_gift")) {


      @Override
      public void convert(ViewHolder holder, ResFragSacrGiftVO.DataBean item, int position) {

        //使用Glide框架来处理加载本地或者网络图片
        Glide.with(getActivitys())
          .applyDefaultRequestOptions(new RequestOptions()
            .placeholder(R.drawable.head_default_icon)
            .fallback(R.drawable.head_default_icon)
            .error(R.drawable.head_default_icon)
          )
          .load(item.getPic_url())
          .into((ImageView) holder.getView(R.id.sacrifice_image));

        holder.setText(R.id.sacrifice_value, item.getGiftname());
        String price = item.getPrice();
        // A price of "0" shows as free and permanent; otherwise the raw price and the expiry in
        // days show, so price "30" with expire 7 gives "30" and "7天".
        if("0".equals(price)){
          holder.setText(R.id.acount_value, "免费");
          holder.setText(R.id.valid_date_value, "永久");
        }else{
          holder.setText(R.id.acount_value, price);
          holder.setText(R.id.valid_date_value, item.getExpire()+"天");
        }

      }

    };

    listview.setAdapter(adapter);

    listview.setOnItemClickListener(this);

    presenter = new SacrificeFraGiftPresenter(this);

    // Only the instance with index 1 loads at creation; the others load lazily from
    // setUserVisibleHint.
    if(presenter!=null&&index==1){
      presenter.requestGiftList(getActivitys(), currentPage, index, menuName);
      LogUtils.e("onCreateView : "+menuName);
    }
    LogUtils.e("onCreateView");
    return view;
  }




  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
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
    // The dialog is closed and the presenter detached before the views are unbound, so no late
    // callback reaches views that are being released.
    hideLoading();
    if (presenter != null) {
      presenter.detach();
    }
    if (unbinder != null) {
      unbinder.unbind();
    }
    // Until a new view brings its own adapter, setUserVisibleHint has no list to check.
    adapter = null;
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



  /**
   * A fresh dialog is built only when none exists; hideLoading drops it, so msg takes effect on
   * the next show, but a call while a dialog already exists reuses it and ignores the new msg.
   */
  public void showLoading(String msg) {
    if (mLoadingDialog == null) {
      mLoadingDialog = new LoadingDialog(getActivity(), msg);
      mLoadingDialog.setCanceledOnTouchOutside(false);
    }
    mLoadingDialog.show();
  }

  public void hideLoading() {
    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
      mLoadingDialog.dismiss();
    }
    mLoadingDialog = null;
  }

  /**
   * Falls back to the host activity cast to AppCompatActivity, which is null while the fragment is
   * not attached.
   */
  public AppCompatActivity getActivitys() {
    if (activity == null) {
      return (AppCompatActivity) getActivity();
    } else {
      return activity;
    }
  }

  /**
   * The retry from the no-data image restarts at page 1 and re-enables load-more, which a short
   * page may have turned off.
   */
  @OnClick(R.id.no_data_image)
  public void onViewClicked() {
    if (presenter != null) {
      swiperefresh.setLoadmoreFinished(false);
      currentPage = 1;
      presenter.requestGiftList(getActivitys(), currentPage, index, menuName);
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

  /**
   * Both indicators are stopped because the failed request may have come from either refresh or
   * load-more.
   */
  @Override
  public void onError(String msg) {
    swiperefresh.finishRefresh();
    swiperefresh.finishLoadmore();
    dissLoding();
    ToastUtil.showShort(getActivitys(), msg);
    // The no-data layout replaces the list only when nothing is loaded and page 1 was requested;
    // otherwise the rows already shown stay visible.
    if ((adapter == null || adapter.getData() == null || adapter.getData().size() <= 0) && currentPage == 1) {
      noDataLayout.setVisibility(View.VISIBLE);
      swiperefresh.setVisibility(View.GONE);
    } else {
      noDataLayout.setVisibility(View.GONE);
      swiperefresh.setVisibility(View.VISIBLE);
    }
  }

  /**
   * A page with fewer than 20 rows ends paging; 20 or more advances currentPage. For example, page
   * 1 with 20 rows replaces the list and sets currentPage to 2; page 2 with 5 rows is appended,
   * load-more is marked finished and currentPage stays 2.
   */
  @Override
  public void requestGiftListSuccess(List<ResFragSacrGiftVO.DataBean> list) {
    Log.e(TAG, "sacrificeSuccess");
    try {
      swiperefresh.finishRefresh();
      swiperefresh.finishLoadmore();
      List<ResFragSacrGiftVO.DataBean> dataBeans = adapter.getDatas();
      if (list != null && list.size() > 0) {
        Log.e(TAG, "当前页数:" + currentPage + " - 长度:" + list.size());
        if (currentPage == 1) {
          if (list.size() < 20) {//总共显示的大小不足显示界面，隐藏加载更多的Footer Layout,然后消息界面
            swiperefresh.setLoadmoreFinished(true);
            swiperefresh.finishLoadmoreWithNoMoreData();
            if (getUserVisibleHint()) {
              Toast.makeText(getActivitys(), "数据加载完了", Toast.LENGTH_SHORT).show();
            }
          } else {
            currentPage++;
          }
          swiperefresh.finishRefresh();
          // Page 1 is a reload, so the old rows are dropped before the new ones are added below.
          dataBeans.clear();
        } else {
          if (list.size() < 20) {
            swiperefresh.setLoadmoreFinished(true);
            swiperefresh.finishLoadmoreWithNoMoreData();
            if (getUserVisibleHint()) {
              Toast.makeText(getActivitys(), "数据加载完了", Toast.LENGTH_SHORT).show();
            }
          } else {
            swiperefresh.finishLoadmore();
            currentPage++;
          }
        }
        dataBeans.addAll(list);
        Log.e(TAG, "当前数量---:" + adapter.getCount() + "条数据");
      } else {
        // An empty or null result clears the rows only on page 1; a later empty page keeps them.
        if (currentPage == 1) dataBeans.clear();
        swiperefresh.finishRefresh();
        swiperefresh.finishLoadmore();
      }
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }

      // The loaded rows, not the size of this response, decide whether the list or the no-data
      // layout shows.
      if (dataBeans != null && dataBeans.size() > 0) {
        swiperefresh.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
      } else {
        swiperefresh.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
      }
      Log.e(TAG, "当前数量:" + adapter.getCount() + "条数据");
    } catch (Exception e) {
      // Any failure while applying the result makes the next request start again from page 1.
      currentPage = 1;
      Log.e(TAG, e.getMessage() + "");
      e.printStackTrace();
    }
  }




  @Override
  public void onSuccess(String msg) {
    Toast.makeText(getActivitys(), msg + "", Toast.LENGTH_SHORT).show();
  }

  /**
   * Reads the current user from the App object to pass its account value to
   * HeavenCurrencyActivity; if no user is stored, the exception is only logged and nothing opens.
   */
  @Override
  public void onSuccessRechar(String msg) {
    try {
      ResLoginUserVO.DataBean userDet = ((App)getActivitys().getApplicationContext()).getUserDet();
      Toast.makeText(getActivitys(), msg + "", Toast.LENGTH_SHORT).show();
      Intent intent = new Intent(getActivitys(), HeavenCurrencyActivity.class);
      intent.putExtra("coinValue", userDet.getAcount() + "");
      startActivity(intent);
      getActivitys().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }catch (Exception e){
      Log.e(TAG, "onSuccessRechar:"+ e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * Asks for currentPage, which the previous successful full page has already advanced.
   */
  @Override
  public void onLoadmore(RefreshLayout refreshlayout) {
    if (presenter != null) {
      presenter.requestGiftList(getActivitys(), currentPage, index, menuName);
    }
  }

  /**
   * Resets paging so the reply to this request replaces the list instead of appending to it.
   */
  @Override
  public void onRefresh(RefreshLayout refreshlayout) {
    swiperefresh.setLoadmoreFinished(false);
    Log.e(TAG,"刷新");
    currentPage = 1;
    if (presenter != null) {
      presenter.requestGiftList(getActivitys(), currentPage, index, menuName);
    }
  }


  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    try {
      // The tapped gift is bought with the eid from the arguments; any exception, such as a tap
      // after the view is gone, is only logged.
      ResFragSacrGiftVO.DataBean item = adapter.getItem(position);
      if(item!=null){
        presenter.requestGiftBug(getActivitys(), item, eid);
      }
    }catch (Exception e){
      e.printStackTrace();
    }
  }


}
