/*
 * Binds BgmouldActivity's title, grid and refresh-layout fields to views in its layout and routes
 * clicks on the back image to onViewClicked. unbind clears those fields and removes the listener.
 */
package com.prisarix.yatt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prisarix.yatt.R;

public class BgmouldActivity_ViewBinding implements Unbinder {
    private BgmouldActivity target;

    /**
     * Keeps the back-image view so unbind can remove its click listener.
     */
    private View view2131296902;

    @UiThread
    public BgmouldActivity_ViewBinding(BgmouldActivity target) {
        // Uses the window's decor view as the root for every view lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BgmouldActivity_ViewBinding(final BgmouldActivity target, View source) {
        this.target = target;

        View view;
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
        target.noMoveGridview = Utils.findRequiredViewAsType(source, R.id.no_move_gridview, "field 'noMoveGridview'", GridView.class);
        target.swiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.top_back_image, "method 'onViewClicked'");
        view2131296902 = view;
        // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, so a
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BgmouldActivity target = this.target;
        // A second unbind throws instead of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topTitle = null;
        target.noMoveGridview = null;
        target.swiperefresh = null;

        view2131296902.setOnClickListener(null);
        view2131296902 = null;
    }
}
