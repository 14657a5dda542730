/*
 * Shows and edits the signed-in user's profile. onCreate fills the form from the user details held
 * by the App object, and each tap in onViewClicked either changes local selection state or hands
 * work to UserDetPresenter. Selection state lives in view tags rather than fields: userHeadRel's
 * tag holds the current head image URL, each sex TextView's tag is non-empty only while it is
 * selected, and professionNameValue's tag holds an int for the profession picker. Picked images
 * come back through onActivityResult and go to the presenter for upload; a saved update refreshes
 * the App copy and finishes with RESULT_OK.
 */
package com.prisarix.yatt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.prisarix.yatt.R;
import com.prisarix.yatt.base.App;
import com.prisarix.yatt.contract.UserDetContract;
import com.prisarix.yatt.entity.ReqUserDetVO;
import com.prisarix.yatt.entity.ResLoginUserVO;
import com.prisarix.yatt.presenter.UserDetPresenter;
import com.prisarix.yatt.utils.FileSizeUtil;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.Resourceutils;
import com.prisarix.yatt.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.LinkedList;
import java.util.List;

/*用户信息页*/
public class UserDetActivity extends BaseActivity implements UserDetContract.View {

    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.user_head)
    CircleImageView userHead;
    @BindView(R.id.nick_name_value)
    EditText nickNameValue;
    @BindView(R.id.phone_name_value)
    TextView phoneNameValue;
    @BindView(R.id.sex_man_value)
    TextView sexManValue;
    @BindView(R.id.sex_woman_value)
    TextView sexWomanValue;
    @BindView(R.id.sex_unkown_value)
    TextView sexUnkownValue;
    @BindView(R.id.birthday_name_value)
    TextView birthdayNameValue;
    @BindView(R.id.profession_name_value)
    TextView professionNameValue;
    @BindView(R.id.address_name_value)
    TextView addressNameValue;
    @BindView(R.id.user_head_rel)
    RelativeLayout userHeadRel;
    /**
     * Request codes matched in onActivityResult: 3001 results keep only compressed copies, while
     * 3002 results keep original paths and log their size.
     */
    private final int CAMERA_CODE_STATUS = 3001;
    private final int PIC_CODE_STATUS = 3002;
    private String TAG = getClass().getSimpleName();
    /**
     * Created at the end of onCreate, after the form is filled; every call site checks it for
     * null.
     */
    private UserDetPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.black_font)
                .init();
        setContentView(R.layout.activity_user_det);
        ButterKnife.bind(this);
        // The title string is resolved by resource name through Resourceutils rather than by a
        // generated id.
        topTitle.setText(getResources().getString(Resourceutils.getStringID(this, "editor_person_det")));
        // Seeds the int tag read by the profession click; without it the (int) cast in
        // onViewClicked would unbox null and throw.
        professionNameValue.setTag(0);
        // Runs before the presenter exists, so it only fills views from the stored user details.
        initUserDet();
        presenter = new UserDetPresenter(this);
    }

    private void initUserDet() {
        try {
            // Any exception while filling, including a failed cast of the application context, is
            // only printed and can leave the form partly filled.
            ResLoginUserVO.DataBean userDet = ((App) getApplicationContext()).getUserDet();
            if (userDet != null) {
                String headUrl = userDet.getImgUrl();
                // The tag, not the image view, is what update_text later validates and sends as
                // imgUrl.
                userHeadRel.setTag(headUrl);
                // Placeholder, fallback and error all use the default head icon, so a null or
                // broken URL still shows an image.
                Glide.with(this)
                        .applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.head_default_icon)
                                .fallback(R.drawable.head_default_icon)
                                .error(R.drawable.head_default_icon)).load(headUrl).into(userHead);
                nickNameValue.setText(userDet.getUsername());
                phoneNameValue.setText(userDet.getMobile());
                // Maps the stored code to a button: "1" selects the man button, "2" the woman
                // button, and anything else, including null, the unknown button.
                String sex = userDet.getSex();
                if ("1".equals(sex)) {
                    selectSex(1);
                } else {
                    if ("2".equals(sex)) {
                        selectSex(2);
                    } else {
                        selectSex(3);
                    }
                }
                birthdayNameValue.setText(userDet.getBirth());
                professionNameValue.setText(userDet.getOccupaction());
                addressNameValue.setText(userDet.getRegion());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super still runs after onFinish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onFinish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.update_text, R.id.profession_rel, R.id.sex_woman_value, R.id.sex_man_value, R.id.sex_unkown_value, R.id.birthday_rel, R.id.phone_name_rel, R.id.address_rel, R.id.top_back_image, R.id.user_head})
    public void onViewClicked(View view) {
        // Dispatches the bound clicks; tapping the head asks the presenter to start picking a
        // picture, and the picked files arrive later in onActivityResult.
        switch (view.getId()) {
            case R.id.top_back_image:
                onFinish();
                break;
            case R.id.user_head:
                if (presenter != null) {
                    presenter.onSelectPic(this);
                }
                break;
            case R.id.update_text:
                // Validation stops at the first empty field and shows a toast. The order is
                // nickname, birth date, profession, region, then head URL; phone is sent without a
                // check.
                final String nickName = nickNameValue.getText().toString();
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtil.showShort(this, "请填写昵称");
                    return;
                }
                final String sex;
                // Sex is read from the tags that selectSex sets, and the first non-empty tag wins,
                // giving "1", "2" or "3". If selectSex never ran, all three tags are null,
                // TextUtils.isEmpty treats them as empty, and "3" is sent.
                if (!TextUtils.isEmpty((String) sexManValue.getTag())) {
                    sex = "1";
                } else if (!TextUtils.isEmpty((String) sexWomanValue.getTag())) {
                    sex = "2";
                } else {
                    sex = "3";
                }
                final String phone = phoneNameValue.getText().toString();
                final String birth = birthdayNameValue.getText().toString();
                if (TextUtils.isEmpty(birth)) {
                    ToastUtil.showShort(this, "请选择出生日期");
                    return;
                }
                final String profession = professionNameValue.getText().toString();
                if (TextUtils.isEmpty(profession)) {
                    ToastUtil.showShort(this, "请选择职业");
                    return;
                }
                final String address = addressNameValue.getText().toString();
                if (TextUtils.isEmpty(address)) {
                    ToastUtil.showShort(this, "请选择地区");
                    return;
                }
                // The URL comes from the App copy or from the last successful upload in
                // uploadPicSuccess.
                final String headUrl = (String) userHeadRel.getTag();
                if (TextUtils.isEmpty(headUrl)) {
                    ToastUtil.showShort(this, "请选择头像");
                    return;
                }
                ReqUserDetVO reqUserDetVO = new ReqUserDetVO();
                reqUserDetVO.setBirth(birth);
                reqUserDetVO.setImgUrl(headUrl);
                reqUserDetVO.setMobile(phone);
                reqUserDetVO.setModeltype(1);
                reqUserDetVO.setUsername(nickName);
                reqUserDetVO.setSex(sex);
                reqUserDetVO.setOccupaction(profession);
                reqUserDetVO.setRegion(address);
                if (presenter != null) {
                    presenter.requestUserDetUpdate(this, reqUserDetVO);
                }
                break;
            case R.id.sex_man_value:
                selectSex(1);
                break;
            case R.id.sex_woman_value:
                selectSex(2);
                break;
            case R.id.sex_unkown_value:
                selectSex(3);
                break;
            case R.id.birthday_rel:
                if (presenter != null) {
                    // The picker is given the same TextView whose text update_text later reads and
                    // requires to be non-empty.
                    presenter.initDatePicker(this, birthdayNameValue);
                }
                break;
            case R.id.profession_rel:
                if (presenter != null) {
                    // Passes the current int tag, which is seeded as 0 in onCreate.
                    presenter.initProfesion(this, professionNameValue, (int) professionNameValue.getTag());
                }
                break;
            case R.id.address_rel:
                if (presenter != null) {
                    presenter.initAddress(this, addressNameValue);
                }
                break;
        }
    }

    @Override
    public void showLoding(String msg) {
        // Bridges the contract's method names to BaseActivity's loading helpers.
        showLoading(msg);
    }

    @Override
    public void dissLoding() {
        hideLoading();
    }

    @Override
    public void onError(String err_msg) {
        ToastUtil.showShort(this, err_msg);
    }

    @Override
    public void finishPage(boolean isFinish) {
        // Only true closes the page; false does nothing.
        if (isFinish) {
            onFinish();
        }
    }

    @Override
    public void uploadPicSuccess(List<String> imagepaths) {
        try {
            // Only the first path is used. An empty or null list throws inside the try and is just
            // printed, so the previous head and tag stay.
            String headUrl = imagepaths.get(0);
            userHeadRel.setTag(headUrl);
            Glide.with(this)
                    .applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.head_default_icon)
                            .fallback(R.drawable.head_default_icon)
                            .error(R.drawable.head_default_icon)).load(headUrl).into(userHead);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestUserDetUpdateSuccess(ResLoginUserVO.DataBean dataBean) {
        ToastUtil.showShort(this, "修改成功");
        ((App) getApplicationContext()).resetUserDet(dataBean);
        Intent intent = new Intent();
        // The caller can check the boolean extra UserDetUpdateSuccess together with RESULT_OK.
        intent.putExtra("UserDetUpdateSuccess", true);
        setResult(RESULT_OK, intent);
        onFinish();
    }

    /**
     * Resets all three buttons to the normal colour, normal background and an empty tag, then
     * marks one as checked with white text and a non-empty tag. Index 1 and 2 select the man and
     * woman buttons; any other value selects unknown, so exactly one tag is non-empty afterwards.
     */
    private void selectSex(int index) {
        sexManValue.setTextColor(getResources().getColor(Resourceutils.getColorID(this, "color_313131")));
        sexManValue.setBackgroundResource(Resourceutils.getDrawableID(this, "shape_person_sex_normal"));
        sexManValue.setTag("");
        sexWomanValue.setTextColor(getResources().getColor(Resourceutils.getColorID(this, "color_313131")));
        sexWomanValue.setBackgroundResource(Resourceutils.getDrawableID(this, "shape_person_sex_normal"));
        sexWomanValue.setTag("");
        sexUnkownValue.setTextColor(getResources().getColor(Resourceutils.getColorID(this, "color_313131")));
        sexUnkownValue.setBackgroundResource(Resourceutils.getDrawableID(this, "shape_person_sex_normal"));
        sexUnkownValue.setTag("");
        if (index == 1) {
            sexManValue.setTextColor(getResources().getColor(Resourceutils.getColorID(this, "white")));
            sexManValue.setBackgroundResource(Resourceutils.getDrawableID(this, "shape_person_sex_check"));
            sexManValue.setTag("男");
        } else {
            if (index == 2) {
                sexWomanValue.setTextColor(getResources().getColor(Resourceutils.getColorID(this, "white")));
                sexWomanValue.setBackgroundResource(Resourceutils.getDrawableID(this, "shape_person_sex_check"));
                sexWomanValue.setTag("女");
            } else {
                sexUnkownValue.setTextColor(getResources().getColor(Resourceutils.getColorID(this, "white")));
                sexUnkownValue.setBackgroundResource(Resourceutils.getDrawableID(this, "shape_person_sex_check"));
                sexUnkownValue.setTag("未知");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and unknown request codes are ignored.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectList;
            switch (requestCode) {
                case CAMERA_CODE_STATUS:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        List<String> imagePaths = new LinkedList<>();
                        for (LocalMedia localMedia : selectList) {
                            // Items without a compressed copy are skipped, so the list passed to
                            // uploadPic can be empty.
                            if (localMedia != null && localMedia.isCompressed()) {
                                imagePaths.add(localMedia.getCompressPath());
                                Log.e(TAG, localMedia.getCompressPath() + "");
                            }

                        }
                        if (presenter != null) {
                            presenter.uploadPic(this, imagePaths);
                        }
                    }
                    break;
                case PIC_CODE_STATUS:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        List<String> imagePaths = new LinkedList<>();
                        for (LocalMedia localMedia : selectList) {
                            // Logs each file's size before upload; gallery picks are sent by their
                            // original path.
                            LogUtils.e("未压缩大小:" + FileSizeUtil.getFileOrFilesSize(localMedia.getPath(), 2) + "KB");
                            imagePaths.add(localMedia.getPath());
                        }
                        if (presenter != null) {
                            presenter.uploadPic(this, imagePaths);
                        }
                    }
                    break;
            }
        }
    }
}
