/*
 * Shows the merchant-entry screen: onCreate sets up a dark-font status bar, inflates the layout
 * and sets the title, and the top back button closes the screen through onFinish.
 */
package com.prisarix.yatt.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.prisarix.yatt.R;

public class RecruitmentActivity extends BaseActivity {
    @BindView(R.id.top_title)
    TextView topTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).flymeOSStatusBarFontColor(R.color.black_font).init();
        setContentView(R.layout.activity_recruitment);
        ButterKnife.bind(this);
        topTitle.setText("商家入驻");
    }

    @OnClick(R.id.top_back_image)
    public void onViewClicked() {
        onFinish();
    }
}
