/*
 * Sends the login request and turns its reply into presenter calls: requestLogin posts the
 * caller's JSON string as the parameter json to the given url, hands the RequestCall to the
 * presenter, then parses the reply with Gson into ResLoginUserVO. Success reaches the presenter
 * only through requestLoginSuccess with the data block. Every other outcome, from a transport
 * error to a non-success code or a missing data block, ends in onError, and nothing is sent when
 * the presenter is null.
 */
package com.prisarix.yatt.entity;

import android.text.TextUtils;

import com.prisarix.yatt.base.http.okhttp.OkHttpUtils;
import com.prisarix.yatt.base.http.okhttp.callback.StringCallback;
import com.prisarix.yatt.base.http.okhttp.request.RequestCall;
import com.prisarix.yatt.contract.SplashContract;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.URLConfig;

import okhttp3.Call;

public class Api implements SplashContract.Model  {
    @Override
    public void requestLogin(final String url , final String json, final SplashContract.Presenter presenter) {

        if (presenter != null) {

            try {
                final RequestCall requestCall = OkHttpUtils.post()//
                        .url(url)//
                        .addParams("json", json)//
                        .build();

                // The presenter receives the call object before execute runs, so it already holds
                // the request handle while the reply is pending.
                presenter.setRequestCall(requestCall);
                requestCall.execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("ResLoginUserVO.class onError:" + e.getMessage());
                        presenter.onError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e(url+" = response:" + response);
                        // An empty body counts as an error, and the callback's id is appended to
                        // the message.
                        if(TextUtils.isEmpty(response)){
                            presenter.onError("数据异常:"+id);
                        }else {
                            ResLoginUserVO resLoginUserVO = GsonImpl.get().toObject(response, ResLoginUserVO.class);
                            // A null from toObject is reported with its own fixed message; a
                            // parsed reply needs both the success code and a non-null data block
                            // to count as a login, otherwise the server msg goes to onError.
                            if(resLoginUserVO!=null){
                                if(resLoginUserVO.getCode()==URLConfig.SUCCESS_CODE){
                                    ResLoginUserVO.DataBean data = resLoginUserVO.getData();
                                    if(data!=null){
                                        presenter.requestLoginSuccess(data);
                                    }else {
                                        presenter.onError(resLoginUserVO.getMsg());
                                    }
                                }else {
                                    presenter.onError(resLoginUserVO.getMsg());
                                }
                            }else {
                                presenter.onError("用户信息获取失败");
                            }
                        }

                    }
                });
            }catch (Exception e){
                // Failures thrown while building or starting the request land here, with +""
                // turning a null message into the text null; the inner try keeps an exception from
                // onError itself inside this method.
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
