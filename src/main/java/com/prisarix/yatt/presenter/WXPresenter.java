/*
 * Runs the two-step WeChat OAuth exchange through one model. reqAccessToken asks the model to call
 * the access_token endpoint with the caller's params. resAccessTokenSuc then feeds the returned
 * token and openid into a userinfo request. The loading hooks are empty, so onError is the only
 * path that reaches the view.
 */
package com.prisarix.yatt.presenter;

import android.content.Context;

import com.prisarix.yatt.contract.WXContract;
import com.prisarix.yatt.entity.WXEntityVO;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * controller wx
 */

public class WXPresenter implements WXContract.Presenter{

    private WXContract.View view;
    private WXContract.Model model;

    private String TAG = getClass().getSimpleName();

    public WXPresenter(WXContract.View view) {
        this.view = view;
        model = new WXEntityVO();
    }

    @Override
    public void detach() {
        this.view = null;
        // The model is kept, so a token response arriving later can still start the userinfo
        // request.
        this.dissLoding();
    }

    @Override
    public void reqAccessToken(Context context, Map<String, String> params) {
        try{
            model.reqAccessToken("https://api.weixin.qq.com/sns/oauth2/access_token", params, this);
        }catch (Exception e){
            this.onError(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorMsg) {
        if(this.view !=null){
            this.view.error(errorMsg);
            this.view.dissLoding();
        }
    }

    @Override
    public void resAccessTokenSuc(WXEntityVO wxEntityVO) {
        Map<String,String> params = new LinkedHashMap<String,String>();
        // Concatenation with an empty string turns a null token or openid into the text null
        // instead of throwing.
        params.put("access_token",""+wxEntityVO.getAccess_token());
        params.put("openid",""+wxEntityVO.getOpenid());
        this.model.reqWXUserInfo("https://api.weixin.qq.com/sns/userinfo",params,this);
    }

    @Override
    public void showLoding(String msg) {

    }

    @Override
    public void dissLoding() {

    }
}
