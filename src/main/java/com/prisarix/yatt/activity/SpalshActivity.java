/*
 * Shows a splash that fades in over 4 seconds, tries to log in automatically from saved
 * credentials meanwhile, and then picks the next screen. onCreate reads the isFirst flag and the
 * saved user JSON from the "yatt" preferences. If the user record parses, it calls
 * SplashPresenter.requestLogin. A successful login sets isLoginSuccess and saves the returned
 * user. The delayed runnable reads isLoginSuccess when it fires at 4000 ms, so a login that
 * answers later counts as failed. A first run goes to IntroduceActivity with the login result;
 * later runs go to MainActivity or LoginActivity.
 */
package com.prisarix.yatt.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisarix.yatt.R;
import com.prisarix.yatt.base.App;
import com.prisarix.yatt.contract.SplashContract;
import com.prisarix.yatt.entity.ResLoginUserVO;
import com.prisarix.yatt.presenter.SplashPresenter;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.SharePreUtils;
import com.prisarix.yatt.utils.ToastUtil;

public class SpalshActivity extends BaseActivity implements SplashContract.View {

    @BindView(R.id.candle)
    ImageView candle;
    @BindView(R.id.szs_tech)
    TextView szsTech;
    /**
     * A Boolean, not a boolean, because the stored value may be absent; the runnable treats null
     * like false.
     */
    private Boolean isFirst=false;
    /**
     * Written by requestLoginSuccess and read once when the delayed runnable fires.
     */
    private boolean isLoginSuccess=false;
    private SplashPresenter presenter;
    /**
     * Kept so onDestroy can cancel the pending navigation.
     */
    private Handler handler;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView so the inflated layout uses this theme.
        SpalshActivity.this.setTheme(R.style.AppTheme);//恢复原来的主题
        super.onCreate(savedInstanceState);
        //设置全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_spalsh);
        isFirst= (Boolean) SharePreUtils.get(getApplicationContext(),"isFirst",Boolean.class,"yatt");
        ButterKnife.bind(this);
        presenter = new SplashPresenter(this);
        String json= (String) SharePreUtils.get(getApplicationContext(),"UserDet",String.class,"yatt");
        if(!TextUtils.isEmpty(json)){
            ResLoginUserVO.DataBean dataBean= GsonImpl.get().toObject(json,ResLoginUserVO.DataBean.class);
            if(dataBean!=null){
                // The password rides on this view's tag so requestLoginSuccess can copy it back
                // onto the returned user before saving it.
                szsTech.setTag(dataBean.getPassWord());
                presenter.requestLogin(this,dataBean.getMobile(),dataBean.getPassWord());
            }

        }

        // The fade runs 4000 ms, the same as the navigation delay below, so the switch happens as
        // the fade finishes.
        AnimationSet animationSet = new AnimationSet(true);
        //创建渐变动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(0,1.0f);
        //设置动画的执行时长
        alphaAnimation.setDuration(4000);
        //将所有的动画组合成一个动画集，并开始执行动画
        animationSet.addAnimation(alphaAnimation);
        candle.startAnimation(animationSet);

        //使用Handler类来实现跳转逻辑
        handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //4秒后执行代码块
                candle.setVisibility(View.VISIBLE);
                // Null or false means first launch. Writing true there makes every later launch
                // take this branch.
                if(isFirst!=null&&isFirst){
                    if(isLoginSuccess){
                        startActivity(MainActivity.class,true);
                    }else{
                        startActivity(LoginActivity.class,true);
                    }

                }else{
                    SharePreUtils.put(getApplicationContext(),"isFirst",true,"yatt");

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isLogin",isLoginSuccess);
                    // Passes the login outcome along so the intro screen knows whether a login
                    // already succeeded.
                    startActivity(IntroduceActivity.class, bundle, "isLogin",true);
                }
            }
        },4000);



    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the user from leaving the splash before the timed
        // navigation.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showLoding(String msg) {
        showLoading(msg);
    }

    @Override
    public void dissLoding() {
            hideLoading();
    }

    @Override
    public void onError(String msg) {
            ToastUtil.showShort(SpalshActivity.this,msg);
    }

    @Override
    public void requestLoginSuccess(ResLoginUserVO.DataBean dataBeanX) {

        isLoginSuccess = true;
        // Restores the password captured in onCreate from the tag before the user is stored.
        dataBeanX.setPassWord((String) szsTech.getTag());
        ((App)getApplicationContext()).setUserDet(dataBeanX);
        // Overwrites the record onCreate reads, so the next launch logs in with these details.
        SharePreUtils.put(getApplicationContext(),"UserDet", GsonImpl.get().toJson(dataBeanX),"yatt");
    }


    @Override
    protected void onDestroy() {
        // A splash that goes before its 4 seconds are up navigates no more.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        // Detached and nulled so late presenter callbacks don't reach a destroyed activity.
        if (presenter != null)
            presenter.detach();
        presenter = null;
        super.onDestroy();

    }
}
