/*
 * Loads a paged list of background moulds and buys a single mould, linking a BgMouldContract.View
 * to a model. request and requestBuyBg each read the logged-in user from the App object and
 * serialise a request entity with GsonImpl. Each shows a loading message and passes the URL, the
 * JSON and this presenter to the model. The model replies through onResData, successBuyBg or
 * onError, and each of these hides the loading indicator. After detach, both view and model are
 * null.
 */
package com.prisarix.yatt.presenter;

import android.content.Context;

import com.prisarix.yatt.base.App;
import com.prisarix.yatt.contract.BgMouldContract;
import com.prisarix.yatt.entity.ReqBgMouldVO;
import com.prisarix.yatt.entity.ReqBuyBgMouldVO;
import com.prisarix.yatt.entity.ResBgMouldVO;
import com.prisarix.yatt.entity.ResLoginUserVO;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.URLConfig;

import java.util.List;

public class BgMouldPresenter implements BgMouldContract.Presenter {
    private BgMouldContract.Model model;
    private BgMouldContract.View view;

    public BgMouldPresenter(BgMouldContract.View view) {
        this.view = view;
        // The model is a ReqBgMouldVO, the same class that request also builds as the request
        // body.
        this.model = new ReqBgMouldVO();
    }

    @Override
    public void showLoding(String content) {
        if (view != null) {
            view.showLoding(content);
        }
    }

    @Override
    public void dissLoding() {
        if (view != null) {
            view.dissLoding();
        }
    }

    @Override
    public void detach() {
        dissLoding();
        view = null;
        // With model null, a later request reaches the else branch and onError. With view null as
        // well, nothing is shown.
        model = null;

    }

    @Override
    public void request(Context context, int page) {
        try {
            if (context == null) {
                onError("上下文参数不能为空");
                return;
            }
            App app = (App) context.getApplicationContext();
            ResLoginUserVO.DataBean userDet = app.getUserDet();
            // userDet is used without a null check. A NullPointerException here falls to the catch
            // block, which passes its message to onError.
            ReqBgMouldVO requestVo = new ReqBgMouldVO("yattapicreate", userDet.getId(), userDet.getLoginauth(), page);
            String json = GsonImpl.get().toJson(requestVo);
            String url = URLConfig.EMBASSY_GET_BG_LIST;

            // Loading is shown before the model check, so the else branch's onError closes it
            // again through dissLoding.
            showLoding("正在加载....");
            if (model != null) {
                model.requestBgMould(url, json, this);
            } else {
                onError("请求实体不能为空");
            }
        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }
    }


    @Override
    public void onError(String content) {
        // The indicator is hidden first, so the view shows the error with no loading overlay.
        dissLoding();
        if (view != null) {
            view.onError(content);
        }
    }

    @Override
    public void onResData(List<ResBgMouldVO.DataBean> dataBeans) {
        // The view gets the list before the loading indicator is dismissed.
        if (view != null) {
            view.onResData(dataBeans);
        }
        dissLoding();
    }

    /**
     * position is not part of the JSON body. It travels to the model beside the request, and
     * successBuyBg gives it back to the view.
     */
    @Override
    public void requestBuyBg(Context context, int id, int position) {
        try {
            if (context == null) {
                onError("上下文参数不能为空");
                return;
            }
            App app = (App) context.getApplicationContext();
            ResLoginUserVO.DataBean userDet = app.getUserDet();
            // The buy request takes uid as a String, made by concatenation with "". Its argument
            // order is uid, loginauth, token, id, which differs from the list request's order.
            ReqBuyBgMouldVO requestVo = new ReqBuyBgMouldVO("" + userDet.getId(), userDet.getLoginauth(), "yattapicreate", id);
            String json = GsonImpl.get().toJson(requestVo);
            String url = URLConfig.EMBASSY_BUY_EBG;

            showLoding("正在购买....");
            if (model != null) {
                model.requestBuyBgMould(url, json, this, position);
            } else {
                onError("请求实体不能为空");
            }
        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void successBuyBg(String msg, int position, int count) {
        if (view != null) {
            view.successBuyBg(msg, position, count);
        }
        dissLoding();
    }
}
