/*
 * Lets the user pick a background picture, uploads it, and sends the create or update request for
 * a library record. A picture's path list goes to uploadPic, is compressed off the main thread and
 * tagged with the logged-in user's details. ImageTask then Base64-encodes it and passes it to the
 * model for upload. Picking starts in onSelectPic, whose sheet either opens the template screen or
 * goes through requestPermission, which opens the picture selector only once camera, read and
 * write storage are all granted. The view is shared by every callback and nulled in detach, so
 * each view call is guarded and later callbacks are dropped.
 */
package com.prisarix.yatt.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.joker.api.Permissions4M;
import com.joker.api.wrapper.ListenerWrapper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.prisarix.yatt.activity.BaseActivity;
import com.prisarix.yatt.activity.BgmouldActivity;
import com.prisarix.yatt.base.App;
import com.prisarix.yatt.contract.CreateLibarayBgContract;
import com.prisarix.yatt.dialog.ActionSheetDialog;
import com.prisarix.yatt.dialog.AlertIOSDialog;
import com.prisarix.yatt.entity.ReqCreateLibaraVO;
import com.prisarix.yatt.entity.ReqFeedBackVO;
import com.prisarix.yatt.entity.ResCreateBuildBgVO;
import com.prisarix.yatt.entity.ResLoginUserVO;
import com.prisarix.yatt.utils.FileSizeUtil;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.Resourceutils;
import com.prisarix.yatt.utils.URLConfig;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;

public class CreateLibarayBgPresenter implements CreateLibarayBgContract.Presenter{
    /**
     * The running encode task, or null; cancleTask cancels and clears it before each new upload
     * and on detach.
     */
    private ImageTask imageTask;
    private CreateLibarayBgContract.View view;
    private CreateLibarayBgContract.Model model;
    /**
     * Permission request codes passed to Permissions4M; the permission callbacks switch on them,
     * and integerStringMap maps them to the settings-page prompts.
     */
    private final int CAMERA_CODE = 1001;
    private final int READ_EXTERNAL_CODE = 1002;
    private final int WRITE_EXTERNAL_CODE = 1003;
    /**
     * Action codes that tell requestPermissionSuccess which selector to open; SYSTEM_CODE_STATUS
     * is the result code for the template screen, while both selector paths return under
     * PIC_CODE_STATUS.
     */
    private final int CAMERA_CODE_STATUS = 3001;
    private final int PIC_CODE_STATUS = 3002;
    private final int SYSTEM_CODE_STATUS = 3003;
    /**
     * Keyed by permission request code, filled by initMap and read in pageIntent to pick the
     * dialog message.
     */
    private Map<Integer,String> integerStringMap = new LinkedHashMap<Integer, String>();
    private String TAG = this.getClass().getSimpleName();
    /**
     * The settings-prompt dialog, kept so a further denied permission updates the message of the
     * one already shown instead of opening another.
     */
    private AlertIOSDialog dialogSeri = null;
    /**
     * Recreates the map if null and clears it before refilling, so repeated calls from pageIntent
     * neither duplicate nor lose entries.
     */
    private void initMap(){
        if (integerStringMap == null){
            integerStringMap = new LinkedHashMap<Integer, String>();
        }
        integerStringMap.clear();
        integerStringMap.put(CAMERA_CODE,"请开启相机权限");
        integerStringMap.put(READ_EXTERNAL_CODE,"请开启存储读取权限");
        integerStringMap.put(WRITE_EXTERNAL_CODE,"请开启存储写入权限");
    }

    public CreateLibarayBgPresenter(CreateLibarayBgContract.View view){
        this.view = view;
        // The model is only assigned here; requestCreateLibaray and ImageTask still check it for
        // null before use.
        this.model = new ResCreateBuildBgVO();
        initMap();
    }
    /**
     * Loading calls are forwarded only while a view is attached, so they are harmless after
     * detach.
     */
    @Override
    public void showLoding(String msg) {
        if (view != null){
            view.showLoding(msg);
        }
    }

    @Override
    public void dissLoding() {
        if (view != null){
            view.dissLoding();
        }
    }

    /**
     * Hides loading before reporting, so every error path also ends the progress display.
     */
    @Override
    public void onError(String msg) {
        dissLoding();
        if (view != null){
            view.onError(msg);
        }
    }

    /**
     * Statuses 1, 2 and 3 all show the same three-item sheet; any other status shows nothing. The
     * camera and gallery items go through requestPermission with an action code, and the template
     * item requires context to be a BaseActivity.
     */
    @Override
    public void onSelectPic(final Context context,int status) {
        if (status == 1){
            try {
                new ActionSheetDialog(context)
                        .builder()
                        .setTitle("选择图片")
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(View view,int which) {
                                        // CAMERA_CODE_STATUS leads to the selector with its camera
                                        // entry enabled once permissions are granted.
                                        requestPermission(context,CAMERA_CODE_STATUS);
                                    }
                                }).addSheetItem("图库", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(View view,int which) {
                                requestPermission(context,PIC_CODE_STATUS);
                            }
                        }).addSheetItem("系统模板", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(View view,int which) {
                                ((BaseActivity)context).startActivityForResult(BgmouldActivity.class,SYSTEM_CODE_STATUS,false);
                            }
                        }).show();
            }catch (Exception e){
                // If the sheet cannot be built, the page is closed through the view; a failure
                // while closing is reported through onError.
                try {
                    if (view != null){
                        view.finishPage(true);
                    }
                    e.printStackTrace();
                }catch (Exception ee){
                    onError(ee.getMessage());
                    ee.printStackTrace();
                }
            }
        }else if (status == 2 || status == 3){
            // Builds the same sheet with the same error handling as the status 1 branch.
            try {
                new ActionSheetDialog(context)
                        .builder()
                        .setTitle("选择图片")
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(View view , int which) {
                                        requestPermission(context,CAMERA_CODE_STATUS);
                                    }
                                }).addSheetItem("图库", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(View view,int which) {
                                requestPermission(context,PIC_CODE_STATUS);
                            }
                        }).addSheetItem("系统模板", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(View view,int which) {
                                ((BaseActivity)context).startActivityForResult(BgmouldActivity.class,SYSTEM_CODE_STATUS,false);
                            }
                        }).show();
            }catch (Exception e){
                try {
                    if (view != null){
                        view.finishPage(true);
                    }
                    e.printStackTrace();
                }catch (Exception ee){
                    onError(ee.getMessage());
                    ee.printStackTrace();
                }
            }
        }
    }

    @Override
    public void uploadPic(final Context context, List<String> pics) {
        try {
            // A null context fails before loading is shown, so no spinner is left behind.
            if (context == null){
                onError("上下文参数不能为空");
                return;
            }
            showLoding("正在上传...");
            // The user record is read on the calling thread and captured for the main-thread step
            // that builds the request.
            final ResLoginUserVO.DataBean dataBean = ((App)context.getApplicationContext()).getUserDet();
            // observeOn(Schedulers.io()) moves the map step onto an io worker, so compression
            // never blocks the caller.
            Flowable.just(pics)
                    .observeOn(Schedulers.io())
                    .map(new Function<List<String>, List<File>>() {
                        @Override
                        public List<File> apply(List<String> paths) throws Exception {
                            List<File> files = new LinkedList<>();
                            for (String s : paths) {
                                LogUtils.e(s +" - "+ Thread.currentThread());
                                File file = new File(s);
                                files.add(file);
                                // Logs each original size for comparison with the compressed one;
                                // the log labels the unit-2 result as KB.
                                double vSzie = FileSizeUtil.getFileOrFilesSize(s,2);
                                LogUtils.e(s +" - "+ Thread.currentThread()+" - 鲁班压缩之前:"+vSzie+"KB");
                            }
                            // Luban.get() compresses synchronously on this io thread, and its file
                            // list is what the next step receives.
                            return Luban.with(context).load(paths).get();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<File>>() {
                        @Override
                        public void accept(List<File> files) {
                            try {
                                // Any earlier encode task is cancelled first, so only the latest
                                // upload carries on.
                                cancleTask();
                                ReqFeedBackVO feedBackVO = new ReqFeedBackVO();
                                List<String> imgs = new LinkedList<>();
                                for(File file : files){
                                    double lbSizeAfter = FileSizeUtil.getFileOrFilesSize(file.getAbsolutePath(),2);
                                    LogUtils.e(file.getAbsolutePath() +" - "+ Thread.currentThread()+" - 鲁班压缩之后:"+lbSizeAfter+"KB");
                                    // Collects the compressed file paths; ImageTask later replaces
                                    // these paths with the encoded image data.
                                    imgs.add(file.getAbsolutePath());
                                }
                                feedBackVO.setImgfile(imgs);
                                // The login auth and user id come from the record read before
                                // compression.
                                feedBackVO.setLoginauth(dataBean.getLoginauth());
                                feedBackVO.setTokens("YOUR_API_TOKEN");
                                feedBackVO.setUid(dataBean.getId());
                                // Loading stays visible after this point; it ends when the model
                                // reports back, an error occurs, or onPostExecute finds nothing to
                                // send.
                                imageTask = new ImageTask(URLConfig.USER_SAVE_FILE, feedBackVO);
                                imageTask.execute();
                            }catch (Exception e){
                                onError(e.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // A picture that cannot be compressed ends the upload with its error.
                            onError(throwable.getMessage());
                        }
                    });
        }catch (Exception e){
            // Setup failures, such as an application context that is not App, are reported instead
            // of thrown.
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Forwards the uploaded URLs to the view, if attached, and then hides loading.
     */
    @Override
    public void uploadPicSuccess(List<String> urls) {
        if (view != null){
            view.uploadPicSuccess(urls);
        }
        dissLoding();
    }

    @Override
    public void requestCreateLibaray(Context context, ReqCreateLibaraVO vo,boolean isAlter) {
        try {
            if (context == null){
                onError("上下文参数不能为空");
                return;
            }
            showLoding("正在上传...");
            ResLoginUserVO.DataBean dataBean = ((App)context.getApplicationContext()).getUserDet();
            vo.setTokens("YOUR_API_TOKEN");
            vo.setLoginauth(dataBean.getLoginauth());
            vo.setUid(dataBean.getId());
            vo.setPhone(dataBean.getMobile());
            String url ;
            // isAlter false posts to the create endpoint, true to the update endpoint, with the
            // same body.
            if (!isAlter){
                url = URLConfig.EMBASSY_CREATE_EMBASSY;
            }else{
                url = URLConfig.EMBASSY_UPDATE_EMBASSY;
            }
            // Serialization comes after the user fields are set so the JSON includes them.
            String json = GsonImpl.get().toJson(vo);
            if (model != null){
                model.requestCreateLibaray(url,json, this);
            }else{
                onError("请求实体异常");
            }
        }catch (Exception e){
            onError(e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Forwards the server code and message to the view, if attached, and then hides loading.
     */
    @Override
    public void requestCreateLibaraySuccess(int code,String msg) {
        if (view != null){
            view.requestCreateLibaraySuccess(code, msg);
        }
        dissLoding();
    }

    /**
     * Cancels the task and hides loading before dropping the view, because dissLoding needs the
     * view to still be set.
     */
    @Override
    public void detach() {
        cancleTask();
        dissLoding();
        view = null;
    }

    /**
     * Returns a two-slot array of endpoint and body. doInBackground turns the file paths into
     * Base64 strings off the main thread, and onPostExecute, on the main thread, hands the JSON to
     * the model.
     */
    class ImageTask extends AsyncTask<String,Integer,String[]> {
        private String url;
        private ReqFeedBackVO reqFeedBackVO;
        public ImageTask(String url, ReqFeedBackVO reqFeedBackVO){
            this.url = url;
            this.reqFeedBackVO = reqFeedBackVO;
        }
        @Override
        protected String[] doInBackground(String... strings) {
            String[] s = new String[2];
            // Slot 0 always holds the URL, so onPostExecute has the endpoint even when encoding
            // fails.
            s[0] = url;
            try {
                List<String> paths = reqFeedBackVO.getImgfile();
                List<String> files= new LinkedList<>();
                // Paths whose file does not exist are skipped, so the encoded list can be shorter
                // than the input, or empty.
                for (String path : paths){
                    File file = new File(path);
                    if (file.exists()){
                        InputStream is = new FileInputStream(path);
                        byte []byt = new byte[is.available()];
                        is.read(byt);//将文件的信息写到byte中
                        is.close();
                        // Base64.DEFAULT wraps the output with line breaks, and those breaks stay
                        // inside each encoded string in the JSON.
                        byte []result = Base64.encode(byt,Base64.DEFAULT);//编码，得到base64
                        files.add(new String(result));
                    }
                }
                // Overwrites the request's path list in place, so the same object now holds image
                // data instead of paths.
                reqFeedBackVO.setImgfile(files);
                s[1] = GsonImpl.get().toJson(reqFeedBackVO);
            }catch (Exception e){
                // On failure, slot 1 holds the exception text instead of JSON; a null message
                // leaves it null.
                s[1] = e.getMessage();
                e.printStackTrace();
            }

            return s;
        }

        @Override
        protected void onPostExecute(String[] strings) {
            super.onPostExecute(strings);
            try {
                String url = strings[0];
                String json = strings[1];
                // An empty or null body, or a missing model, just hides loading. Otherwise the
                // model gets the endpoint, the body and this presenter as its callback.
                if (!TextUtils.isEmpty(json) && model != null){
                    model.requestImgUpload(url,json, CreateLibarayBgPresenter.this);
                }else{
                    dissLoding();
                }
            }catch (Exception e){
                onError(e.getMessage());
                e.printStackTrace();
            }

        }
    }


    /**
     * cancel(true) may interrupt the background thread, and a cancelled AsyncTask runs onCancelled
     * instead of onPostExecute. The field is cleared either way.
     */
    private void cancleTask(){
        if (imageTask != null){
            if (!imageTask.isCancelled()){
                imageTask.cancel(true);
            }
        }
        imageTask = null;
    }
    private void requestPermission(final Context context,final int codeStatus){
        try {
            // One flag per permission, in request-code order, held in an array so the listeners
            // can change it. Each grant passes the whole array on, and the selector opens only
            // when all three are true. Example: camera then read granted gives {true,true,false},
            // which returns early; the write grant then yields {true,true,true} and the selector
            // opens.
            final boolean[] isSuccess = {false,false,false};
            // Below API 23 permissions are granted at install, so the action proceeds with three
            // true flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                Permissions4M.get((Activity)context)
                        .requestPermissions(
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .requestCodes(CAMERA_CODE,READ_EXTERNAL_CODE,WRITE_EXTERNAL_CODE)
                        .requestListener(new ListenerWrapper.PermissionRequestListener() {
                            @Override
                            public void permissionGranted(int requestCode) {
                                switch (requestCode){
                                    case CAMERA_CODE:
                                        isSuccess[0] = true;
                                        requestPermissionSuccess(context,codeStatus,isSuccess);
                                        break;
                                    case READ_EXTERNAL_CODE:
                                        isSuccess[1] = true;
                                        requestPermissionSuccess(context,codeStatus,isSuccess);
                                        break;
                                    case WRITE_EXTERNAL_CODE:
                                        isSuccess[2] = true;
                                        requestPermissionSuccess(context,codeStatus,isSuccess);
                                        break;
                                    default:
                                }
                            }

                            @Override
                            public void permissionDenied(int requestCode) {
                                // A denial only shows a toast; its flag stays false, so this
                                // request never opens the selector.
                                switch (requestCode){
                                    case CAMERA_CODE:
                                        Toast.makeText(context,"相机权限申请失败",Toast.LENGTH_SHORT).show();
                                        break;
                                    case READ_EXTERNAL_CODE:
                                        Toast.makeText(context,"读取权限申请失败",Toast.LENGTH_SHORT).show();
                                        break;
                                    case WRITE_EXTERNAL_CODE:
                                        Toast.makeText(context,"写入权限申请失败",Toast.LENGTH_SHORT).show();
                                        break;
                                    default:
                                }
                            }

                            @Override
                            public void permissionRationale(int requestCode) {
                                // The rationale callback only informs the user; it asks for
                                // nothing again.
                                switch (requestCode){
                                    case CAMERA_CODE:
                                        Toast.makeText(context,"请开启相机权限申请",Toast.LENGTH_SHORT).show();
                                        break;
                                    case READ_EXTERNAL_CODE:
                                        Toast.makeText(context,"请开启读取权限申请",Toast.LENGTH_SHORT).show();
                                        break;
                                    case WRITE_EXTERNAL_CODE:
                                        Toast.makeText(context,"请开启写入权限申请",Toast.LENGTH_SHORT).show();
                                        break;
                                    default:
                                }
                            }
                        })
                        .requestCustomRationaleListener(new ListenerWrapper.PermissionCustomRationaleListener() {
                            @Override
                            public void permissionCustomRationale(int requestCode) {
                                // The custom rationale shows a toast and then asks again for that
                                // single permission through initPequetPermission.
                                switch (requestCode){
                                    case CAMERA_CODE:
                                        Toast.makeText(context,"请开启相机权限申请",Toast.LENGTH_SHORT).show();
                                        initPequetPermission(context,CAMERA_CODE, Manifest.permission.CAMERA);
                                        break;
                                    case READ_EXTERNAL_CODE:
                                        Toast.makeText(context,"请开启读取权限申请",Toast.LENGTH_SHORT).show();
                                        initPequetPermission(context,READ_EXTERNAL_CODE, Manifest.permission.READ_EXTERNAL_STORAGE);
                                        break;
                                    case WRITE_EXTERNAL_CODE:
                                        Toast.makeText(context,"请开启写入权限申请",Toast.LENGTH_SHORT).show();
                                        initPequetPermission(context,WRITE_EXTERNAL_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                        break;
                                    default:
                                }
                            }
                        }).requestPageType(0)
                        .requestPage(new ListenerWrapper.PermissionPageListener() {
                            @Override
                            public void pageIntent(int requestCode, final Intent intent) {
                                // Refills the prompts, then looks up the message for the denied
                                // code. If the dialog is already showing, only its message
                                // changes.
                                initMap();
                                String msg  = integerStringMap.get(requestCode);
                                if (dialogSeri != null && dialogSeri.isShow()){
                                    dialogSeri.setMsg(msg);
                                }else{
                                    // The dialog cannot be cancelled, and its button opens the
                                    // settings screen through the intent the library supplies.
                                    dialogSeri = new AlertIOSDialog(context).builder()
                                            .setTitle("权限提示")
                                            .setMsg(msg)
                                            .setCancelable(false)
                                            .setCancelable(false)
                                            .setPoBtn("进入设置", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    context.startActivity(intent);
                                                }
                                            });
                                    dialogSeri.show();
                                }

                            }
                        }).request();
            }else{
                requestPermissionSuccess(context,codeStatus,true,true,true);
            }

        }catch (Exception e){
            // Failures here, such as a context that is not an Activity, are only printed; nothing
            // reaches the view.
            e.printStackTrace();
        }
    }
    /**
     * Varargs accepts either the shared flag array or three literals. It returns at the first
     * false flag, logging each true flag before it, and otherwise opens the selector chosen by
     * codeStatus.
     */
    private void requestPermissionSuccess(Context context,int codeStatus,boolean... isSuccess){
        for (boolean is : isSuccess){
            if (!is){
                return;
            }
            Log.e(TAG,""+is);
        }

        // The camera action still opens the selector's gallery, with isCamera(true) adding a
        // capture entry. Both branches require exactly one image and return under PIC_CODE_STATUS,
        // so the result code alone does not show which was used.
        if (codeStatus == CAMERA_CODE_STATUS){
            Log.e(TAG,"打开相机");
            PictureSelector.create((Activity)context)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(Resourceutils.getStyleID(context,"picture.default.style"))
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .previewVideo(true)
                    .enablePreviewAudio(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .compress(true)
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .isGif(true)
                    .freeStyleCropEnabled(true)
                    .openClickSound(false)
                    .minimumCompressSize(100)
                    .forResult(PIC_CODE_STATUS);
        }else if (codeStatus == PIC_CODE_STATUS){
            // The gallery action has no capture entry, turns cropping off and plays the click
            // sound; the rest of the setup matches the camera branch.
            Log.e(TAG,"打开图库");
            PictureSelector.create((Activity)context)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(Resourceutils.getStyleID(context,"picture.default.style"))
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .previewVideo(true)
                    .enablePreviewAudio(true)
                    .isCamera(false)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(true)
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .isGif(true)
                    .freeStyleCropEnabled(true)
                    .openClickSound(true)
                    .minimumCompressSize(100)
                    .forResult(PIC_CODE_STATUS);
       }
    }

    /**
     * Asks again for the given permissions under one request code, going through the library's
     * rationale path.
     */
    private void initPequetPermission(final Context context, int requestCode, String... permissions){
        try {
            Permissions4M.get((Activity)context)
                    .requestOnRationale()
                    .requestPermissions(permissions)
                    .requestCodes(requestCode)
                    .request();
        }catch (Exception e){
            // If the request cannot even be made, the error is reported and the page is closed
            // through the view.
            onError(e.getMessage());
            if (view != null){
                view.finishPage(true);
            }
            e.printStackTrace();
        }

    }
}
