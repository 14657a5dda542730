/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent pass each incoming intent to the API,
 * which calls back onResp. The code from a successful sign-in goes with the app credentials to the
 * presenter's token request, and the screen finishes after every response. The WXContract.View
 * methods route loading and errors to BaseActivity and a toast.
 */
package com.prisarix.yatt.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.prisarix.yatt.activity.BaseActivity;
import com.prisarix.yatt.contract.WXContract;
import com.prisarix.yatt.presenter.WXPresenter;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * WeChat calls back here after a login (SendAuth) or a share.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler, WXContract.View {

    /**
     * The same APP_ID registers the API and is sent as appid.
     */
    private final String APP_ID = "YOUR_WECHAT_APP_ID";
    private final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    private IWXAPI api;
    private WXPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new WXPresenter(this);
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.e("WXEntryActivity onResp:" + baseResp.errCode);
        // Only a successful SendAuth response requests a token; cancelled, denied or share
        // responses just close the screen.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("appid", APP_ID);
            params.put("secret", APP_SECRET);
            params.put("code", ((SendAuth.Resp) baseResp).code);
            // The four entries are the OAuth 2 authorization-code exchange parameters, and the
            // LinkedHashMap keeps them in insertion order.
            params.put("grant_type", "authorization_code");
            presenter.reqAccessToken(this, params);
        }
        finish();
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
    public void error(String msg) {
        // The application context is used because this activity finishes at the end of onResp.
        ToastUtil.showShort(getApplicationContext(), msg);
    }
}
