/*
 * Application object that keeps the logged-in user in memory for the process. Screens reach it by
 * casting getApplicationContext(). resetUserDet also writes the user back to shared preferences
 * when an entry was already saved there.
 */
package com.prisarix.yatt.base;

import android.app.Application;
import android.text.TextUtils;

import com.prisarix.yatt.entity.ResLoginUserVO;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.SharePreUtils;

/**
 * 应用入口，保存当前登录用户
 */
public class App extends Application {

    private ResLoginUserVO.DataBean userDet;

    public ResLoginUserVO.DataBean getUserDet() {
        return userDet;
    }

    public void setUserDet(ResLoginUserVO.DataBean userDet) {
        this.userDet = userDet;
    }

    /**
     * 资料修改后服务器返回完整用户（含 id、loginauth），替换当前用户并保留本地密码；已记住的用户同时更新本地记录
     */
    public void resetUserDet(ResLoginUserVO.DataBean data) {
        if (userDet != null) {
            data.setPassWord(userDet.getPassWord());
        }
        userDet = data;
        // The "UserDet" entry in the "yatt" preferences is replaced only if one already exists, so
        // a user who was never saved locally stays unsaved.
        String stored = (String) SharePreUtils.get(this, "UserDet", String.class, "yatt");
        if (!TextUtils.isEmpty(stored)) {
            SharePreUtils.put(this, "UserDet", GsonImpl.get().toJson(userDet), "yatt");
        }
    }

    /**
     * 极光Id: no push SDK here, so the same placeholder RegisterPresenter and ForgetPresenter send.
     */
    public String getRegistrationID() {
        return "Jgid";
    }
}
