/*
 * Drives a feedback screen: a grid of picked pictures ending in an add tile, a length-limited text
 * box, picture upload and the final feedback request. Picking runs from an action sheet to a
 * runtime request for three permissions, all of which must be granted, and then opens
 * PictureSelector for a result. uploadPic takes local paths, compresses them with Luban on an IO
 * thread, then an ImageTask Base64-encodes the files into JSON for the model. The model gets this
 * presenter as its callback, so uploadPicSuccess, requestFeedBackSuccess and onError are the
 * exits, and images is shared between the grid adapter and those callbacks. detach cancels the
 * task and nulls view and model, so later callbacks reach no view.
 */
package com.prisarix.yatt.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.joker.api.Permissions4M;
import com.joker.api.wrapper.ListenerWrapper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.prisarix.yatt.base.App;
import com.prisarix.yatt.base.list.CommonAdapter;
import com.prisarix.yatt.base.list.ViewHolder;
import com.prisarix.yatt.contract.FeedBackContract;
import com.prisarix.yatt.dialog.ActionSheetDialog;
import com.prisarix.yatt.dialog.AlertIOSDialog;
import com.prisarix.yatt.entity.ReqFeedBackVO;
import com.prisarix.yatt.entity.ResFeedBackVO;
import com.prisarix.yatt.entity.ResLoginUserVO;
import com.prisarix.yatt.utils.FileSizeUtil;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.Resourceutils;
import com.prisarix.yatt.utils.ToastUtil;
import com.prisarix.yatt.utils.URLConfig;
import com.prisarix.yatt.view.NOMoveGridview;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;

public class FeedBackPresenter implements FeedBackContract.Presenter{

    private FeedBackContract.View view;
    private FeedBackContract.Model model;

    /**
     * Backing list of the grid adapter; the "default" entry is the add tile, and uploaded picture
     * URLs are appended after it.
     */
    private List<String> images = null;
    private CommonAdapter<String> adapter;
    /**
     * Only one upload task is kept; cancleTask stops the previous one before a new one is created.
     */
    private ImageTask imageTask;

    /**
     * Permission request codes, also the keys of integerStringMap for the settings-page prompt.
     */
    private final int CAMERA_CODE=1001;
    private final int READ_EXTERNAL_CODE=1002;
    private final int WRITE_EXTERNAL_CODE=1003;
    /**
     * Tell requestPermissionSuccess whether the camera or the gallery item was chosen;
     * PIC_CODE_STATUS is also the request code both pickers return their result under.
     */
    private final int CAMERA_CODE_STATUS=3001;
    private final int PIC_CODE_STATUS=3002;

    /**
     * Maps each permission request code to the message shown in the go-to-settings dialog.
     */
    private  Map<Integer,String> integerStringMap =new LinkedHashMap<>();
    private String TAG=getClass().getSimpleName();

    /**
     * Settings-page dialog; kept so a second denied permission updates the open dialog's message
     * instead of stacking a new one.
     */
    private AlertIOSDialog dialogSeri =null;

    public  FeedBackPresenter(FeedBackContract.View view){
        super();
        this.view=view;
        // ResFeedBackVO serves as the model here; both the upload and the feedback request go
        // through it.
        model=new ResFeedBackVO();
        images=new LinkedList<>();
        // Seeds the add tile, so the grid is never empty and the picture count is the adapter
        // count minus one.
        images.add("default");
        initMap();
    }

    //初始化map数据
    private void initMap(){
        // Null check plus clear lets the map be rebuilt safely each time pageIntent calls this.
        if (null ==  integerStringMap) {
            integerStringMap =new LinkedHashMap<>();
        }
        integerStringMap.clear();
        integerStringMap.put(CAMERA_CODE,"请开启相机权限");
        integerStringMap.put(READ_EXTERNAL_CODE,"请开启存储读取权限");
        integerStringMap.put(WRITE_EXTERNAL_CODE,"请开启存储写入权限");
    }
    @Override
    public void showLoding(String text) {
        // The view may already be nulled by detach, so every call into it is guarded.
        if(null!=view)view.showLoding(text);
    }

    @Override
    public void dissLoding() {
        if(null!=view)view.dissLoding();
    }

    @Override
    public void initGridView(final Context context, NOMoveGridview gridview) {
        try{
            // The adapter is built only once; a later call with another grid leaves that grid
            // without an adapter.
            if(null==adapter){
                adapter=new CommonAdapter<String>(context,images, Resourceutils.getLayoutID(context,"item_feed_back")) {
                    @Override
                    public void convert(ViewHolder holder, String s, final int position) {
                        // The tag marks whether this cell is the add tile, and the click setup
                        // below reads it back.
                        ImageView deleteImage= holder.getView(Resourceutils.getID(context,"delete_image"));
                        deleteImage.setTag(s);
                        ImageView feedImage = holder.getView(Resourceutils.getID(context,"feed_back_image"));
                        // The add tile shows the "add" drawable and hides its delete button; any
                        // other entry is loaded by Glide from its URL or path.
                        if("default".equals(s)){
                            Glide.with(context).load(Resourceutils.getDrawableID(context,"add")).into(feedImage);
                            deleteImage.setVisibility(View.GONE);
                        }else{
                            Glide.with(context).load(s).into(feedImage);
                            deleteImage.setVisibility(View.VISIBLE);
                        }

                        // Only the add tile opens the picker sheet; other cells get their listener
                        // cleared because recycled views may still carry it.
                        if("default".equals(deleteImage.getTag())){
                           feedImage.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View view) {
                                   showPopWindow(context);
                               }
                           });
                        }else{
                            feedImage.setOnClickListener(null);
                        }

                        deleteImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Removes by the position captured at bind time and redraws; for
                                // example, deleting the cell at position 2 drops images.get(2).
                                images.remove(position);
                                adapter.notifyDataSetChanged();
                            }
                        });

                    }
                };
                gridview.setAdapter(adapter);
            }
        }catch (Exception e){
            e.printStackTrace();

        }
    }

    /**
     * 初始化话题内容输入及限制输入文字长度
     * @param context
     * @param feedEditor
     * @param limittText
     */
    @Override
    public void initFeedContentInput(Context context, EditText feedEditor,TextView limittText) {
        try{
            feedEditor.addTextChangedListener(new MyTextWatcher(context,feedEditor,limittText));
        }catch (Exception e){

            e.printStackTrace();
        }
    }

    @Override
    public void uploadPic(final Context context, final List<String> urls) {
        try{
            // The loading indicator stays up until uploadPicSuccess, onError or an empty result in
            // ImageTask hides it.
            showLoding("正在上传...");
            // Login data is read on the calling thread and captured for the main-thread step
            // below.
            final ResLoginUserVO.DataBean dataBean = ((App) context.getApplicationContext()).getUserDet();
            // Compression runs on an IO thread, and building the request and starting ImageTask
            // runs back on the main thread.
            Flowable.just(urls)
                    .observeOn(Schedulers.io())
                    .map(new Function<List<String>, List<File>>() {
                        @Override
                        public List<File> apply(List<String> urls) throws Exception {
                            List<File> files=new LinkedList<>();
                            for (String url : urls) {
                                LogUtils.e(url+" - "+ Thread.currentThread());
                                // Only logs each path and its size before compression; the
                                // returned list comes from Luban.
                                files.add(new File(url));
                                LogUtils.e(url+" - "+Thread.currentThread()+" - 鲁班压缩之前:"+ FileSizeUtil.getFileOrFilesSize(url,2)+"KB");
                            }
                            // Luban compresses the original paths synchronously on this IO thread
                            // and returns the resulting files.
                            return Luban.with(context).load(urls).get();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<File>>() {
                        @Override
                        public void accept(List<File> files) {
                            try {
                                // Any upload task still running from an earlier call is cancelled
                                // before the new one starts.
                                cancleTask();
                                ReqFeedBackVO reqFeedBackVO = new ReqFeedBackVO();
                                List<String> urls =new LinkedList<String>();
                                for (File file : files) {
                                    LogUtils.e(file.getAbsolutePath() +" - "+ Thread.currentThread()+" - 鲁班压缩之后:"+ FileSizeUtil.getFileOrFilesSize(file.getAbsolutePath(),2)+"KB");
                                    // The request carries compressed file paths; ImageTask later
                                    // swaps them for Base64 content.
                                    urls.add(file.getAbsolutePath());
                                }
                                reqFeedBackVO.setImgfile(urls);
                                reqFeedBackVO.setLoginauth(dataBean.getLoginauth());
                                reqFeedBackVO.setTokens("YOUR_API_TOKEN");
                                reqFeedBackVO.setUid(dataBean.getId());
                                // The request object is handed to the task, which overwrites its
                                // imgfile list in place.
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
                            onError(throwable.getMessage());
                        }
                    });
        }catch (Exception e){
            // Covers failures while building the chain, such as the application context not being
            // App.
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void uploadPicSuccess(List<String> datas) {
        // URLs from a finished upload are appended after the add tile, so it stays first in the
        // grid.
        images.addAll(datas);
        if(null!=adapter)adapter.notifyDataSetChanged();
        dissLoding();
    }

    @Override
    public void requestFeedBack(Context context,String feekback) {
       // Without a grid adapter there are no pictures to send, and the call does nothing.
       if(null!=adapter){
           ResLoginUserVO.DataBean dataBean = ((App) context.getApplicationContext()).getUserDet();
           // A copy: the add tile is dropped from the request below, not from the grid.
           List<String> datas = new LinkedList<>(adapter.getDatas());
           // Only the add tile left means no picture was picked; the request is refused with an
           // error asking for one.
           if(datas.size()==1&&datas.contains("default")){
               onError("请上传图片");
               return;
           }
           // Removes the first "default" entry only, then breaks, which also avoids changing the
           // list while iterating it.
           for (String data : datas) {
               if("default".equals(data)){
                   datas.remove(data);
                   break;
               }
           }
           ResFeedBackVO resFeedBackVO =new ResFeedBackVO();
           resFeedBackVO.setImgfile(datas);
           resFeedBackVO.setLoginauth(dataBean.getLoginauth());
           resFeedBackVO.setTitle(feekback);
           resFeedBackVO.setUid(dataBean.getId());
           resFeedBackVO.setTokens("YOUR_API_TOKEN");
           String param = GsonImpl.get().toJson(resFeedBackVO);
           if(null!=model){
               // The presenter is passed to the model as the callback for this request.
               model.requestFeedBack(URLConfig.USER_SUGGEST,param,this);
           }else{
               onError("接口异常");
           }
       }
    }

    @Override
    public void requestFeedBackSuccess(int code, String msg) {
        // The view gets the server code and message first, then loading is hidden.
        if(null!=view)view.requestFeedBackSuccess(code,msg);
        dissLoding();
    }

    private void cancleTask() {
        // cancel(true) may interrupt doInBackground; a cancelled task skips onPostExecute under
        // AsyncTask rules.
        if (null != imageTask && !imageTask.isCancelled()) {
            imageTask.cancel(true);
        }
        imageTask = null;
    }

    @Override
    public void detach() {
        // Order matters: loading is hidden while view is still set, since dissLoding does nothing
        // once view is null.
        this.cancleTask();
        if(null!=dialogSeri&&dialogSeri.isShow()){
            dialogSeri.dismiss();
        }
        dialogSeri=null;
        dissLoding();
        // Nulling model makes a late ImageTask only hide loading instead of starting a request.
        view=null;
        model=null;
    }

    @Override
    public void onError(String msg) {
        dissLoding();
        if(null!=view)view.onError(msg);
    }

    /**
     * Turns the request's file paths into Base64 content off the main thread, then hands the JSON
     * to the model on the main thread.
     */
    class ImageTask extends AsyncTask<String, Integer, String[]> {
        private String url;
        private ReqFeedBackVO reqFeedBackVO;

        public ImageTask(String url, ReqFeedBackVO reqFeedBackVO) {
            this.url = url;
            this.reqFeedBackVO = reqFeedBackVO;
        }

        @Override
        protected String[] doInBackground(String... strings) {
            // array[0] carries the upload URL and array[1] either the request JSON or, on failure,
            // the exception message.
            String array[] = new String[2];
            array[0] = url;
            try {
                List<String> imgfile = reqFeedBackVO.getImgfile();
                List<String> list = new LinkedList<>();
                for (String path : imgfile) {
                    File file = new File(path);
                    // Missing files are skipped, so the list sent can be shorter than the list of
                    // paths.
                    if (file.exists()) {
                        FileInputStream inputFile = new FileInputStream(path);
                        // The whole file is read in one go into a buffer sized by available().
                        byte[] buffer = new byte[inputFile.available()];
                        inputFile.read(buffer);
                        inputFile.close();
                        // Base64.DEFAULT inserts line breaks in long output, and these stay in
                        // each encoded string.
                        byte[] encode = Base64.encode(buffer, Base64.DEFAULT);
                        list.add(new String(encode));
                    }
                }
                reqFeedBackVO.setImgfile(list);
                array[1] = GsonImpl.get().toJson(reqFeedBackVO);
            } catch (Exception e) {
                array[1] = e.getMessage();
                e.printStackTrace();
            }
            return array;
        }

        @Override
        protected void onPostExecute(String[] array) {
            super.onPostExecute(array);
            try {
                String url = array[0];
                String param = array[1];
                // An empty or null payload, or a detached presenter, ends the flow by only hiding
                // loading; an exception message is empty only when null.
                if (TextUtils.isEmpty(param) || null == model) {
                   dissLoding();
                } else {
                    // The outer presenter is the callback, so the model's reply reaches
                    // uploadPicSuccess or onError.
                    model.requestImgUpload(url, param, FeedBackPresenter.this);
                }
            } catch (Exception e) {
                onError(e.getMessage());
                e.printStackTrace();
            }
        }
    }

    //显示照片弹窗
    private void showPopWindow(final Context context){
       // Both sheet items go through the permission check; only the status code tells the camera
       // path from the gallery path.
       try{
           new ActionSheetDialog(context)
                   .builder()
                   .setTitle("选择图片")
                   .setCancelable(true)
                   .setCanceledOnTouchOutside(true)
                   .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                       @Override
                       public void onClick(View view, int index) {
                           requestPermission(context,CAMERA_CODE_STATUS);
                       }
                   })
                   .addSheetItem("图库", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                       @Override
                       public void onClick(View view, int index) {
                           requestPermission(context,PIC_CODE_STATUS);
                       }
                   }).show();
       }catch (Exception e){
           // A dialog that cannot be built, for example with a context that is not an Activity,
           // closes the page.
           if(null!=view)view.finishPage(true);
           e.printStackTrace();
       }
    }

    //申请权限
    private void requestPermission(final Context context,final int CODE_STATUS){
        try{
            // One flag per permission (camera, read, write); the grant callbacks fill them in and
            // the picker opens only once all three are true.
            final boolean[] isSuccess={false,false,false};
            // Runtime permissions exist from Android 6.0 up; below it the picker opens at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Permissions4M.get((Activity) context)
                        .requestPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .requestCodes(CAMERA_CODE, READ_EXTERNAL_CODE, WRITE_EXTERNAL_CODE)
                        .requestListener(new ListenerWrapper.PermissionRequestListener() {
                            @Override
                            public void permissionGranted(int requestCode) {
                                //权限申请成功，全部通过后才继续
                                switch (requestCode){
                                    case CAMERA_CODE:
                                        isSuccess[0]=true;
                                        // Called after each grant; it returns early until the last
                                        // of the three flags is set.
                                        requestPermissionSuccess(context,CODE_STATUS,isSuccess);
                                        break;
                                    case READ_EXTERNAL_CODE:
                                        isSuccess[1]=true;
                                        requestPermissionSuccess(context,CODE_STATUS,isSuccess);
                                        break;
                                    case WRITE_EXTERNAL_CODE:
                                        isSuccess[2]=true;
                                        requestPermissionSuccess(context,CODE_STATUS,isSuccess);
                                        break;
                                }
                            }

                            @Override
                            public void permissionDenied(int requestCode) {
                                //权限申请被拒绝了,没有点击不再提醒，下次操作仍然会弹出权限申请
                                switch (requestCode){
                                    case CAMERA_CODE:
                                        // A plain denial only shows a toast, and the flags stay
                                        // false, so no picker opens on this attempt.
                                        Toast.makeText(context, "相机权限申请失败", Toast.LENGTH_SHORT).show();
                                        break;
                                    case READ_EXTERNAL_CODE:
                                        Toast.makeText(context, "读取权限申请失败", Toast.LENGTH_SHORT).show();
                                        break;
                                    case WRITE_EXTERNAL_CODE:
                                        Toast.makeText(context, "写入权限申请失败", Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }

                            @Override
                            public void permissionRationale(int requestCode) {
                                // 权限申请已拒绝，需要做进一步的操作
                                switch (requestCode){
                                    case CAMERA_CODE:
                                        Toast.makeText(context, "请开启相机权限申请", Toast.LENGTH_SHORT).show();
                                        break;
                                    case READ_EXTERNAL_CODE:
                                        Toast.makeText(context, "请开启读取权限申请", Toast.LENGTH_SHORT).show();
                                        break;
                                    case WRITE_EXTERNAL_CODE:
                                        Toast.makeText(context, "请开启写入权限申请", Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }

                        })
                        .requestCustomRationaleListener(new ListenerWrapper.PermissionCustomRationaleListener() {
                            @Override
                            public void permissionCustomRationale(int requestCode) {
                                //进入这里，第二次请求权限按钮出现【不再提醒】按钮，即权限请求被拒绝了，要进行下一步的申请权限操做，申请之前提示用户需要权限的原因
                                switch (requestCode){
                                    case CAMERA_CODE:
                                        Toast.makeText(context, "请开启相机权限申请", Toast.LENGTH_SHORT).show();
                                        //执行自定义申请权限逻辑
                                        initPequetPermission(context,CAMERA_CODE,Manifest.permission.CAMERA);
                                        break;
                                    case READ_EXTERNAL_CODE:
                                        Toast.makeText(context, "请开启读取权限申请", Toast.LENGTH_SHORT).show();
                                        initPequetPermission(context,READ_EXTERNAL_CODE,Manifest.permission.READ_EXTERNAL_STORAGE);

                                        break;
                                    case WRITE_EXTERNAL_CODE:
                                        Toast.makeText(context, "请开启写入权限申请", Toast.LENGTH_SHORT).show();

                                        initPequetPermission(context,WRITE_EXTERNAL_CODE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                        break;
                                }
                            }
                        })
                        .requestPageType(0)
                        .requestPage(new ListenerWrapper.PermissionPageListener() {
                            @Override
                            public void pageIntent(int requestCode, Intent intent) {
                                // The message is looked up by request code; for example, a
                                // CAMERA_CODE denial shows the camera prompt.
                                initMap();
                                String msg = integerStringMap.get(requestCode);
                                //自定义进入应用权限页面逻辑
                                if(null!=dialogSeri&&dialogSeri.isShow()){
                                    dialogSeri.setMsg(msg);
                                }else{
                                    dialogSeri=new AlertIOSDialog(context)
                                            .builder()
                                            .setTitle("权限提示")
                                            .setMsg(msg)
                                            .setCancelable(false)
                                            .setCancelable(false)
                                            .setPoBtn("进入设置", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The intent comes from the permission library and
                                                    // leads to the app's permission page.
                                                    context.startActivity(intent);
                                                }
                                            });
                                    dialogSeri.show();
                                }

                            }
                        })
                        .request();
            }else{
                //下面是6.0以下的处理逻辑
                requestPermissionSuccess(context,CODE_STATUS,true,true,true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //申请成功
    private void requestPermissionSuccess(Context context,final int CODE_STATUS,boolean...isDone){
        // Any false flag stops here; the loop only logs the true ones.
        for (boolean b : isDone) {
            if(!b) return;
            else Log.e(TAG,""+b);
        }
        if(null!=adapter){
            // A count of 5 is the add tile plus 4 pictures, which is the limit shown in the toast.
            if(adapter.getCount()>=5){
                ToastUtil.showShort(context,"最多上传4张图片");
                return;
            }
        }

        //拍照上传
        if(CAMERA_CODE_STATUS==CODE_STATUS){
            Log.e(TAG,"打开相机");
            // Both branches open the image gallery; the camera branch differs by showing the
            // in-gallery camera button, and both return under PIC_CODE_STATUS.
            PictureSelector.create((Activity) context)
                    .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(Resourceutils.getStyleID(context,"picture.default.style"))//主题样式设置 具体参考 values/styles
                    .maxSelectNum(5-adapter.getCount())// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(true)// 是否可预览视频
                    .enablePreviewAudio(true) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .isGif(true)// 是否显示gif图片
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .openClickSound(false)// 是否开启点击声音
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PIC_CODE_STATUS);//结果回调onActivityResult code
        }else if(PIC_CODE_STATUS==CODE_STATUS){
            //图库上传
            Log.e(TAG,"打开图库");
            PictureSelector.create((Activity) context)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(Resourceutils.getStyleID(context,"picture.default.style"))
                    .maxSelectNum(5-adapter.getCount())// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(true)// 是否可预览视频
                    .enablePreviewAudio(true) // 是否可播放音频
                    .isCamera(false)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .enableCrop(false)// 是否裁剪 true or false
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .isGif(true)// 是否显示gif图片
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .openClickSound(true)// 是否开启点击声音
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PIC_CODE_STATUS);//结果回调onActivityResult code
        }
    }

    /**
     * Makes a follow-up request for a single permission after a custom rationale; its grant or
     * denial reaches the listeners of that permission request.
     */
    private void initPequetPermission(final Context context,final int permissionCode,String permission){
        try{
            Permissions4M.get( (Activity)context )
                    .requestOnRationale()
                    //需要申请的权限
                    .requestPermissions(permission)
                    //唯一标识，用来回调
                    .requestCodes(permissionCode)
                    //构建者模式执行
                    .request();
        }catch (Exception e){
            // A context that is not an Activity fails the cast here and closes the page.
            if(null!=view)view.finishPage(true);
            e.printStackTrace();
        }
    }

    /**
     * Caps the feedback text at 300 characters and mirrors the current length into limittText.
     */
    class MyTextWatcher implements TextWatcher {
        private Context context;
        private EditText feedEditor;
        private int editStart ;
        private int editEnd ;
        private TextView limittText;
        private CharSequence temp;

        public  MyTextWatcher(Context context, EditText feedEditor, TextView limittText){
            super();
            this.context=context;
            this.feedEditor = feedEditor;
            this.limittText = limittText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps the sequence given before the change; afterTextChanged measures it against the
            // limit.
            this.temp=s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try{
                // The cursor position decides which character is removed when the text grows past
                // the limit.
                editStart = feedEditor.getSelectionStart();
                editEnd = feedEditor.getSelectionEnd();
                // Over 300, the character just before the cursor is deleted and the cursor put
                // back; for example, typing at position 301 removes that character.
                if(temp.length()>300){
                    ToastUtil.showShort(context,"你的字数超出限制");
                    s.delete(editStart-1,editEnd);
                    int tempSelection = editStart;
                    // Setting the text again fires this watcher once more, and the new length then
                    // falls within the limit.
                    feedEditor.setText(s.toString());
                    feedEditor.setSelection(tempSelection);
                }else{
                    // At or under the limit, the counter shows the plain length, for example
                    // "120".
                    limittText.setText(s.length()+"");
                }
            }catch (Exception e){
                // Any failure in handling the text is reported and closes the page.
                Log.e(TAG,e.getMessage()+"");
                onError(e.getMessage());
                if(null!=view)view.finishPage(true);
                e.printStackTrace();
            }
        }
    }
}
