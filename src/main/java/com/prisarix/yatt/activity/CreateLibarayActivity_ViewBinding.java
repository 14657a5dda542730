/*
 * Binds the views of a CreateLibarayActivity layout to the activity's fields and routes clicks
 * from thirteen views to the activity's single onViewClicked method. The constructor looks up each
 * view by resource id under a root view. Views that are only read get assigned to target fields.
 * Clickable views also get a DebouncingOnClickListener and are kept in private fields here, so
 * that unbind can later strip their listeners. The constructor must run once after the layout is
 * inflated, and unbind may run only once after it, because a second unbind throws.
 */
package com.prisarix.yatt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisarix.yatt.R;

public class CreateLibarayActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the bindings. unbind sets it to null, and that null is how a second
     * unbind call is detected.
     */
    private CreateLibarayActivity target;

    /**
     * Each of these views carries a click listener. They are held only so unbind can remove the
     * listeners; nextBtnView and topBackImageView have no matching activity field and exist only
     * here.
     */
    private View sacrificeTypeRelView;
    private View personSexManView;
    private View personSexWomanView;
    private View personSacrifceDateValueView;
    private View personSacrifceLeveDateValueView;
    private View personSacrifceProfesionTextValueView;
    private View personSacrifceReligionTextValueView;
    private View personAddressTextValueView;
    private View objTypeDateValueView;
    private View objTypeLeveDateValueView;
    private View objTypeTextValueView;
    private View nextBtnView;
    private View topBackImageView;

    /**
     * Uses the window's decor view as the search root, so it must run after the activity has set
     * its content view, or the required lookups find nothing and throw.
     */
    @UiThread
    public CreateLibarayActivity_ViewBinding(CreateLibarayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateLibarayActivity_ViewBinding(final CreateLibarayActivity target, View source) {
        this.target = target;

        // Reused for every clickable view so that each one can be cast into its field and also
        // stored for unbind.
        View view;
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
        target.sacrificeTypeValue = Utils.findRequiredViewAsType(source, R.id.sacrifice_type_value, "field 'sacrificeTypeValue'", TextView.class);
        // The description names both the field and the method, so a failed lookup reports both
        // bindings that depend on this id.
        view = Utils.findRequiredView(source, R.id.sacrifice_type_rel, "field 'sacrificeTypeRel' and method 'onViewClicked'");
        // castView checks the already found view against the field's declared class, here
        // RelativeLayout, before assigning it.
        target.sacrificeTypeRel = Utils.castView(view, R.id.sacrifice_type_rel, "field 'sacrificeTypeRel'", RelativeLayout.class);
        sacrificeTypeRelView = view;
        // The debouncing listener drops a second click that arrives before the main thread
        // re-enables clicks, so a quick double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener forwards the clicked view itself, so the activity must tell the
                // sources apart by view id inside onViewClicked.
                target.onViewClicked(p0);
            }
        });
        // Editable input fields get no listener; the activity reads their text directly.
        target.personSacrifceNameValue = Utils.findRequiredViewAsType(source, R.id.person_sacrifce_name_value, "field 'personSacrifceNameValue'", EditText.class);
        view = Utils.findRequiredView(source, R.id.person_sex_man, "field 'personSexMan' and method 'onViewClicked'");
        target.personSexMan = Utils.castView(view, R.id.person_sex_man, "field 'personSexMan'", TextView.class);
        personSexManView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.person_sex_woman, "field 'personSexWoman' and method 'onViewClicked'");
        target.personSexWoman = Utils.castView(view, R.id.person_sex_woman, "field 'personSexWoman'", TextView.class);
        personSexWomanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.person_sacrifce_date_value, "field 'personSacrifceDateValue' and method 'onViewClicked'");
        target.personSacrifceDateValue = Utils.castView(view, R.id.person_sacrifce_date_value, "field 'personSacrifceDateValue'", TextView.class);
        personSacrifceDateValueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.person_sacrifce_leve_date_value, "field 'personSacrifceLeveDateValue' and method 'onViewClicked'");
        target.personSacrifceLeveDateValue = Utils.castView(view, R.id.person_sacrifce_leve_date_value, "field 'personSacrifceLeveDateValue'", TextView.class);
        personSacrifceLeveDateValueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.person_sacrifce_profesion_text_value, "field 'personSacrifceProfesionTextValue' and method 'onViewClicked'");
        target.personSacrifceProfesionTextValue = Utils.castView(view, R.id.person_sacrifce_profesion_text_value, "field 'personSacrifceProfesionTextValue'", TextView.class);
        personSacrifceProfesionTextValueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.person_sacrifce_religion_text_value, "field 'personSacrifceReligionTextValue' and method 'onViewClicked'");
        target.personSacrifceReligionTextValue = Utils.castView(view, R.id.person_sacrifce_religion_text_value, "field 'personSacrifceReligionTextValue'", TextView.class);
        personSacrifceReligionTextValueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.person_address_text_value, "field 'personAddressTextValue' and method 'onViewClicked'");
        target.personAddressTextValue = Utils.castView(view, R.id.person_address_text_value, "field 'personAddressTextValue'", TextView.class);
        personAddressTextValueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.personIntroduceValue = Utils.findRequiredViewAsType(source, R.id.person_introduce_value, "field 'personIntroduceValue'", EditText.class);
        // These three containers are only assigned to fields; nothing here toggles them, so any
        // showing or hiding of them happens in the activity.
        target.orgType = Utils.findRequiredViewAsType(source, R.id.org_type, "field 'orgType'", LinearLayout.class);
        target.personType = Utils.findRequiredViewAsType(source, R.id.person_type, "field 'personType'", RelativeLayout.class);
        target.objType = Utils.findRequiredViewAsType(source, R.id.obj_type, "field 'objType'", LinearLayout.class);
        target.orgTypeNameValue = Utils.findRequiredViewAsType(source, R.id.org_type_name_value, "field 'orgTypeNameValue'", EditText.class);
        target.orgIntroduceValue = Utils.findRequiredViewAsType(source, R.id.org_introduce_value, "field 'orgIntroduceValue'", EditText.class);
        target.objTypeNameValue = Utils.findRequiredViewAsType(source, R.id.obj_type_name_value, "field 'objTypeNameValue'", EditText.class);
        view = Utils.findRequiredView(source, R.id.obj_type_date_value, "field 'objTypeDateValue' and method 'onViewClicked'");
        target.objTypeDateValue = Utils.castView(view, R.id.obj_type_date_value, "field 'objTypeDateValue'", TextView.class);
        objTypeDateValueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.obj_type_leve_date_value, "field 'objTypeLeveDateValue' and method 'onViewClicked'");
        target.objTypeLeveDateValue = Utils.castView(view, R.id.obj_type_leve_date_value, "field 'objTypeLeveDateValue'", TextView.class);
        objTypeLeveDateValueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.obj_type_text_value, "field 'objTypeTextValue' and method 'onViewClicked'");
        target.objTypeTextValue = Utils.castView(view, R.id.obj_type_text_value, "field 'objTypeTextValue'", TextView.class);
        objTypeTextValueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.objIntroduceValue = Utils.findRequiredViewAsType(source, R.id.obj_introduce_value, "field 'objIntroduceValue'", EditText.class);
        // Bound only for its click method, so no activity field receives this view and this
        // binding holds the only reference to it.
        view = Utils.findRequiredView(source, R.id.next_btn, "method 'onViewClicked'");
        nextBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Like the next button, this view is bound only for onViewClicked and has no target field.
        view = Utils.findRequiredView(source, R.id.top_back_image, "method 'onViewClicked'");
        topBackImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Releases everything the constructor set: first the activity's view fields, then the
     * listeners on the clickable views.
     */
    @Override
    @CallSuper
    public void unbind() {
        CreateLibarayActivity target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once
        // per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets so the binding no longer points at the activity even if
        // a later step throws.
        this.target = null;

        // Nulling each field keeps the activity from holding views of a layout that is being torn
        // down.
        target.topTitle = null;
        target.sacrificeTypeValue = null;
        target.sacrificeTypeRel = null;
        target.personSacrifceNameValue = null;
        target.personSexMan = null;
        target.personSexWoman = null;
        target.personSacrifceDateValue = null;
        target.personSacrifceLeveDateValue = null;
        target.personSacrifceProfesionTextValue = null;
        target.personSacrifceReligionTextValue = null;
        target.personAddressTextValue = null;
        target.personIntroduceValue = null;
        target.orgType = null;
        target.personType = null;
        target.objType = null;
        target.orgTypeNameValue = null;
        target.orgIntroduceValue = null;
        target.objTypeNameValue = null;
        target.objTypeDateValue = null;
        target.objTypeLeveDateValue = null;
        target.objTypeTextValue = null;
        target.objIntroduceValue = null;

        // Each anonymous listener captures target, so removing it stops the view from keeping the
        // activity reachable; the stored reference is then dropped too.
        sacrificeTypeRelView.setOnClickListener(null);
        sacrificeTypeRelView = null;
        personSexManView.setOnClickListener(null);
        personSexManView = null;
        personSexWomanView.setOnClickListener(null);
        personSexWomanView = null;
        personSacrifceDateValueView.setOnClickListener(null);
        personSacrifceDateValueView = null;
        personSacrifceLeveDateValueView.setOnClickListener(null);
        personSacrifceLeveDateValueView = null;
        personSacrifceProfesionTextValueView.setOnClickListener(null);
        personSacrifceProfesionTextValueView = null;
        personSacrifceReligionTextValueView.setOnClickListener(null);
        personSacrifceReligionTextValueView = null;
        personAddressTextValueView.setOnClickListener(null);
        personAddressTextValueView = null;
        objTypeDateValueView.setOnClickListener(null);
        objTypeDateValueView = null;
        objTypeLeveDateValueView.setOnClickListener(null);
        objTypeLeveDateValueView = null;
        objTypeTextValueView.setOnClickListener(null);
        objTypeTextValueView = null;
        nextBtnView.setOnClickListener(null);
        nextBtnView = null;
        topBackImageView.setOnClickListener(null);
        topBackImageView = null;
    }
}
