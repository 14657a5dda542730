/*
 * Presenter for a list of favorited items: it builds JSON request bodies from the logged-in user
 * held by the App, hands them to a model, and relays the model's results to the view. The
 * presenter passes itself to the model as the callback, so results come back through
 * sacrificeSuccess, UnCollectEmbassySuccess or onError. Each request shows a loading indicator
 * first, and those callbacks dismiss it. After detach, view calls are skipped and requests end in
 * onError instead of reaching the model.
 */
package com.prisarix.yatt.presenter;

import android.content.Context;

import com.prisarix.yatt.base.App;
import com.prisarix.yatt.contract.FavoriteSacrificeContract;
import com.prisarix.yatt.entity.ReqFavoriteSacrificeVO;
import com.prisarix.yatt.entity.ReqUnCollectEmbassyVO;
import com.prisarix.yatt.entity.ResFavoriteSacrificeVO;
import com.prisarix.yatt.entity.ResLoginUserVO;
import com.prisarix.yatt.entity.ResSacrificeVO;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.URLConfig;

import java.util.List;

public class FavoriteSacrificePresenter implements FavoriteSacrificeContract.Presenter {
    private FavoriteSacrificeContract.View view;
    private FavoriteSacrificeContract.Model model;

    /**
     * 构造 传入View
     *
     * @param view
     */
    public FavoriteSacrificePresenter(FavoriteSacrificeContract.View view) {
        this.view = view;
        model = new ResFavoriteSacrificeVO();
    }

    @Override
    public void showLoding(String contnet) {
        if (view != null)
            view.showLoding(contnet);
    }

    @Override
    public void dissLoding() {
        if (view != null)
            view.dissLoding();
    }

    @Override
    public void onError(String msg) {
        // Loading is dismissed before the view is told, so a failed request never leaves the
        // indicator showing.
        dissLoding();
        if (view != null)
            view.onError(msg);
    }

    /**
     * 请求收藏列表
     *
     * @param context
     * @param pager   页码
     */
    @Override
    public void requestSacrifice(Context context, int pager) {
        try {
            // Checked before getApplicationContext would fail, and before loading is shown, so
            // nothing needs dismissing.
            if (context == null) {
                onError("Context不能为空");
                return;
            }
            showLoding("正在加载");
            App app = (App) context.getApplicationContext();
            ResLoginUserVO.DataBean user = app.getUserDet();

            ReqFavoriteSacrificeVO favoriteVO = new ReqFavoriteSacrificeVO();
            favoriteVO.setCurrentPage(pager);
            favoriteVO.setTokens("YOUR_API_TOKEN");
            // String concatenation sends the string form of whatever getLoginauth returns.
            favoriteVO.setLoginauth("" + user.getLoginauth());
            favoriteVO.setUid(user.getId());

            String url = URLConfig.EMBASSY_MY_COLLECT_EMBASSY;

            String requestBody = GsonImpl.get().toJson(favoriteVO);

            if (model != null) model.requestSacrifice(url, requestBody, this);
            else onError("请求数据实体异常");

        } catch (Exception e) {
            // Any exception, including a failed cast to App, is routed here so the indicator is
            // dismissed.
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void sacrificeSuccess(List<ResSacrificeVO.DataBean> dataBeanList) {
        if (view != null)
            view.sacrificeSuccess(dataBeanList);
        dissLoding();
    }

    /**
     * 取消收藏成功
     *
     * @param code
     * @param msg
     * @param position
     */
    @Override
    public void UnCollectEmbassySuccess(int code, String msg, int position) {
        // The code is dropped; only the message and the position given to cancleFavorite reach the
        // view.
        if (view != null)
            view.UnCollectEmbassySuccess(msg, position);
        dissLoding();
    }

    @Override
    public void detach() {
        // Runs before the view is cleared, because dissLoding only reaches a non-null view.
        dissLoding();
        view = null;
        model = null;
    }

    @Override
    public void cancleFavorite(Context context, ResSacrificeVO.DataBean dataBean, int position) {
        try {
            String url = URLConfig.EMBASSY_UNCOLLECTION_AMBASSY;
            App app = (App) context.getApplicationContext();
            ResLoginUserVO.DataBean loginUser = app.getUserDet();
            // With no logged-in user this returns silently: no loading and no error reach the
            // view.
            if (loginUser == null) return;
            showLoding("");
            ReqUnCollectEmbassyVO reqUnCollectEmbassyVO = new ReqUnCollectEmbassyVO(
                    dataBean.getId(), loginUser.getLoginauth(), loginUser.getId(), "YOUR_API_TOKEN");
            String requestBody = GsonImpl.get().toJson(reqUnCollectEmbassyVO);
            // The position is not in the request body; the model carries it back to
            // UnCollectEmbassySuccess.
            if (model != null) model.requestUnCollectEmbassy(url, requestBody, position, this);
            else onError("请求实体对象不能为空");

        } catch (Exception e) {
            e.printStackTrace();
            onError(e.getMessage());
        }
    }
}
