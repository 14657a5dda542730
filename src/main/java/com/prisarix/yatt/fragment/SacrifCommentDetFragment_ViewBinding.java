/*
 * Binds a SacrifCommentDetFragment to its layout: scrollView and content are looked up as required
 * views, and more_det_rel gets a debouncing click listener that calls onViewClicked. unbind,
 * allowed once, nulls both fields and removes that listener.
 */
package com.prisarix.yatt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisarix.yatt.R;

public class SacrifCommentDetFragment_ViewBinding implements Unbinder {
  private SacrifCommentDetFragment target;

  private View moreDetRelView;

  @UiThread
  public SacrifCommentDetFragment_ViewBinding(final SacrifCommentDetFragment target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    // more_det_rel has no field in the fragment, so the view is kept here only to detach its
    // listener on unbind.
    view = Utils.findRequiredView(source, R.id.more_det_rel, "method 'onViewClicked'");
    moreDetRelView = view;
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
    SacrifCommentDetFragment target = this.target;
    // Calling unbind a second time throws IllegalStateException, since target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.content = null;

    moreDetRelView.setOnClickListener(null);
    moreDetRelView = null;
  }
}
