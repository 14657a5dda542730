/*
 * Loads the details of one place and adds it to or removes it from the logged-in user's
 * favourites. Each request builds a JSON body from the user held by the App and hands it, with a
 * URL, to the model. The model calls back resSuccess or isCollect, which forward to the view and
 * hide the loading indicator; failures go through onError.
 */
package com.prisarix.yatt.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.prisarix.yatt.base.App;
import com.prisarix.yatt.contract.ExequyDetContract;
import com.prisarix.yatt.entity.ReqExequyDetVO;
import com.prisarix.yatt.entity.ReqExequyFavoriteVO;
import com.prisarix.yatt.entity.ResExequyVO;
import com.prisarix.yatt.entity.ResLoginUserVO;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.URLConfig;

/**
 * 具体祭祀场所详情
 */

public class ExequeyDetPresenter implements ExequyDetContract.Presenter {
    private ExequyDetContract.View view;
    private ExequyDetContract.Model model;

    public ExequeyDetPresenter(ExequyDetContract.View view) {
        this.view = view;
        // The request body class also serves as the network model that performs both calls.
        model = new ReqExequyDetVO();
    }

    @Override
    public void showLoding(String str) {
        if (view != null) view.showLoding(str);
    }

    @Override
    public void dissLoding() {
        if (view != null) view.dissLoding();
    }

    /**
     * Drops both view and model. A callback that arrives later is ignored, and a later request
     * finds no model.
     */
    @Override
    public void detach() {
        dissLoding();
        view = null;
        model = null;
    }

    @Override
    public void onError(String str) {
        if (view != null) view.onError(str);
        dissLoding();
    }

    @Override
    public void requestExequyDet(Context mContext, int id) {
        try {
            if (mContext == null) {
                onError("上下文参数不能为空");
                return;
            }
            if (TextUtils.isEmpty(id + "")) {
                onError("ID不能为空");
            }
            showLoding("正在加载...");
            // A null user, or an application object that is not App, makes this throw into the
            // catch, which reports it through onError.
            ResLoginUserVO.DataBean user = ((App) mContext.getApplicationContext()).getUserDet();
            ReqExequyDetVO requestBody = new ReqExequyDetVO("yattapicreate", user.getLoginauth(), user.getId(), id);
            String url = URLConfig.EMBASSY_GETBUSY_INFO;
            String parama = GsonImpl.get().toJson(requestBody);
            if (model != null) {
                model.requestExequy(url, parama, this);
            } else {
                onError("请求能为空");
            }
        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void resSuccess(ResExequyVO.DataBean data) {
        if (view != null) {
            view.resSuccess(data);
        }
        dissLoding();
    }

    @Override
    public void requestIsCShop(Context mContext, int id, int operaType) {
        try {
            if (mContext == null) {
                onError("上下文参数不能为空");
                return;
            }
            showLoding("正在加载...");
            ResLoginUserVO.DataBean user = ((App) mContext.getApplicationContext()).getUserDet();
            ReqExequyFavoriteVO requestBody = new ReqExequyFavoriteVO("yattapicreate", user.getLoginauth(), user.getId(), id);
            // operaType 1 means the place is currently a favourite and selects the remove URL; any
            // other value selects the add URL.
            String url = operaType == 1 ? URLConfig.EMBASSY_UNCOLLECTBUSY : URLConfig.EMBASSY_COLLECTBUSY;
            String parama = GsonImpl.get().toJson(requestBody);
            if (model != null) {
                // The id is passed along so isCollect can tell the view which place the reply
                // belongs to.
                model.requestExequyCollect(url, parama, this, id);
            } else {
                dissLoding();
            }
        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void isCollect(String msg, int code, int id) {
        if (view != null) {
            view.isCollect(msg, code, id);
        }
        dissLoding();
    }
}
