/*
 * Collects the text of a comment and submits it with the id passed in by the launching intent.
 * onCreate reads the "comment" bundle and lets WriterCommentkPresenter set up input handling on
 * commentContent and commentTat. The submit tap hands non-empty text to requestWritCom.
 * requestWritComSuccess returns the comment as JSON in a RESULT_OK intent when the status equals
 * URLConfig.SUCCESS_CODE.
 */
package com.prisarix.yatt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.prisarix.yatt.R;
import com.prisarix.yatt.contract.WriterCommentContract;
import com.prisarix.yatt.entity.EventCommentVO;
import com.prisarix.yatt.presenter.WriterCommentkPresenter;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.Resourceutils;
import com.prisarix.yatt.utils.ToastUtil;
import com.prisarix.yatt.utils.URLConfig;

/*撰写评论*/
public class WriterCommentActivity extends BaseActivity implements WriterCommentContract.View {

    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.comment_content)
    EditText commentContent;
    @BindView(R.id.comment_tat)
    TextView commentTat;
    /**
     * Filled from the comment bundle, with -1 for a missing key; if the whole bundle is absent
     * they keep 0 and null.
     */
    private int id;
    private int uid;
    private int index;
    private String menuName;
    private WriterCommentkPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.black_font)
                .init();
        setContentView(R.layout.activity_writer_comment);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("comment");
        if (bundle != null) {
            id = bundle.getInt("id", -1);
            uid = bundle.getInt("uid", -1);
            index = bundle.getInt("index", -1);
            menuName = bundle.getString("menuName");
        }
        topTitle.setText(getResources().getString(Resourceutils.getStringID(this, "comment_title")));
        presenter = new WriterCommentkPresenter(this);
        // Must follow ButterKnife.bind, since it receives the bound views.
        presenter.initCommentContentInput(this, commentContent, commentTat);
    }

    @OnClick({R.id.update_text, R.id.top_back_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back_image:
                onFinish();
                break;
            case R.id.update_text:
                // Only emptiness is checked; whitespace-only text passes and is sent as is.
                final String content = commentContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showShort(this, "请填写评论");
                    return;
                }
                if (presenter != null) {
                    // Of the bundle values, only id is sent with the text.
                    presenter.requestWritCom(this, content, id);
                }
                break;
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
    public void onError(String err_msg) {
        ToastUtil.showShort(this, err_msg);
    }

    @Override
    public void finishPage(boolean isFinish) {
        if (isFinish) {
            onFinish();
        }
    }

    @Override
    public void requestWritComSuccess(EventCommentVO eventCommentVO, int status, String tips) {
        // The tips message is shown for every status, but only SUCCESS_CODE sets the result and
        // closes, so on any other status the page stays open.
        ToastUtil.showShort(this, tips);
        if (status == URLConfig.SUCCESS_CODE) {
            Intent intent = new Intent();
            // The comment travels as a JSON string under the key EventCommentVO, so the receiver
            // has to parse the string back.
            intent.putExtra("EventCommentVO", GsonImpl.get().toJson(eventCommentVO));
            setResult(RESULT_OK, intent);
            onFinish();
        }
    }
}
