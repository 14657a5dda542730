/*
 * Binds RecruitmentActivity's title into its field and makes the back view call
 * target.onViewClicked. That method takes no arguments, so the clicked view is dropped. unbind
 * clears the field and the listener and can be called only once.
 */
package com.prisarix.yatt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisarix.yatt.R;

public class RecruitmentActivity_ViewBinding implements Unbinder {
  private RecruitmentActivity target;

  /**
   * Kept only so unbind can remove the back view's click listener.
   */
  private View view2131296902;

  @UiThread
  public RecruitmentActivity_ViewBinding(RecruitmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecruitmentActivity_ViewBinding(final RecruitmentActivity target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_back_image, "method 'onViewClicked'");
    view2131296902 = view;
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
    RecruitmentActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of clearing the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;

    view2131296902.setOnClickListener(null);
    view2131296902 = null;
  }
}
