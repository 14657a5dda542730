/*
 * Doubles as the request fields for background templates and as the network model for
 * BgMouldContract. requestBgMould posts the caller's JSON under the parameter json and parses the
 * reply with Gson into ResBgMouldVO, handing its list to onResData. requestBuyBgMould posts the
 * same way but reads the reply with JSONObject and returns the message, the caller's position and
 * the remaining count to successBuyBg. Both do nothing when the presenter is null and route
 * failures through onError; neither reads the tokens, uid, loginauth or currentPage fields, since
 * the JSON body arrives ready-made.
 */
package com.prisarix.yatt.entity;

import android.text.TextUtils;

import com.prisarix.yatt.base.http.okhttp.OkHttpUtils;
import com.prisarix.yatt.base.http.okhttp.callback.StringCallback;
import com.prisarix.yatt.contract.BgMouldContract;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.URLConfig;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class ReqBgMouldVO implements BgMouldContract.Model {

    /**
     * tokens : <tokens>
     * uid : 6
     * loginauth : <loginauth>
     */

    private String tokens;
    private int uid;

    private String loginauth;
    /**
     * currentPage stays 0 when the three-argument or no-arg constructor is used; only the
     * four-argument constructor or setCurrentPage sets it.
     */
    private int currentPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public ReqBgMouldVO(String tokens, int uid, String loginauth,int currentPage) {
        this.tokens = tokens;
        this.uid = uid;
        this.loginauth = loginauth;
        this.currentPage = currentPage;
    }
    public ReqBgMouldVO(){

    }

    public ReqBgMouldVO(String tokens, int uid, String loginauth) {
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
    public void requestBgMould(final String url, final String json, final BgMouldContract.Presenter presenter) {

        if (presenter != null) {
            try {

                // The json string is sent as a single parameter named json rather than as separate
                // fields.
                OkHttpUtils.post()//
                        .url(url)//
                        .addParams("json", json)//
                        .build()//
                        .execute(new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.e("ReqBgMouldVO.class onError:" + e.getMessage());
                                // e.getMessage() goes through unchanged here, so an exception
                                // without a message reaches onError as null, unlike the outer
                                // catch which turns it into the text null.
                                presenter.onError(e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.e("ReqBgMouldVO.class "+url+" = response:" + response);
                                // An empty body counts as an error, and the callback's id is
                                // appended to the message.
                                if(TextUtils.isEmpty(response)){
                                    presenter.onError("数据异常:"+id);
                                }else {
                                    ResBgMouldVO resBgMouldVO = GsonImpl.get().toObject(response, ResBgMouldVO.class);
                                    if(resBgMouldVO!=null){
                                        // With the success code the list from getData is passed on
                                        // without a null or empty check, so onResData must cope
                                        // with both; other codes send the server msg to onError,
                                        // where ""+ makes a null msg the text null.
                                        if(resBgMouldVO.getCode()==URLConfig.SUCCESS_CODE){
                                            List<ResBgMouldVO.DataBean> data = resBgMouldVO.getData();
                                            presenter.onResData(data);
                                        }else if(resBgMouldVO.getCode()==URLConfig.SUCCESS_CODE){
                                            presenter.onError(""+resBgMouldVO.getMsg());
                                        }else {
                                            presenter.onError(""+resBgMouldVO.getMsg());
                                        }
                                    }else {
                                        // A non-empty reply for which toObject returns null is
                                        // reported as empty data.
                                        presenter.onError("数据为空");
                                    }

                                }
                            }
                        });
            }catch (Exception e){
                // Exceptions thrown while building or starting the request land here; the nested
                // try stops a failing onError from escaping the method.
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
     *
     * @param url
     * @param json
     * @param presenter
     * @param position  需要更新的条目的索引
     */
    @Override
    public void requestBuyBgMould(final String url, final String json, final BgMouldContract.Presenter presenter, final int position) {
        if (presenter != null) {
            try {

                OkHttpUtils.post()//
                        .url(url)//
                        .addParams("json", json)//
                        .build()//
                        .execute(new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.e("ReqBgMouldVO.class onError:" + e.getMessage());
                                presenter.onError(e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.e("ReqBgMouldVO.class "+url+" = response:" + response);
                                if(TextUtils.isEmpty(response)){
                                    presenter.onError("数据异常:"+id);
                                }else {
                                    try {
                                        // This reply is read field by field instead of through
                                        // Gson: optInt yields 0 for a missing code, and optString
                                        // yields an empty string for a missing msg.
                                        JSONObject jsonObject = new JSONObject(response);
                                        int code = jsonObject.optInt("code");
                                        if(code==URLConfig.SUCCESS_CODE){
                                            // A success reply without a data object makes
                                            // optJSONObject return null, so the chained optInt
                                            // throws and the catch below reports it through
                                            // onError; a missing leftacount inside data gives 0.
                                            // For example data {"leftacount":3} calls
                                            // successBuyBg(msg, position, 3), position being the
                                            // caller's value passed straight back.
                                            int leftacount = jsonObject.optJSONObject("data").optInt("leftacount");
                                            presenter.successBuyBg(""+jsonObject.optString("msg"),position,leftacount);
                                        }else {
                                            presenter.onError(""+jsonObject.optString("msg"));
                                        }
                                    }catch (Exception e2){
                                        e2.printStackTrace();
                                        presenter.onError(e2.getMessage());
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
}
