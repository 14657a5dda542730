/*
 * Binds ExequyDetActivity's layout views to its fields and routes clicks on five views to its
 * onViewClicked. The constructor looks up each view and attaches a listener, and unbind reverses
 * that work so the activity's fields and listeners are cleared.
 */
package com.prisarix.yatt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisarix.yatt.R;

public class ExequyDetActivity_ViewBinding implements Unbinder {
  private ExequyDetActivity target;

  private View topFuncImageView;
  private View callPhoneIconView;
  private View shareIconView;
  private View topBackImageView;
  private View renzhengTitleView;

  @UiThread
  public ExequyDetActivity_ViewBinding(ExequyDetActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExequyDetActivity_ViewBinding(final ExequyDetActivity target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    // findRequiredView throws if the id is missing from the layout, and its message names both the
    // field and the click method that needed it.
    view = Utils.findRequiredView(source, R.id.top_func_image, "field 'topFuncImage' and method 'onViewClicked'");
    target.topFuncImage = Utils.castView(view, R.id.top_func_image, "field 'topFuncImage'", ImageView.class);
    topFuncImageView = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.certTruely = Utils.findRequiredViewAsType(source, R.id.cert_truely, "field 'certTruely'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.call_phone_icon, "field 'callPhoneIcon' and method 'onViewClicked'");
    target.callPhoneIcon = Utils.castView(view, R.id.call_phone_icon, "field 'callPhoneIcon'", ImageView.class);
    callPhoneIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon, "field 'shareIcon' and method 'onViewClicked'");
    target.shareIcon = Utils.castView(view, R.id.share_icon, "field 'shareIcon'", ImageView.class);
    shareIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.farenValue = Utils.findRequiredViewAsType(source, R.id.faren_value, "field 'farenValue'", TextView.class);
    // The back image and the renzheng_title view have no field, only a click listener. They are
    // stored here so unbind can remove their listeners. onViewClicked has no case for
    // renzheng_title, so its clicks do nothing.
    view = Utils.findRequiredView(source, R.id.top_back_image, "method 'onViewClicked'");
    topBackImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.renzheng_title, "method 'onViewClicked'");
    renzhengTitleView = view;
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
    ExequyDetActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.topFuncImage = null;
    target.imageview = null;
    target.ratingbar = null;
    target.text = null;
    target.title = null;
    target.address = null;
    target.certTruely = null;
    target.phoneText = null;
    target.callPhoneIcon = null;
    target.shareIcon = null;
    target.farenValue = null;

    // Removing the listeners drops the views' references to the activity, which each
    // DebouncingOnClickListener captured.
    topFuncImageView.setOnClickListener(null);
    topFuncImageView = null;
    callPhoneIconView.setOnClickListener(null);
    callPhoneIconView = null;
    shareIconView.setOnClickListener(null);
    shareIconView = null;
    topBackImageView.setOnClickListener(null);
    topBackImageView = null;
    renzhengTitleView.setOnClickListener(null);
    renzhengTitleView = null;
  }
}
