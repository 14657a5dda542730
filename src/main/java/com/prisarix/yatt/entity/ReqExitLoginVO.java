/*
 * Performs the logout call for UserFragmentCtract and also carries tokens, uid and loginauth as
 * request fields. requestExitLogOut posts the caller's JSON string as the parameter json, reads
 * the reply's code and msg with JSONObject, and on the success code calls requestExitLogOutSuccess
 * with both. Every other result, including an empty body, malformed JSON or a transport error,
 * ends in onError. The instance fields are not read by the request, and a null presenter skips it
 * entirely.
 */
package com.prisarix.yatt.entity;

import android.text.TextUtils;

import com.prisarix.yatt.base.http.okhttp.OkHttpUtils;
import com.prisarix.yatt.base.http.okhttp.callback.StringCallback;
import com.prisarix.yatt.contract.UserFragmentCtract;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.URLConfig;

import okhttp3.Call;

import org.json.JSONObject;

public class ReqExitLoginVO implements UserFragmentCtract.Model {


    /**
     * tokens : <tokens>
     * uid : 7
     * loginauth : <loginauth>
     */

    private String tokens;
    private int uid;
    private String loginauth;


    public ReqExitLoginVO() {
    }

    public ReqExitLoginVO(String tokens, int uid, String loginauth) {
        this.tokens = tokens;
        this.uid = uid;
        this.loginauth = loginauth;
    }

    public String getTokens() {
        return tokens;
    }

    public void setTokens(String tokens) {
        this.tokens = tokens;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getLoginauth() {
        return loginauth;
    }

    public void setLoginauth(String loginauth) {
        this.loginauth = loginauth;
    }

    @Override
    public void requestExitLogOut(final String url, final String json, final UserFragmentCtract.Presenter presenter) {

        if (presenter != null) {

            try {
                OkHttpUtils.post()//
                        .url(url)//
                        .addParams("json", json)//
                        .build()//
                        .execute(new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.e("ResLoginUserVO.class onError:" + e.getMessage());
                                // Transport failures pass e.getMessage() straight through, so
                                // onError may receive null.
                                presenter.onError(e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.e("ResLoginUserVO.class "+url+" = response:" + response);
                                // An empty body counts as an error, and the callback's id is
                                // appended to the message.
                                if(TextUtils.isEmpty(response)){
                                    presenter.onError("数据异常:"+id);
                                }else {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        // optString gives an empty string for a missing msg and
                                        // optInt gives 0 for a missing code, so a reply lacking
                                        // code is handled as a failure unless SUCCESS_CODE is 0.
                                        String msg = jsonObject.optString("msg");
                                        int code = jsonObject.optInt("code");
                                        if(code==URLConfig.SUCCESS_CODE){
                                            presenter.requestExitLogOutSuccess(code,msg);
                                        }else {
                                            // Failure text joins msg and code with a colon, for
                                            // example "denied:3".
                                            presenter.onError(msg+":"+code);
                                        }
                                    }catch (Exception e){
                                        // new JSONObject throws a JSONException for a body that is
                                        // not a JSON object, and its message goes to onError.
                                        e.printStackTrace();
                                        presenter.onError(e.getMessage());
                                    }
                                }
                            }
                        });
            }catch (Exception e){
                // Exceptions raised while building or starting the request come here; the nested
                // try keeps an exception from onError inside this method.
                try {
                    presenter.onError(e.getMessage()+"");
                    e.printStackTrace();
                }catch (Exception e1){
                    e1.printStackTrace();
                }

            }
        }
    }

}
