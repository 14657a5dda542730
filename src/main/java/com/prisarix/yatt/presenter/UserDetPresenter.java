/*
 * Presenter for a user-profile screen: it opens profession, date and address pickers that write
 * the choice back into the given TextViews, runs an image pick, compress, encode and upload chain,
 * and sends profile changes to the model stamped with the logged-in user's id and login auth.
 * Address data is parsed from the city.json asset on a ProvinceTask and then cached in the address
 * TextView's tag, so later opens skip the parse. Picking a picture first requests camera,
 * read-storage and write-storage permissions, and PictureSelector opens only once all three grants
 * have been seen. uploadPic compresses paths with Luban on an IO thread, then an ImageTask
 * Base64-encodes each file into JSON for model.requestImgUpload. Every use of the view field is
 * null-checked, so after detach clears it, late results stop reaching the screen.
 */
package com.prisarix.yatt.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.joker.api.Permissions4M;
import com.joker.api.wrapper.ListenerWrapper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.prisarix.yatt.base.App;
import com.prisarix.yatt.contract.UserDetContract;
import com.prisarix.yatt.dialog.ActionSheetDialog;
import com.prisarix.yatt.dialog.AlertIOSDialog;
import com.prisarix.yatt.entity.ReqFeedBackVO;
import com.prisarix.yatt.entity.ReqUserDetVO;
import com.prisarix.yatt.entity.ResLoginUserVO;
import com.prisarix.yatt.entity.ResUserDetVO;
import com.prisarix.yatt.utils.DisplayUtil;
import com.prisarix.yatt.utils.FileSizeUtil;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.Resourceutils;
import com.prisarix.yatt.utils.StringUtils;
import com.prisarix.yatt.utils.URLConfig;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;

/**
 * The view is held only until detach; the model is created once in the constructor and never
 * reassigned.
 */
public class UserDetPresenter implements UserDetContract.Presenter {
    //激活页面
    private UserDetContract.View view;
    //数据模型
    private UserDetContract.Model model;

    public UserDetPresenter(UserDetContract.View view) {
        this.view = view;
        // The model is a ResUserDetVO; every request sent to it passes this presenter as the
        // callback argument.
        model = new ResUserDetVO();
        // Fills the permission messages up front so the settings dialog in requestPermission has
        // text from the first denial on.
        initMap();
    }

    //选择省市县
    private ProvinceTask provinceTask;
    //上传图片
    private ImageTask imageTask;
    //获取权限码
    private final int CAMERA_CODE = 1001;
    /**
     * Codes 1001 to 1003 are paired, in this order, with CAMERA, READ_EXTERNAL_STORAGE and
     * WRITE_EXTERNAL_STORAGE in requestPermission; they also key integerStringMap and pick the
     * slot in its isSuccess array.
     */
    private final int READ_EXTERNAL_CODE = 1002;
    private final int WRITE_EXTERNAL_CODE = 1003;

    //弹框自定义标记
    private final int CAMERA_CODE_STATUS = 3001;
    /**
     * 3001 and 3002 only record which action-sheet item started the permission flow;
     * requestPermissionSuccess branches on them to choose the camera or gallery picker setup.
     */
    private final int PIC_CODE_STATUS = 3002;

    //权限说明
    private Map<Integer, String> integerStringMap = new LinkedHashMap<>();

    /**
     * getClass() yields the runtime class name, so a subclass would log under its own name.
     */
    private String TAG = this.getClass().getSimpleName();

    /**
     * Rebuilds the code-to-message map from scratch; clearing first keeps repeated calls from
     * pageIntent idempotent, and the null check recreates the map if it was ever cleared out.
     */
    private void initMap() {
        if (integerStringMap == null) {
            integerStringMap = new LinkedHashMap<>();
        }
        integerStringMap.clear();
        integerStringMap.put(CAMERA_CODE, "请开启相机权限");
        integerStringMap.put(READ_EXTERNAL_CODE, "请开启存储读取权限");
        integerStringMap.put(WRITE_EXTERNAL_CODE, "请开启存储写入权限");
    }

    /**
     * showLoding, dissLoding and onError only forward to the view while it is attached; after
     * detach they do nothing, which lets background callbacks call them without checking.
     */
    @Override
    public void showLoding(String mess) {
        if (view != null) {
            view.showLoding(mess);
        }

    }

    @Override
    public void dissLoding() {
        if (view != null) {
            view.dissLoding();
        }
    }

    @Override
    public void onError(String msg) {
        if (view != null) {
            view.onError(msg);
        }

    }

    /**
     * 初始化职业弹框
     *
     * @param context
     * @param professionNameValue
     * @param stringposition
     */
    @Override
    public void initProfesion(Context context, final TextView professionNameValue, int stringposition) {
        try {
            // The string array is looked up by resource name through Resourceutils, then copied
            // into a List because SinglePicker takes a List rather than an array.
            String[] professions = context.getResources().getStringArray(Resourceutils.getArrayID(context, "profession_type"));
            List<String> strings = new ArrayList<>();
            for (String string : professions) {
                strings.add(string);
            }
            SinglePicker<String> picker = new SinglePicker<>((Activity) context, strings);
            picker.setAnimationStyle(Resourceutils.getStyleID(context, "ActionSheetDialogAnimation"));
            // The index is the preselected row; passing the Integer stored in the TextView tag by
            // an earlier pick reopens the picker on that same entry.
            picker.setSelectedIndex(stringposition);
            picker.setCancelTextColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_font")));
            picker.setCancelable(true);
            picker.setCanceledOnTouchOutside(true);
            picker.setSubmitTextColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_font")));
            picker.setTopLineVisible(true);
            picker.setTopLineColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_overlay")));
            picker.setCycleDisable(false);
            // The wheel takes a quarter of the real screen height, for example 2160 px gives a 540
            // px picker.
            picker.setHeight((int) (DisplayUtil.getScreenRealHeight((Activity) context) / 4.0f));
            picker.setLabelTextColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_overlay")));
            picker.setDividerColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_overlay")));
            picker.setDividerVisible(true);
            picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    LogUtils.e(index + " - " + item);
                    // Storing the index in the tag and the label in the text lets the caller read
                    // both the position and the display string back from one TextView.
                    professionNameValue.setTag(index);
                    professionNameValue.setText(item);
                }
            });
            picker.show();
        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 创建日期弹框
     *
     * @param context
     * @param dateTimer
     */
    @Override
    public void initDatePicker(Context context, final TextView dateTimer) {
        try {
            String content = dateTimer.getText().toString();
            // An empty field falls back to the hint, so the picker can open on a default date;
            // convertTimer returns the year, month and day parts as strings, or null when none can
            // be taken.
            String[] ymd = StringUtils.convertTimer(TextUtils.isEmpty(content) ? dateTimer.getHint().toString() : content);
            DatePicker picker = new DatePicker((Activity) context);
            picker.setCanceledOnTouchOutside(true);
            picker.setCancelTextColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_font")));
            picker.setSubmitTextColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_font")));
            picker.setTopLineColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_overlay")));
            picker.setCycleDisable(false);
            picker.setDividerColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_overlay")));
            picker.setUseWeight(true);
            picker.setLabel("年", "月", "日");
            picker.setLabelTextColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_font")));
            // This cast and the one below require the context to be an AppCompatActivity, stricter
            // than the Activity cast used when building the picker.
            picker.setAnimationStyle(Resourceutils.getStyleID((AppCompatActivity) context, "ActionSheetDialogAnimation"));
            picker.setTopPadding(ConvertUtils.toPx((AppCompatActivity) context, 10));
            // The selectable range runs from 1000-01-01 to 2030-01-01.
            picker.setRangeEnd(2030, 1, 1);
            picker.setRangeStart(1000, 1, 1);
            // With no parsable date the picker opens at its own default selection.
            if (ymd != null) {
                // A part that is not a number throws NumberFormatException, which the catch turns
                // into an onError message.
                picker.setSelectedItem(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
            }
            picker.setResetWhileWheel(true);
            picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {
                    // The picked date is written back in the same year-month-day layout with
                    // Chinese unit labels, which is the text this method reads and parses on the
                    // next open.
                    dateTimer.setText(year + "年" + month + "月" + day + "日");
                    LogUtils.e(year + "年" + month + "月" + day + "日");
                }
            });
            picker.show();
        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * cancel(true) also interrupts the worker thread if doInBackground is running; the field is
     * cleared either way so initAddress always starts from a fresh task.
     */
    private void cancleTask() {
        if (provinceTask != null && !provinceTask.isCancelled()) {
            provinceTask.cancel(true);
        }
        provinceTask = null;
    }

    /**
     * 弹框provinceTask请求或者查找
     *
     * @param context
     * @param personAddressTextValue
     */
    @Override
    public void initAddress(Context context, final TextView personAddressTextValue) {
        try {
            // The tag holds the province list cached by ProvinceTask.onPostExecute; any other tag
            // object fails this cast and lands in the catch.
            ArrayList<Province> provinces = (ArrayList<Province>) personAddressTextValue.getTag();
            if (provinces != null && provinces.size() > 0) {
                initAddressDialog(context, personAddressTextValue, provinces);
            } else {
                showLoding("获取地区数据");
                // Cancelling the previous parse first means only the newest task can reach
                // onPostExecute and open a dialog.
                cancleTask();
                provinceTask = new ProvinceTask(context, personAddressTextValue);
                provinceTask.execute();
            }
        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 选择图片
     *
     * @param context
     */
    @Override
    public void onSelectPic(Context context) {
        try {
            // Both sheet items lead to the same three-permission request and differ only in the
            // status code that decides which picker opens afterwards.
            new ActionSheetDialog(context).builder()
                    .setTitle("选择图片").setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    requestPermission(context, CAMERA_CODE_STATUS);
                                }
                            })
                    .addSheetItem("图库", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    requestPermission(context, PIC_CODE_STATUS);
                                }
                            }).show();
        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * 鲁班压缩
     *
     * @param context
     * @param list
     */
    @Override
    public void uploadPic(final Context context, List<String> list) {
        try {
            // A null context only reports an error; no loading indicator is shown and no pipeline
            // starts.
            if (context != null) {
                showLoding("正在上传...");
                // The logged-in user is read once on the calling thread and captured for the
                // main-thread consumer that builds the request.
                final ResLoginUserVO.DataBean dataBean = ((App) context.getApplicationContext()).getUserDet();
                // observeOn(Schedulers.io()) moves the map, and with it the blocking compression,
                // off the caller's thread, while the emission itself stays on the subscribing
                // thread.
                Flowable.just(list).observeOn(Schedulers.io()).map(new Function<List<String>, List<File>>() {
                    @Override
                    public List<File> apply(List<String> list) throws Exception {
                        List<File> files = new LinkedList<>();
                        for (String path : list) {
                            LogUtils.e(path + " - " + Thread.currentThread());
                            File file = new File(path);
                            files.add(file);
                            // This loop only logs each original path with its size before
                            // compression; the value returned is built separately by Luban from
                            // the same path list.
                            LogUtils.e(path + " - " + Thread.currentThread() + " - " + "鲁班压缩之前:" + FileSizeUtil.getFileOrFilesSize(path, 2) + "KB");
                        }
                        // get() compresses synchronously on the IO thread and returns the
                        // compressed files in place of the originals.
                        return Luban.with(context).load(list).get();
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> list) {
                        try {
                            // Any earlier upload still running is cancelled so only one encoded
                            // request goes to the model at a time.
                            cancleImageTask();
                            ReqFeedBackVO reqFeedBackVO = new ReqFeedBackVO();
                            List<String> paths = new LinkedList<>();
                            for (File file : list) {
                                LogUtils.e(file.getAbsolutePath() + " - " + Thread.currentThread() + " - " + "鲁班压缩之后:" + FileSizeUtil.getFileOrFilesSize(file.getAbsolutePath(), 2)+"KB");
                                paths.add(file.getAbsolutePath());
                            }
                            // The request carries compressed file paths here; ImageTask later
                            // swaps them for Base64 file content.
                            reqFeedBackVO.setImgfile(paths);
                            reqFeedBackVO.setLoginauth(dataBean.getLoginauth());
                            reqFeedBackVO.setTokens("YOUR_API_TOKEN");
                            reqFeedBackVO.setUid(dataBean.getId());
                            // The task needs the upload URL and the filled request; its result is
                            // routed to model.requestImgUpload in onPostExecute.
                            imageTask = new ImageTask(URLConfig.USER_SAVE_FILE, reqFeedBackVO);
                            imageTask.execute();
                        } catch (Exception e) {
                            onError(e.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A picture that cannot be compressed ends the upload with its error.
                        dissLoding();
                        onError(throwable.getMessage());
                    }
                });
            } else {
                onError("上下文参数不能为空");
            }
        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 图片上传成功回调
     *
     * @param urls
     */
    @Override
    public void uploadPicSuccess(List<String> urls) {
        // Forwards the returned URLs to the view if it is still attached, then hides the loading
        // indicator started in uploadPic.
        if (view != null) {
            view.uploadPicSuccess(urls);
        }
        dissLoding();
    }

    /**
     * 请求用户用户资料修改
     *
     * @param context
     * @param vo
     */
    @Override
    public void requestUserDetUpdate(Context context, ReqUserDetVO vo) {
        try {
            if (context != null) {
                // The App instance must already hold the logged-in user; a null user throws here
                // and is reported through the catch.
                ResLoginUserVO.DataBean dataBean = ((App) context.getApplicationContext()).getUserDet();
                showLoding("正在修改...");
                // Identity fields are written into the caller's vo object itself, overwriting
                // whatever it held, before it is serialised.
                vo.setUid(dataBean.getId());
                vo.setLoginauth(dataBean.getLoginauth());
                vo.setTokens("YOUR_API_TOKEN");
                String url = URLConfig.USER_MODIFYINFO;
                // Serialising after the fields are set is what puts uid, loginauth and tokens into
                // the JSON body.
                String requestjson = GsonImpl.get().toJson(vo);
                if (model != null) {
                    model.requestUserDetUpdate(url, requestjson, this);
                } else {
                    onError("请求实体为空");
                }
            } else {
                onError("上下文参数不能为空");
            }

        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 请求用户用户资料修改成功
     *
     * @param dataBean
     */
    @Override
    public void requestUserDetUpdateSuccess(ResLoginUserVO.DataBean dataBean) {
        // Hands the updated user data to the view while attached, and always hides the loading
        // indicator shown by requestUserDetUpdate.
        if (view != null) {
            view.requestUserDetUpdateSuccess(dataBean);
        }
        dissLoding();
    }

    /**
     * 获取权限
     *
     * @param context
     * @param CODE_STATUS
     */
    private void requestPermission(final Context context, final int CODE_STATUS) {
        try {
            // One flag per permission, indexed 0 camera, 1 read, 2 write; the array is final so
            // the listener callbacks can set its elements.
            final boolean[] isSuccess = {false, false, false};
            // Below Android 6.0 permissions are granted at install time, so the else branch goes
            // straight to the picker with three true flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Permissions4M.get((Activity) context).requestPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).requestCodes(CAMERA_CODE, READ_EXTERNAL_CODE, WRITE_EXTERNAL_CODE).requestListener(new ListenerWrapper.PermissionRequestListener() {

                    //权限成功
                    @Override
                    public void permissionGranted(int requestCode) {
                        // Each grant sets its own flag and retries requestPermissionSuccess; for
                        // example a camera grant alone gives {true, false, false} and returns
                        // early, and only the grant that completes all three opens the picker.
                        switch (requestCode) {
                            case CAMERA_CODE:
                                isSuccess[0] = true;
                                requestPermissionSuccess(context, CODE_STATUS, isSuccess);
                                break;
                            case READ_EXTERNAL_CODE:
                                isSuccess[1] = true;
                                requestPermissionSuccess(context, CODE_STATUS, isSuccess);
                                break;
                            case WRITE_EXTERNAL_CODE:
                                isSuccess[2] = true;
                                requestPermissionSuccess(context, CODE_STATUS, isSuccess);
                                break;
                            default:
                                break;
                        }
                    }

                    //权限拒绝
                    @Override
                    public void permissionDenied(int requestCode) {
                        // A denial only shows a toast; its flag stays false, so the picker does
                        // not open for this request.
                        switch (requestCode) {
                            case CAMERA_CODE:
                                Toast.makeText(context, "相机权限申请失败", Toast.LENGTH_SHORT).show();
                                break;
                            case READ_EXTERNAL_CODE:
                                Toast.makeText(context, "读取权限申请失败", Toast.LENGTH_SHORT).show();
                                break;
                            case WRITE_EXTERNAL_CODE:
                                Toast.makeText(context, "写入权限申请失败", Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                break;
                        }
                    }

                    //返回判断
                    @Override
                    public void permissionRationale(int requestCode) {
                        // The rationale case only informs the user with a toast and starts no new
                        // request.
                        switch (requestCode) {
                            case CAMERA_CODE:
                                Toast.makeText(context, "请开启相机权限申请", Toast.LENGTH_SHORT).show();
                                break;
                            case READ_EXTERNAL_CODE:
                                Toast.makeText(context, "请开启读取权限申请", Toast.LENGTH_SHORT).show();
                                break;
                            case WRITE_EXTERNAL_CODE:
                                Toast.makeText(context, "请开启写入权限申请", Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                break;
                        }
                    }
                }).requestCustomRationaleListener(new ListenerWrapper.PermissionCustomRationaleListener() {
                    //自定义的说明
                    @Override
                    public void permissionCustomRationale(int requestCode) {
                        // The custom rationale shows a toast and then asks again for that single
                        // permission through initPequetPermission.
                        switch (requestCode) {
                            case CAMERA_CODE:
                                Toast.makeText(context, "请开启相机权限申请", Toast.LENGTH_SHORT).show();
                                initPequetPermission(context, CAMERA_CODE, Manifest.permission.CAMERA);
                                break;
                            case READ_EXTERNAL_CODE:
                                Toast.makeText(context, "请开启读取权限申请", Toast.LENGTH_SHORT).show();
                                initPequetPermission(context, READ_EXTERNAL_CODE, Manifest.permission.READ_EXTERNAL_STORAGE);
                                break;
                            case WRITE_EXTERNAL_CODE:
                                Toast.makeText(context, "请开启写入权限申请", Toast.LENGTH_SHORT).show();
                                initPequetPermission(context, WRITE_EXTERNAL_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                break;
                            default:
                                break;
                        }
                    }
                }).requestPageType(0).requestPage(new ListenerWrapper.PermissionPageListener() {
                    @Override
                    public void pageIntent(int requestCode, final Intent intent) {
                        // The dialog text comes from integerStringMap by request code; a code
                        // outside the three keys gives a null message.
                        initMap();
                        final String msg = integerStringMap.get(requestCode);
                        // A settings dialog already on screen is reused with the new message, so
                        // several refusals do not stack several dialogs.
                        if (dialogSeri != null && dialogSeri.isShow()) {
                            dialogSeri.setMsg(msg);
                        } else {
                            dialogSeri = new AlertIOSDialog(context).builder().setTitle("权限提示").setMsg(msg).setCancelable(false).setCancelable(false).setPoBtn("进入设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The button launches the intent supplied by the permission
                                    // library for this request.
                                    context.startActivity(intent);
                                }
                            });
                            dialogSeri.show();
                        }
                    }
                }).request();
            } else {
                requestPermissionSuccess(context, CODE_STATUS, true, true, true);
            }
        } catch (Exception e) {
            // Failures here are only printed; neither onError nor the loading indicator is
            // touched.
            e.printStackTrace();
        }
    }

    /**
     * Holds the one permission-settings dialog so pageIntent can update it in place while it is
     * showing.
     */
    private AlertIOSDialog dialogSeri = null;

    /**
     * 权限成功
     *
     * @param context
     * @param CODE_STATUS
     * @param isSuccess
     */
    private void requestPermissionSuccess(Context context, int CODE_STATUS, boolean... isSuccess) {
        // Returns at the first false flag, so the picker opens only when every flag is true; for
        // {true, true, false} the loop stops at the third value.
        for (boolean isSuccessBol : isSuccess) {
            if (!isSuccessBol) {
                return;
            }
            Log.e(TAG, isSuccessBol + "");
        }
        // The camera item opens the gallery picker with its camera entry enabled, letting the user
        // take a photo from inside the grid.
        if (CODE_STATUS == CAMERA_CODE_STATUS) {
            Log.e(TAG, "打开相机");
            PictureSelector.create((Activity) context)
                    .openGallery(PictureMimeType.ofImage())//全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(Resourceutils.getStyleID(context, "picture.default.style"))//主题样式设置 参考 demo values/styles下 例如：R.style.picture.white.style
                    .maxSelectNum(1)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(true)// 是否可预览视频
                    .enablePreviewAudio(true) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .compress(true)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .isGif(true)// 是否显示gif图片
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .openClickSound(false)// 是否开启点击声音
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PIC_CODE_STATUS);//结果回调onActivityResult code
        } else if (CODE_STATUS == PIC_CODE_STATUS) {
            // The gallery item uses the same setup without the camera entry and with cropping
            // turned off; both branches deliver their result with request code PIC_CODE_STATUS.
            Log.e(TAG, "打开图库");
            PictureSelector.create((Activity) context)
                    .openGallery(PictureMimeType.ofImage())//全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(Resourceutils.getStyleID(context, "picture.default.style"))//主题样式设置 参考 demo values/styles下 例如：R.style.picture.white.style
                    .maxSelectNum(1)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(true)// 是否可预览视频
                    .enablePreviewAudio(true) // 是否可播放音频
                    .isCamera(false)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .enableCrop(false)// 是否裁剪
                    .compress(true)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .isGif(true)// 是否显示gif图片
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .openClickSound(true)// 是否开启点击声音
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PIC_CODE_STATUS);//结果回调onActivityResult code
        }
    }

    /**
     * 合适时机手动唤起权限申请
     *
     * @param context
     * @param requestCode
     * @param permission
     */
    private void initPequetPermission(Context context, int requestCode, String permission) {
        try {
            // requestOnRationale asks for the single permission again after a rationale has been
            // shown.
            Permissions4M.get((Activity) context).requestOnRationale().requestPermissions(permission).requestCodes(requestCode).request();
        } catch (Exception e) {
            // If the re-request throws, the error is reported and the view is asked to close the
            // page.
            onError(e.getMessage());
            if (view != null) {
                view.finishPage(true);
            }
            e.printStackTrace();
        }
    }

    @Override
    public void detach() {
        // Both tasks are cancelled and the indicator hidden before the view is dropped, because
        // dissLoding needs the view still attached to reach the screen.
        cancleImageTask();
        cancleTask();
        dissLoding();
        view = null;
    }

    private void initAddressDialog(Context context, final TextView personAddressTextValue, ArrayList<Province> provinces) {
        try {
            AddressPicker picker;
            // The field's current text is parsed so the picker can reopen on the address picked
            // before.
            String addressName = personAddressTextValue.getText().toString();
            if (!TextUtils.isEmpty(addressName)) {
                // Splits on the same " - " separator that onAddressPicked writes, giving province,
                // city and county in that order.
                String[] selectAddress = addressName.split(" - ");
                picker = new AddressPicker(((Activity) context), provinces);
                // Text with fewer than three parts throws ArrayIndexOutOfBoundsException, which
                // the catch reports through onError.
                picker.setSelectedItem(selectAddress[0], selectAddress[1], selectAddress[2]);
            } else {
                picker = new AddressPicker(((Activity) context), provinces);
            }
            picker.setAnimationStyle(Resourceutils.getStyleID(context, "ActionSheetDialogAnimation"));
            picker.setTopLineColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_overlay")));
            picker.setCancelTextColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_font")));
            picker.setSubmitTextColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_font")));
            picker.setLabelTextColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_overlay")));
            picker.setDividerColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_overlay")));
            picker.setCycleDisable(false);
            // This second label colour call replaces the one set a few lines above, so labels end
            // up in black_font.
            picker.setLabelTextColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_font")));
            picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                @Override
                public void onAddressPicked(Province province, City city, County county) {
                    // Writes the three area names in the format the split above expects on the
                    // next open.
                    personAddressTextValue.setText(province.getAreaName() + " - " + city.getAreaName() + " - " + county.getAreaName());
                }
            });
            picker.show();
        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as cancleTask: interrupt if still running, then always clear the field.
     */
    private void cancleImageTask() {
        if (imageTask != null && !imageTask.isCancelled()) {
            imageTask.cancel(true);
        }
        imageTask = null;
    }

    /**
     * 上传图片
     */
    class ImageTask extends AsyncTask<String, Integer, String[]> {

        /**
         * The target URL and the request whose imgfile list holds compressed paths on entry and
         * encoded file contents after doInBackground.
         */
        private String url;
        private ReqFeedBackVO reqFeedBackVO;

        public ImageTask(String url, ReqFeedBackVO reqFeedBackVO) {
            this.url = url;
            this.reqFeedBackVO = reqFeedBackVO;
        }

        @Override
        protected String[] doInBackground(String... strings) {
            // Slot 0 is the URL and slot 1 the JSON body; when reading or encoding throws, slot 1
            // holds the exception message instead.
            String[] result = new String[2];
            result[0] = this.url;
            try {
                List<String> filesPath = this.reqFeedBackVO.getImgfile();
                InputStream inputStream = null;
                List<String> filesEncodePath = new LinkedList<>();
                for (String filepath : filesPath) {
                    File file = new File(filepath);
                    byte[] data = null;
                    // Paths whose files no longer exist are skipped, so the encoded list can be
                    // shorter than the path list.
                    if (file.exists()) {
                        inputStream = new FileInputStream(filepath);
                        data = new byte[inputStream.available()];
                        inputStream.read(data);
                        inputStream.close();
                        // Base64.DEFAULT inserts line breaks in long output, so each encoded image
                        // is multi-line text inside the JSON.
                        data = Base64.encode(data, Base64.DEFAULT);
                        filesEncodePath.add(new String(data));
                    }
                }
                // The same request object is reused, now carrying file contents instead of paths,
                // and is serialised with the login fields set in uploadPic.
                this.reqFeedBackVO.setImgfile(filesEncodePath);
                result[1] = GsonImpl.get().toJson(this.reqFeedBackVO);
            } catch (Exception e) {
                result[1] = e.getMessage();
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String[] values) {
            super.onPostExecute(values);
            try {
                String url = values[0];
                String meesagejson = values[1];
                // onPostExecute runs on the UI thread; only a non-empty body with a model present
                // is sent, with this presenter as callback.
                if (!TextUtils.isEmpty(meesagejson) && model != null) {
                    model.requestImgUpload(url, meesagejson, UserDetPresenter.this);
                } else {
                    // In this branch only the loading indicator is hidden; no error message is
                    // shown.
                    dissLoding();
                }
            } catch (Exception e) {
                onError(e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示子线程创建城市选择器
     */
    class ProvinceTask extends AsyncTask<String, Void, ArrayList<Province>> {

        /**
         * The context opens the asset and builds the dialog; the TextView receives the cached list
         * and the picked address.
         */
        private Context context;

        private TextView personAddressTextValue;

        public ProvinceTask(Context context, TextView personAddressTextValue) {
            this.context = context;
            this.personAddressTextValue = personAddressTextValue;
        }

        @Override
        protected void onPostExecute(ArrayList<Province> provinces) {
            super.onPostExecute(provinces);
            try {
                // Caching the parsed list in the TextView tag lets the next initAddress call open
                // the dialog without parsing again.
                if (provinces != null && provinces.size() > 0) {
                    personAddressTextValue.setTag(provinces);
                    initAddressDialog(context, personAddressTextValue, provinces);
                } else {
                    onError("地区数据异常未获取");
                }
                // The loading indicator from initAddress is hidden whether the dialog opened or an
                // error was reported.
                dissLoding();
            } catch (Exception e) {
                onError(e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        protected ArrayList<Province> doInBackground(String... strings) {
            String json;
            ArrayList<Province> data = new ArrayList<>();
            try {
                // The whole city.json asset is read into one string on the background thread.
                json = ConvertUtils.toString(context.getAssets().open("city.json"));
                // A TypeToken is needed because Gson cannot recover the generic element type of
                // ArrayList<Province> from a raw class.
                data.addAll((ArrayList<Province>) new Gson().fromJson(json, new TypeToken<ArrayList<Province>>() {
                }.getType()));
            } catch (Exception e) {
                // Any read or parse failure, including a null parse result rejected by addAll,
                // leaves the list empty, which onPostExecute reports as missing area data.
                e.printStackTrace();
            }
            return data;
        }
    }
}
