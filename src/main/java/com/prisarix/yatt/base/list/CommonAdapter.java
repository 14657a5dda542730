/*
 * Base ListView adapter over a list supplied by the caller. getView obtains a ViewHolder, which
 * inflates layoutId only when no row is recycled. Binding that row is left to the subclass's
 * convert.
 */
package com.prisarix.yatt.base.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用适配器：持有调用方的列表，由子类在 convert 中绑定每一行
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    private final int layoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.layoutId = layoutId;
    }

    /**
     * getData and getDatas both return the same held list, not a copy.
     */
    public List<T> getData() {
        return mDatas;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when rows before it are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item, int position);
}
