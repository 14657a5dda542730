/*
 * Binds WriterCommentActivity's title, comment field and commentTat from the given root, and
 * routes debounced clicks on the back and submit views to onViewClicked. The two click views are
 * kept so unbind can remove their listeners. unbind then nulls the activity's fields and throws if
 * it runs a second time.
 */
package com.prisarix.yatt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisarix.yatt.R;

public class WriterCommentActivity_ViewBinding implements Unbinder {
  private WriterCommentActivity target;

  private View view2131296902;

  private View view2131296948;

  @UiThread
  public WriterCommentActivity_ViewBinding(WriterCommentActivity target) {
    // A decor view root requires setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriterCommentActivity_ViewBinding(final WriterCommentActivity target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", EditText.class);
    target.commentTat = Utils.findRequiredViewAsType(source, R.id.comment_tat, "field 'commentTat'", TextView.class);
    // Click-only views are stored but get no activity field.
    view = Utils.findRequiredView(source, R.id.top_back_image, "method 'onViewClicked'");
    view2131296902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_text, "method 'onViewClicked'");
    view2131296948 = view;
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
    WriterCommentActivity target = this.target;
    // target doubles as the bound flag, so a repeat unbind fails here before anything else is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.commentContent = null;
    target.commentTat = null;

    view2131296902.setOnClickListener(null);
    view2131296902 = null;
    view2131296948.setOnClickListener(null);
    view2131296948 = null;
  }
}
