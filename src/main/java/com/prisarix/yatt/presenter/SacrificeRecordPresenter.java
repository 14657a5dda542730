/*
 * Fetches a paged list of sacrifice records for one item on behalf of a view. requestSacrifiRecord
 * builds a JSON request from the logged-in user kept by App and hands it, with this presenter as
 * the callback, to the model. The model reports back through onSuccessRecord or onError, and both
 * hide the loading indicator and forward to the view if it is still attached. detach drops both
 * view and model, so calls made afterwards stop at the null checks.
 */
package com.prisarix.yatt.presenter;

import android.content.Context;

import com.prisarix.yatt.base.App;
import com.prisarix.yatt.contract.SacrificeRecorContract;
import com.prisarix.yatt.entity.ReqSacrificeRecordVO;
import com.prisarix.yatt.entity.ResLoginUserVO;
import com.prisarix.yatt.entity.ResSacrificeRecordVO;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.ToastUtil;
import com.prisarix.yatt.utils.URLConfig;

import java.util.List;

/**
 * Sacrifice record Controller
 */

public class SacrificeRecordPresenter implements SacrificeRecorContract.Presenter {

    private SacrificeRecorContract.View view;
    private SacrificeRecorContract.Model model;

    public SacrificeRecordPresenter(SacrificeRecorContract.View view) {
        this.view = view;
        // The request entity class also serves as the model that performs the call; once detach
        // nulls it, a new request ends in onError.
        model = new ReqSacrificeRecordVO();
    }

    @Override
    public void showLoding(String msg) {
        if (this.view != null) this.view.showLoding(msg);
    }

    @Override
    public void dissLoding() {
        if (this.view != null) this.view.dissLoding();
    }

    @Override
    public void detach() {
        this.dissLoding();
        this.view = null;
        this.model = null;
    }

    @Override
    public void onError(String msg) {
        this.dissLoding();
        if (this.view != null) this.view.onError(msg);
    }

    @Override
    public void requestSacrifiRecord(Context context, int eid, int type, int pageNumber) {
        try {
            if (context == null){
                ToastUtil.showShort(context,"上下文参数不能为空");
                return;
            }
            showLoding("正在加载");
            // Reads the cached login user from the application object; if that returns null, the
            // dereference below throws and the catch turns it into onError.
            ResLoginUserVO.DataBean userDet = ((App) context.getApplicationContext()).getUserDet();
            ReqSacrificeRecordVO reqSacrificeRecordVO = new ReqSacrificeRecordVO(pageNumber,2,
                    "yattapicreate"
                    ,userDet.getId(),userDet.getLoginauth(),eid);
            String url = URLConfig.EMBASSY_GIFT_EMBASSY;
            String jsonStr = GsonImpl.get().toJson(reqSacrificeRecordVO);
            if (model != null) {
                model.requestRecord(url, jsonStr, this);
            } else {
                this.onError("请求实体不能为空");
            }
        } catch (Exception e) {
            // Any failure while building or sending the request, including a ClassCastException
            // when the application context is not App, goes to onError so the indicator is hidden.
            this.onError(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccessRecord(List<ResSacrificeRecordVO.DataBean> data) {
        // The view gets the data before the indicator is dismissed; with the view detached the
        // data is dropped.
        if (this.view != null) this.view.onSuccessRecord(data);
        this.dissLoding();
    }
}
