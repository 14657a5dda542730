/*
 * Pages through caller-built views, each carrying an image resource id in its tag. instantiateItem
 * loads that id into the view's "imageview" child with Glide. It hides the "immediate_experience"
 * text, showing it only on the last page, where clicks go to the registered OnClickListener, then
 * adds the view to the container. destroyItem removes the same view from the list, so pages are
 * reused, not rebuilt.
 */
package com.prisarix.yatt.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prisarix.yatt.utils.Resourceutils;

import java.util.List;

public class IntroduceAdapter extends PagerAdapter {
    private Context context = null;
    private List<View> views = null;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private OnClickListener onClickListener=null;


    public IntroduceAdapter(Context context, List<View> views) {
        this.context = context;
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }



    private View getView(int position) {
        return views == null ? null : views.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is the view itself, so plain identity comparison is enough.
        return view == object;
    }
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        try {
            // Removes the view stored for this position, not the passed object; both are the same
            // view here.
            container.removeView(getView(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = null;
        try {
            view = getView(position);
            // The tag must hold an Integer resource id; anything else throws, and the catch below
            // returns the view without adding it to the container.
            int imageId=(int)view.getTag();
            ImageView mImageView = (ImageView)view. findViewById(Resourceutils.getID(context,"imageview"));
            Glide.with(context).load(imageId).into(mImageView);
            TextView textView=view. findViewById(Resourceutils.getID(context,"immediate_experience"));
            // Hidden first, then shown only when this is the last page; for example with three
            // views only position 2 shows it.
            textView.setVisibility(View.GONE);
            if(position==getCount()-1){
                textView.setVisibility(View.VISIBLE);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onClickListener!=null){
                            onClickListener.onClickListener();
                        }
                    }
                });
            }

            container.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }
    public interface OnClickListener{
        void onClickListener();
    }
}
