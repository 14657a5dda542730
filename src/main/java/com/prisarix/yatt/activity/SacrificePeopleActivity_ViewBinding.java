/*
 * Connects SacrificePeopleActivity's annotated fields and click handler to its layout. The
 * constructor looks up each id in the given root view, stores six views in the activity's fields,
 * and gives six views a DebouncingOnClickListener that forwards to onViewClicked. The clickable
 * views are also kept here so that unbind can remove their listeners. unbind clears the activity's
 * fields and these references, and can succeed only once.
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

public class SacrificePeopleActivity_ViewBinding implements Unbinder {
  private SacrificePeopleActivity target;

  private View leavePeopleValueView;

  private View worshipValueView;

  private View commentValueView;

  private View backIocnView;

  private View shareImageView;

  private View worshipImageValueView;

  @UiThread
  public SacrificePeopleActivity_ViewBinding(SacrificePeopleActivity target) {
    // With no explicit root, lookups run against the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SacrificePeopleActivity_ViewBinding(final SacrificePeopleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when an id is absent or has the wrong
    // type; the quoted text names the field or method in that error.
    target.headValue = Utils.findRequiredViewAsType(source, R.id.head_value, "field 'headValue'", ImageView.class);
    // These three views are both fields and click sources, so each is fetched once, cast for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.leave_people_value, "field 'leavePeopleValue' and method 'onViewClicked'");
    target.leavePeopleValue = Utils.castView(view, R.id.leave_people_value, "field 'leavePeopleValue'", TextView.class);
    leavePeopleValueView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's reset has
    // run. Otherwise it calls onViewClicked with the clicked view, whose id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.worship_value, "field 'worshipValue' and method 'onViewClicked'");
    target.worshipValue = Utils.castView(view, R.id.worship_value, "field 'worshipValue'", TextView.class);
    worshipValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_value, "field 'commentValue' and method 'onViewClicked'");
    target.commentValue = Utils.castView(view, R.id.comment_value, "field 'commentValue'", TextView.class);
    commentValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sacrificePeoplePager = Utils.findRequiredViewAsType(source, R.id.sacrifice_people_pager, "field 'sacrificePeoplePager'", NoSlideViewPager.class);
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'bgImage'", FrameLayout.class);
    // back_iocn, share_image and worship_image_value have no field in the activity; they are held
    // here only so their listeners can be cleared.
    view = Utils.findRequiredView(source, R.id.back_iocn, "method 'onViewClicked'");
    backIocnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_image, "method 'onViewClicked'");
    shareImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.worship_image_value, "method 'onViewClicked'");
    worshipImageValueView = view;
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
    SacrificePeopleActivity target = this.target;
    // target also serves as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields and the listeners drops the references that link the
    // views and the activity.
    target.headValue = null;
    target.leavePeopleValue = null;
    target.worshipValue = null;
    target.commentValue = null;
    target.sacrificePeoplePager = null;
    target.bgImage = null;

    leavePeopleValueView.setOnClickListener(null);
    leavePeopleValueView = null;
    worshipValueView.setOnClickListener(null);
    worshipValueView = null;
    commentValueView.setOnClickListener(null);
    commentValueView = null;
    backIocnView.setOnClickListener(null);
    backIocnView = null;
    shareImageView.setOnClickListener(null);
    shareImageView = null;
    worshipImageValueView.setOnClickListener(null);
    worshipImageValueView = null;
  }
}
