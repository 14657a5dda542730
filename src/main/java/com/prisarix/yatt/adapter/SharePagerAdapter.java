/*
 * Pages a ViewPager through a fixed list of prebuilt views, each carrying in its tag the share
 * actions to show in its grid. When a page is instantiated, the grid with id share_gridview gets a
 * fresh CommonAdapter that binds each action's name, color, text size and icon. Tapping an action
 * runs its listener and then dismisses the owning ActionShareDialog. destroyItem only detaches the
 * view, so the same view object is reattached when the page comes back.
 */
package com.prisarix.yatt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisarix.yatt.R;
import com.prisarix.yatt.base.list.CommonAdapter;
import com.prisarix.yatt.base.list.ViewHolder;
import com.prisarix.yatt.dialog.ActionShareDialog;
import com.prisarix.yatt.view.NOMoveGridview;

import java.util.List;

public class SharePagerAdapter extends PagerAdapter {
    private Context context;
    private String TAG = getClass().getSimpleName();
    /**
     * The page views themselves. Each page's key object is its own view, which isViewFromObject
     * relies on.
     */
    private List<View> datas = null;
    private ActionShareDialog actionShareDialog;

    public SharePagerAdapter(Context context, List<View> data, ActionShareDialog actionShareDialog) {
        this.datas = data;
        this.context = context;
        this.actionShareDialog = actionShareDialog;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        final View view = datas.get(position);
        if (view != null) {
            NOMoveGridview share_gridview = view.findViewById(R.id.share_gridview);
            // The tag is expected to hold this page's list of sheet items. A page with no tag or
            // an empty list is still added, just without a grid adapter.
            List<ActionShareDialog.SheetItem> items = (List<ActionShareDialog.SheetItem>) view.getTag();
            if (items != null && items.size() > 0) {
                // A new adapter is built every time the page is instantiated, so it reflects the
                // tag's current list.
                share_gridview.setAdapter(new CommonAdapter<ActionShareDialog.SheetItem>(context, items, R.layout.item_share) {

                    @Override
                    public void convert(ViewHolder holder, final ActionShareDialog.SheetItem item, final int position) {
                        final TextView share_type_txt = holder.getView(R.id.share_type_txt);
                        share_type_txt.setText(item.name);
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse, so each item's color name must be a valid color string.
                        share_type_txt.setTextColor(Color.parseColor(item.color.getName()));
                        share_type_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.sp);
                        ImageView share_image = holder.getView(R.id.share_image);
                        share_image.setImageResource(item.imageID);
                        RelativeLayout share_item = holder.getView(R.id.share_item);
                        share_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This position is convert's own parameter, the item's index
                                // within the grid, and it shadows the page position. The item's
                                // listener runs before the dialog is dismissed.
                                item.listener.onClick(v, position);
                                if (actionShareDialog != null) {
                                    actionShareDialog.dismiss();
                                }

                            }
                        });
                    }
                });
            }


        }
        // The page view itself is returned as the key object, which matches the identity check in
        // isViewFromObject.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
