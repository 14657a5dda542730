/*
 * Password-reset screen. It collects a phone number, a verification code and a new password, and
 * hands requests to a ForgetPresenter, which answers through the ForgetContract.View callbacks.
 * The code button asks for a code, and on a success code the presenter starts a countdown on that
 * same button. The submit text checks all three fields before asking for the reset. After a
 * successful reset, the phone and password are returned to the caller as an OK result, and the
 * presenter is detached in onDestroy.
 */
package com.prisarix.yatt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.prisarix.yatt.R;
import com.prisarix.yatt.contract.ForgetContract;
import com.prisarix.yatt.presenter.ForgetPresenter;
import com.prisarix.yatt.utils.Resourceutils;
import com.prisarix.yatt.utils.ToastUtil;
import com.prisarix.yatt.utils.URLConfig;

public class ForgetPassActivity extends BaseActivity implements ForgetContract.View{

    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.view_bar_top_layout)
    RelativeLayout viewBarTopLayout;
    @BindView(R.id.phone_value)
    EditText phoneValue;
    @BindView(R.id.phone_code_value)
    EditText phoneCodeValue;
    @BindView(R.id.code_text)
    Button codeText;
    @BindView(R.id.password_value)
    EditText passwordValue;

    /**
     * Created at the end of onCreate and detached in onDestroy. Each use is guarded by a null
     * check.
     */
    private ForgetPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).flymeOSStatusBarFontColor(R.color.black_font).init();
        setContentView(R.layout.activity_forget_pass);
        // Binding must come after setContentView because it searches the window's decor view; the
        // view fields above stay null until this line runs.
        ButterKnife.bind(this);
        // The title string is found by resource name through Resourceutils rather than by a direct
        // R.string id.
        topTitle.setText(getResources().getString(Resourceutils.getStringID(this,"forget_password_page")));
        presenter = new ForgetPresenter(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the back key, onFinish runs first, and the event is still passed to the superclass
        // afterwards.
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                onFinish();
                break;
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
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void requestForgetCodeSuccess(int code, String msg) {
        // Any code other than URLConfig.SUCCESS_CODE is ignored here: there is no toast and no
        // countdown.
        if (URLConfig.SUCCESS_CODE == code) {
            ToastUtil.showShort(this, msg);
            if(null != presenter){
                // The code button itself is handed to the presenter's countdown.
                presenter.startCountTimer(codeText);
            }
        }
    }

    @Override
    public void requestForgetSuccess(int code, String msg) {
        if (URLConfig.SUCCESS_CODE == code) {
            ToastUtil.showShort(this, msg);
            // The phone and password are read from the fields when the success arrives, so the
            // returned extras are whatever the fields hold at that moment, under the keys mobile
            // and passWord.
            Intent intent = new Intent();
            intent.putExtra("mobile", phoneValue.getText().toString());
            intent.putExtra("passWord", passwordValue.getText().toString());
            setResult(RESULT_OK, intent);
            onFinish();
        }
    }

    @OnClick({R.id.top_back_image, R.id.code_text, R.id.for_get_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back_image:
                onFinish();
                break;
            case R.id.code_text:
                // Only emptiness is checked. An empty number shows a toast asking for the phone
                // number and stops before any request is made.
                String phone_code = phoneValue.getText().toString();
                if(TextUtils.isEmpty(phone_code)){
                    ToastUtil.showShort(this, "请输入手机号码");
                    return;
                }
                if(null != presenter){
                    presenter.requestForgetCode(this, phone_code);
                }
                break;
            case R.id.for_get_text:
                // The fields are checked in the order phone, code, password, and the first empty
                // one shows its own prompt and stops. For example, a filled phone with an empty
                // code shows only the code prompt.
                String phone = phoneValue.getText().toString();
                if(TextUtils.isEmpty(phone)){
                    ToastUtil.showShort(this, "请输入手机号码");
                    return;
                }
                String code = phoneCodeValue.getText().toString();
                if(TextUtils.isEmpty(code)){
                    ToastUtil.showShort(this, "请输入验证码");
                    return;
                }
                String pass = passwordValue.getText().toString();
                if(TextUtils.isEmpty(pass)){
                    ToastUtil.showShort(this, "请输入密码");
                    return;
                }
                if(null != presenter){
                    presenter.requestForget(this, phone, code, pass);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the superclass teardown runs.
        if(null != presenter){
            presenter.detach();
        }
        super.onDestroy();
    }
}
