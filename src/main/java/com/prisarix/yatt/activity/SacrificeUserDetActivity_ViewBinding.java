/*
 * Connects a SacrificeUserDetActivity to its window's views: each bound field is filled with the
 * view found by its id. The share image and the back image both forward their taps to
 * onViewClicked, which tells them apart by id. The position, religion and occupation rows and the
 * content layout are required like the others, so a layout missing any of them makes binding fail
 * even for entry types that never show those rows. unbind undoes the work once by nulling each
 * field and detaching both listeners.
 */
package com.prisarix.yatt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisarix.yatt.R;

public class SacrificeUserDetActivity_ViewBinding implements Unbinder {
  private SacrificeUserDetActivity target;

  /**
   * Holds the back image so that unbind can remove its listener; the activity has no field for it.
   */
  private View view2131296902;

  /**
   * Holds the share image, which is both the topFuncImage field and a click source.
   */
  private View view2131296904;

  @UiThread
  public SacrificeUserDetActivity_ViewBinding(SacrificeUserDetActivity target) {
    // Searching from the decor view covers the whole window, so this works only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SacrificeUserDetActivity_ViewBinding(final SacrificeUserDetActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // quoted description names the field in that error.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    // Looked up once as a plain view, then cast for the field and reused for the listener, so the
    // field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.top_func_image, "field 'topFuncImage' and method 'onViewClicked'");
    target.topFuncImage = Utils.castView(view, R.id.top_func_image, "field 'topFuncImage'", ImageView.class);
    view2131296904 = view;
    // Debounced: taps in quick succession are ignored until the main thread re-enables clicks, so
    // a double tap runs the share branch only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.nameRel = Utils.findRequiredViewAsType(source, R.id.name_rel, "field 'nameRel'", RelativeLayout.class);
    target.birthdayTitle = Utils.findRequiredViewAsType(source, R.id.birthday_title, "field 'birthdayTitle'", TextView.class);
    target.birthdayValue = Utils.findRequiredViewAsType(source, R.id.birthday_value, "field 'birthdayValue'", TextView.class);
    target.birthdayRel = Utils.findRequiredViewAsType(source, R.id.birthday_rel, "field 'birthdayRel'", RelativeLayout.class);
    target.dieTitle = Utils.findRequiredViewAsType(source, R.id.die_title, "field 'dieTitle'", TextView.class);
    target.dieValue = Utils.findRequiredViewAsType(source, R.id.die_value, "field 'dieValue'", TextView.class);
    target.dieRel = Utils.findRequiredViewAsType(source, R.id.die_rel, "field 'dieRel'", RelativeLayout.class);
    target.countryTitle = Utils.findRequiredViewAsType(source, R.id.country_title, "field 'countryTitle'", TextView.class);
    target.countryValue = Utils.findRequiredViewAsType(source, R.id.country_value, "field 'countryValue'", TextView.class);
    target.countryRel = Utils.findRequiredViewAsType(source, R.id.country_rel, "field 'countryRel'", RelativeLayout.class);
    target.positionTitle = Utils.findRequiredViewAsType(source, R.id.position_title, "field 'positionTitle'", TextView.class);
    target.positionValue = Utils.findRequiredViewAsType(source, R.id.position_value, "field 'positionValue'", TextView.class);
    target.positionRel = Utils.findRequiredViewAsType(source, R.id.position_rel, "field 'positionRel'", RelativeLayout.class);
    target.religionTitle = Utils.findRequiredViewAsType(source, R.id.religion_title, "field 'religionTitle'", TextView.class);
    target.religionValue = Utils.findRequiredViewAsType(source, R.id.religion_value, "field 'religionValue'", TextView.class);
    target.religionRel = Utils.findRequiredViewAsType(source, R.id.religion_rel, "field 'religionRel'", RelativeLayout.class);
    target.occupationTitle = Utils.findRequiredViewAsType(source, R.id.occupation_title, "field 'occupationTitle'", TextView.class);
    target.occupationValue = Utils.findRequiredViewAsType(source, R.id.occupation_value, "field 'occupationValue'", TextView.class);
    target.occupationRel = Utils.findRequiredViewAsType(source, R.id.occupation_rel, "field 'occupationRel'", RelativeLayout.class);
    target.detailTitle = Utils.findRequiredViewAsType(source, R.id.detail_title, "field 'detailTitle'", TextView.class);
    target.detailValue = Utils.findRequiredViewAsType(source, R.id.detail_value, "field 'detailValue'", TextView.class);
    target.detailRel = Utils.findRequiredViewAsType(source, R.id.detail_rel, "field 'detailRel'", RelativeLayout.class);
    target.useDetImage = Utils.findRequiredViewAsType(source, R.id.use_det_image, "field 'useDetImage'", ImageView.class);
    target.nameTitle = Utils.findRequiredViewAsType(source, R.id.name_title, "field 'nameTitle'", TextView.class);
    target.nameValue = Utils.findRequiredViewAsType(source, R.id.name_value, "field 'nameValue'", TextView.class);
    // The back image is needed only as a click source, so no field receives it.
    view = Utils.findRequiredView(source, R.id.top_back_image, "method 'onViewClicked'");
    view2131296902 = view;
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
    SacrificeUserDetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind fails the check above instead of clearing fields
    // that are already cleared.
    this.target = null;

    // From here on the activity's bound fields are null, so activity code that reads them, such as
    // a share item reading nameValue, must not run after unbind.
    target.topTitle = null;
    target.content = null;
    target.topFuncImage = null;
    target.nameRel = null;
    target.birthdayTitle = null;
    target.birthdayValue = null;
    target.birthdayRel = null;
    target.dieTitle = null;
    target.dieValue = null;
    target.dieRel = null;
    target.countryTitle = null;
    target.countryValue = null;
    target.countryRel = null;
    target.positionTitle = null;
    target.positionValue = null;
    target.positionRel = null;
    target.religionTitle = null;
    target.religionValue = null;
    target.religionRel = null;
    target.occupationTitle = null;
    target.occupationValue = null;
    target.occupationRel = null;
    target.detailTitle = null;
    target.detailValue = null;
    target.detailRel = null;
    target.useDetImage = null;
    target.nameTitle = null;
    target.nameValue = null;

    // Detaching the listeners lets these views drop the anonymous listeners, which hold the
    // activity through the captured target.
    view2131296904.setOnClickListener(null);
    view2131296904 = null;
    view2131296902.setOnClickListener(null);
    view2131296902 = null;
  }
}
