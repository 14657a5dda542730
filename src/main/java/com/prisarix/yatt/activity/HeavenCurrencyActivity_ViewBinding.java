/*
 * Connects a HeavenCurrencyActivity to its layout. Nine views are looked up by id and stored in
 * the activity's fields, and five clickable views get debouncing listeners that forward to
 * onViewClicked. Two of the clickable views, the function image and the pay button, are also
 * fields. The back image and the two pay-option containers are click targets only. unbind clears
 * the nine fields and the five listeners, and it throws if it is called a second time.
 */
package com.prisarix.yatt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisarix.yatt.R;
import com.prisarix.yatt.view.AmountEditText;
import com.prisarix.yatt.view.NOMoveGridview;

public class HeavenCurrencyActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is nulled by unbind so that a repeated call can be detected.
   */
  private HeavenCurrencyActivity target;

  /**
   * This field and the four below it are kept only so unbind can remove each listener after the
   * activity's fields are cleared.
   */
  private View view2131296904;

  private View view2131296470;

  private View view2131296902;

  private View view2131296311;

  private View view2131296987;

  @UiThread
  public HeavenCurrencyActivity_ViewBinding(HeavenCurrencyActivity target) {
    // The lookups search the window's decor view, so the activity must have set its content view
    // first; a missing required view throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeavenCurrencyActivity_ViewBinding(final HeavenCurrencyActivity target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    // The function image is both a field and a click target, so it is found once, cast, and given
    // the listener on that same instance.
    view = Utils.findRequiredView(source, R.id.top_func_image, "field 'topFuncImage' and method 'onViewClicked'");
    target.topFuncImage = Utils.castView(view, R.id.top_func_image, "field 'topFuncImage'", ImageView.class);
    view2131296904 = view;
    // Debouncing ignores further clicks until it re-enables on the main thread, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.blanceValue = Utils.findRequiredViewAsType(source, R.id.blance_value, "field 'blanceValue'", TextView.class);
    target.aliSelectedIcon = Utils.findRequiredViewAsType(source, R.id.ali_selected_icon, "field 'aliSelectedIcon'", ImageView.class);
    target.weixinSelectedIcon = Utils.findRequiredViewAsType(source, R.id.weixin_selected_icon, "field 'weixinSelectedIcon'", ImageView.class);
    target.qqSelectedIcon = Utils.findRequiredViewAsType(source, R.id.qq_selected_icon, "field 'qqSelectedIcon'", ImageView.class);
    // The pay button is looked up the same way. Its field is the one whose tag onViewClicked reads
    // as the amount.
    view = Utils.findRequiredView(source, R.id.heav_blance, "field 'heavBlance' and method 'onViewClicked'");
    target.heavBlance = Utils.castView(view, R.id.heav_blance, "field 'heavBlance'", Button.class);
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noGridview = Utils.findRequiredViewAsType(source, R.id.no_gridview, "field 'noGridview'", NOMoveGridview.class);
    target.amountEdit = Utils.findRequiredViewAsType(source, R.id.amount_edit, "field 'amountEdit'", AmountEditText.class);
    // The back image and the two pay-option containers below have no fields and exist here only to
    // route clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.top_back_image, "method 'onViewClicked'");
    view2131296902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_icon_rel, "method 'onViewClicked'");
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxpay_icon_rel, "method 'onViewClicked'");
    view2131296987 = view;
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
    HeavenCurrencyActivity target = this.target;
    // Clearing target first makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.topFuncImage = null;
    target.blanceValue = null;
    target.aliSelectedIcon = null;
    target.weixinSelectedIcon = null;
    target.qqSelectedIcon = null;
    target.heavBlance = null;
    target.noGridview = null;
    target.amountEdit = null;

    // Removing the five listeners drops their references to the activity before the view fields
    // are nulled.
    view2131296904.setOnClickListener(null);
    view2131296904 = null;
    view2131296470.setOnClickListener(null);
    view2131296470 = null;
    view2131296902.setOnClickListener(null);
    view2131296902 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
    view2131296987.setOnClickListener(null);
    view2131296987 = null;
  }
}
