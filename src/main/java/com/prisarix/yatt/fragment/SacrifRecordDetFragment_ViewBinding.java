/*
 * Connects SacrifRecordDetFragment to its layout. It assigns the "content" container to the
 * fragment and sends clicks on the more_det_rel row to onViewClicked through a debouncing
 * listener. unbind clears the container field and detaches the listener, and it throws if called a
 * second time.
 */
package com.prisarix.yatt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisarix.yatt.R;

public class SacrifRecordDetFragment_ViewBinding implements Unbinder {
  private SacrifRecordDetFragment target;

  private View view2131296558;

  @UiThread
  public SacrifRecordDetFragment_ViewBinding(final SacrifRecordDetFragment target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    // The row is not stored in any fragment field. It is kept here only so unbind can remove its
    // click listener.
    view = Utils.findRequiredView(source, R.id.more_det_rel, "method 'onViewClicked'");
    view2131296558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SacrifRecordDetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail instead of clearing the bindings
    // again.
    this.target = null;

    target.content = null;

    view2131296558.setOnClickListener(null);
    view2131296558 = null;
  }
}
