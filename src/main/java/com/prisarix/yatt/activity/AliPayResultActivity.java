/*
 * Shows the result screen after a payment and asks PayAliPresenter for the outcome as soon as it
 * opens. On success it shows the new heaven-coin balance and writes it into the logged-in user
 * held by App. It also posts the balance as a HeavenEventVO on the default EventBus, so
 * subscribers elsewhere can refresh. Errors hide the loading dialog and show a toast.
 */
package com.prisarix.yatt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.prisarix.yatt.R;
import com.prisarix.yatt.base.App;
import com.prisarix.yatt.contract.PayAliResuContract;
import com.prisarix.yatt.entity.HeavenEventVO;
import com.prisarix.yatt.presenter.PayAliPresenter;
import com.prisarix.yatt.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付结果: 重新获取天堂币余额
 */
public class AliPayResultActivity extends BaseActivity implements PayAliResuContract.View {

    private TextView balanceValue;
    private PayAliPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.black_font)
                .init();
        setContentView(R.layout.activity_ali_pay_result);
        balanceValue = (TextView) findViewById(R.id.pay_balance_value);
        findViewById(R.id.top_back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });
        presenter = new PayAliPresenter(this);
        // The request starts only after balanceValue is bound, because the success callback writes
        // into it.
        presenter.reqAPyResult(this);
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
    public void onErrorO(String msg) {
        // The presenter leaves the loading dialog up on errors.
        hideLoading();
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void requesPaySuccess(String acount) {
        // For example, a balance of "120" is shown as 当前余额: 120天堂币, and the same string is stored
        // on the user and carried by the event.
        balanceValue.setText("当前余额: " + acount + "天堂币");
        ((App) getApplicationContext()).getUserDet().setAcount(acount);
        EventBus.getDefault().post(new HeavenEventVO(acount));
    }

    @Override
    protected void onDestroy() {
        if (presenter != null)
            presenter.detach();
        super.onDestroy();
    }
}
