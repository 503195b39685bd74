package com.mitario.gxgq.ui.adapter.basetree;

import java.util.ArrayList;
import java.util.List;

/**
 * Tree-list node: linked to its parent through pId == parent's id.
 */
public class Node {
    public String id;
    public String pId;
    public String name;
    public Object bean;
    public Node parent;
    public List<Node> children = new ArrayList<>();
    public boolean isExpand;

    public Node(String id, String pId, String name, Object bean) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.bean = bean;
    }

    /**
     * Root nodes are level 0.
     */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }
}
