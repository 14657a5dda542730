/*
 * Connects a SacrificeCommentActivity to its six view fields and its click handlers, and later
 * releases them. The constructor looks up each required view by id and assigns it to the activity.
 * Clicks on the empty-data image, back image and write-comment view all go to the activity's
 * onViewClicked through debouncing listeners. Those three views are kept here so unbind can remove
 * their listeners. unbind clears the fields and listeners and may run only once.
 */
package com.prisarix.yatt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prisarix.yatt.R;
import com.twotoasters.jazzylistview.JazzyListView;

public class SacrificeCommentActivity_ViewBinding implements Unbinder {
  private SacrificeCommentActivity target;

  private View noDataImageView;
  private View topBackImageView;
  private View writerCommentView;

  @UiThread
  public SacrificeCommentActivity_ViewBinding(SacrificeCommentActivity target) {
    // The window's decor view is searched, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SacrificeCommentActivity_ViewBinding(final SacrificeCommentActivity target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", JazzyListView.class);
    target.swiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SmartRefreshLayout.class);
    // noDataImage is both a field and a click source, so one lookup serves both the cast field and
    // the View kept for unbind.
    view = Utils.findRequiredView(source, R.id.no_data_image, "field 'noDataImage' and method 'onViewClicked'");
    target.noDataImage = Utils.castView(view, R.id.no_data_image, "field 'noDataImage'", ImageView.class);
    noDataImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'noDataText'", TextView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", RelativeLayout.class);
    // The back image and write-comment views have no activity fields; only their listeners are
    // attached and the views kept.
    view = Utils.findRequiredView(source, R.id.top_back_image, "method 'onViewClicked'");
    topBackImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.writer_comment, "method 'onViewClicked'");
    writerCommentView = view;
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
    SacrificeCommentActivity target = this.target;
    // A null target means this binding was already released, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.listview = null;
    target.swiperefresh = null;
    target.noDataImage = null;
    target.noDataText = null;
    target.noDataLayout = null;

    // Listeners are removed so the views no longer hold listeners that refer to the activity.
    noDataImageView.setOnClickListener(null);
    noDataImageView = null;
    topBackImageView.setOnClickListener(null);
    topBackImageView = null;
    writerCommentView.setOnClickListener(null);
    writerCommentView = null;
  }
}
