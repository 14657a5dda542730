/*
 * Binds SacrificeOrgActivity's seven annotated fields, and its click handler for five ids, to
 * views under a given root. Three views, worship_value, comment_value and worship_image_value,
 * serve as both a field and a click source, so each is found once and then cast. The other views
 * are either fields only or click sources only. Every listener forwards to onViewClicked, and the
 * five clickable views are kept so that unbind can detach them after clearing the activity's
 * fields.
 */
package com.prisarix.yatt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisarix.yatt.R;
import com.prisarix.yatt.view.NoSlideViewPager;

public class SacrificeOrgActivity_ViewBinding implements Unbinder {
  private SacrificeOrgActivity target;

  private View view2131296977;

  private View view2131296387;

  private View view2131296975;

  private View view2131296317;

  private View view2131296828;

  @UiThread
  public SacrificeOrgActivity_ViewBinding(SacrificeOrgActivity target) {
    // Searches from the window's decor view, so it must run after setContentView, as
    // SacrificeOrgActivity.onCreate does through ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SacrificeOrgActivity_ViewBinding(final SacrificeOrgActivity target, View source) {
    this.target = target;

    View view;
    // Finding the view once and casting it with castView lets the same instance both fill the
    // field and receive the listener. castView throws with the quoted description if the view is
    // not a TextView.
    view = Utils.findRequiredView(source, R.id.worship_value, "field 'worshipValue' and method 'onViewClicked'");
    target.worshipValue = Utils.castView(view, R.id.worship_value, "field 'worshipValue'", TextView.class);
    view2131296977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_value, "field 'commentValue' and method 'onViewClicked'");
    target.commentValue = Utils.castView(view, R.id.comment_value, "field 'commentValue'", TextView.class);
    view2131296387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.worship_image_value, "field 'worshipImageValue' and method 'onViewClicked'");
    target.worshipImageValue = Utils.castView(view, R.id.worship_image_value, "field 'worshipImageValue'", ImageView.class);
    view2131296975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These four views are fields only, so they need no listener and no saved reference.
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'bgImage'", FrameLayout.class);
    target.sacrifceDetTitleValue = Utils.findRequiredViewAsType(source, R.id.sacrifce_det_title_value, "field 'sacrifceDetTitleValue'", TextView.class);
    target.sacrifceDetContentValue = Utils.findRequiredViewAsType(source, R.id.sacrifce_det_content_value, "field 'sacrifceDetContentValue'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoSlideViewPager.class);
    // back_iocn and share_image have no field in the activity, so the view fields below are the
    // only references kept to them.
    view = Utils.findRequiredView(source, R.id.back_iocn, "method 'onViewClicked'");
    view2131296317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_image, "method 'onViewClicked'");
    view2131296828 = view;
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
    SacrificeOrgActivity target = this.target;
    // A second call to unbind throws IllegalStateException, because target was nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so any of its code that touches them
    // must run before unbind.
    target.worshipValue = null;
    target.commentValue = null;
    target.worshipImageValue = null;
    target.bgImage = null;
    target.sacrifceDetTitleValue = null;
    target.sacrifceDetContentValue = null;
    target.viewPager = null;

    // Each listener is removed before its reference is dropped. The listeners hold the activity,
    // so removing them leaves the views with no path back to it.
    view2131296977.setOnClickListener(null);
    view2131296977 = null;
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
    view2131296975.setOnClickListener(null);
    view2131296975 = null;
    view2131296317.setOnClickListener(null);
    view2131296317 = null;
    view2131296828.setOnClickListener(null);
    view2131296828 = null;
  }
}
