/*
 * Wires MainActivity's layout to it: the constructor stores nine looked-up views in the activity's
 * fields and gives four container views debounced click listeners, each passing the tapped view to
 * target.onViewClicked so one method can switch on its id. The views carrying listeners are kept
 * in this object's own fields because unbind needs them. unbind clears the target reference first
 * and then nulls every field it set, so it can run only once.
 */
package com.prisarix.yatt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisarix.yatt.R;
import com.prisarix.yatt.view.NoSlideViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can remove its click listener; the three fields below serve the same
   * purpose.
   */
  private View view2131296476;

  private View view2131296786;

  private View view2131296341;

  private View view2131296959;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so every id must exist somewhere in the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is absent or the view has another type, naming the
    // field from the description string.
    target.homeIcon = Utils.findRequiredViewAsType(source, R.id.home_icon, "field 'homeIcon'", ImageView.class);
    target.homeText = Utils.findRequiredViewAsType(source, R.id.home_text, "field 'homeText'", TextView.class);
    target.acrificeIcon = Utils.findRequiredViewAsType(source, R.id.acrifice_icon, "field 'acrificeIcon'", ImageView.class);
    target.jisiText = Utils.findRequiredViewAsType(source, R.id.jisi_text, "field 'jisiText'", TextView.class);
    target.buildingLibraryIcon = Utils.findRequiredViewAsType(source, R.id.building_library_icon, "field 'buildingLibraryIcon'", ImageView.class);
    target.jianguanText = Utils.findRequiredViewAsType(source, R.id.jianguan_text, "field 'jianguanText'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", ImageView.class);
    target.myText = Utils.findRequiredViewAsType(source, R.id.my_text, "field 'myText'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoSlideViewPager.class);
    view = Utils.findRequiredView(source, R.id.home_rel, "method 'onViewClicked'");
    view2131296476 = view;
    // Each container passes the tapped view itself, so onViewClicked sees R.id.home_rel here and a
    // different id for each of the other three containers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sacrifice_rel, "method 'onViewClicked'");
    view2131296786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.building_library_rel, "method 'onViewClicked'");
    view2131296341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_rel, "method 'onViewClicked'");
    view2131296959 = view;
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
    MainActivity target = this.target;
    // Reading and clearing the field up front turns a second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeIcon = null;
    target.homeText = null;
    target.acrificeIcon = null;
    target.jisiText = null;
    target.buildingLibraryIcon = null;
    target.jianguanText = null;
    target.userIcon = null;
    target.myText = null;
    target.viewPager = null;

    // Listeners are removed as well as references, since each anonymous listener captures the
    // activity and would keep it reachable from its view.
    view2131296476.setOnClickListener(null);
    view2131296476 = null;
    view2131296786.setOnClickListener(null);
    view2131296786 = null;
    view2131296341.setOnClickListener(null);
    view2131296341 = null;
    view2131296959.setOnClickListener(null);
    view2131296959 = null;
  }
}
