/*
 * Holds every added node in one flat list, rebuilds the parent and child links from id and pId,
 * and shows only the nodes reachable through expanded ancestors. addData links the nodes and sets
 * their starting expansion, then refresh walks each root depth-first into visibleNodes, and
 * visibleNodes backs both positions and the item count. A tap on a row with children flips its
 * isExpand and calls refresh again. The click listener is told about the node whether or not it
 * toggled. Any change to expansion or to the data has to go through refresh so that visibleNodes
 * and the shown rows stay in step.
 */
package com.mitario.gxgq.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvaren.base.utils.YScreenUtils;
import com.mitario.gxgq.R;
import com.mitario.gxgq.ui.adapter.basetree.Node;
import com.mitario.gxgq.ui.adapter.basetree.OnTreeNodeClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tree list of koji categories. Tapping a node with children expands or collapses it; nodes
 * below defaultExpandLevel start expanded.
 */
public class KojiAdapter extends RecyclerView.Adapter<KojiAdapter.ViewHolder> {
    private Context context;
    /**
     * Every node ever added, in insertion order; roots are shown in this order.
     */
    private List<Node> allNodes = new ArrayList<>();
    /**
     * Rows in depth-first order; the index in this list is the adapter position.
     */
    private List<Node> visibleNodes = new ArrayList<>();
    /**
     * Nodes whose getLevel() is below this value start expanded: with 1, level-0 nodes start open
     * and their level-1 children are shown.
     */
    private int defaultExpandLevel;
    /**
     * Drawable ids for the row icon of an expanded node and of a collapsed node.
     */
    private int iconExpand;
    private int iconNoExpand;
    private OnTreeNodeClickListener onTreeNodeClickListener;

    public KojiAdapter(RecyclerView recyclerView, Context context, List<Node> datas, int defaultExpandLevel,
                       int iconExpand, int iconNoExpand) {
        this.context = context;
        this.defaultExpandLevel = defaultExpandLevel;
        this.iconExpand = iconExpand;
        this.iconNoExpand = iconNoExpand;
        addData(datas);
    }

    /**
     * Appends nodes and links every node to the parent whose id equals its pId.
     */
    public void addData(List<Node> datas) {
        // Links are cleared and rebuilt for all nodes, not only the new batch, so a later batch
        // can attach children to parents added earlier; if two nodes share an id, the later one
        // wins the map slot.
        allNodes.addAll(datas);
        Map<String, Node> byId = new HashMap<>();
        for (Node node : allNodes) {
            byId.put(node.id, node);
            node.parent = null;
            node.children.clear();
        }
        for (Node node : allNodes) {
            Node parent = byId.get(node.pId);
            // A node whose pId equals its own id is skipped so it cannot become its own child and
            // recurse forever in addVisible; a node whose pId matches no id stays a root.
            if (parent != null && parent != node) {
                node.parent = parent;
                parent.children.add(node);
            }
        }
        // Only the new batch gets the default expansion, so earlier nodes keep their open or
        // closed state.
        for (Node node : datas) {
            node.isExpand = node.getLevel() < defaultExpandLevel;
        }
        refresh();
    }

    /**
     * Roots are the nodes with no parent, taken in allNodes order; notifyDataSetChanged is used
     * because a toggle can shift every row after it.
     */
    private void refresh() {
        visibleNodes.clear();
        for (Node node : allNodes) {
            if (node.parent == null) {
                addVisible(node);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Pre-order walk: a collapsed node is added but its subtree is skipped. If A is expanded with
     * children B (collapsed, with child C) and D, the rows are A, B, D.
     */
    private void addVisible(Node node) {
        visibleNodes.add(node);
        if (node.isExpand) {
            for (Node child : node.children) {
                addVisible(child);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_koji_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Node node = visibleNodes.get(position);
        holder.tv_title.setText(node.name);
        // Each level is indented by a further 20dp.
        View row = holder.itemView;
        // A level-2 node gets 12 + 2 × 20 = 52dp of left padding; top, right and bottom keep the
        // layout's values.
        row.setPadding(YScreenUtils.dip2px(context, 12 + node.getLevel() * 20), row.getPaddingTop(),
                row.getPaddingRight(), row.getPaddingBottom());
        if (node.children.isEmpty()) {
            // INVISIBLE rather than GONE keeps the icon's space in the row.
            holder.img_check.setVisibility(View.INVISIBLE);
        } else {
            holder.img_check.setVisibility(View.VISIBLE);
            holder.img_check.setImageResource(node.isExpand ? iconExpand : iconNoExpand);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves never toggle; refresh rebuilds visibleNodes, so positions after this row
                // shift.
                if (!node.children.isEmpty()) {
                    node.isExpand = !node.isExpand;
                    refresh();
                }
                // position is the value captured when this row was bound.
                if (onTreeNodeClickListener != null) {
                    onTreeNodeClickListener.onClick(node, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return visibleNodes.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView img_check;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            img_check = (ImageView) itemView.findViewById(R.id.img_check);
        }
    }

    /**
     * Optional; with none set, taps still expand and collapse.
     */
    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }
}
