/*
 * Posts a comment for an item and keeps a live character counter on the comment editor.
 * requestWritCom fills a request from the logged-in user, serializes it and passes it to the
 * model, which answers through requestWritComSuccess or onError. initCommentContentInput attaches
 * a TextWatcher that caps input at 300 characters and writes the current length into a label. When
 * the watcher itself fails, it reports the error and asks the view to finish the page.
 */
package com.prisarix.yatt.presenter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.prisarix.yatt.base.App;
import com.prisarix.yatt.contract.WriterCommentContract;
import com.prisarix.yatt.entity.EventCommentVO;
import com.prisarix.yatt.entity.ReqWriterCommentVO;
import com.prisarix.yatt.entity.ResLoginUserVO;
import com.prisarix.yatt.utils.GsonImpl;
import com.prisarix.yatt.utils.ToastUtil;
import com.prisarix.yatt.utils.URLConfig;

/**
 * MVP Controller
 */

public class WriterCommentkPresenter implements WriterCommentContract.Presenter {

    private String TAG = getClass().getSimpleName();

    private WriterCommentContract.View view;
    private WriterCommentContract.Model model;

    public WriterCommentkPresenter(WriterCommentContract.View view) {
        this.view = view;
        // The request entity class also acts as the model that sends the comment; detach nulls it.
        model = new ReqWriterCommentVO();
    }

    @Override
    public void showLoding(String msg) {
        if(this.view !=null) this.view.showLoding(msg);
    }

    @Override
    public void dissLoding() {
        if(this.view !=null) this.view.dissLoding();
    }

    @Override
    public void initCommentContentInput(Context context, EditText feedEditor, TextView limittText) {
        try{
            feedEditor.addTextChangedListener(new MyTextWatcher(context, feedEditor, limittText));
        }catch (Exception e){
            this.onError(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void requestWritComSuccess(EventCommentVO eventCommentVO, final int code, String msg) {
        // Passes the created comment together with the server's code and message to the view, then
        // hides the indicator.
        if(this.view !=null) this.view.requestWritComSuccess(eventCommentVO, code, msg);
        this.dissLoding();
    }

    @Override
    public void requestWritCom(Context context, String content, int id) {
        try{
            if(context ==null){
                this.onError("上下文参数不能为空");
                return;
            }
            this.showLoding("正在加载");
            // If App returns no user, the setters below throw and the catch reports the error.
            ResLoginUserVO.DataBean userDet = ((App)context.getApplicationContext()).getUserDet();
            ReqWriterCommentVO writerCommentVO = new ReqWriterCommentVO();
            writerCommentVO.setContent(content);
            writerCommentVO.setEid(id);
            writerCommentVO.setUid(userDet.getId());
            writerCommentVO.setLoginauth(userDet.getLoginauth());
            writerCommentVO.setTokens("yattapicreate");
            String reqUrl = URLConfig.EMBASSY_COMMENT_EMBASSY;
            String jsonStr = GsonImpl.get().toJson(writerCommentVO);
            if(null != model){
                model.requestWritCom(reqUrl,jsonStr,this);
            }else{
                // Reached after detach, though by then the view is null, so the error goes
                // nowhere.
                this.onError("请求实体异常");
            }
        }catch (Exception e){
            this.onError(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void detach() {
        this.dissLoding();
        this.view = null;
        this.model = null;
    }

    @Override
    public void onError(String msg) {
        this.dissLoding();
        if(this.view !=null) this.view.onError(msg);
    }

    /**
     * An inner class, so it can reach the presenter's TAG, onError and view when editing fails.
     */
    class MyTextWatcher implements TextWatcher {
        private Context context;
        private EditText feedEditor;
        private TextView limittText;
        /**
         * Holds the sequence passed to beforeTextChanged; afterTextChanged checks its length
         * against the 300 limit.
         */
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        public MyTextWatcher(Context context, EditText feedEditor, final TextView limittText) {
            this.context = context;
            this.feedEditor = feedEditor;
            this.limittText = limittText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            try{
                // Reads the caret positions after the edit. Typing a 301st character at the end
                // leaves both at 301, so delete(300, 301) removes exactly the character just
                // typed.
                editStart = feedEditor.getSelectionStart();
                editEnd = feedEditor.getSelectionEnd();
                if (temp.length() > 300) {
                    ToastUtil.showShort(context,"你的字数超出限制");
                    s.delete(editStart-1, editEnd);
                    int tempSelection = editStart;
                    // setText notifies this watcher again; with the text back at 300 characters
                    // that nested pass takes the else branch and updates the counter.
                    feedEditor.setText(s.toString());
                    feedEditor.setSelection(tempSelection);
                } else {
                    // The counter shows the current length, e.g. 42 after 42 characters have been
                    // typed.
                    limittText.setText(s.length()+"");
                }
            }catch (Exception e){
                // Any failure in the watcher is logged, reported through onError, and the view is
                // told to close the page with finishPage(true).
                Log.e(TAG,""+e.getMessage());
                WriterCommentkPresenter.this.onError(e.getMessage());
                if(null != WriterCommentkPresenter.this.view) WriterCommentkPresenter.this.view.finishPage(true);
                e.printStackTrace();
            }

        }
    }
}
