/*
 * Connects the fragment's fields to the views in its layout and wires two click handlers, then
 * clears all of it on unbind. The constructor looks up every view by id and casts it to the
 * field's type. unbind sets each field back to null and removes the listeners.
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

public class BuildingLibraryFragment_ViewBinding implements Unbinder {
  private BuildingLibraryFragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View view7f090288;

  private View view7f09013e;

  @UiThread
  public BuildingLibraryFragment_ViewBinding(final BuildingLibraryFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is not in the layout or the view has a different type.
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    target.topBackImage = Utils.findRequiredViewAsType(source, R.id.top_back_image, "field 'topBackImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.top_func_image, "field 'topFuncImage' and method 'onViewClicked'");
    target.topFuncImage = Utils.castView(view, R.id.top_func_image, "field 'topFuncImage'", ImageView.class);
    view7f090288 = view;
    // The debouncing listener ignores a second click that arrives before the first click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so the fragment's switch on its id can pick the action.
        target.onViewClicked(p0);
      }
    });
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", RelativeLayout.class);
    target.swiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SmartRefreshLayout.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'noDataText'", TextView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", JazzyListView.class);
    view = Utils.findRequiredView(source, R.id.no_data_image, "method 'onViewClicked'");
    view7f09013e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument overload, the retry handler.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuildingLibraryFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.topBackImage = null;
    target.topFuncImage = null;
    target.noDataLayout = null;
    target.swiperefresh = null;
    target.noDataText = null;
    target.topTitle = null;
    target.listview = null;

    // Removing the listeners stops the views from holding on to the fragment through the click
    // handlers.
    view7f090288.setOnClickListener(null);
    view7f090288 = null;
    view7f09013e.setOnClickListener(null);
    view7f09013e = null;
  }
}
