/*
 * Connects a HomeFragment to its inflated layout. The constructor finds each required view by id,
 * stores it in the fragment's package-private fields, and routes clicks on the three images to
 * onViewClicked. The clickable views are also kept here so unbind can detach their listeners;
 * unbind clears the fragment fields and may run only once.
 */
package com.prisarix.yatt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prisarix.yatt.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View sacrificeView;
  private View buildingLibraryView;
  private View funeralParlourView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from the layout or has another type, so a layout change fails at bind time.
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    view = Utils.findRequiredView(source, R.id.sacrifice, "field 'sacrifice' and method 'onViewClicked'");
    target.sacrifice = Utils.castView(view, R.id.sacrifice, "field 'sacrifice'", ImageView.class);
    sacrificeView = view;
    // Debouncing listener: a tap that arrives before the main thread has finished handling the
    // previous one is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.building_library, "field 'buildingLibrary' and method 'onViewClicked'");
    target.buildingLibrary = Utils.castView(view, R.id.building_library, "field 'buildingLibrary'", ImageView.class);
    buildingLibraryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.funeral_parlour, "field 'funeralParlour' and method 'onViewClicked'");
    target.funeralParlour = Utils.castView(view, R.id.funeral_parlour, "field 'funeralParlour'", ImageView.class);
    funeralParlourView = view;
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
    HomeFragment target = this.target;
    // A second unbind throws instead of passing silently; target is cleared right after, so this
    // check trips on any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.banner = null;
    target.sacrifice = null;
    target.buildingLibrary = null;
    target.refreshLayout = null;
    target.funeralParlour = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable.
    sacrificeView.setOnClickListener(null);
    sacrificeView = null;
    buildingLibraryView.setOnClickListener(null);
    buildingLibraryView = null;
    funeralParlourView.setOnClickListener(null);
    funeralParlourView = null;
  }
}
