/*
 * Binds LoginActivity's view fields and click handlers from a root view, and removes them again in
 * unbind. The constructor finds each required view by id and assigns it to the activity's field.
 * It sends the clicks of login_text, code_btn, forget_password, register_page and wx_login to
 * onViewClicked. It also keeps each clicked view so that unbind can detach its listener. unbind
 * can run only once per binding.
 */
package com.prisarix.yatt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisarix.yatt.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * This is nulled at the start of unbind, and that null is the guard against a second unbind.
   */
  private LoginActivity target;

  /**
   * Each clicked view is kept here so unbind can clear its listener. forget_password,
   * register_page and wx_login have no field in the activity, so this is their only reference.
   */
  private View loginTextView;

  private View codeBtnView;

  private View forgetPasswordView;

  private View registerPageView;

  private View wxLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is used as the root, so any id in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. The description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.login_text, "field 'loginText' and method 'onViewClicked'");
    target.loginText = Utils.castView(view, R.id.login_text, "field 'loginText'", Button.class);
    loginTextView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable has been posted to the
    // main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType finds and casts in one step, and it fails if the view is not an
    // EditText.
    target.phoneValue = Utils.findRequiredViewAsType(source, R.id.phone_value, "field 'phoneValue'", EditText.class);
    target.remeberCheckbox = Utils.findRequiredViewAsType(source, R.id.remeber_checkbox, "field 'remeberCheckbox'", CheckBox.class);
    target.phoneCodeValue = Utils.findRequiredViewAsType(source, R.id.phone_code_value, "field 'phoneCodeValue'", EditText.class);
    view = Utils.findRequiredView(source, R.id.code_btn, "field 'codeBtn' and method 'onViewClicked'");
    target.codeBtn = Utils.castView(view, R.id.code_btn, "field 'codeBtn'", Button.class);
    codeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // forget_password is bound only for its click, with no activity field.
    view = Utils.findRequiredView(source, R.id.forget_password, "method 'onViewClicked'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_page, "method 'onViewClicked'");
    registerPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_login, "method 'onViewClicked'");
    wxLoginView = view;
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
    LoginActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginText = null;
    target.phoneValue = null;
    target.remeberCheckbox = null;
    target.phoneCodeValue = null;
    target.codeBtn = null;

    // The listeners are removed so the views no longer hold the activity through the anonymous
    // listener classes.
    loginTextView.setOnClickListener(null);
    loginTextView = null;
    codeBtnView.setOnClickListener(null);
    codeBtnView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    registerPageView.setOnClickListener(null);
    registerPageView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
  }
}
