/*
 * A ViewPager whose swipe paging is switched off by setScanScroll(false) and back on with true.
 * Page changes made from code are not affected.
 */
package com.prisarix.yatt.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不可滑动ViewPager
 */
public class NoSlideViewPager extends ViewPager {
    private boolean isCanScroll = true;

    public NoSlideViewPager(@NonNull Context context) {
        super(context);
    }

    public NoSlideViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is off, the && stops super from seeing the event at all, so no drag
        // begins and the touches go to the child pages.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        return isCanScroll && super.onTouchEvent(ev);
    }
}
