/*
 * This screen sets the background picture and, for type 1, a head picture on a create-or-update
 * request that arrives as JSON in the intent's "bundle" extra, then submits it. onCreate decodes
 * the request and prefills pictures from an optional "Temple" object. Tapping the head or the
 * replace button records selectType and asks the presenter to pick a picture. Results come back in
 * onActivityResult: camera and gallery picks go to the presenter for upload, and uploadPicSuccess
 * writes the uploaded path back. A system template returns a URL that is applied directly. The
 * finish button sends the request, and success returns RESULT_OK with a "CreateBuild" flag.
 */
package com.prisarix.yatt.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.prisarix.yatt.R;
import com.prisarix.yatt.contract.CreateLibarayBgContract;
import com.prisarix.yatt.entity.ReqCreateLibaraVO;
import com.prisarix.yatt.entity.ResBuildLibaraVO;
import com.prisarix.yatt.presenter.CreateLibarayBgPresenter;
import com.prisarix.yatt.utils.FileSizeUtil;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.Resourceutils;
import com.prisarix.yatt.utils.ToastUtil;
import com.prisarix.yatt.utils.URLConfig;

import java.util.LinkedList;
import java.util.List;

public class CreateLibarayBgActivity extends BaseActivity implements CreateLibarayBgContract.View {
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.replace_bg)
    TextView replaceBg;
    @BindView(R.id.bg_image)
    FrameLayout bgImage;
    /**
     * Bound to the exit_login id; onCreate relabels it as an update or create action, and clicking
     * it submits the request.
     */
    @BindView(R.id.exit_login)
    Button finishBtn;

    private CreateLibarayBgPresenter presenter;
    /**
     * 请求参数
     */
    private ReqCreateLibaraVO reqCreateLibaraVO;
    /**
     * Copied from the request in onCreate: 1 shows the head picture, 2 and 3 hide it, and any
     * other value closes the screen. It is also passed to the presenter when a picture is chosen.
     */
    private int type = -1;
    /**
     * 是更新还是创建
     */
    private boolean update;
    /**
     * Present only when the "Temple" extra is non-empty; it supplies the starting head and
     * background pictures.
     */
    private ResBuildLibaraVO.DataBean dataBean;

    private final int CAMERA_CODE = 1001;
    private final int READ_EXTERNAL_CODE = 1002;
    private final int WRITE_EXTERNAL_CODE = 1003;

    /**
     * onActivityResult dispatches on these three request codes: camera, gallery and system
     * template.
     */
    private final int CAMERA_CODE_STATUS = 3001;
    private final int PIC_CODE_STATUS = 3002;
    private final int SYSTEM_CODE_STATUS = 3003;
    private String TAG = getClass().getSimpleName();


    /**
     * 图片更换的类型
     */
    private int selectType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Two separate ImmersionBar setups, one for the navigation bar colour and one for dark
        // status bar text.
        ImmersionBar.with(this).navigationBarColor(R.color.trans).init();
        ImmersionBar.with(this).statusBarDarkFont(true).flymeOSStatusBarFontColor(R.color.black_font).init();
        setContentView(R.layout.activity_create_libaray_bg);
        // Must follow setContentView so the annotated views exist when they are bound.
        ButterKnife.bind(this);
        presenter = new CreateLibarayBgPresenter(this);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                // Decides the button label here and is passed to requestCreateLibaray to pick
                // between update and create.
                update = bundle.getBoolean("UPDATE", false);
                if (update) {
                    finishBtn.setText(Resourceutils.getStringID(this, "update_finish"));
                } else {
                    finishBtn.setText(Resourceutils.getStringID(this, "create_finish"));
                }

                String json = bundle.getString("json");
                reqCreateLibaraVO = GsonImpl.get().toObject(json, ReqCreateLibaraVO.class);

                String temple = bundle.getString("Temple");
                if (!TextUtils.isEmpty(temple)) {
                    dataBean = GsonImpl.get().toObject(temple, ResBuildLibaraVO.DataBean.class);
                }
                Log.e(TAG, "temple:" + temple);
            }
        }
        // A missing or unparseable request makes the rest of the screen unusable, so it toasts and
        // closes.
        if (reqCreateLibaraVO == null) {
            ToastUtil.showShort(this, "信息传递异常");
            onFinish();
        } else {
            // Starts from the default background URL, which is replaced below when dataBean
            // carries its own background.
            reqCreateLibaraVO.setBgpic(URLConfig.BG_IMAGE_URL + "");
            type = reqCreateLibaraVO.getType();
            switch (type) {
                case 1:
                    head.setVisibility(View.VISIBLE);
                    if (dataBean != null) {
                        // Copies the existing head picture into the request, so submitting without
                        // a new pick keeps it.
                        reqCreateLibaraVO.setUserpic(dataBean.getUserpic());
                        Glide.with(this).
                                applyDefaultRequestOptions(new RequestOptions().error(R.drawable.bg).fallback(R.drawable.bg).placeholder(R.drawable.bg)).
                                load(dataBean.getUserpic()).
                                into(head);
                    }
                    break;
                case 2:
                    head.setVisibility(View.GONE);
                    break;
                case 3:
                    head.setVisibility(View.GONE);
                    break;
                default:
                    onFinish();
            }

            if (dataBean != null) {
                reqCreateLibaraVO.setBgpic(dataBean.getBgpic());
                Glide.with(this).
                        applyDefaultRequestOptions(new RequestOptions().error(R.drawable.bg).fallback(R.drawable.bg).placeholder(R.drawable.bg)).
                        load(dataBean.getBgpic()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        bgImage.setBackground(resource);
                    }
                });
            }
        }
    }

    @Override
    public void showLoding(String msg) {
        showLoading(msg);
    }

    @Override
    public void dissLoding() {
        hideLoading();
    }

    @Override
    public void onError(String msg) {
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void finishPage(boolean finish) {
        if (finish) {
            onFinish();
        }
    }

    /**
     * 上传照片成功
     */
    @Override
    public void uploadPicSuccess(List<String> paths) {
        // Only the first uploaded path is used. selectType 1 updates the background and 2 the
        // head; any other value leaves the request unchanged.
        if (selectType == 1) {
            reqCreateLibaraVO.setBgpic(paths.get(0));
            ToastUtil.showShort(CreateLibarayBgActivity.this, "上传背景图片成功");
            Glide.with(CreateLibarayBgActivity.this).
                    applyDefaultRequestOptions(new RequestOptions().error(R.drawable.bg).fallback(R.drawable.bg).placeholder(R.drawable.bg)).
                    load(paths.get(0)).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    bgImage.setBackground(resource);
                }
            });
        } else if (selectType == 2) {
            reqCreateLibaraVO.setUserpic(paths.get(0));
            Glide.with(CreateLibarayBgActivity.this).
                    applyDefaultRequestOptions(new RequestOptions().error(R.drawable.bg).fallback(R.drawable.bg).placeholder(R.drawable.bg)).
                    load(paths.get(0)).into(head);
            ToastUtil.showShort(CreateLibarayBgActivity.this, "上传头像图片成功");
        }
    }

    /**
     * 创建成功
     */
    @Override
    public void requestCreateLibaraySuccess(int code, String msg) {
        ToastUtil.showShort(this, msg);
        // Any other code only shows the message and keeps the screen open, so the user can retry.
        if (code == URLConfig.SUCCESS_CODE) {
            Intent intent = new Intent();
            intent.putExtra("CreateBuild", true);
            setResult(RESULT_OK, intent);
            onFinish();
        }
    }

    @OnClick({R.id.replace_bg, R.id.exit_login, R.id.head, R.id.back_iocn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iocn:
                onFinish();
                break;
            case R.id.head:
                //选择头像
                selectType = 2;
                // type is forwarded so the presenter can choose how to pick according to the
                // request type.
                if (presenter != null) {
                    presenter.onSelectPic(CreateLibarayBgActivity.this, type);
                }
                break;
            case R.id.replace_bg:
                selectType = 1;
                //选择背景修改
                if (presenter != null) {
                    presenter.onSelectPic(CreateLibarayBgActivity.this, type);
                }
                break;
            case R.id.exit_login:
                //创建
                if (presenter != null) {
                    // Sends the current request, including any pictures applied so far, with the
                    // update flag read in onCreate.
                    presenter.requestCreateLibaray(CreateLibarayBgActivity.this, reqCreateLibaraVO, update);
                }
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy so the presenter stops calling back into a destroyed
        // view.
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored and the request keeps its current pictures.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_CODE_STATUS:
                    //相机数据
                    List<LocalMedia> dataLocal = PictureSelector.obtainMultipleResult(data);
                    // Only entries marked as compressed are collected, using their compressed
                    // path. The collected list is still uploaded even if it ends up empty.
                    if (dataLocal != null && dataLocal.size() > 0) {
                        List<String> paths = new LinkedList<>();
                        for (LocalMedia localMedia : dataLocal) {
                            if (localMedia != null && localMedia.isCompressed()) {
                                paths.add(localMedia.getCompressPath());
                                Log.e(TAG, "" + localMedia.getCompressPath());
                            }
                        }
                        //上传照片
                        if (presenter != null) {
                            presenter.uploadPic(CreateLibarayBgActivity.this, paths);
                        }
                    }
                    break;
                case PIC_CODE_STATUS:
                    //相册数据
                    List<LocalMedia> dataPic = PictureSelector.obtainMultipleResult(data);
                    // Gallery picks upload the original path whether or not they were compressed;
                    // the size is logged first in KB.
                    if (dataPic != null && dataPic.size() > 0) {
                        List<String> paths = new LinkedList<>();
                        for (LocalMedia localMedia : dataPic) {
                            LogUtils.e("未压缩大小:" + FileSizeUtil.getFileOrFilesSize(localMedia.getPath(), 2) + "KB");
                            paths.add(localMedia.getPath());
                        }
                        //上传照片
                        if (presenter != null) {
                            presenter.uploadPic(CreateLibarayBgActivity.this, paths);
                        }
                    }
                    break;
                case SYSTEM_CODE_STATUS:
                    //系统图片数据
                    Log.e(TAG, "onActivityResult:系统模板");
                    // A template URL is applied without uploading: selectType 2 sets the head
                    // picture, and every other value, including -1, sets the background.
                    if (data != null) {
                        String url = data.getStringExtra("url");
                        if (!TextUtils.isEmpty(url)) {
                            if (selectType == 2) {
                                reqCreateLibaraVO.setUserpic(url);
                                Glide.with(CreateLibarayBgActivity.this).
                                        applyDefaultRequestOptions(new RequestOptions().error(R.drawable.bg).fallback(R.drawable.bg).placeholder(R.drawable.bg)).
                                        load(url).into(head);
                            } else {
                                reqCreateLibaraVO.setBgpic(url);
                                ToastUtil.showShort(CreateLibarayBgActivity.this, "上传背景图片成功");
                                Glide.with(CreateLibarayBgActivity.this).
                                        applyDefaultRequestOptions(new RequestOptions().error(R.drawable.bg).fallback(R.drawable.bg).placeholder(R.drawable.bg)).
                                        load(url).
                                        into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                bgImage.setBackground(resource);
                                            }
                                        });
                            }
                        }
                    }
                    break;
                default:
            }
        }
    }
}
