/*
 * Shows one slide of a ConvenientBanner carousel: the banner library builds the holder from an
 * item view, initView finds the ImageView, and updateUI loads each slide's picture URL into it
 * with Glide.
 */
package com.prisarix.yatt.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.prisarix.yatt.R;
import com.prisarix.yatt.entity.ResHomeIndexVO;

/**
 * 首页轮播图的一页
 */
public class HomeBannerView extends Holder<ResHomeIndexVO.DataBean.SlideBean> {

    // No initialisers: the super constructor calls initView before this class's fields are set.
    private ImageView imageView;
    private Context context;

    /**
     * The context is assigned only after super returns, so updateUI can use it but initView cannot
     * yet.
     */
    public HomeBannerView(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    @Override
    protected void initView(View itemView) {
        imageView = (ImageView) itemView.findViewById(R.id.banner_image);
    }

    @Override
    public void updateUI(ResHomeIndexVO.DataBean.SlideBean data) {
        Glide.with(context).load(data.getPic_url()).into(imageView);
    }
}
