/*
 * Runs the feedback screen. The presenter sets up the image grid and the text input with its
 * counter view. The submit button sends the typed text through requestFeedBack. onActivityResult
 * collects the chosen images and passes their file paths to presenter.uploadPic. Results come back
 * through the View callbacks, and requestFeedBackSuccess shows the message and closes the page.
 * Permission results are forwarded to Permissions4M.
 */
package com.prisarix.yatt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.joker.api.Permissions4M;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.prisarix.yatt.R;
import com.prisarix.yatt.contract.FeedBackContract;
import com.prisarix.yatt.presenter.FeedBackPresenter;
import com.prisarix.yatt.utils.FileSizeUtil;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.Resourceutils;
import com.prisarix.yatt.utils.ToastUtil;
import com.prisarix.yatt.view.NOMoveGridview;

import java.util.LinkedList;
import java.util.List;

public class FeedBackActivity extends BaseActivity implements FeedBackContract.View{
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.no_move_gridview)
    NOMoveGridview noMoveGridview;
    @BindView(R.id.feed_content)
    EditText feedContent;
    @BindView(R.id.chinese_tat)
    TextView chineseTat;
    @BindView(R.id.update_text)
    Button updateText;
    private FeedBackPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色,android4.4以上有效，后根据
                .flymeOSStatusBarFontColor(R.color.black_font)  //修改flyme OS状态栏字体颜色
                .init();
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        // The title string is looked up by resource name through Resourceutils rather than by a
        // direct R reference.
        topTitle.setText(getResources().getString(Resourceutils.getStringID(this,"feed_back")));
        presenter=new FeedBackPresenter(this);
        presenter.initGridView(FeedBackActivity.this,noMoveGridview);
        presenter.initFeedContentInput(FeedBackActivity.this,feedContent,chineseTat);
    }

    @OnClick({R.id.top_back_image, R.id.update_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back_image:
                onFinish();
                break;
            case R.id.update_text:
                if(presenter!=null){
                    String content=feedContent.getText().toString();
                    // Only zero-length text is rejected, so whitespace-only feedback is still
                    // sent.
                    if(TextUtils.isEmpty(content)){
                        ToastUtil.showShort(FeedBackActivity.this,"请输入反馈信息");
                        return;
                    }
                    presenter.requestFeedBack(FeedBackActivity.this,content);
                }
                break;
        }
    }

    @Override
    public void showLoding(String message) {
        showLoading(message);
    }

    @Override
    public void dissLoding() {
        hideLoading();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 把申请权限的回调交由Permissions4M处理
        Permissions4M.onRequestPermissionsResult(this, requestCode, grantResults);

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onError(String errorMsg) {
        Toast.makeText(this,""+errorMsg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finishPage(boolean isFinish) {
        // Closes the page only when the presenter passes true; false leaves it open.
        if(isFinish){
            onFinish();
        }
    }

    @Override
    public void requestFeedBackSuccess(int status, String message) {
        ToastUtil.showShort(FeedBackActivity.this,message);
        onFinish();
    }

    /**
     * These request codes are matched in onActivityResult, so they must equal the codes used when
     * the picture selector was started.
     */
    private final int CAMERA_CODE_STATUS = 3001;
    private final int PIC_CODE_STATUS = 3002;
    private String TAG=getClass().getSimpleName();
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and nothing is uploaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // In the camera branch only compressed entries are kept, using their compressed
                // paths. For example, three results with one compressed give a one-item list. If
                // none are compressed, uploadPic still receives an empty list.
                case CAMERA_CODE_STATUS:
                    List<LocalMedia> images;
                    images = PictureSelector.obtainMultipleResult(data);
                    List<String> imageList=new LinkedList<>();
                    if(images!=null&&images.size()>0){
                        for(int i=0;i<images.size();i++){
                            LocalMedia localMedia=images.get(i);
                            if(localMedia!=null){
                                if(localMedia.isCompressed()){
                                    imageList.add(localMedia.getCompressPath());
                                    Log.e(TAG,""+localMedia.getCompressPath());
                                }
                            }
                        }
                        if(presenter!=null){
                            presenter.uploadPic(FeedBackActivity.this,imageList);
                        }
                    }
                    break;
                // The gallery branch keeps every entry's original path and logs its uncompressed
                // size. Unlike the camera branch, it does not check entries for null.
                case PIC_CODE_STATUS:
                    List<LocalMedia> images1;
                    images1 = PictureSelector.obtainMultipleResult(data);
                    List<String> imageList1=new LinkedList<>();
                    if(images1!=null&&images1.size()>0){
                        for(int i=0;i<images1.size();i++){
                            LocalMedia localMedia=images1.get(i);
                            LogUtils.e("未压缩大小:"+FileSizeUtil.getFileOrFilesSize(localMedia.getPath(),2)+"KB");
                            imageList1.add(localMedia.getPath());
                        }
                        if(presenter!=null){
                            presenter.uploadPic(FeedBackActivity.this,imageList1);
                        }
                    }
                    break;
            }
        }
    }

}
