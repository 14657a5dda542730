/*
 * Lets a user sign up with a phone number, SMS code and password. Button taps go to onViewClicked.
 * The code button asks the presenter for a code, and once requestRegCodeSuccess reports success, a
 * countdown is started on that button. The register button checks the three fields and calls
 * requestRegister. On success, the phone number and password are returned as the activity result
 * before the screen closes.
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
import com.prisarix.yatt.contract.RegisterContract;
import com.prisarix.yatt.presenter.RegisterPresenter;
import com.prisarix.yatt.utils.Resourceutils;
import com.prisarix.yatt.utils.ToastUtil;
import com.prisarix.yatt.utils.URLConfig;

public class RegisterActivity extends BaseActivity implements RegisterContract.View {

    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.phone_value)
    EditText phoneValue;
    @BindView(R.id.phone_code_value)
    EditText phoneCodeValue;
    @BindView(R.id.password_value)
    EditText passwordValue;
    @BindView(R.id.view_bar_top_layout)
    RelativeLayout viewBarTopLayout;
    @BindView(R.id.code_btn)
    Button codeBtn;

    //定义变量
    private RegisterPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).flymeOSStatusBarFontColor(R.color.black_font).init();
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        presenter = new RegisterPresenter(this);
        // The title string is found by its resource name rather than through an R constant.
        topTitle.setText(getResources().getString(Resourceutils.getStringID(this, "register_page")));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key calls onFinish, and the event is still passed on to super afterwards.
            case KeyEvent.KEYCODE_BACK:
                onFinish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.top_back_image, R.id.code_btn, R.id.register_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back_image://左上角返回
                onFinish();
                break;
            case R.id.code_btn://获取验证码
                // Hides the keyboard before the request; on this path the phone text goes to the
                // presenter without the empty check the register path makes.
                hideSoftKeyBoard();
                String phoneText = phoneValue.getText().toString();
                if (presenter != null) {
                    presenter.requestRegCode(this, phoneText);
                }
                break;
            case R.id.register_btn://点击注册按钮
                String phoneText1 = phoneValue.getText().toString();
                String codeText = phoneCodeValue.getText().toString();
                String passWordText = passwordValue.getText().toString();
                // Fields are checked in the order phone, code, password; the first empty one shows
                // its prompt and returns without sending any request. Only "" counts as empty, so
                // a value made only of spaces passes.
                if (TextUtils.isEmpty(phoneText1)) {
                    ToastUtil.showShort(this, "请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(codeText)) {
                    ToastUtil.showShort(this, "请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(passWordText)) {
                    ToastUtil.showShort(this, "请输入密码");
                    return;
                }
                if (presenter != null) {
                    presenter.requestRegister(this, phoneText1, codeText, passWordText);
                }
                break;
        }
    }

    @Override
    public void showLoding(String text) {
        showLoading(text);
    }

    @Override
    public void dissLoding() {
        hideLoading();
    }

    @Override
    public void onError(String content) {
        ToastUtil.showShort(this, "" + content);
    }

    @Override
    public void requestRegCodeSuccess(int status, String message) {
        // Any other status is ignored: no message is shown and no countdown starts.
        if (status == URLConfig.SUCCESS_CODE) {//查询成功
            ToastUtil.showShort(this, message);
            //添加计数器
            if (presenter != null) {
                // codeBtn is handed to the presenter, which runs the countdown on it.
                presenter.startCountTimer(codeBtn);
            }
        }
    }

    @Override
    public void requestRegSuccess(int status, String message) {
        //点击完成回来关闭
        ToastUtil.showShort(this, "" + message);
        // The result carries "mobile" and "passWord" extras with RESULT_OK, so the activity that
        // started this one for a result can reuse the new credentials.
        Intent intent = new Intent();
        intent.putExtra("mobile", phoneValue.getText().toString());
        intent.putExtra("passWord", passwordValue.getText().toString());
        setResult(RESULT_OK, intent);
        onFinish();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the activity's own teardown runs.
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }
}
