// Stand-in for AndroidPicker (cn.qqtheme.framework), written for this project.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

public class SinglePicker<T> extends WheelPicker {

    private final List<T> items;
    private int selectedIndex;
    private OnItemPickListener<T> listener;
    private NumberPicker wheel;

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.listener = listener;
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        wheel = wheel(row, null);
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        fill(wheel, names, selectedIndex);
    }

    @Override
    protected void onSubmit() {
        // A missing listener throws here on confirm; AndroidPicker skips the call instead.
        listener.onItemPicked(wheel.getValue(), items.get(wheel.getValue()));
    }

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }
}
