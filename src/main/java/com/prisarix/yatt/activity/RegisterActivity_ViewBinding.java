/*
 * Connects a RegisterActivity to the views in its layout and later releases them. The constructor
 * looks up each required view by id and stores it in the activity's fields. Clicks on the code
 * button, register button and back image all go to the activity's single onViewClicked method
 * through debouncing listeners. The three clicked views are also kept here so unbind can remove
 * their listeners. unbind clears everything and may run only once per binding.
 */
package com.prisarix.yatt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisarix.yatt.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View codeBtnView;
  private View registerBtnView;
  private View topBackImageView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The window's decor view is used as the search root, so the activity must already have called
    // setContentView or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.viewBarTopLayout = Utils.findRequiredViewAsType(source, R.id.view_bar_top_layout, "field 'viewBarTopLayout'", RelativeLayout.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.phoneValue = Utils.findRequiredViewAsType(source, R.id.phone_value, "field 'phoneValue'", EditText.class);
    target.phoneCodeValue = Utils.findRequiredViewAsType(source, R.id.phone_code_value, "field 'phoneCodeValue'", EditText.class);
    // codeBtn is both a field and a click source, so it is found once as a plain View, then cast
    // for the field, and the same View is kept for unbind.
    view = Utils.findRequiredView(source, R.id.code_btn, "field 'codeBtn' and method 'onViewClicked'");
    target.codeBtn = Utils.castView(view, R.id.code_btn, "field 'codeBtn'", Button.class);
    codeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.passwordValue = Utils.findRequiredViewAsType(source, R.id.password_value, "field 'passwordValue'", EditText.class);
    // The register button has no field on the activity; only its listener is attached.
    view = Utils.findRequiredView(source, R.id.register_btn, "method 'onViewClicked'");
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_back_image, "method 'onViewClicked'");
    topBackImageView = view;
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
    RegisterActivity target = this.target;
    // A null target marks a binding that was already released, so a second unbind throws instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBarTopLayout = null;
    target.topTitle = null;
    target.phoneValue = null;
    target.phoneCodeValue = null;
    target.codeBtn = null;
    target.passwordValue = null;

    // Listeners are removed so the views stop holding the anonymous listener, which refers to the
    // activity.
    codeBtnView.setOnClickListener(null);
    codeBtnView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
    topBackImageView.setOnClickListener(null);
    topBackImageView = null;
  }
}
