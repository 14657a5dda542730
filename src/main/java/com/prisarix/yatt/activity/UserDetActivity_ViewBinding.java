/*
 * Connects UserDetActivity's annotated fields and click handler to its layout. The constructor
 * looks up each view in the source hierarchy and assigns it to the activity's field. For clickable
 * views it also installs a DebouncingOnClickListener that forwards to onViewClicked and keeps the
 * view in a numbered field so unbind can detach it. unbind clears the activity's fields and those
 * listeners, and works only once per binding.
 */
package com.prisarix.yatt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisarix.yatt.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserDetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so it also serves as the flag that unbind checks.
   */
  private UserDetActivity target;

  private View view2131296327;

  private View view2131296643;

  private View view2131296668;

  private View view2131296818;

  private View view2131296821;

  private View view2131296822;

  private View view2131296902;

  private View view2131296948;

  private View view2131296952;

  @UiThread
  public UserDetActivity_ViewBinding(UserDetActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set, as onCreate
    // does with setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetActivity_ViewBinding(final UserDetActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw an exception naming the field if the id is absent or the view
    // has the wrong type, instead of leaving a null field.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    // For a view that is both a field and a click target, the view is found once, cast for the
    // field, and stored in view2131296952 for unbind.
    view = Utils.findRequiredView(source, R.id.user_head, "field 'userHead' and method 'onViewClicked'");
    target.userHead = Utils.castView(view, R.id.user_head, "field 'userHead'", CircleImageView.class);
    view2131296952 = view;
    // The debouncing listener drops a click that arrives right after another one, so a quick
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nickNameValue = Utils.findRequiredViewAsType(source, R.id.nick_name_value, "field 'nickNameValue'", EditText.class);
    target.phoneNameValue = Utils.findRequiredViewAsType(source, R.id.phone_name_value, "field 'phoneNameValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sex_man_value, "field 'sexManValue' and method 'onViewClicked'");
    target.sexManValue = Utils.castView(view, R.id.sex_man_value, "field 'sexManValue'", TextView.class);
    view2131296818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_woman_value, "field 'sexWomanValue' and method 'onViewClicked'");
    target.sexWomanValue = Utils.castView(view, R.id.sex_woman_value, "field 'sexWomanValue'", TextView.class);
    view2131296822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_unkown_value, "field 'sexUnkownValue' and method 'onViewClicked'");
    target.sexUnkownValue = Utils.castView(view, R.id.sex_unkown_value, "field 'sexUnkownValue'", TextView.class);
    view2131296821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.birthdayNameValue = Utils.findRequiredViewAsType(source, R.id.birthday_name_value, "field 'birthdayNameValue'", TextView.class);
    target.professionNameValue = Utils.findRequiredViewAsType(source, R.id.profession_name_value, "field 'professionNameValue'", TextView.class);
    target.addressNameValue = Utils.findRequiredViewAsType(source, R.id.address_name_value, "field 'addressNameValue'", TextView.class);
    target.userHeadRel = Utils.findRequiredViewAsType(source, R.id.user_head_rel, "field 'userHeadRel'", RelativeLayout.class);
    // Views bound only for clicks are looked up without a type check and get no activity field.
    view = Utils.findRequiredView(source, R.id.top_back_image, "method 'onViewClicked'");
    view2131296902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_name_rel, "method 'onViewClicked'");
    view2131296643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_rel, "method 'onViewClicked'");
    view2131296327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profession_rel, "method 'onViewClicked'");
    view2131296668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_rel, "method 'onViewClicked'");
    // view2131296302 is declared below the constructor but is filled here like the other stored
    // views.
    view2131296302 = view;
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

  private View view2131296302;

  @Override
  @CallSuper
  public void unbind() {
    UserDetActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.topTitle = null;
    target.userHead = null;
    target.nickNameValue = null;
    target.phoneNameValue = null;
    target.sexManValue = null;
    target.sexWomanValue = null;
    target.sexUnkownValue = null;
    target.birthdayNameValue = null;
    target.professionNameValue = null;
    target.addressNameValue = null;
    target.userHeadRel = null;

    // Removing each listener stops the stored views from keeping a path back to the activity
    // through target.
    view2131296952.setOnClickListener(null);
    view2131296952 = null;
    view2131296818.setOnClickListener(null);
    view2131296818 = null;
    view2131296822.setOnClickListener(null);
    view2131296822 = null;
    view2131296821.setOnClickListener(null);
    view2131296821 = null;
    view2131296902.setOnClickListener(null);
    view2131296902 = null;
    view2131296643.setOnClickListener(null);
    view2131296643 = null;
    view2131296327.setOnClickListener(null);
    view2131296327 = null;
    view2131296668.setOnClickListener(null);
    view2131296668 = null;
    view2131296302.setOnClickListener(null);
    view2131296302 = null;
    view2131296948.setOnClickListener(null);
    view2131296948 = null;
  }
}
