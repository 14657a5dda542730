/*
 * A row container with a content child at index 0, which fills the row, and a menu child at index
 * 1, placed just past the right edge. onInterceptTouchEvent takes over horizontal drags beyond the
 * touch slop. onTouchEvent then follows the drag and keeps the scroll between 0 and the menu
 * width. On release, the row snaps open if at least half the menu shows and snaps closed
 * otherwise. A Scroller animates the snap, and computeScroll steps it frame by frame. The static
 * swipeMenu field holds the one open row across all instances, so opening a row first closes the
 * previous one.
 */
package com.prisarix.yatt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 右侧滑出窗口
 */
public class SwipeMenu extends ViewGroup {
    public static final String TAG = "SwipeMenu.class";
    /**
     * Shared by every instance. It is set only when a row snaps open and cleared when that row is
     * detached.
     */
    public static SwipeMenu swipeMenu;//当前打开的菜单

    private Scroller scroller = new Scroller(getContext());

    private int moveX;
    private int moved;
    /**
     * downX and moveX are raw screen coordinates, so a drag is measured the same way wherever the
     * row sits in the list.
     */
    private int downX; //点击的X坐标
    /**
     * Set true only when the row snaps open, together with swipeMenu = this. closeMenus sets it
     * back to false.
     */
    private boolean haveShowRight = false;//典型：记录是否打开菜单


    public SwipeMenu(Context context) {
        super(context);
        Log.e(TAG, "SwipeMenu");
    }

    public SwipeMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.e(TAG, "SwipeMenu");
    }

    public SwipeMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private onClicckListener listener = null;

    public void setOnClicckListener(onClicckListener listener) {
        this.listener = listener;
    }

    public interface onClicckListener {
        void onClickListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //与当前swipeMenu为同一个才关闭
        if (swipeMenu != null && swipeMenu == this) {
            //关闭
            swipeMenu.closeMenus();
            swipeMenu = null;
        }
        Log.e(TAG, "onDetachedFromWindow");
    }

    //平滑的移动效果
    private void smoothScrollTo(int destX, int destY) {
        int scrollX = getScrollX();//菜单显示的长度
        int delta = destX - scrollX;
        // The snap always lasts 100 ms. For example, closing from scrollX 80 starts at 80 with a
        // delta of -80.
        scroller.startScroll(scrollX, 0, delta, 0, 100);//完全显示或关闭所需的时间
        // invalidate leads to a redraw, and drawing calls computeScroll, which advances the
        // animation.
        invalidate();
        Log.e(TAG, "smoothScrollTo");
    }

    public void closeMenus() {//关闭菜单
        smoothScrollTo(0, 0);
        haveShowRight = false;
        Log.e(TAG, "closeMenus");
    }

    //全部关闭
    public static void closeMenu() {
        // swipeMenu must be non-null here; both callers in onTouchEvent check it first.
        swipeMenu.closeMenus();
        Log.e(TAG, "closeMenu");
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame jumps to the Scroller's current position and asks for one more frame
            // until computeScrollOffset reports the animation is done.
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        Log.e(TAG, "computeScroll");
    }

    //内容条目有自己的点击事件，会先接到触摸；横向滑动时由这里接过来
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // downX is recorded here as well because, once a move is intercepted, onTouchEvent never
        // receives the gesture's DOWN event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getRawX();
        }
        // Only a move wider than the touch slop is claimed, so taps and small jitters still reach
        // the content child's own click handling.
        return ev.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getRawX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While a snap is animating, the event is refused. A refused DOWN means the rest of that
        // gesture is not delivered here.
        if (!scroller.isFinished()) {//未结束，不进行处理
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                //与当前的swipemenu为同一个，后来的关闭
                if (swipeMenu != null && swipeMenu == this && haveShowRight) {
                    closeMenu();
                    return true;
                }
                moveX = (int) ev.getRawX();
                moved = moveX - downX;
                if (haveShowRight) {
                    // When the menu is open, the drag starts from the open position. With a 200 px
                    // menu, dragging right 50 gives moved = -150 and scrollX 150.
                    moved = moved - getChildAt(1).getMeasuredWidth();
                }
                // A left drag makes moved negative, so the scroll is positive and the menu shows.
                // For example, dragging left 60 gives scrollX 60, which is then held between 0 and
                // the menu width.
                scrollTo(-moved, 0);
                if (getScrollX() <= 0) {  //禁止向左滑动
                    scrollTo(0, 0);
                } else if (getScrollX() >= getChildAt(1).getMeasuredWidth()) { //禁止向右滑动
                    scrollTo(getChildAt(1).getMeasuredWidth(), 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: //移动前先关闭已经打开的

                int upX = (int) ev.getRawX();
                Log.e(TAG, "downX:" + downX + " - upX:" + upX);
                // Only an exactly equal raw X counts as a tap. A shift of even one pixel goes on
                // to the snap logic, and ACTION_CANCEL follows the same path.
                if (downX == upX) { //点击事件
                    if (listener != null && !haveShowRight) { //当没有滑出之前
                        listener.onClickListener();
                    } else if (haveShowRight) { //已滑出时点击即关闭
                        closeMenus();
                        break;
                    }
                }

                //滑动的大于Item的1/2，自动关闭或自动开启
                Log.e(TAG, "侧滑事件");
                // Closes whichever row is open, which may be this one, before this row decides its
                // own snap. A new smoothScrollTo below replaces that animation when the row is
                // this one.
                if (swipeMenu != null) {
                    closeMenu();
                }
                // The threshold is half the menu width. With a 200 px menu, scrollX 120 opens and
                // 90 closes.
                if (getScrollX() >= getChildAt(1).getMeasuredWidth() / 2) {
                    //自动开启
                    haveShowRight = true;
                    swipeMenu = this;
                    smoothScrollTo(getChildAt(1).getMeasuredWidth(), 0);
                } else { //自动关闭
                    haveShowRight = false;
                    smoothScrollTo(0, 0);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.e(TAG, "onSizeChanged");
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        //获取布局的样式
        Log.e(TAG, "generateLayoutParams");
        // MarginLayoutParams are returned so onMeasure can cast child 0's params and read its
        // margins.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row's width is the spec size. Its height is child 0's measured height plus its top
        // and bottom margins; for example, 96 + 8 + 8 gives 112.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //测量孩子
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        View child0 = getChildAt(0);//获取第一个孩子
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) child0.getLayoutParams();
        int height = marginLayoutParams.topMargin + marginLayoutParams.bottomMargin + getChildAt(0).getMeasuredHeight();
        setMeasuredDimension(width, height);
        Log.e(TAG, "onMeasure");
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Children are placed in this view's own coordinates, not the parent's.
            if (i == 0) {
                // Child 0 fills the whole view. Child 1 starts at the right edge, so it stays
                // hidden until the view scrolls, and any children after index 1 get no layout.
                child.layout(0, 0, r - l, b - t);
            } else if (i == 1) {
                child.layout(r - l, 0, r - l + child.getMeasuredWidth(), b - t);
            }
        }
        Log.e(TAG, "onLayout");
    }
}
