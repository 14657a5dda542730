/*
 * Declares the view, model and presenter roles for an access-token request and a user-info
 * request. The Model takes a url with a map of query parameters instead of a json string. The View
 * reports failures through error, while the Presenter's method for this is onError.
 */
package com.prisarix.yatt.contract;

import android.content.Context;

import com.prisarix.yatt.entity.WXEntityVO;

import java.util.Map;

public interface WXContract {
    interface View {
        void showLoding(String msg);
        void dissLoding();
        void error(String msg);
    }

    interface Model {
        void reqAccessToken(String url, Map<String, String> queryMap, Presenter presenter);
        void reqWXUserInfo(String url, Map<String, String> queryMap, Presenter presenter);
    }

    interface Presenter {
        void showLoding(String msg);
        void dissLoding();
        void onError(String msg);

        void reqAccessToken(Context wxEntryActivity, Map<String, String> queryMap);
        void resAccessTokenSuc(WXEntityVO wxEntityVO);
        void detach();

   }
}
