/*
 * Requests one page of places for the logged-in user and passes the resulting list to the view.
 * The model answers through onResExequy or onError; both hide the loading indicator, and after
 * detach neither reaches the view.
 */
package com.prisarix.yatt.presenter;

import android.content.Context;

import com.prisarix.yatt.base.App;
import com.prisarix.yatt.contract.ExequyContract;
import com.prisarix.yatt.entity.ReqExequyVO;
import com.prisarix.yatt.entity.ResExequyVO;
import com.prisarix.yatt.entity.ResLoginUserVO;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.URLConfig;

import java.util.List;

/**
 * 敬义具体场所查询
 */

public class ExequyPresenter implements ExequyContract.Presenter {

    private ExequyContract.View view;
    private ExequyContract.Model model;

    public ExequyPresenter(ExequyContract.View view) {
        this.view = view;
        model = new ReqExequyVO();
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
     * Unlike the detail presenter, this keeps the model, so a request made after detach still runs
     * but its result reaches no view.
     */
    @Override
    public void detach() {
        dissLoding();
        view = null;
    }

    @Override
    public void requestExequy(Context mContext,int page) {
        try {
            if (mContext == null) {
                onError("上下文参数不能为空");
                return;
            }
            this.showLoding("正在加载");
            ResLoginUserVO.DataBean user = ((App) mContext.getApplicationContext()).getUserDet();
            // This body takes the user id before the login auth, the reverse order of the detail
            // presenter's bodies; page selects which page is requested.
            ReqExequyVO body = new ReqExequyVO("yattapicreate", user.getId(), user.getLoginauth(),page);
            if(model != null) {
                // With no model, the indicator is only hidden and no error is reported.
                model.requestExequy(URLConfig.EMBASSY_EMBASSY_GET_BUSY, GsonImpl.get().toJson(body), this);
            } else {
                dissLoding();
            }
        } catch (Exception e) {
            onError(e.getMessage());
        }
    }

    @Override
    public void onError(String error) {
        dissLoding();
        if (view != null) {
            view.onError(error);
        }
    }

    @Override
    public void onResExequy(List<ResExequyVO.DataBean> data) {
        if (view != null) {
            view.onResExequy(data);
        }
        dissLoding();
    }
}
