// Stand-in for AndroidPicker (cn.qqtheme.framework), written for this project.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/** A dialog at the bottom of the screen: wheels (NumberPickers) with 取消 and 确定. */
public abstract class WheelPicker {

    protected final Activity activity;
    private int animationStyle;
    private int cancelTextColor;
    private int submitTextColor;
    private int labelTextColor;
    private int height;
    private int topPadding;
    private boolean cycleDisable;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setAnimationStyle(int animRes) {
        animationStyle = animRes;
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    // The dialog has no top line and the wheels draw their own dividers.
    public void setTopLineColor(int color) {
    }

    /**
     * This and the two divider setters below ignore their arguments in this stub, while
     * AndroidPicker shows, hides or colors the top line and the dividers with them.
     */
    public void setTopLineVisible(boolean visible) {
    }

    public void setDividerColor(int color) {
    }

    public void setDividerVisible(boolean visible) {
    }

    public void setLabelTextColor(int color) {
        labelTextColor = color;
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    /** Builds the wheels into the row. */
    protected abstract void makeWheels(LinearLayout row);

    /** Reports the wheels' values to the listener. */
    protected abstract void onSubmit();

    public void show() {
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, topPadding, 0, 0);
        makeWheels(row);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(row)
                .setCancelable(cancelable)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onSubmit();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        if (animationStyle != 0) {
            window.setWindowAnimations(animationStyle);
        }
        dialog.show();
        if (height > 0) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        if (cancelTextColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelTextColor);
        }
        if (submitTextColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitTextColor);
        }
    }

    /** Adds a wheel, followed by its label when there is one. */
    protected NumberPicker wheel(LinearLayout row, String label) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (label != null) {
            TextView text = new TextView(activity);
            text.setText(label);
            if (labelTextColor != 0) {
                text.setTextColor(labelTextColor);
            }
            row.addView(text);
        }
        return wheel;
    }

    protected void bounds(NumberPicker wheel, int min, int max) {
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setWrapSelectorWheel(!cycleDisable);
    }

    /** Shows the items on the wheel and selects one. */
    protected void fill(NumberPicker wheel, String[] items, int index) {
        wheel.setDisplayedValues(null);
        bounds(wheel, 0, Math.max(items.length - 1, 0));
        wheel.setDisplayedValues(items.length == 0 ? new String[]{""} : items);
        wheel.setValue(index);
    }
}
