/*
 * Serves as the network model for ExequyContract and as a holder for the request fields tokens,
 * uid, loginauth and currentPage. requestExequy posts the caller's JSON string under the parameter
 * json and parses the whole reply with Gson into ResExequyVO. When the code matches
 * URLConfig.SUCCESS_CODE its data list goes to onResExequy; every other outcome reaches the
 * presenter through onError, and a null presenter means no request is made.
 */
package com.prisarix.yatt.entity;

import android.text.TextUtils;

import com.prisarix.yatt.base.http.okhttp.OkHttpUtils;
import com.prisarix.yatt.base.http.okhttp.callback.StringCallback;
import com.prisarix.yatt.contract.ExequyContract;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.URLConfig;

import java.util.List;

import okhttp3.Call;

public class ReqExequyVO implements ExequyContract.Model {

    /**
     * tokens : <tokens>
     * uid : 111
     * loginauth : <loginauth>
     */

    private String tokens;
    private int uid;
    private String loginauth;
    /**
     * currentPage is set only through the four-argument constructor or its setter, the no-arg
     * constructor leaving it 0; requestExequy does not read it.
     */
    private int currentPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public ReqExequyVO() {
    }

    public ReqExequyVO(String tokens, int uid, String loginauth, int currentPage) {
        this.tokens = tokens;
        this.uid = uid;
        this.loginauth = loginauth;
        this.currentPage = currentPage;
    }



    public String getLoginauth() {
        return loginauth;
    }

    public void setLoginauth(String loginauth) {
        this.loginauth = loginauth;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getTokens() {
        return tokens;
    }

    public void setTokens(String tokens) {
        this.tokens = tokens;
    }

    @Override
    public void requestExequy(final String url, final String json, final ExequyContract.Presenter presenter) {
        if (presenter != null) {

            try {

                OkHttpUtils.post()//
                        .url(url)//
                        .addParams("json", json)//
                        .build()//
                        .execute(new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.e("ReqExequyVO.class onError:" + e.getMessage());
                                // The raw exception message goes through, so it can be null here,
                                // whereas the outer catch converts null to the text null.
                                presenter.onError(e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.e("ReqExequyVO.class "+url+" = response:" + response);
                                // An empty body counts as an error, and the callback's id is
                                // appended to the message.
                                if(TextUtils.isEmpty(response)){
                                    presenter.onError("数据异常:"+id);
                                }else {
                                    ResExequyVO resExequyVO = GsonImpl.get().toObject(response, ResExequyVO.class);
                                    // A null result from toObject is reported as empty data.
                                    if(resExequyVO!=null){
                                        if(resExequyVO.getCode()==URLConfig.SUCCESS_CODE){
                                            // The list goes to onResExequy as is, without a null
                                            // or empty check, so the presenter handles both cases.
                                            List<ResExequyVO.DataBean> data = resExequyVO.getData();
                                            presenter.onResExequy(data);
                                        }else {
                                            // Failure text is the msg, a colon and the code, so
                                            // msg "busy" with code 5 reads "busy:5", and a null
                                            // msg gives "null:5".
                                            presenter.onError(""+resExequyVO.getMsg()+":"+resExequyVO.getCode());
                                        }
                                    }else {
                                        presenter.onError("数据为空");
                                    }

                                }
                            }
                        });
            }catch (Exception e){
                try{
                    presenter.onError(e.getMessage()+"");
                    e.printStackTrace();
                }catch (Exception e1){
                    e1.printStackTrace();
                }

            }
        }
    }
}
