/*
 * Builds the user tab: a header with picture, name, phone and balance, entry rows that open other
 * screens, and a logout row. activity and the presenter are set in onAttach and the views in
 * onCreateView, and the click handlers and loading methods use both. The header is filled by
 * handing the App-held user object and the four views to the presenter, on every onResume and
 * again when UserDetActivity reports a saved edit. The UserFragmentCtract.View callbacks toggle
 * the loading overlay, show toasts and, after logout, bring up MainActivity.
 */
package com.prisarix.yatt.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.prisarix.yatt.R;
import com.prisarix.yatt.activity.AboutMeActivity;
import com.prisarix.yatt.activity.BaseFragment;
import com.prisarix.yatt.activity.FavoriteSacrificeActivity;
import com.prisarix.yatt.activity.FeedBackActivity;
import com.prisarix.yatt.activity.HeavenCurrencyActivity;
import com.prisarix.yatt.activity.MainActivity;
import com.prisarix.yatt.activity.RechargeRecordActivity;
import com.prisarix.yatt.activity.ShopFavoriteActivity;
import com.prisarix.yatt.activity.UserDetActivity;
import com.prisarix.yatt.base.App;
import com.prisarix.yatt.contract.UserFragmentCtract;
import com.prisarix.yatt.presenter.UserFragmentPresenter;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.ToastUtil;

/**
 * 我的: 用户信息, 各功能入口, 退出登录
 */
public class UserFragment extends BaseFragment implements UserFragmentCtract.View, View.OnClickListener {

    /**
     * Public and set only in onAttach; every Intent, transition and toast here uses it as its
     * context.
     */
    public AppCompatActivity activity;
    private View loadingLayout;
    private ImageView userHead;
    private TextView userName;
    private TextView userPhone;
    private TextView userBalance;
    private UserFragmentPresenter presenter;
    /**
     * Request code that ties the UserDetActivity result to the header refresh in onActivityResult.
     */
    private final int USER_DET_CODE = 1001;
    /**
     * Each id must exist in fragment_user, since onCreateView sets the click listener on every
     * lookup without a null check; onClick handles each of them.
     */
    private final int[] clickIds = {R.id.user_det_rel, R.id.favorite_sacrifice_rel, R.id.shop_favorite_rel,
            R.id.heaven_currency_rel, R.id.recharge_record_rel, R.id.feed_back_rel, R.id.about_me_rel, R.id.exit_login};

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onAttach, while activity is still null, so the status bar is
        // styled only once attached.
        if (isVisibleToUser && activity != null) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        }
        LogUtils.e("setUserVisibleHint:isVisibleToUser=" + isVisibleToUser);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity, as the cast throws otherwise.
        activity = (AppCompatActivity) context;
        // A new presenter is made on each attach, before the view exists.
        presenter = new UserFragmentPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        loadingLayout = view.findViewById(R.id.loading_layout);
        userHead = (ImageView) view.findViewById(R.id.user_head);
        userName = (TextView) view.findViewById(R.id.user_name);
        userPhone = (TextView) view.findViewById(R.id.user_phone);
        userBalance = (TextView) view.findViewById(R.id.user_balance);
        for (int id : clickIds) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    /**
     * The balance changes on other screens (gifts, recharge), so the header is refilled on every
     * return to this tab's activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        showUserDet();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideLoading();
        // The presenter is detached with the view, though the field keeps the object until the
        // next onAttach makes a new one.
        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * index and menuName go into the arguments bundle, which the framework keeps across recreation
     * of the fragment.
     */
    public static Fragment newInstance(int index, String menuName) {
        UserFragment userFragment = new UserFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putString("menuName", menuName);
        userFragment.setArguments(bundle);
        return userFragment;
    }

    private void showUserDet() {
        if (presenter != null) {
            // The user object is fetched from the App on each call, so the header shows whatever
            // the App holds at that moment.
            presenter.initUserDet(activity, ((App) activity.getApplicationContext()).getUserDet(),
                    userHead, userName, userPhone, userBalance);
        }
    }

    private void open(Intent intent) {
        startActivity(intent);
        // Called right after startActivity so the slide-in replaces the default transition.
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_det_rel:
                // Opened for a result so onActivityResult can refresh the header after an edit.
                startActivityForResult(new Intent(activity, UserDetActivity.class), USER_DET_CODE);
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.favorite_sacrifice_rel:
                open(new Intent(activity, FavoriteSacrificeActivity.class));
                break;
            case R.id.shop_favorite_rel:
                open(new Intent(activity, ShopFavoriteActivity.class));
                break;
            case R.id.heaven_currency_rel:
                Intent intent = new Intent(activity, HeavenCurrencyActivity.class);
                // The balance goes as a string extra; appending "" converts the value of
                // getAcount.
                intent.putExtra("coinValue", ((App) activity.getApplicationContext()).getUserDet().getAcount() + "");
                open(intent);
                break;
            case R.id.recharge_record_rel:
                open(new Intent(activity, RechargeRecordActivity.class));
                break;
            case R.id.feed_back_rel:
                open(new Intent(activity, FeedBackActivity.class));
                break;
            case R.id.about_me_rel:
                open(new Intent(activity, AboutMeActivity.class).putExtra("title", "关于我们"));
                break;
            case R.id.exit_login:
                // Logout goes through the presenter; its outcome returns through the View
                // callbacks below.
                if (presenter != null)
                    presenter.exitLogin(activity);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The header is refilled only when the detail screen finishes with RESULT_OK and sets
        // UserDetUpdateSuccess; the flag defaults to false.
        if (requestCode == USER_DET_CODE && resultCode == Activity.RESULT_OK
                && data.getBooleanExtra("UserDetUpdateSuccess", false)) {
            showUserDet();
        }
    }

    public boolean isVisibleLoading() {
        // Reads the overlay found in onCreateView, so it works only after the view exists.
        return loadingLayout.getVisibility() == View.VISIBLE;
    }

    public void setVisibleLoading(boolean isVisible) {
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        loadingLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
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
    public void requestExitLogOutSuccess(int code, String msg) {
        // The server msg is shown as a toast before MainActivity is brought up with the three
        // flags below.
        ToastUtil.showShort(activity, msg);
        // MainActivity.onNewIntent clears the stored user, closes every screen and opens login.
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("isExit", true);
        intent.putExtra("isLoginPage", true);
        intent.putExtra("isClearUserDet", true);
        startActivity(intent);
    }

    @Override
    public void onError(String msg) {
        // The overlay is hidden first so a failed request does not leave the screen blocked; then
        // the message is shown.
        setVisibleLoading(false);
        ToastUtil.showShort(activity, msg);
    }
}
