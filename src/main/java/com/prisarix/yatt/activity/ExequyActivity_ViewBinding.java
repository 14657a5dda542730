/*
 * Binds ExequyActivity to views found under a root view. It fills topTitle, listview and
 * swiperefresh. Clicks on top_back_image and top_func_image go to onViewClicked(View), and clicks
 * on the root view itself go to the no-argument onViewClicked(). The click views and the root are
 * kept so unbind can remove their listeners. unbind works once, and a second call throws.
 */
package com.prisarix.yatt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prisarix.yatt.R;
import com.twotoasters.jazzylistview.JazzyListView;

public class ExequyActivity_ViewBinding implements Unbinder {
  private ExequyActivity target;

  private View view7f090286;

  private View view7f090288;

  private View viewSource;

  @UiThread
  public ExequyActivity_ViewBinding(ExequyActivity target) {
    // The decor view is the search root, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExequyActivity_ViewBinding(final ExequyActivity target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", JazzyListView.class);
    target.swiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.top_back_image, "method 'onViewClicked'");
    view7f090286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Both header images call the same handler, which chooses its action by the view's id.
    view = Utils.findRequiredView(source, R.id.top_func_image, "method 'onViewClicked'");
    view7f090288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The root view gets a listener because the id-less @OnClick method has no other view to
    // attach to.
    viewSource = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExequyActivity target = this.target;
    // After the first unbind, target is null, so a repeat call ends here instead of touching views
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.listview = null;
    target.swiperefresh = null;

    view7f090286.setOnClickListener(null);
    view7f090286 = null;
    view7f090288.setOnClickListener(null);
    view7f090288 = null;
    // The root's listener is removed too, so the source view no longer holds a reference to the
    // activity.
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
