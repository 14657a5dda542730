/*
 * Shows a three-page introduction pager and, when the adapter reports a click, sends the user on
 * to either the main screen or the login screen. onCreate inflates one page per drawable and reads
 * an "isLogin" flag from a bundle extra. onClickListener uses that flag to choose the next screen.
 * Otherwise it checks the saved "UserDet" record to tell LoginActivity whether to try a login
 * straight away. The back key is consumed, so the adapter's click is the way forward.
 */
package com.prisarix.yatt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisarix.yatt.R;
import com.prisarix.yatt.adapter.IntroduceAdapter;
import com.prisarix.yatt.entity.ResLoginUserVO;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.Resourceutils;
import com.prisarix.yatt.utils.SharePreUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 产品介绍界面
 */
public class IntroduceActivity extends BaseActivity implements IntroduceAdapter.OnClickListener {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * The pages are shown in this order, and the length of this array sets the page count.
     */
    private int[] introduceID = {R.drawable.introduce_one, R.drawable.introduce_two, R.drawable.introduce_three};
    private List<View> views = null;
    private IntroduceAdapter adapter = null;
    /**
     * This is set only from the boolean "isLogin" inside the bundle extra that is also named
     * "isLogin". It stays false when the intent, the bundle or the key is missing.
     */
    private boolean isLogin = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies to the window being created.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_introduce);
        ButterKnife.bind(this);
        views = new LinkedList<>();
        for (int res:introduceID) {
            // Every page is inflated from the same layout, looked up by name at runtime. The
            // drawable id stored in the tag is the only thing that tells the pages apart.
            View view = getLayoutInflater().inflate(Resourceutils.getLayoutID(this, "item_pager_introduce"), null);
            view.setTag(res);
            views.add(view);
        }
        adapter = new IntroduceAdapter(this, views);
        viewPager.setAdapter(adapter);
        adapter.setOnClickListener(this);
        Intent intent = getIntent();
        if(intent != null){
            Bundle bundle = intent.getBundleExtra("isLogin");
            if(bundle != null){
                 isLogin = bundle.getBoolean("isLogin", false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Returning true swallows the back key, so this screen is not closed by back.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClickListener() {
        if(isLogin){
            startActivity(MainActivity.class, true);
        }else {
            // There are three outcomes. A missing value or an empty string gives false. A stored
            // JSON string that parses to a non-null DataBean gives true, and LoginActivity then
            // attempts a login at once.
            Object object = SharePreUtils.get(getApplicationContext(), "UserDet", String.class, "yatt");
            Bundle bundle = new Bundle();
            if(object != null){
                String data = (String) object;
                if(!TextUtils.isEmpty(data)){
                    ResLoginUserVO.DataBean dataBean = GsonImpl.get().toObject(data, ResLoginUserVO.DataBean.class);
                    if(dataBean != null){
                        bundle.putBoolean("isLogin", true);
                    }else {
                        bundle.putBoolean("isLogin", false);
                    }
                }else {
                    bundle.putBoolean("isLogin", false);
                }
            }else {
                bundle.putBoolean("isLogin", false);
            }
            // The bundle goes under the key "isLogin", which is the key LoginActivity passes to
            // getBundleExtra.
            startActivity(LoginActivity.class,bundle, "isLogin", true);
        }
    }
}
