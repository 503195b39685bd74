/*
 * Provides a list adapter over a list of items and one row layout. getView takes the ViewHolder
 * stored in a recycled row's tag, or inflates a new row when none is given, and passes it with the
 * item to the subclass convert method. ViewHolder caches child views by id in a SparseArray, so
 * repeated binds skip the view search.
 */
package com.mitario.gxgq.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public abstract class MyLBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList;
    protected int mLayout;

    public MyLBaseAdapter(Context context, List<T> list, int resLayout) {
        this.mContext = context;
        this.mList = list;
        this.mLayout = resLayout;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.getInstance(mContext, convertView, mLayout);
        // Reads mList without a null check; the list only asks for positions under getCount, which
        // is zero for a null list.
        convert(holder, mList.get(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    public static class ViewHolder {
        private SparseArray<View> views = new SparseArray<View>();// 存储控件集合
        private View convertView;

        private ViewHolder(View convertView) {
            this.convertView = convertView;
            // Storing the holder as the row's tag is what lets getInstance recover it when the row
            // is recycled.
            convertView.setTag(this);
        }

        public ViewHolder setText(int id, String text) {
            TextView view = findViewById(id);
            view.setText(text == null ? "" : text);
            return this;
        }

        public ViewHolder setTextColor(int id, String text, int color) {
            TextView textView = findViewById(id);
            textView.setText(text);
            return this;
        }

        /**
         * 获得实例
         */
        public static ViewHolder getInstance(Context context, View convertView, int layoutId) {
            if (convertView == null) {
                // Inflating with a null parent means the layout root's own layout params are not
                // applied.
                View view = LayoutInflater.from(context).inflate(layoutId, null);
                return new ViewHolder(view);
            } else {
                return (ViewHolder) convertView.getTag();
            }
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T findViewById(int viewId) {
            // A cache miss, including an id earlier stored as null, falls back to searching the
            // row and stores the result under that id.
            View view = views.get(viewId);
            if (view == null) {
                view = convertView.findViewById(viewId);
                views.append(viewId, view);// 保存控件
            }

            return (T) view;
        }


        /**
         * 获得convertView
         */
        private View getConvertView() {
            return convertView;
        }

    }
}
