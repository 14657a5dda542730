/*
 * Acts as the network model for ExequyDetContract while also carrying tokens, loginauth, uid and
 * bid as request fields. requestExequy posts the caller's JSON under the parameter json, reads
 * code and msg with JSONObject and, on success, parses the data member with Gson into one
 * ResExequyVO.DataBean for resSuccess. requestExequyCollect posts the same way and on success
 * calls isCollect with the msg, code and the uid it was given. Neither method reads the instance
 * fields, and both skip the request when the presenter is null.
 */
package com.prisarix.yatt.entity;

import android.text.TextUtils;

import com.prisarix.yatt.base.http.okhttp.OkHttpUtils;
import com.prisarix.yatt.base.http.okhttp.callback.StringCallback;
import com.prisarix.yatt.contract.ExequyDetContract;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.URLConfig;

import okhttp3.Call;

import org.json.JSONObject;

public class ReqExequyDetVO implements ExequyDetContract.Model {

    /**
     * tokens : <tokens>
     * loginauth : <loginauth>
     * bid : 3
     */

    private String tokens;
    private String loginauth;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    private int bid;
    private int uid;

    public ReqExequyDetVO() {
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    /**
     * The order is tokens, loginauth, uid, bid; uid and bid are both int, so swapping them still
     * compiles and silently mixes the two.
     */
    public ReqExequyDetVO(String tokens, String loginauth, int uid, int bid) {
        this.tokens = tokens;
        this.loginauth = loginauth;
        this.uid = uid;
        this.bid = bid;
    }

    public String getTokens() {
        return tokens;
    }

    public void setTokens(String tokens) {
        this.tokens = tokens;
    }

    public String getLoginauth() {
        return loginauth;
    }

    public void setLoginauth(String loginauth) {
        this.loginauth = loginauth;
    }

    @Override
    public void requestExequy(final String url, final String json, final ExequyDetContract.Presenter presenter) {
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
                                presenter.onError(e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.e("ResLoginUserVO.class "+url+" = response:" + response);
                                if(TextUtils.isEmpty(response)){
                                    presenter.onError("数据异常:"+id);
                                }else {

                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        int code = jsonObject.optInt("code");
                                        // optString gives an empty string when msg is absent and
                                        // optInt gives 0 when code is absent, so a reply without
                                        // code takes the error path unless SUCCESS_CODE is 0.
                                        String msg = jsonObject.optString("msg");
                                        if (code==URLConfig.SUCCESS_CODE){
                                            // data is taken as text: for an object member
                                            // optString returns its JSON form, which Gson then
                                            // reads into a single DataBean rather than the list
                                            // that ResExequyVO holds.
                                            String data = jsonObject.optString("data");
                                            ResExequyVO.DataBean dataBean = GsonImpl.get().toObject(data, ResExequyVO.DataBean.class);
                                            presenter.resSuccess(dataBean);
                                        }else {
                                            // Non-success codes are reported as msg, a spaced
                                            // dash, then the code, so msg "fail" with code 2
                                            // becomes "fail - 2".
                                            presenter.onError(msg+" - "+code);
                                        }
                                    }catch (Exception e){
                                        presenter.onError(e.getMessage());
                                    }
                                }
                            }
                        });
            }catch (Exception e){
                try {
                    presenter.onError(e.getMessage()+"");
                    e.printStackTrace();
                }catch (Exception e1){
                    e1.printStackTrace();
                }

            }
        }
    }

    /**
     * uid is not sent by this method; it is only handed back unchanged to isCollect on success.
     */
    @Override
    public void requestExequyCollect(final String url, final String json, final ExequyDetContract.Presenter presenter, final int uid) {
        if (presenter != null) {
            try {

                OkHttpUtils.post()//
                        .url(url)//
                        .addParams("json", json)//
                        .build()//
                        .execute(new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.e("ReqForgetPassWordVO.class onError:" + e.getMessage());
                                presenter.onError(e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.e("ReqForgetPassWordVO.class "+url+" = response:" + response);
                                if(TextUtils.isEmpty(response)){
                                    presenter.onError("数据异常:"+id);
                                }else {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        String msg = jsonObject.optString("msg");
                                        int code = jsonObject.optInt("code");
                                        // Success passes msg, code and uid to isCollect; anything
                                        // else becomes msg, a colon and the code, such as
                                        // "fail:2".
                                        if(code==URLConfig.SUCCESS_CODE){
                                            presenter.isCollect(msg,code,uid);
                                        }else {
                                            presenter.onError(msg+":"+code);
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                        presenter.onError(e.getMessage());
                                    }
                                }
                            }
                        });
            }catch (Exception e){
                // Exceptions thrown while building or starting the request are reported here, with
                // ""+ turning a null message into the text null.
                presenter.onError(""+e.getMessage());
                e.printStackTrace();
            }
        }
    }

}
