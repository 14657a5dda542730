/*
 * Collects the details of a memorial entry of one of three kinds (person, object or group) and
 * hands them to CreateLibarayBgActivity as the next step. onCreate reads an optional UPDATE flag
 * and a JSON copy of an existing entry from the launching Intent. initData then fills the matching
 * form section and locks the kind selector. The chosen kind is kept as a 0-based Integer tag on
 * sacrificeTypeValue: onSelectSacrificeType uses it to show one section, and the next button turns
 * it into the 1-based request type. Pickers and sex toggling go through CreateLibraryPresenter,
 * and a positive reply from the next screen is passed up to this screen's caller before it closes.
 */
package com.prisarix.yatt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.prisarix.yatt.R;
import com.prisarix.yatt.contract.CreateLibraryContract;
import com.prisarix.yatt.entity.ReqCreateLibaraVO;
import com.prisarix.yatt.entity.ResBuildLibaraVO;
import com.prisarix.yatt.presenter.CreateLibraryPresenter;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.Resourceutils;
import com.prisarix.yatt.utils.ToastUtil;

/**
 * 创建庙宇页面
 */
public class CreateLibarayActivity extends BaseActivity implements CreateLibraryContract.View {

    @BindView(R.id.top_title)
    TextView topTitle;

    /**
     * Shows the chosen kind. Its tag holds the 0-based index (0 person, 1 object, 2 group), which
     * the kind chooser and the next button read as an Integer.
     */
    @BindView(R.id.sacrifice_type_value)
    TextView sacrificeTypeValue;
    /**
     * Row that opens the kind chooser. initData disables it when an existing entry is loaded, so
     * the kind cannot change while editing.
     */
    @BindView(R.id.sacrifice_type_rel)
    RelativeLayout sacrificeTypeRel;


    /**
     * Person section input, read only when the kind index is 0.
     */
    @BindView(R.id.person_sacrifce_name_value)
    EditText personSacrifceNameValue;
    /**
     * Its tag holds a Boolean that is true when male is chosen. The next button reads only this
     * tag to derive the gender code.
     */
    @BindView(R.id.person_sex_man)
    TextView personSexMan;
    @BindView(R.id.person_sex_woman)
    TextView personSexWoman;
    @BindView(R.id.person_sacrifce_date_value)
    TextView personSacrifceDateValue;
    @BindView(R.id.person_sacrifce_leve_date_value)
    TextView personSacrifceLeveDateValue;
    /**
     * Its tag holds the Integer that is passed to the occupation picker as the current selection.
     */
    @BindView(R.id.person_sacrifce_profesion_text_value)
    TextView personSacrifceProfesionTextValue;
    @BindView(R.id.person_address_text_value)
    TextView personAddressTextValue;
    /**
     * Its tag holds the Integer that is passed to the religion picker as the current selection.
     */
    @BindView(R.id.person_sacrifce_religion_text_value)
    TextView personSacrifceReligionTextValue;
    @BindView(R.id.person_introduce_value)
    EditText personIntroduceValue;
    /**
     * Person section container, made visible for index 0.
     */
    @BindView(R.id.person_type)
    RelativeLayout personType;

    /**
     * Object section input, read only when the kind index is 1.
     */
    @BindView(R.id.obj_type_name_value)
    EditText objTypeNameValue;
    @BindView(R.id.obj_type_date_value)
    TextView objTypeDateValue;
    @BindView(R.id.obj_type_leve_date_value)
    TextView objTypeLeveDateValue;
    @BindView(R.id.obj_type_text_value)
    TextView objTypeTextValue;
    @BindView(R.id.obj_introduce_value)
    EditText objIntroduceValue;
    @BindView(R.id.obj_type)
    LinearLayout objType;

    /**
     * Group section input, read only when the kind index is 2. This section collects only a name
     * and an introduction.
     */
    @BindView(R.id.org_type_name_value)
    EditText orgTypeNameValue;
    @BindView(R.id.org_introduce_value)
    EditText orgIntroduceValue;

    @BindView(R.id.org_type)
    LinearLayout orgType;

    private CreateLibraryPresenter presenter;
    /**
     * True when the screen is launched with the UPDATE extra. The outgoing request then carries
     * the existing entry's id.
     */
    private boolean update;
    /**
     * Existing entry parsed from the json extra. It stays null when a new entry is being created.
     */
    private ResBuildLibaraVO.DataBean dataBean;
    /**
     * Request code that onActivityResult matches to recognise the reply from
     * CreateLibarayBgActivity.
     */
    private final int CREATE_BUILD_CODE = 10010;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for dark status bar text, with a separate font colour call for one vendor's system,
        // so the bar stays readable over the screen's header.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.black_font)
                .init();
        setContentView(R.layout.activity_create_libaray);
        // Binding must come after setContentView so the annotated views exist. initData below
        // depends on them.
        ButterKnife.bind(this);

        // The presenter is created before initData, because initData may call checkSelectSex on
        // it.
        presenter = new CreateLibraryPresenter(CreateLibarayActivity.this);
        Intent intent = getIntent();
        if (intent != null) {
            update = intent.getBooleanExtra("UPDATE", false);
            String json = intent.getStringExtra("json");
            // A missing or empty json extra leaves dataBean null, so the screen starts in create
            // mode.
            if (!TextUtils.isEmpty(json)) {
                dataBean = GsonImpl.get().toObject(json, ResBuildLibaraVO.DataBean.class);
            }
        }

        // The selector starts enabled. initData disables it again if an existing entry was loaded.
        sacrificeTypeRel.setEnabled(true);
        sacrificeTypeRel.setClickable(true);

        initData();
        // The title text is looked up by resource name rather than by a generated id.
        topTitle.setText(getResources().getString(Resourceutils.getStringID(this, "create_build")));
    }


    /**
     * Fills the form from dataBean when it is present. Otherwise it seeds the default tags that
     * the click handlers unbox later. Any exception is printed, and the form may be left only
     * partly filled.
     */
    private void initData() {
        try {

            if (dataBean != null) {
                sacrificeTypeRel.setEnabled(false);
                sacrificeTypeRel.setClickable(false);
                int type = dataBean.getType();
                //庙里文创的 类型 为 1,2，3  选择时 从0开始
                sacrificeTypeValue.setTag((type - 1));
                // The type string is empty because only the index matters here. For example,
                // stored type 2 gives index 1, and the object section is shown.
                onSelectSacrificeType((type - 1), "");
                if (type == 1) {
                    //人物
                    sacrificeTypeValue.setText("人");
                    personSacrifceNameValue.setText(dataBean.getDiename());
                    // Sex is stored as the text 男 or 女. Any other value leaves both sex tags
                    // untouched.
                    String sex = dataBean.getSex();
                    if ("男".equals(sex)) {
                        //男
                        personSexMan.setTag(true);
                        personSexWoman.setTag(false);
                        if (presenter != null) {
                            presenter.checkSelectSex(CreateLibarayActivity.this, personSexMan, personSexWoman, 1);
                        }

                    } else if ("女".equals(sex)) {
                        personSexMan.setTag(false);
                        personSexWoman.setTag(true);
                        if (presenter != null) {
                            //女
                            presenter.checkSelectSex(CreateLibarayActivity.this, personSexMan, personSexWoman, 2);
                        }
                    }

                    personSacrifceDateValue.setText(dataBean.getBirthday());

                    personSacrifceLeveDateValue.setText(dataBean.getDieday());

                    personSacrifceProfesionTextValue.setText(dataBean.getOccupation());

                    personAddressTextValue.setText(dataBean.getPosition());

                    personSacrifceReligionTextValue.setText(dataBean.getReligion());

                    personIntroduceValue.setText(dataBean.getDetail());

                } else if (type == 2) {
                    //物品
                    sacrificeTypeValue.setText("物");

                    objTypeNameValue.setText(dataBean.getDiename());

                    objTypeDateValue.setText(dataBean.getBirthday());

                    objTypeLeveDateValue.setText(dataBean.getDieday());

                    objTypeTextValue.setText(dataBean.getPosition());

                    objIntroduceValue.setText(dataBean.getDetail());

                } else if (type == 3) {
                    //群体
                    sacrificeTypeValue.setText("群体");

                    orgTypeNameValue.setText(dataBean.getDiename());

                    orgIntroduceValue.setText(dataBean.getDetail());
                }
            } else {
                // Defaults for a new entry: person kind, index 0 for the occupation and religion
                // pickers, and male selected. These tags must exist before any click, because the
                // handlers cast and unbox them.
                sacrificeTypeValue.setTag(0);
                personSacrifceReligionTextValue.setTag(0);
                personSacrifceProfesionTextValue.setTag(0);
                personSexMan.setTag(true);
                personSexWoman.setTag(false);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoding(String msg) {
        // Maps the contract's loading callbacks onto the dialog helpers of the base activity.
        showLoading(msg);
    }

    @Override
    public void dissLoding() {
        hideLoading();
    }

    @Override
    public void onError(String error) {
        // Presenter errors are shown as a short toast.
        ToastUtil.showShort(this, error);
    }

    @Override
    public void onSelectSacrificeType(int index, String type) {
        if (index == 0) {
            personType.setVisibility(View.VISIBLE);
            objType.setVisibility(View.GONE);
            orgType.setVisibility(View.GONE);
        } else if (index == 1) {
            personType.setVisibility(View.GONE);
            objType.setVisibility(View.VISIBLE);
            orgType.setVisibility(View.GONE);
        } else if (index == 2) {
            personType.setVisibility(View.GONE);
            objType.setVisibility(View.GONE);
            orgType.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected void onDestroy() {
        // The null check lets teardown run even if creation stopped before the presenter was made.
        if (presenter != null) {
            presenter.detach();
        }

        super.onDestroy();
    }


    /**
     * One ButterKnife handler for all clickable views. Each view id either opens a presenter
     * picker that writes into the given TextView, toggles sex, leaves the screen, or builds the
     * request.
     */
    @OnClick({R.id.top_back_image,
            R.id.sacrifice_type_rel,
            R.id.next_btn,
            R.id.person_sex_man,
            R.id.person_sex_woman,
            R.id.person_sacrifce_date_value,
            R.id.person_sacrifce_leve_date_value,
            R.id.person_sacrifce_profesion_text_value,
            R.id.person_address_text_value,
            R.id.person_sacrifce_religion_text_value,
            R.id.obj_type_date_value,
            R.id.obj_type_leve_date_value,
            R.id.obj_type_text_value,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back_image:
                onFinish();
                break;
            case R.id.sacrifice_type_rel:
                //选择祭祀类型
                if (presenter != null) {
                    // Passes the view to update and its current 0-based index tag.
                    presenter.onSelectSacrificeType(CreateLibarayActivity.this, sacrificeTypeValue, (Integer) sacrificeTypeValue.getTag());
                }
                break;

            case R.id.person_sex_man:
                //男
                if (presenter != null) {
                    // Code 1 selects male and 2 selects female. The same codes are used when
                    // initData restores the stored sex.
                    presenter.checkSelectSex(CreateLibarayActivity.this, personSexMan, personSexWoman, 1);
                }
                break;
            case R.id.person_sex_woman:
                //女
                if (presenter != null) {
                    presenter.checkSelectSex(CreateLibarayActivity.this, personSexMan, personSexWoman, 2);
                }
                break;
            case R.id.person_sacrifce_date_value:
                //开始
                if (presenter != null) {
                    // The same date picker call serves both date fields of the person section and
                    // of the object section, and each call names the TextView to fill.
                    presenter.initDatePicker(CreateLibarayActivity.this, personSacrifceDateValue);
                }
                break;
            case R.id.person_sacrifce_leve_date_value:
                //结束
                if (presenter != null) {
                    presenter.initDatePicker(CreateLibarayActivity.this, personSacrifceLeveDateValue);
                }

                break;
            case R.id.person_sacrifce_profesion_text_value:
                //职业
                if (presenter != null) {
                    // The current occupation index tag is handed over with the target view.
                    presenter.initProfesion(CreateLibarayActivity.this, personSacrifceProfesionTextValue, (Integer) personSacrifceProfesionTextValue.getTag());
                }
                break;
            case R.id.person_address_text_value:
                //所在地
                if (presenter != null) {
                    // The address picker fills the person section's location view. The object
                    // section reuses it for its own location field.
                    presenter.initAddress(CreateLibarayActivity.this, personAddressTextValue);
                }
                break;
            case R.id.person_sacrifce_religion_text_value:
                //信仰
                if (presenter != null) {
                    presenter.initSacrifceReligion(CreateLibarayActivity.this, personSacrifceReligionTextValue, (Integer) personSacrifceReligionTextValue.getTag());
                }

                break;
            case R.id.obj_type_date_value:
                //开始
                if (presenter != null) {
                    presenter.initDatePicker(CreateLibarayActivity.this, objTypeDateValue);
                }
                break;
            case R.id.obj_type_leve_date_value:
                //结束
                if (presenter != null) {
                    presenter.initDatePicker(CreateLibarayActivity.this, objTypeLeveDateValue);
                }
                break;
            case R.id.obj_type_text_value:
                //所在地
                if (presenter != null) {
                    presenter.initAddress(CreateLibarayActivity.this, objTypeTextValue);
                }
                break;
            case R.id.next_btn:
                //下一步
                hideSoftKeyBoard();
                // Adding one to the tag index gives the request type. Index 0 becomes 1 (person),
                // 1 becomes 2 (object) and 2 becomes 3 (group).
                int type = (Integer) sacrificeTypeValue.getTag() + 1;
                ReqCreateLibaraVO reqCreateLibaraVO = new ReqCreateLibaraVO();

                if (type == 1) {
                    //人物信息
                    String name = personSacrifceNameValue.getText().toString();
                    boolean sex = (Boolean) personSexMan.getTag();
                    String birthday = personSacrifceDateValue.getText().toString();
                    String die_day = personSacrifceLeveDateValue.getText().toString();
                    String occupation = personSacrifceProfesionTextValue.getText().toString();
                    String position = personAddressTextValue.getText().toString();
                    String religion = personSacrifceReligionTextValue.getText().toString();
                    String detail = personIntroduceValue.getText().toString();
                    // The gender code is 1 when the male tag is true and 2 otherwise, so a false
                    // tag always sends 2.
                    int genderValue = 2;//或者女
                    if (sex)
                        genderValue = 1;
                    // Name and introduction are required, and a missing one stops with a toast
                    // before anything is sent. The other person fields fall back to 不详. For
                    // example, an empty birthday and religion are sent as 不详 while the filled
                    // fields keep their text.
                    if (TextUtils.isEmpty(name)) {
                        ToastUtil.showShort(this, "请填写祭祀名称");
                        return;
                    }
                    if (TextUtils.isEmpty(birthday)) {
                        birthday = "不详";
                    }
                    if (TextUtils.isEmpty(die_day)) {
                        die_day = "不详";
                    }
                    if (TextUtils.isEmpty(occupation)) {
                        occupation = "不详";
                    }
                    if (TextUtils.isEmpty(position)) {
                        position = "不详";
                    }
                    if (TextUtils.isEmpty(religion)) {
                        religion = "不详";
                    }

                    if (TextUtils.isEmpty(detail)) {
                        ToastUtil.showShort(this, "请补充简介信息");
                        return;
                    }

                    reqCreateLibaraVO.setDetail(detail);
                    reqCreateLibaraVO.setBirthday(birthday);
                    reqCreateLibaraVO.setDieday(die_day);
                    reqCreateLibaraVO.setOccupation(occupation);
                    reqCreateLibaraVO.setReligion(religion);
                    reqCreateLibaraVO.setPosition(position);
                    reqCreateLibaraVO.setSex(genderValue);
                    reqCreateLibaraVO.setType(type);
                    reqCreateLibaraVO.setDiename(name);

                } else if (type == 2) {
                    //物品
                    String name = objTypeNameValue.getText().toString();
                    String birthday = objTypeDateValue.getText().toString();
                    String die_day = objTypeLeveDateValue.getText().toString();
                    String position = objTypeTextValue.getText().toString();
                    String detail = objIntroduceValue.getText().toString();
                    // The object kind requires a name and an introduction. Empty dates and an
                    // empty location become 不详. No sex, occupation or religion is set on the
                    // request.
                    if (TextUtils.isEmpty(name)) {
                        ToastUtil.showShort(this, "请填写名称");
                        return;
                    }
                    if (TextUtils.isEmpty(birthday)) {
                        birthday = "不详";
                    }
                    if (TextUtils.isEmpty(die_day)) {
                        die_day = "不详";
                    }
                    if (TextUtils.isEmpty(position)) {
                        position = "不详";
                    }

                    if (TextUtils.isEmpty(detail)) {
                        ToastUtil.showShort(this, "请补充简介");
                        return;
                    }

                    reqCreateLibaraVO.setType(type);
                    reqCreateLibaraVO.setDiename(name);
                    reqCreateLibaraVO.setBirthday(birthday);
                    reqCreateLibaraVO.setDieday(die_day);
                    reqCreateLibaraVO.setPosition(position);
                    reqCreateLibaraVO.setDetail(detail);

                } else if (type == 3) {
                    //群体
                    String name = orgTypeNameValue.getText().toString();
                    String detail = orgIntroduceValue.getText().toString();
                    // The group kind has no fallbacks: both name and introduction must be filled,
                    // or the method returns after a toast.
                    if (TextUtils.isEmpty(name)) {
                        ToastUtil.showShort(this, "请填写名称");
                        return;
                    }
                    if (TextUtils.isEmpty(detail)) {
                        ToastUtil.showShort(this, "请补充简介");
                        return;
                    }
                    reqCreateLibaraVO.setType(type);
                    reqCreateLibaraVO.setDiename(name);
                    reqCreateLibaraVO.setDetail(detail);

                }
                // The original entry goes along as Temple JSON, so the next screen has its old
                // values when editing.
                Bundle bundle = new Bundle();
                //修改用
                if (dataBean != null) {
                    String json = GsonImpl.get().toJson(dataBean);
                    bundle.putString("Temple", json);
                }

                if (update) {
                    // Update mode takes the id from dataBean, so it relies on the json extra
                    // having been parsed in onCreate.
                    reqCreateLibaraVO.setId(dataBean.getId());
                }
                bundle.putBoolean("UPDATE", update);
                String json = GsonImpl.get().toJson(reqCreateLibaraVO);
                // The request travels as JSON under the key json, next to the UPDATE flag, inside
                // the bundle extra.
                bundle.putString("json", json);

                startActivityForResult(CreateLibarayBgActivity.class, bundle, "bundle", CREATE_BUILD_CODE, false);



                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to this screen's own request code is handled. The next screen
        // signals success through the CreateBuild extra.
        if (requestCode == CREATE_BUILD_CODE && resultCode == RESULT_OK) {
            boolean build = data.getBooleanExtra("CreateBuild", false);
            // When the build succeeded, the flag is forwarded to this screen's caller with
            // RESULT_OK and this screen closes. Otherwise the user stays on the form.
            if (build) {
                Intent intent1 = new Intent();
                intent1.putExtra("CreateBuild", build);
                setResult(RESULT_OK, intent1);
                onFinish();
            }
        }
    }
}
