/*
 * Connects SacrificeObjActivity to its layout. The constructor fills three of the activity's
 * fields with views and attaches click listeners to six more views. Each listener passes the
 * clicked view to the activity's onViewClicked, which has to tell them apart by id. The six
 * clickable views are kept in fields so that unbind can later clear both the activity's fields and
 * the listeners. Binding must happen after the activity's content view is set, and unbind may be
 * called only once.
 */
package com.prisarix.yatt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisarix.yatt.R;
import com.prisarix.yatt.view.NoSlideViewPager;

public class SacrificeObjActivity_ViewBinding implements Unbinder {
  private SacrificeObjActivity target;

  private View view2131296317;

  private View view2131296828;

  private View view2131296520;

  private View view2131296976;

  private View view2131296378;

  private View view2131296975;

  @UiThread
  public SacrificeObjActivity_ViewBinding(SacrificeObjActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SacrificeObjActivity_ViewBinding(final SacrificeObjActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and the quoted description names the field in that error.
    target.leavePeopleValue = Utils.findRequiredViewAsType(source, R.id.leave_people_value, "field 'leavePeopleValue'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoSlideViewPager.class);
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'bgImage'", FrameLayout.class);
    // These views are needed only for clicks, so no activity field is set. The same local is
    // reused and saved in a view field so unbind can reach it. DebouncingOnClickListener drops
    // further clicks until the main thread has handled the current one.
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
    view = Utils.findRequiredView(source, R.id.leave_people_rel, "method 'onViewClicked'");
    view2131296520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.worship_rel, "method 'onViewClicked'");
    view2131296976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_rel, "method 'onViewClicked'");
    view2131296378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.worship_image_value, "method 'onViewClicked'");
    view2131296975 = view;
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
    // target is copied and then nulled first, so a second call finds null and throws instead of
    // clearing twice.
    SacrificeObjActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leavePeopleValue = null;
    target.viewPager = null;
    target.bgImage = null;

    // Removing each listener drops the anonymous class's reference to the activity, so after
    // unbind the views no longer keep the activity reachable.
    view2131296317.setOnClickListener(null);
    view2131296317 = null;
    view2131296828.setOnClickListener(null);
    view2131296828 = null;
    view2131296520.setOnClickListener(null);
    view2131296520 = null;
    view2131296976.setOnClickListener(null);
    view2131296976 = null;
    view2131296378.setOnClickListener(null);
    view2131296378 = null;
    view2131296975.setOnClickListener(null);
    view2131296975 = null;
  }
}
