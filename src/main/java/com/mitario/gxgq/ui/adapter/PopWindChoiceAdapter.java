/*
 * Single-choice list for popups. Subclasses map their entity to a label and to a checked flag
 * stored on the entity itself. Binding colours checked rows with colorPrimary and the others with
 * main_normal. On a tap, every item's flag is rewritten so that only the tapped one is set, all
 * rows are redrawn, and onChosen is called.
 */
package com.mitario.gxgq.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitario.gxgq.R;

import java.util.List;

/**
 * Choices of a filter popup, shared by the PopWind*Adapters. A tap checks that row only, then reports it.
 */
abstract class PopWindChoiceAdapter<T> extends RecyclerView.Adapter<PopWindChoiceAdapter.ViewHolder> {
    private List<T> list;
    private Context context;

    PopWindChoiceAdapter(Context context, List<T> list) {
        this.list = list;
        this.context = context;
    }

    abstract String name(T item);

    /**
     * The flag lives on the entity, so the choice survives rebinding and can be read back from the
     * same objects.
     */
    abstract boolean isChecked(T item);

    /**
     * Called once for every item on each tap.
     */
    abstract void setChecked(T item, boolean check);

    abstract void onChosen(T item, View view, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_popwind_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final T m = list.get(position);

        holder.tv_name.setText(name(m));
        holder.tv_name.setTextColor(ContextCompat.getColor(context,
                isChecked(m) ? R.color.colorPrimary : R.color.main_normal));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item == m compares references, so a separate but equal object in the list stays
                // unchecked; tapping row 2 of 3 leaves the flags false, true, false.
                for (T item : list) {
                    setChecked(item, item == m);
                }
                // A full refresh is needed because the previously checked row, wherever it is,
                // must be recoloured.
                notifyDataSetChanged();
                // Runs after the flags change, so the callback sees the new choice.
                onChosen(m, v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
