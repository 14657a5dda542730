/*
 * A loading dialog in loadingDialogStyle showing a progress bar and a message. The title given to
 * the constructor is applied when the dialog is first created, and "加载中..." is shown when it is
 * null.
 */
package com.prisarix.yatt.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prisarix.yatt.R;

/**
 * 网络加载进度条Dialog
 */
public class LoadingDialog extends Dialog {
    public String mTitle;
    private TextView tv;

    public LoadingDialog(Context context, String title) {
        super(context, R.style.loadingDialogStyle);
        this.mTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_dialog);
        ProgressBar bar = (ProgressBar) findViewById(R.id.progressBar1);
        tv = (TextView) findViewById(R.id.tv);
        if (mTitle == null) {
            mTitle = "加载中...";
        }
        tv.setText(mTitle);

        LinearLayout layout = (LinearLayout) findViewById(R.id.LinearLayout);
        // An alpha of 210 out of 255 makes the container's background partly see-through. The
        // layout's container must therefore have a background set.
        layout.getBackground().setAlpha(210);
    }
}
