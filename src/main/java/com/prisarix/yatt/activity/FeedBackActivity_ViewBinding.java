/*
 * Connects a FeedBackActivity to its layout. The constructor looks up five views by id in a source
 * view, which is the window's decor view by default, and stores them in the activity's fields. It
 * also wires two of those views to the activity's onViewClicked through debouncing listeners.
 * unbind undoes all of this: it nulls the fields, removes the listeners, and throws if it is
 * called a second time.
 */
package com.prisarix.yatt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisarix.yatt.R;
import com.prisarix.yatt.view.NOMoveGridview;

public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It is set to null by unbind, and that null is how a
   * repeated unbind is detected.
   */
  private FeedBackActivity target;

  /**
   * Held only so that unbind can remove this view's click listener after the activity's own field
   * has been cleared.
   */
  private View view2131296948;

  private View view2131296902;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set;
    // otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.chineseTat = Utils.findRequiredViewAsType(source, R.id.chinese_tat, "field 'chineseTat'", TextView.class);
    // This view is both a field and a click target, so it is found once as a plain View and then
    // cast, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.update_text, "field 'updateText' and method 'onViewClicked'");
    target.updateText = Utils.castView(view, R.id.update_text, "field 'updateText'", Button.class);
    view2131296948 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noMoveGridview = Utils.findRequiredViewAsType(source, R.id.no_move_gridview, "field 'noMoveGridview'", NOMoveGridview.class);
    target.feedContent = Utils.findRequiredViewAsType(source, R.id.feed_content, "field 'feedContent'", EditText.class);
    // The back image gets no field, only a listener. Both listeners pass the clicked view to the
    // same onViewClicked method.
    view = Utils.findRequiredView(source, R.id.top_back_image, "method 'onViewClicked'");
    view2131296902 = view;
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
    FeedBackActivity target = this.target;
    // Clearing target first and checking it here makes a second unbind fail with a clear error
    // instead of running on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.chineseTat = null;
    target.updateText = null;
    target.noMoveGridview = null;
    target.feedContent = null;

    // Removing the listeners drops the anonymous objects that still reference the activity.
    view2131296948.setOnClickListener(null);
    view2131296948 = null;
    view2131296902.setOnClickListener(null);
    view2131296902 = null;
  }
}
