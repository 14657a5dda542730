/*
 * Offering-shop screen: it reads the "eid" extra and asks SacrificeGiftPresenter for the gift
 * categories. When they arrive it hands them to the presenter, which builds the MagicIndicator
 * tabs and the matching ViewPager pages. Loading and error reports come back through the
 * contract's view methods. Back closes the screen, and onDestroy detaches the presenter.
 */
package com.prisarix.yatt.activity;

import android.os.Bundle;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.prisarix.yatt.R;
import com.prisarix.yatt.contract.SacrificeGiftContract;
import com.prisarix.yatt.entity.ResSacrificeGiftVO;
import com.prisarix.yatt.presenter.SacrificeGiftPresenter;
import com.prisarix.yatt.utils.ToastUtil;
import com.prisarix.yatt.view.NoSlideViewPager;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 祭品商店: 每个分类一页礼物
 */
public class SacrificeGiftActivity extends BaseActivity implements SacrificeGiftContract.View {

    private MagicIndicator magicIndicator;
    private NoSlideViewPager viewPager;
    private SacrificeGiftPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.black_font)
                .init();
        setContentView(R.layout.activity_sacrifice_gift);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewPager = (NoSlideViewPager) findViewById(R.id.view_pager);
        findViewById(R.id.top_back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });
        presenter = new SacrificeGiftPresenter(this);
        // The pages are built with this eid, so it is set before the categories arrive.
        presenter.setEid(getIntent().getIntExtra("eid", -1));
        presenter.requestGiftList(this);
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
    public void sacrificeGiftTypeSuccess(List<ResSacrificeGiftVO.DataBean> data) {
        // The indicator and pager are passed in so the presenter can fill them; this activity does
        // not keep the category list.
        presenter.initMagicIndicator(this, data, magicIndicator, viewPager);
    }

    @Override
    public void onError(String msg) {
        // Only a toast is shown here, and no tabs are built.
        ToastUtil.showShort(this, msg);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null)
            presenter.detach();
        super.onDestroy();
    }
}
