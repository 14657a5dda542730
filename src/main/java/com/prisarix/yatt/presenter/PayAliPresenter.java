/*
 * Asks for the payment result of the logged-in user: reqAPyResult reads the user's id and login
 * auth from App, wraps them in a ReqPayAliVO, turns it into JSON and passes it with this presenter
 * to the model. The outcome comes back through requesPaySuccess or onErrorO, which hand it to the
 * view; detach hides the dialog and clears view and model.
 */
package com.prisarix.yatt.presenter;

import android.content.Context;

import com.prisarix.yatt.base.App;
import com.prisarix.yatt.contract.PayAliResuContract;
import com.prisarix.yatt.entity.ReqPayAliVO;
import com.prisarix.yatt.entity.ResLoginUserVO;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.URLConfig;

public class PayAliPresenter implements PayAliResuContract.Presenter {
    private PayAliResuContract.View view;
    private PayAliResuContract.Model model;

    public PayAliPresenter(PayAliResuContract.View view){
        this.view = view;
        // The request entity ReqPayAliVO also serves as the model that receives the request.
        this.model = new ReqPayAliVO();
    }

    /**
     * 显示加载框
     * @param message
     */
    @Override
    public void showLoding(String message) {
        if(view != null)view.showLoding(message);
    }

    /**
     * 隐藏加载框
     */
    @Override
    public void dissLoding() {
        if(view != null) view.dissLoding();
    }

    /**
     * 返回错误信息
     * @param error
     */
    @Override
    public void onErrorO(String error) {
        if(view != null) view.onErrorO(error);
    }

    /**
     * 释放
     */
    @Override
    public void detach() {
        dissLoding();
        this.view = null;
        this.model = null;
    }

    /**
     * 获取支付结果请求
     * @param context
     */
    @Override
    public void reqAPyResult(Context context) {
        // A null context is reported before the loading dialog is shown.
        if(context == null){
            onErrorO("上下文参数不能为空");
            return;
        }

        showLoding("正在加载");
        try {
            // 获取已经登录的userBean对象
            ResLoginUserVO.DataBean dataBean = ((App) context.getApplicationContext()).getUserDet();
            // 参数封装成Json封装
            ReqPayAliVO reqPayAliVO = new ReqPayAliVO(dataBean.getId(),dataBean.getLoginauth(), "YOUR_API_TOKEN");

            String url = URLConfig.USER_GET_GETTAB;
            // 对象转Json数据
            String jsonData = GsonImpl.get().toJson(reqPayAliVO);

            // After detach the model is null and the request is not sent.
            if(model != null)
                model.requestApyAli(url, jsonData, this);
            else
                onErrorO("请求实体不能为空");
        } catch (Exception e) {
            // No logged-in user, for one, is reported like any other error.
            onErrorO("" + e.getMessage());
        }

    }
    /**
     * 支付结果
     * @param result
     */
    @Override
    public void requesPaySuccess(String result) {
        // The dialog is hidden before the view gets the result.
        dissLoding();
        if(null != view){
            view.requesPaySuccess(result);
        }
    }
}
