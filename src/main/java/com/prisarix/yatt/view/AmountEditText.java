/*
 * An EditText for money amounts. Its key listener accepts only digits and a dot. Its input filter
 * cuts any insertion that would push the decimals past two places. Its own text watcher clears a
 * leading lone dot and removes a second dot, then passes the current text to an optional listener.
 */
package com.prisarix.yatt.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

/**
 * 充值专用，控制小数两位
 */
public class AmountEditText extends AppCompatEditText implements TextWatcher {
    public AmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AmountEditText(Context context) {
        super(context);
        init();
    }

    /**
     * The inputFilter field initializer runs after super() returns and before this method, so the
     * filter is already set here.
     */
    private void init() {
        //设置EditText仅支持输入数字和小数点
        setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        //设置过滤器
        setFilters(new InputFilter[]{inputFilter});
        addTextChangedListener(this);
    }

    //设置
    private InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (TextUtils.isEmpty(source)) {
                return null;
            }
            String castValue = dest.toString();
            String[] splits = castValue.split("\\.");
            // Splitting "3." gives only ["3"], so the first decimal digit is never checked. The
            // dstart test limits the check to insertions after the dot, which leaves typing in the
            // integer part unrestricted.
            if (splits.length > 1 && dstart > castValue.indexOf('.')) {  //代表已经有一个 . 号了，且在小数部分输入
                String decimals = splits[1];
                // len is the number of digits one more character would put over two decimal
                // places. With dest "3.45" and "6" typed, len is 1, so source.subSequence(0, 0) is
                // returned and the digit is rejected. With dest "3.4", len is 0 and the digit is
                // accepted.
                int len = (decimals.length() + 1) - 2; //用总长度减去保留长度
                if (len > 0) {   //如果减0以后大于0 代表超出
                    return source.subSequence(start, end - len); //过滤掉超出部分的长度
                }
            }
            return null;
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        if (s.length() == 1 && s.toString().equals(".")) { //判断是否输入的时候第一个为 . 的情况
            // setText("") fires onTextChanged again with empty text, which returns at once, so
            // this does not recurse further.
            setText("");
            return;
        } else {
            int counter = counter(s.toString(), '.');
            if (counter > 1) {  //判断 两个小数点以上情况，就删除新输入的那一个
                // Rebuilds the text without the just-inserted range start..start+count. The nested
                // onTextChanged then sees one dot and does not remove anything more.
                CharSequence text = TextUtils.concat(s.subSequence(0, start), s.subSequence(start + count, s.length()));
                setText(text);
            }
        }
        // Moves the cursor to the end after every change, including after a dot has been removed.
        setSelection(getText().toString().length());
    }

    /**
     * 计算字符串中 chart 出现的次数
     *
     * @param check
     * @param chart
     * @return
     */
    public int counter(String check, char chart) {

        int counter = 0;
        for (int i = 0; i < check.length(); i++) {

            if (check.charAt(i) == chart) {
                counter++;
            }
        }
        return counter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including those made by setText inside onTextChanged, and always
        // passes the full current text.
        if (listener != null) {
            listener.onTextChanged(getText().toString());
        }
    }

    public OnTextChangeListener listener;

    public void setListener(OnTextChangeListener listener) {
        this.listener = listener;
    }

    public interface OnTextChangeListener {
        void onTextChanged(String text);
    }
}
