/*
 * Shows one person's summary text and a "more details" row that opens SacrificeUserDetActivity
 * with the index, menu name, id, uid and json this fragment was created with. A newInstance
 * factory packs those values into a Bundle, and the overridden setArguments copies them into
 * fields right away. ButterKnife binds the two views in onCreateView and releases them in
 * onDestroyView. The host fills the text through setData. It must call setHideDet before the view
 * is created, because onViewCreated is the only place that reads the flag. The other lifecycle
 * overrides only log.
 */
package com.prisarix.yatt.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prisarix.yatt.R;
import com.prisarix.yatt.activity.SacrificeUserDetActivity;
import com.prisarix.yatt.entity.ResSacrificePeopleVO;
import com.prisarix.yatt.utils.LogUtils;

public class SacrifPleDetFragment extends Fragment {
    Unbinder unbinder;
    private int index;
    private String name;
    private int id;
    private int uid;
    @BindView(R.id.people_det)
    TextView peopleDet;
    @BindView(R.id.more_det_rel)
    RelativeLayout moreDetRel;
    private boolean isHideDet = false;
    private String json;
    public SacrifPleDetFragment() {
    }

    /**
     * Copying values here, not in onCreate, makes them available as soon as a factory returns. The
     * json default means the four-argument factory leaves json as "" rather than null, so the
     * detail activity always receives a string extra.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        LogUtils.e("setArguments");
        if (args!=null){
            index=args.getInt("index");
            name=args.getString("menuName");
            id=args.getInt("id");
            uid=args.getInt("uid");
            json=args.getString("json","");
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
        View view=inflater.inflate(R.layout.fragment_sacrif_ple_det,container,false);
        LogUtils.e("onCreateView");
        // Kept so onDestroyView can release the bound views and the click listener.
        unbinder= ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag is read only at view creation, so calling setHideDet after this point has no
        // visible effect until the view is rebuilt.
        if (isHideDet)
            moreDetRel.setVisibility(View.GONE);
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
        // After unbinding, peopleDet and moreDetRel are null until onCreateView runs again.
        if (unbinder!=null)
            unbinder.unbind();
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
     * Puts no "json" key, so setArguments falls back to "".
     */
    public static Fragment newInstance(final int index,final String menuName,final int id,final int uid) {
        LogUtils.e("newInstance");
        Fragment fragment=new SacrifPleDetFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("index",index);
        bundle.putString("menuName",menuName);
        bundle.putInt("id",id);
        bundle.putInt("uid",uid);
        fragment.setArguments(bundle);
        return  fragment;
    }

    public static Fragment newInstance(final int index,final String menuName,final int id,final int uid,final String json) {
        LogUtils.e("newInstance");
        Fragment fragment=new SacrifPleDetFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("index",index);
        bundle.putString("menuName",menuName);
        bundle.putInt("id",id);
        bundle.putInt("uid",uid);
        bundle.putString("json",json);
        fragment.setArguments(bundle);
        return  fragment;
    }

    /**
     * The menu name, stored under "menuName", is forwarded under the extra key "name".
     */
    @OnClick(R.id.more_det_rel)
    public void onViewClicked() {
        //从列表进入详细
        Intent intent=new Intent(getActivity(),SacrificeUserDetActivity.class);
        intent.putExtra("index",index);
        intent.putExtra("name",name);
        intent.putExtra("id",id);
        intent.putExtra("uid",uid);
        intent.putExtra("json",json);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
    }

    /**
     * Must be called while the view is bound. If peopleDet is null or the bean is null, the
     * exception is caught and only printed.
     */
    public void setData(ResSacrificePeopleVO.DataBean.BaseinfoBean baseinfoBean) {
        try {
            // Builds three lines: the name, then "(birthday - dieday)", then the detail text. For
            // example, name A with dates X and Y gives "A", "(X - Y)" and the detail.
            peopleDet.setText(baseinfoBean.getDiename()+"\n("+baseinfoBean.getBirthday()+" - "+baseinfoBean.getDieday()+")"+"\n"+baseinfoBean.getDetail());
        } catch (Exception uiE) {
            uiE.printStackTrace();
        }
    }

    /**
     * Has effect only if called before onViewCreated, for example right after newInstance.
     */
    public void setHideDet(boolean hideDet) {
        isHideDet=hideDet;
    }
}
