/*
 * Hosts the main screen: four fragment tabs in a NoSlideViewPager, switched from a custom bottom
 * bar. onCreate builds the fragments from the "menu_tab" string array and passes the launch intent
 * to UriSchemesUtils. A tab click moves the pager, and onPageSelected repaints the bar. Leaving
 * goes through an intent sent back to MainActivity: the back-key dialog adds "isExit", and
 * onNewIntent acts on the "isExit", "isLoginPage" and "isClearUserDet" extras. Back first hides
 * the current fragment's loading state when it is visible.
 */
package com.prisarix.yatt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.prisarix.yatt.R;
import com.prisarix.yatt.adapter.HomePagerAdapter;
import com.prisarix.yatt.base.App;
import com.prisarix.yatt.dialog.AlertIOSDialog;
import com.prisarix.yatt.fragment.BuildingLibraryFragment;
import com.prisarix.yatt.fragment.HomeFragment;
import com.prisarix.yatt.fragment.SacrificeFragment;
import com.prisarix.yatt.fragment.UserFragment;
import com.prisarix.yatt.utils.ActivityStack;
import com.prisarix.yatt.utils.Resourceutils;
import com.prisarix.yatt.utils.SharePreUtils;
import com.prisarix.yatt.utils.UriSchemesUtils;
import com.prisarix.yatt.view.NoSlideViewPager;

import java.util.LinkedList;
import java.util.List;

/**
 * 项目主页
 */
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.view_pager)
    NoSlideViewPager viewPager;
    @BindView(R.id.home_icon)
    ImageView homeIcon;
    @BindView(R.id.home_text)
    TextView homeText;
    @BindView(R.id.acrifice_icon)
    ImageView acrificeIcon;
    @BindView(R.id.jisi_text)
    TextView jisiText;
    @BindView(R.id.building_library_icon)
    ImageView buildingLibraryIcon;
    @BindView(R.id.jianguan_text)
    TextView jianguanText;
    @BindView(R.id.user_icon)
    ImageView userIcon;
    @BindView(R.id.my_text)
    TextView myText;
    private List<Fragment> fragmentList = null;
    private String TAG = getClass().getSimpleName();
    private HomePagerAdapter adapter = null;
    private AlertIOSDialog dialog;

    public NoSlideViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().finish("LoginActivity.class");
        // Window features must be requested before setContentView, so this comes ahead of the
        // layout inflation.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Failures in layout, binding or bar setup are logged rather than thrown.
        try {
            setContentView(R.layout.activity_main);
            ButterKnife.bind(this);
            ImmersionBar.with(this)
                    .navigationBarColor(R.color.trans)
                    .init();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "" + e.getMessage());
        }
        String[] homeTab = getResources().getStringArray(Resourceutils.getArrayID(this, "menu_tab"));
        fragmentList = new LinkedList<>();
        // The fragment type is chosen by index. For a four-entry array, indices 0 to 3 become
        // Home, Sacrifice, BuildingLibrary and User. Entries beyond index 3 get no fragment.
        for (int i = 0; i < homeTab.length; i++) {
            if (i == 0) {
                fragmentList.add(HomeFragment.newInstance(i, homeTab[i]));
            } else if (i == 1) {
                fragmentList.add(SacrificeFragment.newInstance(i, homeTab[i]));
            } else if (i == 2) {
                fragmentList.add(BuildingLibraryFragment.newInstance(i, homeTab[i]));
            } else if (i == 3) {
                fragmentList.add(UserFragment.newInstance(i, homeTab[i]));
            }
        }
        adapter = new HomePagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // A limit of 4 keeps every tab's fragment alive, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(this);
        // The launch intent is passed on only after the pager and fragments exist.
        UriSchemesUtils.getInstance().uriTop(getIntent(), this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every extra defaults to false, so an intent without them changes nothing.
        boolean isExit = intent.getBooleanExtra("isExit", false);
        boolean isLoginPage = intent.getBooleanExtra("isLoginPage", false);
        boolean isClearUserDet = intent.getBooleanExtra("isClearUserDet", false);
        // The saved user is cleared before the exit check, so it is cleared even when isExit is
        // false. The empty string is the "no saved user" value the login screens test for.
        if (isClearUserDet) {
            SharePreUtils.put(getApplicationContext(), "UserDet", "", "yatt");
        }
        if (isExit) {
            // With isLoginPage set, every tracked activity is finished and login is reopened.
            // Otherwise onFinish runs. The back dialog sets only isExit, so it takes the onFinish
            // path.
            if (isLoginPage) {
                ActivityStack.getInstance().finishAll();
                startActivity(LoginActivity.class, true);
            } else {
                onFinish();
            }
        }
    }

    @OnClick({R.id.home_rel, R.id.sacrifice_rel, R.id.building_library_rel, R.id.user_rel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_rel:
                // Passing false jumps straight to the tab without a scroll animation. The bar is
                // repainted by onPageSelected, not here.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.sacrifice_rel:
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.building_library_rel:
                viewPager.setCurrentItem(2, false);
                break;
            case R.id.user_rel:
                viewPager.setCurrentItem(3, false);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        changeStatus(position);
    }

    /**
     * All four tabs are first reset to their default icon and grey text, then only the selected
     * one is highlighted. A position outside 0 to 3 leaves all four at their defaults.
     */
    private void changeStatus(int position) {
        homeIcon.setImageResource(R.drawable.home_default_icon);
        homeText.setTextColor(getResources().getColor(R.color.color_4e4e4e));

        acrificeIcon.setImageResource(R.drawable.jisi_default_icon);
        jisiText.setTextColor(getResources().getColor(R.color.color_4e4e4e));

        buildingLibraryIcon.setImageResource(R.drawable.jianguan_default_icon);
        jianguanText.setTextColor(getResources().getColor(R.color.color_4e4e4e));

        userIcon.setImageResource(R.drawable.my_default_icon);
        myText.setTextColor(getResources().getColor(R.color.color_4e4e4e));

        switch (position) {
            case 0:
                homeIcon.setImageResource(R.drawable.home_click_icon);
                homeText.setTextColor(getResources().getColor(R.color.color_4293cc));
                break;
            case 1:
                acrificeIcon.setImageResource(R.drawable.jisi_click_icon);
                jisiText.setTextColor(getResources().getColor(R.color.color_4293cc));
                break;
            case 2:
                buildingLibraryIcon.setImageResource(R.drawable.jianguan_click_icon);
                jianguanText.setTextColor(getResources().getColor(R.color.color_4293cc));
                break;
            case 3:
                userIcon.setImageResource(R.drawable.my_click_icon);
                myText.setTextColor(getResources().getColor(R.color.color_4293cc));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the current tab shows loading, back only hides it and consumes the key, with no
            // dialog.
            if (isVisibleLoading()) {
                return true;
            }
            // Any dialog already showing is dismissed before a new one is built, so dialogs do not
            // stack.
            if (dialog != null && dialog.isShow()) {
                dialog.dismiss();
            }
            dialog = null;
            dialog = new AlertIOSDialog(this).builder().setTitle("示例服务中心").setCancelable(true)
                    .setCancelable(true)
                    .setMsg("是否退出应用?")
                    .setPoBtn("退出", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Exit is carried out by sending this activity an intent with
                            // "isExit", so the shutdown logic lives in one place, onNewIntent.
                            Intent intent = new Intent(MainActivity.this, MainActivity.class);
                            intent.putExtra("isExit", true);
                            startActivity(intent);
                        }
                    }).setNeBtn("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
            dialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        ((App) getApplicationContext()).setUserDet(null);
        // The App user bean is cleared first, so the session's user does not outlive the main
        // screen.
        if (dialog != null && dialog.isShow()) {
            dialog.dismiss();
        }
        dialog = null;
        super.onDestroy();
    }

    /**
     * The casts depend on fragmentList keeping the index order built in onCreate. Any exception,
     * such as a failed cast or an index with no fragment, is caught and reported as not loading.
     */
    private boolean isVisibleLoading() {
        try {
            int current = viewPager.getCurrentItem();
            Fragment fragment = fragmentList.get(current);
            if (current == 0) {
                // A visible loading state is hidden here, and true tells onKeyDown to stop.
                if (((HomeFragment) fragment).isVisibleLoading()) {
                    ((HomeFragment) fragment).setVisibleLoading(false);
                    return true;
                } else {
                    return false;
                }
            } else if (current == 1) {
                if (((SacrificeFragment) fragment).isVisibleLoading()) {
                    ((SacrificeFragment) fragment).setVisibleLoading(false);
                    return true;
                } else {
                    return false;
                }
            } else if (current == 2) {
                if (((BuildingLibraryFragment) fragment).isVisibleLoading()) {
                    ((BuildingLibraryFragment) fragment).setVisibleLoading(false);
                    return true;
                } else {
                    return false;
                }
            } else if (current == 3) {
                if (((UserFragment) fragment).isVisibleLoading()) {
                    ((UserFragment) fragment).setVisibleLoading(false);
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
