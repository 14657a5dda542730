/*
 * Posts a request for a favorites list and hands the parsed result to a ShopFavortiteContract
 * presenter. The caller supplies the URL and a ready-made JSON string, which is sent as the single
 * form field "json". The four fields and their accessors are plain data that requestShopFavorite
 * never reads. Each reply is logged, parsed into ResExequyVO, and routed either to onResShop with
 * its data list or to onError with a message.
 */
package com.prisarix.yatt.entity;

import android.text.TextUtils;

import com.prisarix.yatt.base.http.okhttp.OkHttpUtils;
import com.prisarix.yatt.base.http.okhttp.callback.StringCallback;
import com.prisarix.yatt.contract.ShopFavortiteContract;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.URLConfig;

import java.util.List;

import okhttp3.Call;

/**
 * 收藏
 */

public class ReqShopFavoriteVO implements ShopFavortiteContract.Model {
    private String tokens;
    private int uid;
    private String loginauth;
    private int currentPage;

    public ReqShopFavoriteVO() {
    }

    /**
     * Sets all four fields at once; the no-argument constructor leaves the strings null and the
     * ints 0.
     */
    public ReqShopFavoriteVO(String tokens, int uid, String loginauth, int currentPage) {
        this.tokens = tokens;
        this.uid = uid;
        this.loginauth = loginauth;
        this.currentPage = currentPage;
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

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }


    @Override
    public void requestShopFavorite(final String url, final String json, final ShopFavortiteContract.Presenter presenter) {
        // With a null presenter there is nowhere to deliver an outcome, so no request is sent at
        // all.
        if (presenter != null) {
            try {
                OkHttpUtils.post()
                        .url(url)
                        .addParams("json", json)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.e("ReqExequyVO.class onError:" + e.getMessage());
                                // Passes the exception message straight through, and that message
                                // can be null.
                                presenter.onError(e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {

                                LogUtils.e("ReqExequyVO.class " + url + " - " + json + " = response:" + response);

                                // A null or empty body is reported as a fixed prefix followed by
                                // the callback id.
                                if (TextUtils.isEmpty(response)) {
                                    presenter.onError("数据异常:" + id);
                                } else {
                                    // No try surrounds this parse, so an exception from it
                                    // propagates out of onResponse instead of reaching
                                    // presenter.onError.
                                    ResExequyVO vo = GsonImpl.get().toObject(response, ResExequyVO.class);
                                    if (vo != null) {
                                        int code = vo.getCode();
                                        if (code == URLConfig.SUCCESS_CODE) {
                                            List<ResExequyVO.DataBean> data = vo.getData();
                                            presenter.onResShop(data);
                                        } else {
                                            // The error text joins message and code with a colon,
                                            // so msg "fail" with code 5 becomes "fail:5".
                                            presenter.onError(vo.getMsg() + ":" + vo.getCode());
                                        }
                                    } else {
                                        presenter.onError("数据为空");
                                    }
                                }

                            }
                        });
            } catch (Exception e) {
                // The presenter call is wrapped as well, so an exception thrown by onError is only
                // printed, not rethrown.
                try {
                    presenter.onError(e.getMessage() + "");
                    e.printStackTrace();
                } catch (Exception ee) {
                    ee.printStackTrace();
                }

            }

        }
    }
}
