/*
 * Connects a SacrificeRecordActivity to the views in its window: each bound field of the activity
 * is filled with the view found by its id, and the no-data image and the back image both forward
 * their taps to the activity's onViewClicked. The binding keeps the target and the two clickable
 * views so that unbind can later clear the fields and detach both listeners, and unbind can
 * succeed only once per binding.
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

public class SacrificeRecordActivity_ViewBinding implements Unbinder {
  private SacrificeRecordActivity target;

  /**
   * Holds the no-data image view so that unbind can remove the click listener set on it.
   */
  private View view2131296574;

  /**
   * Holds the back image view for the same reason; it gets a listener but the activity has no
   * field for it.
   */
  private View view2131296902;

  @UiThread
  public SacrificeRecordActivity_ViewBinding(SacrificeRecordActivity target) {
    // Searches from the window's decor view, so the content view must already be set or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SacrificeRecordActivity_ViewBinding(final SacrificeRecordActivity target,
      View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", JazzyListView.class);
    target.swiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SmartRefreshLayout.class);
    // The no-data image is both a field and a click source, so it is looked up once as a plain
    // view, cast for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.no_data_image, "field 'noDataImage' and method 'onViewClicked'");
    target.noDataImage = Utils.castView(view, R.id.no_data_image, "field 'noDataImage'", ImageView.class);
    view2131296574 = view;
    // Debounced listener: repeat taps in quick succession are ignored until the main thread
    // re-enables clicks, so one double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'noDataText'", TextView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.top_back_image, "method 'onViewClicked'");
    view2131296902 = view;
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
    SacrificeRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else marks the binding as used, so a second unbind hits the
    // check above and throws.
    this.target = null;

    target.topTitle = null;
    target.listview = null;
    target.swiperefresh = null;
    target.noDataImage = null;
    target.noDataText = null;
    target.noDataLayout = null;

    view2131296574.setOnClickListener(null);
    view2131296574 = null;
    view2131296902.setOnClickListener(null);
    view2131296902 = null;
  }
}
