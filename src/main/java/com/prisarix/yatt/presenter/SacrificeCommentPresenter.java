/*
 * Loads the comment list for one item and toggles likes on single comments. requestComment and
 * requestGood read the logged-in user from the App object, build a request with that user's id and
 * loginauth, serialize it with Gson and pass it to a ResSacrificeCommentVO model along with this
 * presenter. The model answers through requestSacrificeComment, requestGoodSuccess or onError,
 * each of which forwards to the view and hides the loading indicator. After detach both view and
 * model are null, so further requests end in onError with no view to show it, and callbacks are
 * dropped.
 */
package com.prisarix.yatt.presenter;

import android.content.Context;

import com.prisarix.yatt.base.App;
import com.prisarix.yatt.contract.SacrificeCommentContract;
import com.prisarix.yatt.entity.ReqCommentGoodVO;
import com.prisarix.yatt.entity.ReqSacrificeCommentVO;
import com.prisarix.yatt.entity.ResLoginUserVO;
import com.prisarix.yatt.entity.ResSacrificeCommentVO;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.URLConfig;

import java.util.List;

public class SacrificeCommentPresenter implements SacrificeCommentContract.Presenter {

    private SacrificeCommentContract.View view;
    private SacrificeCommentContract.Model model;

    public SacrificeCommentPresenter(SacrificeCommentContract.View view) {
        this.view = view;
        model = new ResSacrificeCommentVO();
    }

    @Override
    public void showLoding(String msg) {
        if (view != null) {
            view.showLoding(msg);
        }
    }

    @Override
    public void dissLoding() {
        if (view != null) {
            view.dissLoding();
        }
    }

    @Override
    public void onError(String errorMsg) {
        // Loading is hidden before the view hears of the error; the gift and main-page presenters
        // do it the other way round.
        dissLoding();
        if (view != null) {
            view.onError(errorMsg);
        }
    }

    @Override
    public void requestComment(Context context, int page, int eid) {
        try {
            if (context == null) {
                onError("上下文参数不能为空");
                return;
            }

            showLoding("正在加载");
            // The application context must be the App subclass; if no user is logged in, userDet
            // is null and the next call throws, which the catch turns into onError and so also
            // hides the loading shown above.
            ResLoginUserVO.DataBean userDet = ((App) context.getApplicationContext()).getUserDet();
            ReqSacrificeCommentVO reqSacrificeCommentVO = new ReqSacrificeCommentVO();
            // The page number is passed straight through, so tracking which page comes next is the
            // caller's job.
            reqSacrificeCommentVO.setCurrentPage(page);
            reqSacrificeCommentVO.setLoginauth(userDet.getLoginauth());
            reqSacrificeCommentVO.setTokens("YOUR_API_TOKEN");
            reqSacrificeCommentVO.setType(2);
            reqSacrificeCommentVO.setEid(eid);
            reqSacrificeCommentVO.setUid(userDet.getId());

            String url = URLConfig.EMBASSY_COMMENT_LIST_EMBASSY;
            String json = GsonImpl.get().toJson(reqSacrificeCommentVO);
            if (model != null) {
                model.requestSacrificeComment(url, json, this);
            } else {
                onError("请求体不能为空");
            }
        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void requestSacrificeComment(List<ResSacrificeCommentVO.DataBean> list) {
        if (view != null) {
            view.requestSacrificeComment(list);
        }
        dissLoding();
    }

    @Override
    public void requestGood(Context context, ResSacrificeCommentVO.DataBean dataBean, int position) {
        try {

            if (context == null) {
                onError("上下文参数不能为空");
                return;
            }

            // Liking and unliking use the same endpoint and request body; only the loading text
            // depends on whether iszan is 1.
            if (dataBean.getIszan() == 1) {
                showLoding("正在取消");
            } else {
                showLoding("正在点赞");
            }
            ResLoginUserVO.DataBean userDet = ((App) context.getApplicationContext()).getUserDet();
            // Only the comment id is taken from dataBean; the rest of the request comes from the
            // logged-in user.
            ReqCommentGoodVO reqCommentGoodVO = new ReqCommentGoodVO("YOUR_API_TOKEN", userDet.getId(), userDet.getLoginauth(), dataBean.getId());

            String url = URLConfig.EMBASSY_ZANLEAVEMSG;
            String json = GsonImpl.get().toJson(reqCommentGoodVO);
            if (model != null) {
                // position travels through the model unchanged and comes back in
                // requestGoodSuccess with the new totalzan, so the view can update the right row.
                model.requestGood(url, json, this, position);
            } else {
                onError("请求体不能为空");
            }
        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }
    }


    @Override
    public void requestGoodSuccess(int code, String msg, int totalzan, int position) {
        if (view != null) {
            view.requestGoodSuccess(code, msg, totalzan, position);
        }
        dissLoding();
    }

    @Override
    public void detach() {
        // Hides loading while the view is still attached; afterwards view and model are null and
        // every later call becomes a no-op or an unseen error.
        dissLoding();
        view = null;
        model = null;
    }
}
