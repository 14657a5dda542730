/*
 * Lists offering records in the "content" LinearLayout, one inflated row per gift, and opens
 * SacrificeRecordActivity for the full list. The json argument is parsed into dataBean when
 * arguments are set, and its id and type become the activity's extras. The fragment is registered
 * on the default EventBus from onAttach to onDetach. While registered, each EventGiftRecordVO
 * updates the user's balance on the App object, converts the event's gifts into
 * ResSacrificePeopleVO gift beans and passes them to setData. setData replaces every row on each
 * call and shows one placeholder row when the list is empty.
 */
package com.prisarix.yatt.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prisarix.yatt.R;
import com.prisarix.yatt.activity.SacrificeRecordActivity;
import com.prisarix.yatt.base.App;
import com.prisarix.yatt.entity.EventGiftRecordVO;
import com.prisarix.yatt.entity.ResBuildLibaraVO;
import com.prisarix.yatt.entity.ResSacrificePeopleVO;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.LogUtils;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SacrifRecordDetFragment extends Fragment {
    Unbinder unbinder;
    private int index;
    private String name;
    @BindView(R.id.content)
    LinearLayout content;
    private ResBuildLibaraVO.DataBean dataBean;

    public SacrifRecordDetFragment() {
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        LogUtils.e("setArguments");
        if (args!=null){
            index=args.getInt("index");
            name=args.getString("menuName");
            // Any parse exception is printed and leaves dataBean unchanged.
            String json=args.getString("json");
            // Parsing happens before the view exists, so dataBean is ready when the "more" row is
            // first clicked.
            try {
                dataBean=GsonImpl.get().toObject(json, ResBuildLibaraVO.DataBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.e("setUserVisibleHint:isVisibleToUser:"+isVisibleToUser);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The check stops a double registration when the same instance is attached again, since
        // EventBus throws if a subscriber registers twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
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
        View view=inflater.inflate(R.layout.fragment_sacrif_record_det,container,false);
        LogUtils.e("onCreateView");
        unbinder= ButterKnife.bind(this,view);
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
        LogUtils.e("onDestroyView");

            unbinder.unbind();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e("onDestroy");
    }

    @Override
    public void onDetach() {
        // Unregisters before detaching completes, because Event calls getActivity(), which returns
        // null once the fragment is detached.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDetach();
        LogUtils.e("onDetach");
    }

    /**
     * Stores a "json" holding only the id and uid, so dataBean has the hall's id and type 0.
     */
    public static Fragment newInstance(final int index,final String menuName,final int id,final int uid) {
        LogUtils.e("newInstance");
        Fragment fragment=new SacrifRecordDetFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("index",index);
        bundle.putString("menuName",menuName);
        // The JSON is built by concatenation. For example, id 12 and uid 7 give {"id":12,"uid":7}.
        bundle.putString("json","{\"id\":"+id+",\"uid\":"+uid+"}");
        fragment.setArguments(bundle);
        return  fragment;
    }

    public static Fragment newInstance(final int index,final String menuName,final int id,final int uid,final String json) {
        LogUtils.e("newInstance");
        Fragment fragment=new SacrifRecordDetFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("index",index);
        bundle.putString("menuName",menuName);
        // The caller's json is stored unchanged and parsed in setArguments.
        bundle.putString("json",json);
        fragment.setArguments(bundle);
        return  fragment;
    }
    /**
     * Reads type and id from dataBean, so it relies on setArguments having parsed the json
     * successfully.
     */
    @OnClick(R.id.more_det_rel)
    public void onViewClicked() {
        //查看全部记录
        Intent intent=new Intent(getActivity(), SacrificeRecordActivity.class);
        intent.putExtra("index",index);
        intent.putExtra("name",name);
        intent.putExtra("type",dataBean.getType());
        intent.putExtra("eid",dataBean.getId());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
    }

    public void setData(List<ResSacrificePeopleVO.DataBean.GiftListBean> giftList) {
        //扩展新的控件，展示名称和时间
        try {
            // content is null before onCreateView and after unbind, so calls made then change
            // nothing.
            if (content!=null){
                //添加前先移除之前所有的View
                content.removeAllViews();
                LayoutInflater inflater = getActivity().getLayoutInflater();
                if (giftList!=null&&giftList.size()>0){
                    for (ResSacrificePeopleVO.DataBean.GiftListBean item : giftList) {
                        // The row layout and its child ids are found by resource name through
                        // Resourceutils. Inflating with a null parent is why the layout params are
                        // set by hand further down.
                        View view = inflater.inflate(com.prisarix.yatt.utils.Resourceutils.getLayoutID(getActivity(), "item_fragment_sacrif_ple_det"), null);
                        //对界面上的内容进行处理
                        TextView timer = (TextView) view.findViewById(com.prisarix.yatt.utils.Resourceutils.getID(getActivity(), "timer"));
                        // This local variable hides the content field, which is why the row is
                        // added through this.content.
                        TextView content = (TextView) view.findViewById(com.prisarix.yatt.utils.Resourceutils.getID(getActivity(), "content"));
                        TextView name = (TextView) view.findViewById(com.prisarix.yatt.utils.Resourceutils.getID(getActivity(), "name"));
                        timer.setText(item.getCreate_time());
                        content.setText(item.getUsername());
                        // For example, giftname "Candle" with giftexpire 3 produces
                        // "敬献Candle(3天)".
                        name.setText("敬献" + item.getGiftname() + "(" + item.getGiftexpire() + "天)");
                        // The marquee scrolls only when the text is single-line, selected and
                        // focusable, so all four settings stay together.
                        name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        name.setSingleLine(true);
                        name.setSelected(true);
                        name.setFocusable(true);
                        name.setFocusableInTouchMode(true);
                        // Each row is full width with a fixed height of 100 pixels.
                        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                        this.content.addView(view);
                    }
                }else {
                    // An empty or null list produces one row: the placeholder message in the
                    // content field, with empty time and name fields.
                    View view = inflater.inflate(com.prisarix.yatt.utils.Resourceutils.getLayoutID(getActivity(), "item_fragment_sacrif_ple_det"), null);
                    //对界面上的内容进行处理
                    TextView timer = (TextView) view.findViewById(com.prisarix.yatt.utils.Resourceutils.getID(getActivity(), "timer"));
                    TextView content = (TextView) view.findViewById(com.prisarix.yatt.utils.Resourceutils.getID(getActivity(), "content"));
                    TextView name = (TextView) view.findViewById(com.prisarix.yatt.utils.Resourceutils.getID(getActivity(), "name"));
                    content.setText("暂无祭拜记录");
                    timer.setText("");
                    name.setText("");
                    name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    name.setSingleLine(true);
                    name.setSelected(true);
                    name.setFocusable(true);
                    name.setFocusableInTouchMode(true);
                    view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                    this.content.addView(view);
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread because the handler rebuilds views.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void Event(EventGiftRecordVO eventBean){
        try {
            // Starts empty, so a null event, null data or an empty gift list all end in the
            // placeholder row.
            List<ResSacrificePeopleVO.DataBean.GiftListBean> list=new LinkedList<>();
            if (eventBean!=null){
                EventGiftRecordVO.DataBean data = eventBean.getData();
                if (data!=null){
                    int leftacount = data.getLeftacount();
                    ((App)getActivity().getApplicationContext()).getUserDet().setAcount(leftacount+"");
                    List<EventGiftRecordVO.DataBean.GiftListBean> giftList=data.getGiftList();
                    if (giftList!=null&&giftList.size()>0){
                        // Copies only the four fields that setData displays.
                        for (int i = 0; i <giftList.size(); i++) {
                            EventGiftRecordVO.DataBean.GiftListBean item =giftList.get(i);
                            ResSacrificePeopleVO.DataBean.GiftListBean newBean=new ResSacrificePeopleVO.DataBean.GiftListBean();
                            newBean.setGiftname(item.getGiftname());
                            newBean.setCreate_time(item.getCreate_time());
                            newBean.setUsername(item.getUsername());
                            newBean.setGiftexpire(item.getGiftexpire());
                            list.add(newBean);
                        }
                    }
                }
            }
            setData(list);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }
}
