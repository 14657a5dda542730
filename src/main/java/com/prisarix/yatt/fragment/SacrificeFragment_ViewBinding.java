/*
 * Connects SacrificeFragment's annotated fields and click handler to the views of an inflated
 * layout. The constructor looks up each view by id and stores it in the fragment, and Utils throws
 * if a required view is missing or has the wrong type. The search button and the empty-page image
 * get click listeners that forward to onViewClicked. unbind sets those fields to null, removes the
 * listeners, and throws if it is called a second time on the same binding.
 */
package com.prisarix.yatt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prisarix.yatt.R;
import com.twotoasters.jazzylistview.JazzyListView;

public class SacrificeFragment_ViewBinding implements Unbinder {
  private SacrificeFragment target;

  private View searchBtnView;

  private View noDataImageView;

  @UiThread
  public SacrificeFragment_ViewBinding(final SacrificeFragment target, View source) {
    this.target = target;

    View view;
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    target.topBackImage = Utils.findRequiredViewAsType(source, R.id.top_back_image, "field 'topBackImage'", ImageView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.searchValue = Utils.findRequiredViewAsType(source, R.id.search_value, "field 'searchValue'", EditText.class);
    // The search button is looked up untyped first because the same view also needs a click
    // listener; it is then cast for the field.
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", TextView.class);
    searchBtnView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first one
    // has been handled, so one tap triggers a single search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", JazzyListView.class);
    target.swiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SmartRefreshLayout.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", RelativeLayout.class);
    // The empty-page image has no field, only a listener, so this binding keeps its own reference
    // to it for unbind.
    view = Utils.findRequiredView(source, R.id.no_data_image, "method 'onViewClicked'");
    noDataImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SacrificeFragment target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of nulling fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.topBackImage = null;
    target.topTitle = null;
    target.searchValue = null;
    target.searchBtn = null;
    target.listview = null;
    target.swiperefresh = null;
    target.noDataLayout = null;

    // Removing the listeners drops the views' references to the fragment held by the anonymous
    // listeners.
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    noDataImageView.setOnClickListener(null);
    noDataImageView = null;
  }
}
