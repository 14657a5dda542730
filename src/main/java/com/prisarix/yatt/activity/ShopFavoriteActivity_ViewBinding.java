/*
 * Connects ShopFavoriteActivity's annotated view fields and its onViewClicked handler to views
 * found under a root view. The one-argument constructor uses the activity window's decor view as
 * that root. Each lookup is required, so a missing id or wrong view type fails at bind time
 * instead of leaving a null field. Both clickable views forward to onViewClicked through
 * DebouncingOnClickListener, which filters rapid repeated clicks. unbind clears the fields and
 * listeners and may run only once.
 */
package com.prisarix.yatt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prisarix.yatt.R;
import com.twotoasters.jazzylistview.JazzyListView;

public class ShopFavoriteActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it to mark the bindings cleared.
   */
  private ShopFavoriteActivity target;

  /**
   * Kept only so unbind can remove the back-arrow click listener.
   */
  private View view2131296902;

  /**
   * Kept only so unbind can remove the empty-view image's click listener.
   */
  private View view2131296574;

  @UiThread
  public ShopFavoriteActivity_ViewBinding(ShopFavoriteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopFavoriteActivity_ViewBinding(final ShopFavoriteActivity target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.topFuncImage = Utils.findRequiredViewAsType(source, R.id.top_func_image, "field 'topFuncImage'", ImageView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", JazzyListView.class);
    target.swiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SmartRefreshLayout.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'noDataText'", TextView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", RelativeLayout.class);
    // Both views pass themselves to onViewClicked, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.top_back_image, "method 'onViewClicked'");
    view2131296902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_data_image, "method 'onViewClicked'");
    view2131296574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopFavoriteActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.topFuncImage = null;
    target.listview = null;
    target.swiperefresh = null;
    target.noDataText = null;
    target.noDataLayout = null;

    // Removing the listeners stops these views from holding the activity through their click
    // handlers.
    view2131296902.setOnClickListener(null);
    view2131296902 = null;
    view2131296574.setOnClickListener(null);
    view2131296574 = null;
  }
}
