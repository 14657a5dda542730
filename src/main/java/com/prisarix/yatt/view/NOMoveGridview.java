/*
 * A GridView that ignores move gestures and measures itself at full content height, so every row
 * is laid out at once.
 */
package com.prisarix.yatt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * 禁止滑动、高度完全展开的GridView
 */
public class NOMoveGridview extends GridView {
    public NOMoveGridview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NOMoveGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NOMoveGridview(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false for moves keeps the grid from scrolling; down and up events still reach
        // GridView, so item taps work.
        if (ev.getAction() == MotionEvent.ACTION_MOVE)
            return false;//禁止GrideView滑动
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOnScrollChangeListener(View.OnScrollChangeListener listener) {
        super.setOnScrollChangeListener(listener);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the
        // largest size it can hold. AT_MOST with that size lets GridView measure all its rows.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
