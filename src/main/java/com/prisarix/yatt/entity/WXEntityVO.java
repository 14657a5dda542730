/*
 * Parses WeChat's access-token reply and sends the two WeChat requests for WXContract. Each
 * request appends every queryMap entry to the url as a query parameter through withQuery and sends
 * a POST with no form fields. The token reply goes through Gson into a new WXEntityVO, and that
 * whole object is handed to resAccessTokenSuc, so the presenter reads access_token and openid from
 * it.
 */
package com.prisarix.yatt.entity;

import android.net.Uri;
import android.text.TextUtils;

import com.prisarix.yatt.base.http.okhttp.OkHttpUtils;
import com.prisarix.yatt.base.http.okhttp.callback.StringCallback;
import com.prisarix.yatt.contract.WXContract;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.LogUtils;

import java.util.Map;

import okhttp3.Call;

/**
 * WeChat's access-token reply (errcode and errmsg on failure), and the model of the WeChat login.
 * WeChat reads its parameters from the query string.
 */
public class WXEntityVO implements WXContract.Model {

    private String access_token;
    private String openid;
    /**
     * Gson leaves errcode at 0 and errmsg null when the reply lacks them.
     */
    private int errcode;
    private String errmsg;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    @Override
    public void reqAccessToken(String url, Map<String, String> queryMap, final WXContract.Presenter presenter) {
        // Without a presenter nothing is sent, since every outcome goes through it.
        if (presenter != null) {
            try {
                OkHttpUtils.post()
                        .url(withQuery(url, queryMap))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.e("WXEntityVO.class onError:" + e.getMessage());
                                presenter.onError(e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.e("WXEntityVO.class response:" + response);
                                WXEntityVO vo = GsonImpl.get().toObject(response, WXEntityVO.class);
                                if (vo == null) {
                                    presenter.onError("数据异常:" + id);
                                } else if (!TextUtils.isEmpty(vo.getAccess_token())) {
                                    presenter.resAccessTokenSuc(vo);
                                } else {
                                    presenter.onError(vo.errmsg + ":" + vo.errcode);
                                }
                            }
                        });
            } catch (Exception e) {
                // Catches exceptions thrown while building the url or starting the request, such
                // as a null queryMap reaching withQuery.
                presenter.onError("" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * The presenter has no callback for the user info, so a reply is only logged.
     */
    @Override
    public void reqWXUserInfo(String url, Map<String, String> queryMap, final WXContract.Presenter presenter) {
        if (presenter != null) {
            try {
                OkHttpUtils.post()
                        .url(withQuery(url, queryMap))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.e("WXEntityVO.class onError:" + e.getMessage());
                                presenter.onError(e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.e("WXEntityVO.class userinfo:" + response);
                            }
                        });
            } catch (Exception e) {
                presenter.onError("" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * appendQueryParameter encodes each key and value, so a value "a b" is sent as "a%20b". Any
     * query already in url is kept, and the map's entries follow in the map's iteration order.
     */
    private static String withQuery(String url, Map<String, String> queryMap) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : queryMap.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}
