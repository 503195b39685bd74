/*
 * Base class for single-line pick lists. Subclasses supply each row's text through name and handle
 * taps through onChosen, while inflation of item_edu_layout and binding happen here. Rows keep no
 * selection state: a tap only hands on the item, the row view and the bind-time position.
 */
package com.mitario.gxgq.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitario.gxgq.R;

import java.util.List;

/**
 * Rows showing a name that report the tapped item, shared by the pick lists (levels, working years, subjects).
 */
abstract class NameListAdapter<T> extends RecyclerView.Adapter<NameListAdapter.ViewHolder> {
    private List<T> list;
    private Context context;

    NameListAdapter(Context context, List<T> list) {
        this.list = list;
        this.context = context;
    }

    /**
     * Text shown in the row for one item.
     */
    abstract String name(T item);

    /**
     * Called on every tap of a row, with the row view and the position it was bound at.
     */
    abstract void onChosen(T item, View view, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_edu_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The list is kept as passed, so changes to it show up after the adapter is notified.
        final T m = list.get(position);

        holder.tv_text.setText(name(m));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // holder.itemView is the same view as v, the view that took the click.
                onChosen(m, holder.itemView, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_text;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
        }
    }
}
