/*
 * Adapter that lays out rows by type: all rows of type 0, then type 1, and so on, each type with
 * its own list keyed in a SparseArray. A global position is turned into a type and an index by
 * subtracting the sizes of earlier lists, so position(type) and getItemViewType must agree.
 */
package com.elvatra.mvpframework.view.recyclerView;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 多类型列表：每个 bindHolder 的行类型（按注册顺序为 0,1,2…）有自己的数据，按类型顺序依次显示
 */
public class XRecyclerViewAdapter extends RecyclerView.Adapter<XViewHolder> {

    private final List<IViewHolder> holders = new ArrayList<>();
    /**
     * Lists are created on demand by getData, so a type with no data counts as empty.
     */
    private final SparseArray<List> data = new SparseArray<>();

    public void bindHolder(IViewHolder holder) {
        holders.add(holder);
    }

    public int getTypeCount() {
        return holders.size();
    }

    public List getData(int type) {
        List list = data.get(type);
        if (list == null) {
            list = new ArrayList();
            // Stored so that later adds go into this same list.
            data.put(type, list);
        }
        return list;
    }

    public void setData(int type, List list) {
        data.put(type, list == null ? new ArrayList() : list);
        notifyDataSetChanged();
    }

    public void addDataAll(int type, List list) {
        if (list != null) {
            getData(type).addAll(list);
        }
        notifyDataSetChanged();
    }

    public void removeAll() {
        for (int type = 0; type < holders.size(); type++) {
            getData(type).clear();
        }
        notifyDataSetChanged();
    }

    void remove(int position) {
        // Walks the types, reducing position by each list's size. With sizes 3 and 2, position 4
        // becomes index 1 of type 1 and notifies row 3 + 1 = 4.
        for (int type = 0; type < holders.size() && position >= 0; type++) {
            List list = getData(type);
            if (position < list.size()) {
                list.remove(position);
                notifyItemRemoved(position(type) + position);
                return;
            }
            position -= list.size();
        }
    }

    /** 某类型第一行的位置 */
    private int position(int type) {
        int start = 0;
        for (int i = 0; i < type; i++) {
            start += getData(i).size();
        }
        return start;
    }

    @Override
    public int getItemViewType(int position) {
        for (int type = 0; type < holders.size(); type++) {
            int size = getData(type).size();
            if (position < size) {
                return type;
            }
            position -= size;
        }
        // Positions past the end fall back to type 0.
        return 0;
    }

    @Override
    public XViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IViewHolder holder = holders.get(viewType);
        return holder.create(LayoutInflater.from(parent.getContext()).inflate(holder.getLayout(), parent, false), this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(XViewHolder holder, int position) {
        int type = getItemViewType(position);
        // With sizes 3 and 2, position 4 is type 1 and index 4 - 3 = 1.
        holder.bind(getData(type).get(position - position(type)));
    }

    @Override
    public int getItemCount() {
        // The sum of all list sizes, reusing the prefix sum up to the last type.
        return position(holders.size());
    }
}
