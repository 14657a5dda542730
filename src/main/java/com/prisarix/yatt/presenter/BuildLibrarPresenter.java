/*
 * Loads the user's built entries page by page and offers an action dialog for each entry.
 * onRequestBuildSacrifice fills a ReqSacrificeVO and hands it to the model, which replies through
 * onBuildsacrificeSuccess or onError. initLongDialog shows a SacrificeDialog for one DataBean with
 * four actions. Edit starts CreateLibarayActivity for a result from the given fragment. Delete
 * sends a deletion request, whose result returns through requestBuildSacrificeDel with the list
 * position. Visit opens one of three activities chosen by the entry's type, and close dismisses
 * the dialog. The dialog field holds at most one dialog, and cancleDialog dismisses and clears it.
 */
package com.prisarix.yatt.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.prisarix.yatt.R;
import com.prisarix.yatt.activity.CreateLibarayActivity;
import com.prisarix.yatt.activity.SacrificeObjActivity;
import com.prisarix.yatt.activity.SacrificeOrgActivity;
import com.prisarix.yatt.activity.SacrificePeopleActivity;
import com.prisarix.yatt.base.App;
import com.prisarix.yatt.contract.BuildLibaraContract;
import com.prisarix.yatt.dialog.SacrificeDialog;
import com.prisarix.yatt.entity.ReqEmbassyDelVO;
import com.prisarix.yatt.entity.ReqSacrificeVO;
import com.prisarix.yatt.entity.ResBuildLibaraVO;
import com.prisarix.yatt.entity.ResLoginUserVO;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.URLConfig;

import java.util.List;

public class BuildLibrarPresenter implements BuildLibaraContract.Presenter {
    private BuildLibaraContract.Model model;
    private BuildLibaraContract.View view;
    /**
     * Holds the dialog last built by initLongDialog, or null. Only cancleDialog resets it.
     */
    private SacrificeDialog dialog;

    public BuildLibrarPresenter(BuildLibaraContract.View view) {
        this.view = view;
        // The model is a ResBuildLibaraVO, the response entity class that also performs the
        // requests.
        this.model = new ResBuildLibaraVO();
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

    /**
     * onError only forwards the message. Unlike the two success callbacks, it does not call
     * dissLoding.
     */
    @Override
    public void onError(String content) {
        if (view != null) {
            view.onError(content);
        }
    }

    @Override
    public void onRequestBuildSacrifice(Context context, int page) {
        try {
            if (context == null) {
                onError("Context不能为空");
                return;
            }

            // Loading is shown before the user lookup, so a failure in the lines below still
            // leaves it for the view to close.
            showLoding("正在加载");
            App app = (App) context.getApplicationContext();
            ResLoginUserVO.DataBean userDet = app.getUserDet();
            ReqSacrificeVO reqVo = new ReqSacrificeVO();
            reqVo.setCurrentPage(page);
            reqVo.setTokens("yattapicreate");
            // Concatenation with "" turns loginauth into a String. A null value becomes the text
            // "null".
            reqVo.setLoginauth(userDet.getLoginauth() + "");
            reqVo.setUid(userDet.getId());
            reqVo.setPublish(2);

            String url = URLConfig.EMBASSY_GETEMBASSY;
            String json = GsonImpl.get().toJson(reqVo);
            if (model != null) {
                model.requestBuildSacrifice(url, json, this);
            } else {
                onError("请求实体异常");
            }
        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onBuildsacrificeSuccess(List<ResBuildLibaraVO.DataBean> buildSacrifices) {
        if (view != null) {
            view.onBuildsacrificeSuccess(buildSacrifices);
        }
        dissLoding();
    }

    @Override
    public void initLongDialog(Fragment fragment, final Context context, final ResBuildLibaraVO.DataBean dataBean, final int position) {
        try {
            // Any earlier dialog is dismissed first, so only one dialog is open and referenced.
            cancleDialog();
            dialog = new SacrificeDialog(context).builder()
                    .setTitle(dataBean.getDiename())
                    .setSacrificeEditor("修改", R.drawable.sacrifice_editor, true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, CreateLibarayActivity.class);
                            intent.putExtra("json", GsonImpl.get().toJson(dataBean));
                            intent.putExtra("UPDATE", true);
                            // The result with request code 1001 goes to the fragment's
                            // onActivityResult. The intent carries the entry as JSON and UPDATE
                            // set to true. The cast on the next line needs context to be an
                            // AppCompatActivity.
                            fragment.startActivityForResult(intent,1001);
                            ((AppCompatActivity)context).overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
                            cancleDialog();
                        }
                    })
                    .setSacrificeDelete("删除", true, R.drawable.sacrifice_delate, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                showLoding("正在删除...");
                                App app = (App) context.getApplicationContext();
                                ResLoginUserVO.DataBean userDet = app.getUserDet();
                                ReqEmbassyDelVO reqEmbassyDelVO = new ReqEmbassyDelVO();
                                reqEmbassyDelVO.setUid(userDet.getId());
                                reqEmbassyDelVO.setLoginauth(userDet.getLoginauth());
                                reqEmbassyDelVO.setTokens("yattapicreate");
                                reqEmbassyDelVO.setEid(dataBean.getId());
                                String url = URLConfig.EMBASSY_FAKE_DEL;
                                String json = GsonImpl.get().toJson(reqEmbassyDelVO);
                                if (model != null) {
                                    // BuildLibrarPresenter.this is needed because this inside the
                                    // listener is the listener. position goes with the request, so
                                    // the reply can name the row.
                                    model.requestBuildSacrificeDel(url, json, BuildLibrarPresenter.this, position);
                                } else {
                                    onError("请求实体异常");
                                }

                            } catch (Exception e) {
                                onError(e.getMessage());
                                e.printStackTrace();
                            }
                            // The dialog is closed whether the request was sent or an exception
                            // was caught.
                            cancleDialog();
                        }
                    })
                    .setSacrificeLook("祭拜", R.drawable.sacrifice_go, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Type 1 opens SacrificePeopleActivity and type 2 opens
                            // SacrificeObjActivity. Any other value, such as 0 or 3, opens
                            // SacrificeOrgActivity. Each activity gets the entry as JSON under
                            // "json".
                            int type = dataBean.getType();
                            if (type == 1) { //个人
                                Intent intent = new Intent(context, SacrificePeopleActivity.class);
                                intent.putExtra("json",GsonImpl.get().toJson(dataBean));
                                context.startActivity(intent);
                                ((AppCompatActivity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                            } else if (type == 2) { //事件
                                Intent intent = new Intent(context, SacrificeObjActivity.class);
                                intent.putExtra("json",GsonImpl.get().toJson(dataBean));
                                context.startActivity(intent);
                                ((AppCompatActivity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                            } else { //机构
                                Intent intent = new Intent(context, SacrificeOrgActivity.class);
                                intent.putExtra("json",GsonImpl.get().toJson(dataBean));
                                context.startActivity(intent);
                                ((AppCompatActivity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                            }
                            cancleDialog();
                        }
                    })
                    .setCloseBtn("关闭", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancleDialog();
                        }
                    });
            dialog.show();
        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void requestBuildSacrificeDel(int code, String msg, int position) {
        if (view != null) {
            view.requestBuildSacrificeDel(code, msg, position);
        }
        dissLoding();
    }

    @Override
    public void detach() {
        // The dialog and the loading indicator are closed while the view is still set. The
        // references are dropped after that.
        cancleDialog();
        dissLoding();
        view = null;
        model = null;
    }

    private void cancleDialog() {
        // dismiss runs only for a dialog that is showing, but the field is cleared in either case.
        if (dialog != null && dialog.isShow()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
