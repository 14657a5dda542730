/*
 * Connects SacrifPleDetFragment to its inflated layout. It assigns the text view and the details
 * row to the fragment's fields and sends clicks on the row to onViewClicked. unbind reverses every
 * step, and it may run only once.
 */
package com.prisarix.yatt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisarix.yatt.R;

public class SacrifPleDetFragment_ViewBinding implements Unbinder {
  private SacrifPleDetFragment target;

  /**
   * Holds the clicked row so unbind can remove its listener even after the fragment's field is
   * cleared.
   */
  private View view2131296558;

  @UiThread
  public SacrifPleDetFragment_ViewBinding(final SacrifPleDetFragment target, View source) {
    this.target = target;

    View view;
    target.peopleDet = Utils.findRequiredViewAsType(source, R.id.people_det, "field 'peopleDet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more_det_rel, "field 'moreDetRel' and method 'onViewClicked'");
    target.moreDetRel = Utils.castView(view, R.id.more_det_rel, "field 'moreDetRel'", RelativeLayout.class);
    view2131296558 = view;
    // The debouncing listener ignores further clicks that arrive before the first one has been
    // handled, so a quick double tap opens the activity once.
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
    SacrifPleDetFragment target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.peopleDet = null;
    target.moreDetRel = null;

    view2131296558.setOnClickListener(null);
    view2131296558 = null;
  }
}
