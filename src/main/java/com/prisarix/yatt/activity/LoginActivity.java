/*
 * Provides the login screen, which logs in with a phone number and an SMS code through
 * LoginPresenter and receives the results through the LoginContract.View callbacks. onCreate fills
 * in the phone field from the saved "UserDet" JSON. If the screen was started with the "isLogin"
 * flag, it then requests a login with mode 2 and no code check. The login button goes through
 * login(), which requires both fields and uses mode 1. The register and forget-password screens
 * return a mobile number through onActivityResult. On success, the user bean is stored on App,
 * saved to or cleared from preferences according to the remember checkbox, and MainActivity is
 * started.
 */
package com.prisarix.yatt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.prisarix.yatt.R;
import com.prisarix.yatt.base.App;
import com.prisarix.yatt.contract.LoginContract;
import com.prisarix.yatt.dialog.AlertIOSDialog;
import com.prisarix.yatt.entity.ResLoginUserVO;
import com.prisarix.yatt.presenter.LoginPresenter;
import com.prisarix.yatt.utils.ActivityStack;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.SharePreUtils;
import com.prisarix.yatt.utils.SystemUtils;
import com.prisarix.yatt.utils.ToastUtil;
import com.prisarix.yatt.utils.URLConfig;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements LoginContract.View {

    @BindView(R.id.login_text)
    Button loginText;
    @BindView(R.id.phone_value)
    EditText phoneValue;
    @BindView(R.id.remeber_checkbox)
    CheckBox remeberCheckbox;
    @BindView(R.id.phone_code_value)
    EditText phoneCodeValue;
    @BindView(R.id.code_btn)
    Button codeBtn;
    /**
     * Holds the exit confirmation. It is replaced on each back press and dismissed in onDestroy.
     */
    private AlertIOSDialog dialog;
    private LoginPresenter presenter;
    private boolean isLogin = false;

    /**
     * These are the request codes passed to startActivityForResult, and onActivityResult switches
     * on them.
     */
    private final int REGISTER_CODE = 1001;//注册
    private final int FORGET_CODE = 1002;//忘记密码
    private final String APP_ID = "YOUR_WECHAT_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.black_font)
                .init();
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        presenter = new LoginPresenter(this);
        Object object = SharePreUtils.get(getApplicationContext(), "UserDet", String.class, "yatt");
        if(object != null) {
            String data = (String) object;
            if(!TextUtils.isEmpty(data)){
                ResLoginUserVO.DataBean dataBean = GsonImpl.get().toObject(data, ResLoginUserVO.DataBean.class);
                if (dataBean != null) {
                    phoneValue.setText(dataBean.getMobile());
                }
            }
        }
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("isLogin");
            if (bundle != null) {
                isLogin = bundle.getBoolean("isLogin", false);
                // Auto-login sends mode 2 and does not require a verification code, unlike
                // login(), which sends mode 1.
                if (isLogin) {
                    String mobile = phoneValue.getText().toString();
                    String passWord = "111111";
                    String verCode = phoneCodeValue.getText().toString();
                    // An empty phone number ends onCreate early with a toast, leaving the screen
                    // open for manual entry.
                    if (TextUtils.isEmpty(mobile)) {
                        ToastUtil.showShort(this, "请输入手机号码");
                        return;
                    }
                    if (presenter != null) {
                        presenter.requestLogin(this, mobile, passWord, verCode, 2);
                    }
                }
            }
        }
    }

    @OnClick({R.id.login_text, R.id.code_btn, R.id.forget_password, R.id.register_page, R.id.wx_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_text:
                login();
                break;
            case R.id.code_btn:
                // The keyboard is hidden before the code request. The phone number is passed to
                // the presenter as typed.
                hideSoftKeyBoard();
                String mobile = phoneValue.getText().toString();
                if (presenter != null) {
                    presenter.requestRegCode(this, mobile);
                }
                break;
            case R.id.forget_password:
                startActivityForResult(ForgetPassActivity.class, FORGET_CODE, false);
                break;
            case R.id.register_page:
                startActivityForResult(RegisterActivity.class, REGISTER_CODE, false);
                break;
            case R.id.wx_login:
                // Any exception from the SDK calls below is only printed, so a failed sign-in
                // click does nothing visible.
                try {
                    IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID, false);
                    api.registerApp(APP_ID);
                    // When the package is not installed, a toast is shown and return leaves
                    // onViewClicked, so no request is sent.
                    if (!SystemUtils.isAppInstall(this, "com.tencent.mm")) {
                        Toast.makeText(this, "您还未安装此应用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    SendAuth.Req req = new SendAuth.Req();
                    //授权读取用户信息
                    req.scope = "snsapi_userinfo";
                    //自定义信息
                    req.state = "diandi_wx_login";
                    // The auth request is handed to the other app, and its response is not
                    // received in this class.
                    api.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 直接登录
     */
    private void login(){
        // Checks run in a fixed order, phone number first and then code. The first empty field
        // shows its own toast and stops the login.
        String mobile = phoneValue.getText().toString();
        String passWord = "111111";
        String verCode = phoneCodeValue.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showShort(this, "请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(verCode)) {
            ToastUtil.showShort(this, "请输入验证码");
            return;
        }
        if (presenter != null) {
            presenter.requestLogin(this, mobile, passWord, verCode, 1);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached and the dialog dismissed before super.onDestroy, while the
        // fields are still set.
        if (presenter != null) {
            presenter.detach();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REGISTER_CODE:
                // A result from registration only fills in the phone field. The user still enters
                // a code and taps login.
                if (data != null) {
                    String mobile = data.getStringExtra("mobile");
                    String passWord = data.getStringExtra("passWord");
                    phoneValue.setText(mobile);
                }
                break;
            case FORGET_CODE:
                // A result from the password reset fills in the phone field and calls login() at
                // once. That call stops with the code toast if the code field is still empty.
                if (data != null) {
                    String mobile = data.getStringExtra("mobile");
                    String passWord = data.getStringExtra("passWord");
                    phoneValue.setText(mobile);
                    login();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Any earlier dialog is dismissed and replaced, so repeated back presses do not stack
            // dialogs.
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = null;
            dialog = new AlertIOSDialog(this).builder();
            dialog.setTitle("" + getResources().getString(R.string.app_name))
                    .setMsg("是否要退出?")
                    .setPoBtn("退出", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Exit finishes every activity held by ActivityStack, not just this
                            // one.
                            ActivityStack.getInstance().finishAll();
                        }
                    }).setNeBtn("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
            // Returning true stops the back key from closing this activity by default.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void requestRegCodeSuccess(int code, String message) {
        // The toast and countdown happen only for URLConfig.SUCCESS_CODE. Other codes are ignored
        // here.
        if (code == URLConfig.SUCCESS_CODE) {
            ToastUtil.showShort(this, message);
            if (presenter != null) {
                // The presenter runs the resend countdown on the code button.
                presenter.startCountTimer(codeBtn);
            }
        }
    }

    @Override
    public void showLoding(String message) {
        showLoading(message);
    }

    @Override
    public void dissLoding() {
        hideLoading();
    }

    @Override
    public void onError(String message) {
        ToastUtil.showShort(this, message);
    }

    @Override
    public void requestLoginSuccess(ResLoginUserVO.DataBean dataBean) {
        if (dataBean != null) {
            if(remeberCheckbox.isChecked()){
                dataBean.setPassWord("111111");
            }
            ((App) getApplicationContext()).setUserDet(dataBean);
            String data = GsonImpl.get().toJson(dataBean);
            // An empty string is what IntroduceActivity and this onCreate treat as "no saved
            // user". With the box unchecked, the next launch neither fills in the phone field nor
            // logs in automatically.
            if(remeberCheckbox.isChecked()){
                SharePreUtils.put(getApplicationContext(), "UserDet", data, "yatt");
            }else {
                SharePreUtils.put(getApplicationContext(), "UserDet", "", "yatt");
            }
            ToastUtil.showShort(this, "登录成功");
            startActivity(MainActivity.class, true);
        }else{
            // A null bean leaves the user on this screen with a failure toast.
            ToastUtil.showShort(this, "登录失败");
        }
    }
}
