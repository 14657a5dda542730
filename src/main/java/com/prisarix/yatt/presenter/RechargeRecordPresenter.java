/*
 * Backs the recharge record screen. requestRechargeRecord sends the logged-in user's id, login
 * auth and a page number to the model, and the list comes back through requestRecharSuccess.
 * reqPayAgain pays an earlier order again: on API 23 and up it first asks for storage read and
 * write permissions, and once both are granted requestPermissionSuccess sends the amount and order
 * number to the model. reqAlipayAgain runs an Alipay PayTask for an order string on an AsyncTask
 * and reports the status on the main thread. The loading dialog shown for each request is hidden
 * by the success callbacks or by onError.
 */
package com.prisarix.yatt.presenter;

import android.Manifest;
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
import com.prisarix.yatt.activity.AliPayResultActivity;
import com.prisarix.yatt.activity.RechargeRecordActivity;
import com.prisarix.yatt.base.App;
import com.prisarix.yatt.contract.RechargeRecordContract;
import com.prisarix.yatt.entity.ReqAliPayAgainVO;
import com.prisarix.yatt.entity.ReqRechargeRecordVO;
import com.prisarix.yatt.entity.ResLoginUserVO;
import com.prisarix.yatt.entity.ResRechargeRecordVO;
import com.prisarix.yatt.entity.ResSacrificeVO;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.PayResult;
import com.prisarix.yatt.utils.URLConfig;

import java.util.List;
import java.util.Map;

public class RechargeRecordPresenter implements RechargeRecordContract.Presenter {
    private RechargeRecordContract.View view;
    private RechargeRecordContract.Model model;
    /**
     * Request codes that tell the write and read results apart in the permission callbacks; they
     * must differ from each other.
     */
    private final int WRITER_CODE = 1001;
    private final int READ_CODE = 1002;
    /**
     * Evaluates to the simple class name, used as the log tag.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Holds only the latest payment task; reqAlipayAgain cancels and replaces it, and detach
     * cancels it.
     */
    private AliPayTask aliPayTask;
    public RechargeRecordPresenter(RechargeRecordContract.View view){
        this.view = view;
        // The request entity ReqRechargeRecordVO also serves as the model.
        this.model = new ReqRechargeRecordVO();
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
     * 错错信息
     * @param error
     */
    @Override
    public void onError(String error) {
        // The view gets the error before the dialog is hidden.
        if(view != null)view.onError(error);
        dissLoding();
    }

    /**
     * 释放
     */
    @Override
    public void detach() {
        // Hide the dialog first, because dissLoding does nothing once view is null. A payment task
        // still running is cancelled, so it reports to no closed screen.
        dissLoding();
        if (aliPayTask != null) aliPayTask.cancel(true);
        this.view = null;
        this.model = null;
    }

    /**
     * 充值纪录
     * @param content
     * @param page
     */
    @Override
    public void requestRechargeRecord(Context content, int page) {
        try {

            if(content == null){
                onError("上下文参数不能为空");
                return;
            }

            // If getUserDet returns null, dataBean.getId() throws and the catch reports it through
            // onError.
            ResLoginUserVO.DataBean dataBean = ((App) content.getApplicationContext()).getUserDet();
            // The page number goes into the request unchanged.
            ReqRechargeRecordVO rechargeRecordVO = new ReqRechargeRecordVO(dataBean.getId(),dataBean.getLoginauth(),"YOUR_API_TOKEN",page);
            String jsonString = GsonImpl.get().toJson(rechargeRecordVO);

            String url = URLConfig.USER_GET_GETCHARGE;
            // The dialog is shown before the model check, so a missing model is reported through
            // onError, which also hides it.
            showLoding("正在加载....");
            if(model != null)model.requestRechargeRecord(url, jsonString, this);
            else onError("请求实体不能为空");

        }catch (Exception e){
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 充值纪录
     * @param dataBeans
     */
    @Override
    public void requestRecharSuccess(List<ResRechargeRecordVO.DataBean> dataBeans) {
        if(view != null)view.requestRecharSuccess(dataBeans);
        dissLoding();
    }

    /**
     * 祭奠纪录
     * @param dataBeans
     */
    @Override
    public void sacrificeSuccess(List<ResSacrificeVO.DataBean> dataBeans) {
    }

    /**
     * 请求支付宝充值
     * @param context
     * @param money
     * @param position
     * @param outTradeNo
     */
    @Override
    public void reqPayAgain(final Context context, final String money, final int position,  final String outTradeNo) {

        try {
            // The amount is read here, inside the try, so a non-numeric one is reported below.
            final float amount = Float.parseFloat(money);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                // Index 0 marks the write grant and index 1 the read grant; a final array lets the
                // listener change them. Each grant calls requestPermissionSuccess, which goes on
                // only when both are true: if write is granted first the flags are {true, false}
                // and it returns, and the later read grant makes {true, true} and sends the order
                // request.
                final boolean mIsSuccess[] = {false, false};

                // The context must be a RechargeRecordActivity; another type throws
                // ClassCastException, which the catch below reports.
                Permissions4M.get((RechargeRecordActivity) context).
                        requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE).
                        requestCodes(WRITER_CODE, READ_CODE).
                        requestListener(new ListenerWrapper.PermissionRequestListener() {
                            @Override
                            public void permissionGranted(int requestCode) {

                                switch (requestCode) {
                                    case WRITER_CODE:
                                        mIsSuccess[0] = true;
                                        Log.e(TAG,mIsSuccess[0]+" - "+mIsSuccess[1]);
                                        requestPermissionSuccess(context, mIsSuccess, amount, outTradeNo, position);
                                        break;
                                    case READ_CODE:
                                        mIsSuccess[1] = true;
                                        Log.e(TAG,mIsSuccess[0]+" - "+mIsSuccess[1]);
                                        requestPermissionSuccess(context, mIsSuccess, amount, outTradeNo, position);
                                        break;
                                    default:
                                        break;
                                }

                            }

                            // A denial only shows a toast; no flag is set and no order request is
                            // sent.
                            @Override
                            public void permissionDenied(int requestCode) {

                                switch (requestCode) {
                                    case WRITER_CODE:
                                        Toast.makeText(context, "内存卡写入权限获取失败", Toast.LENGTH_SHORT).show();
                                        break;
                                    case READ_CODE:
                                        Toast.makeText(context, "内存卡读取权限获取失败", Toast.LENGTH_SHORT).show();
                                        break;
                                    default:
                                        break;
                                }

                            }

                            @Override
                            public void permissionRationale(int requestCode) {
                                switch (requestCode) {
                                    case WRITER_CODE:
                                        Toast.makeText(context, "请打开内存卡写入权限", Toast.LENGTH_SHORT).show();
                                        break;
                                    case READ_CODE:
                                        Toast.makeText(context, "请打开内存卡读取权限", Toast.LENGTH_SHORT).show();
                                        break;
                                    default:
                                        break;
                                }

                            }
                        }).
                        requestCustomRationaleListener(new ListenerWrapper.PermissionCustomRationaleListener() {
                            // Here a dialog is shown whose button asks again for just the one
                            // permission under the same request code.
                            @Override
                            public void permissionCustomRationale(int requestCode) {

                                switch (requestCode) {
                                    case WRITER_CODE:
                                        Toast.makeText(context, "请打开内存卡写入权限", Toast.LENGTH_SHORT).show();

                                        new AlertDialog.Builder(context)
                                                .setMessage("内存卡写入权限申请：" + "\n" + "我们需要您开启内存卡写入权限")
                                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Permissions4M.get((RechargeRecordActivity) context).requestOnRationale().requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).requestCodes(WRITER_CODE).request();
                                                    }
                                                })
                                                .show();

                                        break;
                                    case READ_CODE:
                                        Toast.makeText(context, "请打开内存卡写入权限", Toast.LENGTH_SHORT).show();
                                        Log.e("TAG", "permissionRationale: " + "请开启传感器权限 ");

                                        new AlertDialog.Builder(context)
                                                .setMessage("内存卡写入权限申请：" + "\n" + "我们需要您开启内存卡写入权限")
                                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Permissions4M.get((RechargeRecordActivity) context).requestOnRationale().requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE).requestCodes(READ_CODE).request();
                                                    }
                                                })
                                                .show();

                                        break;
                                    default:
                                        break;
                                }

                            }
                        }).
                        request();

            } else {

                // Below API 23 storage permissions are granted at install, so both flags are
                // passed as true.
                requestPermissionSuccess(context, new boolean[]{true, true}, amount, outTradeNo, position);

            }
        }catch (Exception e){
            // Reached for instance when money is not a number, as Float.parseFloat then throws
            // NumberFormatException.
            onError(e.getMessage());
            e.printStackTrace();

        }

    }

    /**
     * 支付宝返回结果
     * @param payResult
     * @param aliypresult
     */
    @Override
    public void resultAlipayAgain(String payResult, int aliypresult) {
        try{
            // The view gets the result first and then the dialog is hidden; an exception from the
            // view goes to onError.
            if(view != null) view.resultAlipayAgain(payResult, aliypresult);
            dissLoding();
        }catch (Exception e){
            onError(e.getMessage());
        }

    }

    /**
     * 再次启动支付宝
     * @param context
     * @param aliPayInfo
     * @param position
     */
    @Override
    public void reqAlipayAgain(Context context, String aliPayInfo, int position) {
        try{
            // An earlier task still running is cancelled so only one payment flow reports back;
            // AsyncTask calls onPostExecute only for tasks that were not cancelled.
            if ((aliPayTask != null ) && (!aliPayTask.isCancelled())){
                aliPayTask.cancel(true);
            }
            aliPayTask = null;
            aliPayTask = new AliPayTask(aliPayInfo, context, position);
            // execute runs doInBackground off the main thread and onPostExecute back on it.
            aliPayTask.execute();

        }catch (Exception e){
            // Failures here are only printed; no error reaches the view and the dialog is left as
            // it is.
            e.printStackTrace();
        }
    }

    /**
     * 自己成支付宝对象
     */
    private class AliPayTask extends AsyncTask<String, Void, Map<String, String>> {
        /**
         * Runs one payment: the order string, the screen context used for PayTask and toasts, and
         * the list position reported on success.
         */
        private String aliPayInfo;
        private Context context;
        private int position;
        /**
         * Stays null when the order string is empty or payV2 throws, and then onPostExecute does
         * nothing.
         */
        private Map<String, String> apy;

        public AliPayTask(String aliPayInfo, Context context, int position) {
            this.context = context;
            this.aliPayInfo = aliPayInfo;
            this.position = position;
        }

        @Override
        protected Map<String, String> doInBackground(String... Strings) {

            try {
                if (!TextUtils.isEmpty(aliPayInfo)) {
                    // PayTask is built with the activity, so the context must be a
                    // RechargeRecordActivity.
                    PayTask aliPay = new PayTask((RechargeRecordActivity) context);
                    apy = aliPay.payV2(aliPayInfo, true);
                }
            } catch (Exception e) {

                // An exception is only logged; the task then returns whatever apy holds.
                Log.e(TAG, "AliPayTask.class Error:"+e.getMessage());

            }

            return apy;
        }

        @Override
        protected void onPostExecute(Map<String, String> payResult) {
            super.onPostExecute(payResult);

            if (payResult != null) {

                // PayResult wraps the map; its status decides which branch runs below.
                PayResult payResult1 = new PayResult(payResult);
                String resultInfo = payResult1.getResult();//同步返回需要验证的信息

                String resultStatus = payResult1.getResultStatus();
                // 判断resultStatus 为"9000"则代表支付成功，具体状态码代表含义可参考接口文档
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                    // The view is told the list position of the paid order, then the dialog is
                    // hidden and AliPayResultActivity is opened with request code 1003.
                    if (view != null) view.paySuccessPosition(position);
                    dissLoding();
                    ((RechargeRecordActivity) context).startActivityForResult(AliPayResultActivity.class, 1003, false);

                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认（支付中），最终交易是否成功以服务端异步通知为准（小概率状态）
                    if (TextUtils.equals(resultStatus, "8000")) {
                        // Neither this nor the failure branch hides the dialog or notifies the
                        // view; they only show a toast.
                        Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                }

            }

        }

    }

    /**
     * 权限处理结果
     * @param context
     * @param isSuccess
     * @param money
     * @param outTradeNo
     * @param position
     */
    private void requestPermissionSuccess(Context context, boolean[] isSuccess, float money, String outTradeNo, int position) {

        // Returns on the first false flag, so for {true, false} nothing is sent.
        for (int i = 0; i < isSuccess.length; i++) {
            if (!isSuccess[i]){
                return;
            }
        }

        // Context is checked before the dialog is shown, so this error leaves no dialog open.
        if (context == null){
            onError("上下文参数不能为空");
            return;
        }

        showLoding("正在加载...");

        // The logged-in user's id and login auth identify the payer in the request.
        ResLoginUserVO.DataBean dataBean = ((App) context.getApplicationContext()).getUserDet();
        String url = URLConfig.ALIPAY_GET_ALIPAYORDER;

        // The amount is the float parsed in reqPayAgain, and outTradeNo names the earlier order
        // being paid again.
        ReqAliPayAgainVO reqAliPayVO = new ReqAliPayAgainVO("YOUR_API_TOKEN", dataBean.getId(),dataBean.getLoginauth(),money,1, outTradeNo);
        String jsonString = GsonImpl.get().toJson(reqAliPayVO);

        // position goes along with the request, and a missing model, as after detach, is reported
        // through onError.
        if(model != null) model.requestAlipayAgain(url, jsonString, this, position);
        else onError("请求实体不能为空");

    }


}
