/*
 * Shows a paged, searchable list of sacrifice records with pull-to-refresh and load-more, and
 * opens a detail screen for each kind of item. onCreateView binds the views, stores an empty
 * LinkedList as the list view's tag and creates the presenter, and onViewCreated then requests
 * page 1. Presenter results come back through sacrificeSuccess, which builds the adapter over that
 * tagged list on first use and either replaces or appends rows depending on currentPage. Refresh
 * and search reset currentPage to 1 and re-enable load-more, while load-more requests currentPage,
 * which sacrificeSuccess advances only after a page of at least 20 rows. onDestroyView detaches
 * the presenter, unbinds the views and resets the adapter and page so a recreated view starts
 * clean.
 */
package com.prisarix.yatt.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.prisarix.yatt.activity.SacrificeObjActivity;
import com.prisarix.yatt.activity.SacrificeOrgActivity;
import com.prisarix.yatt.activity.SacrificePeopleActivity;
import com.prisarix.yatt.adapter.SacrificeAdapter;
import com.prisarix.yatt.contract.SacrificeContract;
import com.prisarix.yatt.entity.ResSacrificeVO;
import com.prisarix.yatt.presenter.SacrificeFragmentPresnter;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.Resourceutils;
import com.prisarix.yatt.utils.StatusBarUtil;
import com.prisarix.yatt.utils.ToastUtil;
import com.twotoasters.jazzylistview.JazzyListView;

import java.util.LinkedList;
import java.util.List;

/**
 * 祭祀 页面
 */
public class SacrificeFragment extends Fragment implements SacrificeContract.View
        ,OnRefreshLoadmoreListener
        ,SacrificeAdapter.ItemClickScrificeListener
{
    /**
     * Taken from the runtime class, so a subclass logs under its own name.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Set in onAttach by casting the host context, so the host must be an AppCompatActivity or
     * attaching throws ClassCastException; presenter calls, toasts and activity launches all go
     * through it.
     */
    public AppCompatActivity activity;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @BindView(R.id.top_back_image)
    ImageView topBackImage;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.search_value)
    EditText searchValue;
    @BindView(R.id.search_btn)
    TextView searchBtn;
    @BindView(R.id.listview)
    JazzyListView listview;
    @BindView(R.id.swiperefresh)
    SmartRefreshLayout swiperefresh;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which sets every
     * bound view field back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.no_data_layout)
    RelativeLayout noDataLayout;
    private SacrificeFragmentPresnter presnter;
    private SacrificeAdapter adapter;
    /**
     * Page number sent with the next request; it starts at 1 and is moved on only by
     * sacrificeSuccess.
     */
    private int currentPage = 1;

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);

        LogUtils.e("setArguments");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Visibility hints can arrive before onAttach, so the status bar is styled only once an
        // activity is attached.
        if(isVisibleToUser && activity != null){
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        }
        LogUtils.e("setUserVisibleHint:isVisibleToUser=" + isVisibleToUser);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (AppCompatActivity) context;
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
        LogUtils.e("onCreateView");
        View view = inflater.inflate(R.layout.fragment_sacrifice, container, false);
        this.unbinder = ButterKnife.bind(this,view);
        // The row list lives on the list view as its tag; sacrificeSuccess reads it back and the
        // adapter is built over the same list, so clearing or adding to it changes what the
        // adapter shows.
        LinkedList<ResSacrificeVO.DataBean> linkedList = new LinkedList<>();
        listview.setTag(linkedList);
        // One presenter per view; it is detached again in onDestroyView.
        this.presnter = new SacrificeFragmentPresnter(this);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //沉浸式状态栏，深色字体
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        //设置下这个view的状态栏高度，使title在状态条以下
        View status_bar_height = view.findViewById(R.id.status_bar_height);
        //得到状态栏高度
        int statusBarHeight = StatusBarUtil.getStatusBarHeight_(getActivitys());
        //填充到view的layout来适应状态栏
        ViewGroup.LayoutParams params = status_bar_height.getLayoutParams();
        params.height = statusBarHeight;

        //把返回箭头隐藏
        topBackImage.setVisibility(View.GONE);
        // The title text is looked up by resource name rather than by a generated id.
        topTitle.setText(Resourceutils.getStringID(activity,"jisi_text"));
        swiperefresh.setOnRefreshLoadmoreListener(this);
        // First load, page 1, with whatever text the search field holds.
        this.presnter.requestSacrifice(activity,currentPage,searchValue.getText().toString());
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
        // Must run before unbind, because setVisibleLoading uses loadingLayout, which unbinding
        // sets to null.
        this.dissLoding();
        if (presnter != null){
            presnter.detach();
        }
        if (unbinder != null){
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

    /**
     * 防止Fragment中的getActivity()为null的情况
     * 优先使用onAttach中保存的Context
     * */
    public AppCompatActivity getActivitys() {
        // Falls back to the framework's activity only when onAttach has not stored one yet.
        if (activity == null){
            return (AppCompatActivity) getActivity();
        }
        return activity;
    }

    /**
     * Puts the position under "index" and the menu name under "menuName" in the fragment's
     * arguments.
     */
    public static Fragment newInstance(int position,String menuName){
        LogUtils.e("newInstance");
        Fragment fragment =new SacrificeFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("index",position);
        bundle.putString("menuName",menuName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showLoding(String msg) {
        setVisibleLoading(true);
    }

    @Override
    public void dissLoding() {
        setVisibleLoading(false);
    }

    @Override
    public void onError(String msg) {
        // Null check because a result can arrive after onDestroyView has unbound the views.
        if (swiperefresh != null){
            swiperefresh.finishRefresh();
            swiperefresh.finishLoadmore();
        }
        this.setVisibleLoading(false);
        ToastUtil.showShort(activity,msg);
    }

    @Override
    public void sacrificeSuccess(List<ResSacrificeVO.DataBean> data) {
        Log.e(TAG, "sacrificeSuccess");
        try{
            List<ResSacrificeVO.DataBean> linkedList = (List<ResSacrificeVO.DataBean>) listview.getTag();
            // Built lazily on the first result; onDestroyView sets it back to null, so a recreated
            // view gets a new adapter over its own new list.
            if (adapter == null){
                Log.e(TAG, "sacrificeSuccess");
                adapter = new SacrificeAdapter(activity,linkedList);
                adapter.setListener(this);
                listview.setAdapter(adapter);
            }
            if (data != null && data.size() > 0){
                noDataLayout.setVisibility(View.GONE);
                Log.e(TAG, "当前页数:" + currentPage +" - 长度:" + data.size());
                // Page 1 replaces the rows. Fewer than 20 rows means there is nothing more, so
                // load-more is switched off and currentPage stays 1; otherwise it moves to 2. For
                // example, 20 rows set currentPage to 2, and a later page 2 with 7 rows switches
                // load-more off, leaves currentPage at 2 and leaves 27 rows.
                if (currentPage == 1){
                    if (data.size()<20){
                        swiperefresh.finishRefresh();
                        swiperefresh.finishLoadmore();
                        swiperefresh.finishLoadmoreWithNoMoreData();
                        swiperefresh.setLoadmoreFinished(true);
                        // The "no more data" toast appears only while this fragment is the visible
                        // one.
                        if (getUserVisibleHint()){
                            Toast.makeText(activity, "数据加载完了", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        currentPage = currentPage +1;
                    }
                    swiperefresh.finishRefresh();
                    // Cleared only after the paging decision and just before the addAll below, so
                    // page 1 results replace the old rows instead of being appended to them.
                    linkedList.clear();
                }else{
                    // Later pages append; a short page ends load-more, a full one advances
                    // currentPage for the next onLoadmore.
                    if(data.size()<20){
                        swiperefresh.finishLoadmoreWithNoMoreData();
                        swiperefresh.setLoadmoreFinished(true);
                        if (getUserVisibleHint()){
                            Toast.makeText(activity, "数据加载完了", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        swiperefresh.finishLoadmore();
                        currentPage++;
                    }
                }
                linkedList.addAll(data);
                Log.e(TAG, "当前数量---:" + adapter.getCount() + "条数据" );
            }else{ //当前没有数据
                // An empty or null result stops both spinners. Only on page 1 does it clear the rows
                // and show the blank-page view; a later empty page keeps the rows already loaded.
                if (currentPage == 1) linkedList.clear();
                swiperefresh.finishRefresh();
                swiperefresh.finishLoadmore();
                if (currentPage == 1){ //第一页的时候，没有数据才显示空白页
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
            if (adapter != null){
                adapter.notifyDataSetChanged();
            }
            Log.e(TAG, "当前数量:" + adapter.getCount() + "条数据" );
        }catch (Exception e){
            if (swiperefresh != null){
                swiperefresh.finishRefresh();
                swiperefresh.finishLoadmore();
            }
            currentPage = 1;
            Log.e(TAG, "" + e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    public void UnCollectEmbassySuccess(String msg, int position) {
        ToastUtil.showShort(activity,msg);
        try {
            if (adapter != null){
                if (position >= 0 && position < adapter.getCount()){
                    ResSacrificeVO.DataBean collectModel = adapter.getData().get(position);
                    if (collectModel.getIscollected() == 1){
                        collectModel.setIscollected(2);
                    }else{
                        collectModel.setIscollected(1);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only VISIBLE counts as showing; INVISIBLE and GONE both give false.
     */
    public boolean isVisibleLoading() {
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            return true;
        } else if (loadingLayout.getVisibility() == View.GONE) {
            return false;
        }
        return false;
    }

    public void setVisibleLoading(boolean visible) {
        if (visible) {
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Both the search button and the empty-page image are routed here, but only the search
     * button's id is acted on.
     */
    @OnClick({R.id.search_btn ,R.id.no_data_image})
    public void onViewClicked(View view) {
        if (view.getId() ==  R.id.search_btn){
            this.hideSoftKeyBoard();
            this.setVisibleLoading(true);
            String searchText = searchValue.getText().toString();
            // An empty query is rejected with a toast. Refresh and load-more also read this field,
            // so text typed but never submitted still goes into their requests.
            if (TextUtils.isEmpty(searchText)){
                this.setVisibleLoading(false);
                ToastUtil.showShort(activity,"请输入搜索条件");
                return;
            }
            if (presnter != null){
                // Load-more is re-enabled in case an earlier short page switched it off. A search
                // starts again at page 1.
                swiperefresh.setLoadmoreFinished(false);
                currentPage = 1;
                presnter.requestSacrifice(activity,currentPage,searchText);
            }else{
                this.setVisibleLoading(false);
            }
        }
    }

    /**
     * Fetched lazily on the first call to hideSoftKeyBoard and reused afterwards.
     */
    private InputMethodManager mInputMethodManager;
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (presnter != null) {
            // currentPage already points at the next page after a full page, so no increment is
            // needed here.
            presnter.requestSacrifice(activity,currentPage,searchValue.getText().toString());
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh re-enables load-more after a short page switched it off, and restarts from page
        // 1 with the current search text.
        swiperefresh.setLoadmoreFinished(false);
        Log.e(TAG, "刷新");
       currentPage = 1;
        if (presnter != null) {
            presnter.requestSacrifice(activity,currentPage,searchValue.getText().toString());
        }
    }

    public void hideSoftKeyBoard(){
        if(activity == null){
            return;
        }
        // Hiding the keyboard needs the focused view's window token; with no focused view nothing
        // is hidden.
        View localView = activity.getCurrentFocus();
        if (mInputMethodManager == null){
            mInputMethodManager =(InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if ((localView != null) && (mInputMethodManager != null)){
            mInputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onSacrificePersonListener(ResSacrificeVO.DataBean item, int pos) {
         /*人祭*/
        Intent personIntent = new Intent(activity, SacrificePeopleActivity.class);
        // The item is passed to the detail screen as a JSON string under "json"; the three tap
        // handlers differ only in which activity they open.
        personIntent.putExtra("json",GsonImpl.get().toJson(item));
        activity.startActivity(personIntent);
        // The transition is set after startActivity so it applies to the screen just launched.
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    @Override
    public void onSacrificeAnimalListener(ResSacrificeVO.DataBean item, int pos) {
         /*物祭*/
        Intent intent = new Intent(activity,SacrificeObjActivity.class);
        intent.putExtra("json",GsonImpl.get().toJson(item));
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    @Override
    public void onSacrificeOrgListener(ResSacrificeVO.DataBean item, int pos) {
         /*祭典*/
        Intent intent = new Intent(activity,SacrificeOrgActivity.class);
        intent.putExtra("json",GsonImpl.get().toJson(item));
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    @Override
    public void onSacrificePersonLongListener(ResSacrificeVO.DataBean item, int pos) {
        // A long press opens the presenter's dialog only while this fragment is visible; the other
        // two long-press handlers do the same.
        if (presnter != null && getUserVisibleHint()){
            presnter.initDialogScrifice(activity,item,pos);
        }
    }

    @Override
    public void onSacrificeAnimalLongListener(ResSacrificeVO.DataBean item, int pos) {
        if (presnter != null && getUserVisibleHint()){
            presnter.initDialogScrifice(activity,item,pos);
        }
    }

    @Override
    public void onSacrificeOrgLongListener(ResSacrificeVO.DataBean item, int pos) {
        if (presnter != null && getUserVisibleHint()){
            presnter.initDialogScrifice(activity,item,pos);
        }
    }
}
