/*
 * Binds the gift fragment's views: the constructor looks up each required view in the inflated
 * layout, assigns it to the fragment's field, and makes a tap on the no-data image call
 * onViewClicked through a debouncing listener. unbind clears those fields and the click listener,
 * and a second call throws.
 */
package com.prisarix.yatt.fragment;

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

public class SacrificeGiftFragment_ViewBinding implements Unbinder {
  private SacrificeGiftFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View noDataImageView;

  @UiThread
  public SacrificeGiftFragment_ViewBinding(final SacrificeGiftFragment target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", JazzyListView.class);
    target.swiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.no_data_image, "field 'noDataImage' and method 'onViewClicked'");
    target.noDataImage = Utils.castView(view, R.id.no_data_image, "field 'noDataImage'", ImageView.class);
    noDataImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'noDataText'", TextView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SacrificeGiftFragment target = this.target;
    // target doubles as the bound flag: it is cleared first, so a repeat call throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.swiperefresh = null;
    target.noDataImage = null;
    target.noDataText = null;
    target.noDataLayout = null;

    noDataImageView.setOnClickListener(null);
    noDataImageView = null;
  }
}
