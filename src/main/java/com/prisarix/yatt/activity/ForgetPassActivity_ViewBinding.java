/*
 * Connects a ForgetPassActivity to its layout. Six views are looked up by id and stored in the
 * activity's fields. Three clickable views, the code button, the back image and the submit text,
 * get debouncing listeners that all call the activity's onViewClicked, which tells them apart by
 * view id. unbind nulls the six fields, removes the three listeners, and may succeed only once.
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

public class ForgetPassActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It becomes null after unbind, which marks the binding as cleared.
   */
  private ForgetPassActivity target;

  /**
   * Each of these three view fields is kept only so unbind can remove its click listener.
   */
  private View view2131296370;

  private View view2131296902;

  private View view2131296454;

  @UiThread
  public ForgetPassActivity_ViewBinding(ForgetPassActivity target) {
    // The content view must already be set, because the lookups search the window's decor view and
    // required views that are missing throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPassActivity_ViewBinding(final ForgetPassActivity target, View source) {
    this.target = target;

    View view;
    target.viewBarTopLayout = Utils.findRequiredViewAsType(source, R.id.view_bar_top_layout, "field 'viewBarTopLayout'", RelativeLayout.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.phoneValue = Utils.findRequiredViewAsType(source, R.id.phone_value, "field 'phoneValue'", EditText.class);
    target.phoneCodeValue = Utils.findRequiredViewAsType(source, R.id.phone_code_value, "field 'phoneCodeValue'", EditText.class);
    // The code button is both a field and a click target, so it is looked up once and cast, and
    // that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.code_text, "field 'codeText' and method 'onViewClicked'");
    target.codeText = Utils.castView(view, R.id.code_text, "field 'codeText'", Button.class);
    view2131296370 = view;
    // Debouncing stops a rapid double tap from sending two code requests through onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.passwordValue = Utils.findRequiredViewAsType(source, R.id.password_value, "field 'passwordValue'", EditText.class);
    // The back image has no field in the activity; it only gets a listener.
    view = Utils.findRequiredView(source, R.id.top_back_image, "method 'onViewClicked'");
    view2131296902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit text is click-only as well. onViewClicked validates the three fields before
    // anything is sent.
    view = Utils.findRequiredView(source, R.id.for_get_text, "method 'onViewClicked'");
    view2131296454 = view;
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
    ForgetPassActivity target = this.target;
    // A second unbind throws here instead of running on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBarTopLayout = null;
    target.topTitle = null;
    target.phoneValue = null;
    target.phoneCodeValue = null;
    target.codeText = null;
    target.passwordValue = null;

    // Removing the listeners drops their references back to the activity.
    view2131296370.setOnClickListener(null);
    view2131296370 = null;
    view2131296902.setOnClickListener(null);
    view2131296902 = null;
    view2131296454.setOnClickListener(null);
    view2131296454 = null;
  }
}
