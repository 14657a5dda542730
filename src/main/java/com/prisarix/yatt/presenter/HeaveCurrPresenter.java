/*
 * Runs the recharge screen. It loads recharge data, secures storage permissions, asks the server
 * for an Alipay order, and runs the Alipay SDK payment off the main thread. requestHeavenCurr and
 * requestPermissionSuccess build JSON from the logged-in user held by App and pass it to the model
 * with this presenter as callback. The model answers through onSuccessHeavenCurr, resultAlipay or
 * onError, which forward to the view and close the loading dialog. payRequest only requests the
 * order once both storage permissions are granted. payAliPull runs an AliPayTask for an order
 * string, and its status code decides the toast or follow-up screen. Several casts require the
 * context to be a HeavenCurrencyActivity.
 */
package com.prisarix.yatt.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.joker.api.Permissions4M;
import com.joker.api.wrapper.ListenerWrapper;
import com.joker.api.wrapper.Wrapper;
import com.prisarix.yatt.activity.AliPayResultActivity;
import com.prisarix.yatt.activity.HeavenCurrencyActivity;
import com.prisarix.yatt.base.App;
import com.prisarix.yatt.contract.HeavenCurrContract;
import com.prisarix.yatt.entity.ReqAliPayVO;
import com.prisarix.yatt.entity.ReqHeavenCurrVO;
import com.prisarix.yatt.entity.ResHeavenCurrVO;
import com.prisarix.yatt.entity.ResLoginUserVO;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.PayResult;
import com.prisarix.yatt.utils.URLConfig;

import java.util.List;
import java.util.Map;

public class HeaveCurrPresenter implements HeavenCurrContract.Presenter{

    private String TAG = this.getClass().getSimpleName();
    private HeavenCurrContract.Model model;
    private HeavenCurrContract.View view;
    /**
     * Request codes passed to Permissions4M and matched in the listener switches, so a write
     * result can be told apart from a read result.
     */
    private final int WRITER_CODE = 1001;
    private final int READ_CODE = 1002;


    public HeaveCurrPresenter(HeavenCurrContract.View view) {
        this.view = view;
        model = new ReqHeavenCurrVO();
    }

    @Override
    public void requestHeavenCurr(Context context) {
        try {
            if(context == null){
                onError("上下文参数不能为空");
                return;
            }
            App app = (App) context.getApplicationContext();
            ResLoginUserVO.DataBean userDet = app.getUserDet();

            // Once the dialog is shown, every path ends in a model callback or onError, and both
            // close it.
            showLoding("正在加载");
            String reqParms = GsonImpl.get().toJson(new ReqHeavenCurrVO(userDet.getLoginauth(), userDet.getId(),
                    "YOUR_API_TOKEN"));

            String url = URLConfig.IINDE_RECHARGE;
            if (model != null) {
                model.requestHeavenCurr(url, reqParms, this);
            }else{
                // A missing model is reported as an error here, not just closed silently.
                onError("请求实体不能为空");
            }
        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccessHeavenCurr(List<ResHeavenCurrVO.DataBean> data) {
        if(view !=null)
            view.onSuccessHeavenCurr(data);
        dissLoding();
    }

    @Override
    public void showLoding(String title) {
        if(view!=null)
            view.showLoding(title);
    }

    @Override
    public void dissLoding() {
        if(view!=null){
            view.dissLoding();
        }
    }

    /**
     * Closes the dialog first and then reports, the reverse of the order used by the success
     * callbacks.
     */
    @Override
    public void onError(String error) {
        dissLoding();
        if(view!=null)
            view.onError(error);
    }

    /**
     * Only the view and model references are cleared. A running AliPayTask keeps its own context
     * and still shows its toasts.
     */
    @Override
    public void detach() {
        view =null;
        model = null;
    }

    @Override
    public void payRequest(final float payPrice, final Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The cast requires context to be a HeavenCurrencyActivity. Any other type throws
                // ClassCastException, which the catch sends to onError.
                Wrapper wrapper = Permissions4M.get((HeavenCurrencyActivity)context).requestPermissions(
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE)
                        .requestCodes(WRITER_CODE,READ_CODE);

                // One flag per permission: index 0 is write and index 1 is read. An array is used
                // so the anonymous listener can change them while the local stays final.
                // requestPermissionSuccess runs after each grant but returns until both flags are
                // true. For example, a write grant gives {true,false} and does nothing; a later
                // read grant gives {true,true} and requests the order.
                final boolean[] isSuccess = new boolean[]{false, false};
                wrapper.requestListener(new ListenerWrapper.PermissionRequestListener() {
                    @Override
                    public void permissionGranted(int requestCode) {
                        switch (requestCode){
                            case WRITER_CODE:
                                isSuccess[0] = true;
                                Log.e(TAG, isSuccess[0]+" - " + isSuccess[1]);
                                requestPermissionSuccess(context, isSuccess, payPrice);
                                break;
                            case READ_CODE:
                                isSuccess[1] = true;
                                Log.e(TAG, isSuccess[0]+ " - " + isSuccess[1]);
                                requestPermissionSuccess(context, isSuccess, payPrice);
                                break;
                        }
                    }

                    @Override
                    public void permissionDenied(int requestCode) {
                        switch (requestCode){
                            case WRITER_CODE:
                                Toast.makeText(context, "内存卡写入权限获取失败", Toast.LENGTH_SHORT).show();
                                break;
                            case READ_CODE:
                                Toast.makeText(context, "内存卡读取权限获取失败", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }

                    @Override
                    public void permissionRationale(int requestCode) {
                        switch (requestCode){
                            case WRITER_CODE:
                                Toast.makeText(context, "请打开内存卡写入权限", Toast.LENGTH_SHORT).show();
                                break;
                            case READ_CODE:
                                Toast.makeText(context, "请打开内存卡读取权限", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                }).requestCustomRationaleListener(new ListenerWrapper.PermissionCustomRationaleListener() {
                    @Override
                    public void permissionCustomRationale(int requestCode) { //rational为true的处理

                        switch (requestCode){
                            case WRITER_CODE:
                                //自定义一个或者多个弹框，解释这个权限为什么必须要用到，以及用户拒绝后的后果是什么。
                                Toast.makeText(context, "请打开内存卡写入权限", Toast.LENGTH_SHORT).show();
                                new AlertDialog.Builder(context)
                                        .setMessage("内存卡写入权限申请：\n我们需要您开启内存卡写入权限")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Permissions4M.get((HeavenCurrencyActivity) context)
                                                        .requestOnRationale()
                                                        .requestPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                        .requestCodes(WRITER_CODE)
                                                        .request();
                                            }
                                        })
                                        .show();
                                break;
                            case READ_CODE:
                                //自定义一个或者多个弹框，解释这个权限为什么必须要用到，以及用户拒绝后的后果是什么。
                                Toast.makeText(context, "请打开内存卡写入权限", Toast.LENGTH_SHORT).show();
                                Log.e("TAG", "permissionRationale: 请开启传感器权限 ");
                                new AlertDialog.Builder(context)
                                        .setMessage("内存卡写入权限申请：\n我们需要您开启内存卡写入权限")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Permissions4M.get((HeavenCurrencyActivity) context)
                                                        .requestOnRationale()
                                                        .requestPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                                                        .requestCodes(READ_CODE)
                                                        .request();
                                            }
                                        })
                                        .show();
                                break;
                        }
                    }
                }).request();
            } else {
                requestPermissionSuccess(context, new boolean[]{true, true}, payPrice);
            }
        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void resultAlipay(String result) {
        if(view!=null)
            view.resultAlipay(result);
        dissLoding();
    }

    /**
     * Holds the most recent payment task, so a new payAliPull can cancel one that is still
     * running.
     */
    private AliPayTask aliPayTask;
    @Override
    public void payAliPull(Context context,String aliPayInfo) {
        try {
            if (aliPayTask != null && !aliPayTask.isCancelled()) {
                aliPayTask.cancel(true);
            }
            aliPayTask = null;
            aliPayTask = new AliPayTask(aliPayInfo,context);
            aliPayTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * doInBackground runs on a worker thread because PayTask.payV2 blocks until the Alipay flow
     * ends. onPostExecute runs on the main thread and turns the status into a toast or the result
     * screen.
     */
    private class AliPayTask extends AsyncTask<String, Void, Map<String, String>>{

        /**
         * Stays null when the info string is empty or payV2 throws, and onPostExecute then shows
         * nothing.
         */
        private Map<String, String> payResultMap;
        private String aliPayInfo;
        private Context context;
        public AliPayTask(String aliPayInfo,Context context) {
            this.context = context;
            this.aliPayInfo = aliPayInfo;
        }

        @Override
        protected Map<String, String> doInBackground(String... strings) {
            try {
                if(!TextUtils.isEmpty(aliPayInfo)){
                    // Again requires a HeavenCurrencyActivity context. A failure here is only
                    // logged, leaving the result null.
                    PayTask alipay = new PayTask((HeavenCurrencyActivity) context);
                    // The second argument asks the SDK to show its own loading indicator during
                    // payment.
                    payResultMap = alipay.payV2(aliPayInfo, true);
                }
            } catch (Exception e) {
                Log.e(TAG, "AliPayTask.class Error:"+ e.getMessage());
            }

            return payResultMap;
        }

        @Override
        protected void onPostExecute(Map<String, String> map) {
            super.onPostExecute(map);
            // A null map, from empty info or a failed call, produces no toast at all.
            if(map != null){
                PayResult payResult = new PayResult(map);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // After this toast, the activity's own startActivityForResult overload opens
                    // AliPayResultActivity with request code 1003 and false as its third argument.
                    Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                    ((HeavenCurrencyActivity) context).startActivityForResult(AliPayResultActivity.class,1003,false);
                } else {
                    // 判断resultStatus 为非9000则代表可能支付失败
                    // “8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any status other than 9000 or 8000, including a null one, is shown as a
                        // failure.
                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Returns silently until every flag is true. It then shows the dialog and asks the model for
     * an Alipay order built from the token, user id, login auth, the price passed unchanged from
     * payRequest, and 1.
     */
    private void requestPermissionSuccess(Context context,boolean[] perStatus, float payPrice) {
        for (int i = 0; i < perStatus.length; i++) {
            if(!perStatus[i])
                return;
        }
        if(context == null){
            onError("上下文参数不能为空");
            return;
        }
        showLoding("正在加载...");
        App app = (App) context.getApplicationContext();
        ResLoginUserVO.DataBean userDet = app.getUserDet();
        String url = URLConfig.ALIPAY_GET_ALIPAYORDER;
        ReqAliPayVO aliPayVO = new ReqAliPayVO("YOUR_API_TOKEN",userDet.getId(),userDet.getLoginauth(),payPrice,1);
        String reqParms = GsonImpl.get().toJson(aliPayVO);

        if(model!=null){
            model.requestAlipay(url,reqParms,this);
        }else{
            // A missing model, as after detach, is reported through onError, which also closes the
            // dialog.
            onError("请求实体不能为空");
        }
    }
}
