/*
 * Binds CreateLibarayBgActivity to views found under a root view. It fills the activity's head,
 * replaceBg, bgImage and finishBtn fields. It sends clicks on head, replace_bg, exit_login and
 * back_iocn to the one target.onViewClicked(View) method, which has to tell them apart by the
 * clicked view's id. Each clickable view is kept in a field so that unbind can remove its
 * listener. unbind clears the fields and the listeners once, and any later call throws.
 */
package com.prisarix.yatt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisarix.yatt.R;

public class CreateLibarayBgActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind; null means the bindings are already cleared, and unbind checks for
   * this.
   */
  private CreateLibarayBgActivity target;

  private View view7f0900d3;

  private View view7f0901b6;

  private View view7f0900ae;

  private View view7f09003d;

  @UiThread
  public CreateLibarayBgActivity_ViewBinding(CreateLibarayBgActivity target) {
    // The window's decor view is the search root, so the activity's content view must be set
    // before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateLibarayBgActivity_ViewBinding(final CreateLibarayBgActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if R.id.head is not under source; the description string is used in
    // that error message.
    view = Utils.findRequiredView(source, R.id.head, "field 'head' and method 'onViewClicked'");
    target.head = Utils.castView(view, R.id.head, "field 'head'", ImageView.class);
    view7f0900d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.replace_bg, "field 'replaceBg' and method 'onViewClicked'");
    target.replaceBg = Utils.castView(view, R.id.replace_bg, "field 'replaceBg'", TextView.class);
    view7f0901b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // bg_image is only a field with no click handler, so it needs no view field for unbinding.
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'bgImage'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.exit_login, "field 'finishBtn' and method 'onViewClicked'");
    // The field finishBtn is filled from the exit_login id; the field name and the id differ.
    target.finishBtn = Utils.castView(view, R.id.exit_login, "field 'finishBtn'", Button.class);
    view7f0900ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // back_iocn has a click handler but no field in the activity, so only its view is kept, for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.back_iocn, "method 'onViewClicked'");
    view7f09003d = view;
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
    CreateLibarayBgActivity target = this.target;
    // Because of this guard, a second unbind fails with a clear message instead of a
    // NullPointerException on the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.replaceBg = null;
    target.bgImage = null;
    target.finishBtn = null;

    // Removing each listener drops the anonymous DebouncingOnClickListener, which holds a
    // reference to the target activity.
    view7f0900d3.setOnClickListener(null);
    view7f0900d3 = null;
    view7f0901b6.setOnClickListener(null);
    view7f0901b6 = null;
    view7f0900ae.setOnClickListener(null);
    view7f0900ae = null;
    view7f09003d.setOnClickListener(null);
    view7f09003d = null;
  }
}
