/*
 * Callback for a tap on a tree-list row, receiving that row's Node and its position.
 */
package com.mitario.gxgq.ui.adapter.basetree;

public interface OnTreeNodeClickListener {
    void onClick(Node node, int position);
}
