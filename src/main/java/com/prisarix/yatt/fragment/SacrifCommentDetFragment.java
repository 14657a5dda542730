/*
 * Shows a short list of comments for one sacrifice entry and links to the full comment screen. The
 * entry is identified by index, menuName, id and uid from the arguments bundle; these are read in
 * setArguments and forwarded unchanged to SacrificeCommentActivity when the more_det_rel row is
 * tapped. Comment lists arrive either through the public setData or as EventCommentVO events. The
 * fragment receives these events from onAttach to onDetach and converts them to the same bean type
 * before calling setData. setData rebuilds the content container on each call and does nothing
 * once the views are unbound.
 */
package com.prisarix.yatt.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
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
import com.prisarix.yatt.activity.SacrificeCommentActivity;
import com.prisarix.yatt.entity.EventCommentVO;
import com.prisarix.yatt.entity.ResSacrificePeopleVO;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.Resourceutils;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SacrifCommentDetFragment extends android.support.v4.app.Fragment {
    Unbinder unbinder;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.content)
    LinearLayout content;

    /**
     * Entry identity from the arguments; the ints default to 0 and name to null when args are null
     * or a key is missing.
     */
    private int index;
    private String name;
    private int id;
    private int uid;

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        LogUtils.e("setArguments");
        // Reading here means the fields are filled as soon as newInstance supplies the bundle,
        // before any lifecycle callback.
        if (args != null) {
            index = args.getInt("index");
            name = args.getString("menuName");
            id = args.getInt("id");
            uid = args.getInt("uid");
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
        // EventBus rejects registering the same subscriber twice, so a re-attach is guarded;
        // registration lasts until onDetach, longer than the view does.
        if(!EventBus.getDefault().isRegistered(this)) {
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
        View inflate = inflater.inflate(R.layout.fragment_sacrif_comment_det, container, false);
        LogUtils.e("onCreateView");
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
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
        // After this, content and scrollView are null, so events arriving between onDestroyView
        // and onDetach reach setData and are ignored there.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e("onDestroy");
    }

    @Override
    public void onDetach() {
        // Unregistered before super.onDetach, so no event is delivered once the fragment leaves
        // its host.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetach();
        LogUtils.e("onDetach");
    }

    public static Fragment newInstance(int index, String menuName, int id, int uid) {
        LogUtils.e("newInstance");
        SacrifCommentDetFragment fragment = new SacrifCommentDetFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        // The menuName parameter is stored under "menuName" and read back into name.
        bundle.putString("menuName", menuName);
        bundle.putInt("id", id);
        bundle.putInt("uid", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the four-value factory but also stores "json"; setArguments in this class does not
     * read that key.
     */
    public static Fragment newInstance(int index, String menuName, int id, int uid,String json) {
        LogUtils.e("newInstance");
        SacrifCommentDetFragment fragment = new SacrifCommentDetFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putString("menuName", menuName);
        bundle.putInt("id", id);
        bundle.putInt("uid", uid);
        bundle.putString("json", json);
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.more_det_rel)
    public void onViewClicked() {
        // Forwards the four argument values under the same keys the factory used.
        Intent intent=new Intent(getActivity(), SacrificeCommentActivity.class);
        intent.putExtra("index",index);
        intent.putExtra("menuName",name);
        intent.putExtra("id",id);
        intent.putExtra("uid",uid);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
    }

    /**
     * Rebuilds the comment rows from scratch: old rows are removed first, so repeated calls
     * replace rather than append.
     */
    public void setData(List<ResSacrificePeopleVO.DataBean.CommentListBean> comment_list) {
        try {
            // content is null before onCreateView and after unbind; the call is then a no-op.
            if (content != null) {
                content.removeAllViews();
                LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                // A null or empty list gets one placeholder row instead of an empty container.
                if(comment_list!=null&&comment_list.size()>0) {
                    for (ResSacrificePeopleVO.DataBean.CommentListBean commentBean : comment_list) {
                        // The layout and child ids are resolved by name through Resourceutils;
                        // each row is inflated without a parent, so its layout params are set
                        // explicitly below.
                        View view = layoutInflater.inflate(Resourceutils.getLayoutID(getActivity(), "item_fragment_sacrif_ple_det"), null);
                        TextView timer = view.findViewById(Resourceutils.getID(getActivity(), "timer"));
                        TextView tvContent = view.findViewById(Resourceutils.getID(getActivity(), "content"));
                        TextView usernameName = view.findViewById((Resourceutils.getID(getActivity(), "name")));
                        timer.setText(commentBean.getCreate_time());
                        tvContent.setText(commentBean.getContent());
                        usernameName.setText(commentBean.getUsername());

                        // Single-line and selected are both needed for the MARQUEE ellipsis to
                        // scroll, so a long comment scrolls within its row instead of wrapping.
                        tvContent.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        tvContent.setSingleLine(true);//设置单行显示
                        tvContent.setSelected(true);
                        tvContent.setFocusable(true);
                        tvContent.setFocusableInTouchMode(true);

                        // The width is MATCH_PARENT; the height is a fixed 100 pixels.
                        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                        content.addView(view);
                    }
                }else{
                    // The placeholder row uses the same layout, height and marquee setup, with
                    // empty time and name.
                    View view = layoutInflater.inflate(Resourceutils.getLayoutID(getActivity(), "item_fragment_sacrif_ple_det"), null);
                    TextView timer = view.findViewById(Resourceutils.getID(getActivity(), "timer"));
                    TextView tvContent = view.findViewById(Resourceutils.getID(getActivity(), "content"));
                    TextView usernameName = view.findViewById((Resourceutils.getID(getActivity(), "name")));
                    timer.setText("");
                    tvContent.setText("暂无祭祀留言");
                    usernameName.setText("");

                    tvContent.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    tvContent.setSingleLine(true);//设置单行显示
                    tvContent.setSelected(true);
                    tvContent.setFocusable(true);
                    tvContent.setFocusableInTouchMode(true);

                    view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                    content.addView(view);
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread, as view changes require, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventCommentVO vo) {
        try{
            // Copies each entry's content, time and username into a CommentListBean. For example,
            // an event with 3 entries yields 3 rows in the same order, and a null event or null
            // data list yields an empty list and so the placeholder row.
            List<ResSacrificePeopleVO.DataBean.CommentListBean> data = new LinkedList<>();
            if(vo!=null&&vo.getData()!=null) {
                for (int i = 0; i < vo.getData().size(); i++) {
                    EventCommentVO.DataBean dataBean = vo.getData().get(i);
                    ResSacrificePeopleVO.DataBean.CommentListBean bean=new ResSacrificePeopleVO.DataBean.CommentListBean();
                    bean.setContent(dataBean.getContent());
                    bean.setCreate_time(dataBean.getCreate_time());
                    bean.setUsername(dataBean.getUsername());
                    data.add(bean);
                }
            }
            setData(data);
        }catch (Exception e){
            LogUtils.e(e.getMessage());
        }
    }
}
