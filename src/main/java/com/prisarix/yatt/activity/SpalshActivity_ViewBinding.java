/*
 * Binds SpalshActivity's candle image and szsTech text fields to views found under a root view;
 * the one-argument constructor uses the window's decor view. Both lookups are required, so a
 * missing id or wrong type fails at bind time. There are no click bindings, so unbind only nulls
 * the two fields and the target. It throws if called a second time.
 */
package com.prisarix.yatt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarix.yatt.R;

public class SpalshActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as released.
   */
  private SpalshActivity target;

  @UiThread
  public SpalshActivity_ViewBinding(SpalshActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpalshActivity_ViewBinding(SpalshActivity target, View source) {
    this.target = target;

    // szsTech must be bound before onCreate reaches the saved-login step, because that step stores
    // the password on its tag.
    target.candle = Utils.findRequiredViewAsType(source, R.id.candle, "field 'candle'", ImageView.class);
    target.szsTech = Utils.findRequiredViewAsType(source, R.id.szs_tech, "field 'szsTech'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpalshActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.candle = null;
    target.szsTech = null;
  }
}
