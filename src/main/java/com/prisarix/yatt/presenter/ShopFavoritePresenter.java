/*
 * Loads one page of the user's favourite shops. reqeustShop builds a JSON request from the
 * logged-in user and passes it with this presenter to the model, which answers through onResShop
 * or onError. Each view call is null-guarded, so callbacks arriving after detach are ignored.
 * detach clears the view and model without dismissing the loading indicator first.
 */
package com.prisarix.yatt.presenter;

import android.content.Context;

import com.prisarix.yatt.base.App;
import com.prisarix.yatt.contract.ShopFavortiteContract;
import com.prisarix.yatt.entity.ReqShopFavoriteVO;
import com.prisarix.yatt.entity.ResExequyVO;
import com.prisarix.yatt.entity.ResLoginUserVO;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.URLConfig;

import java.util.List;

public class ShopFavoritePresenter implements ShopFavortiteContract.Presenter {
    private ShopFavortiteContract.Model model;
    private ShopFavortiteContract.View view;

    public ShopFavoritePresenter(ShopFavortiteContract.View view) {
        this.view = view;
        model = new ReqShopFavoriteVO();
    }

    @Override
    public void showLoding(String msg) {
        if (view != null)
            this.view.showLoding(msg);
    }

    @Override
    public void dissLoding() {
        if (view != null)
            this.view.dissLoding();
    }

    @Override
    public void onError(String msg) {
        this.dissLoding();
        if (view != null)
            this.view.onError(msg);
    }

    @Override
    public void detach() {
        this.view = null;
        this.model = null;
    }

    @Override
    public void reqeustShop(Context context, int page) {
        try {
            if (context == null) {
                // A null context is reported as an error before any loading indicator is shown.
                this.onError("上下文参数不能为空");
                return;
            }
            this.showLoding("正在加载");
            // If App returns no user, reading its id throws and the catch routes the message to
            // onError.
            ResLoginUserVO.DataBean userDet = ((App) context.getApplicationContext()).getUserDet();
            ReqShopFavoriteVO reqShopFavoriteVO = new ReqShopFavoriteVO("yattapicreate"
                    , userDet.getId(), userDet.getLoginauth(), page);
            String url = URLConfig.EMBASSY_MY_COLLECTBUSY;
            String jsonStr = GsonImpl.get().toJson(reqShopFavoriteVO);
            if (model != null) {
                model.requestShopFavorite(url, jsonStr, this);
            } else {
                // With no model (after detach) the request is abandoned and only the indicator is
                // hidden; no error reaches the view.
                this.dissLoding();
            }
        } catch (Exception e) {
            this.onError(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onResShop(List<ResExequyVO.DataBean> beans) {
        // A null list is not forwarded, but the indicator is still dismissed, so the view simply
        // gets no data callback.
        if (view != null && beans != null)
            this.view.onResShop(beans);
        this.dissLoding();
    }
}
