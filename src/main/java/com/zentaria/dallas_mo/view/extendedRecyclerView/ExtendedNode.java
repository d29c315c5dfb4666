package com.zentaria.dallas_mo.view.extendedRecyclerView;

import java.util.ArrayList;

/**
 * A node of an expandable tree list: its data, whether its sons show, and the sons.
 */
public class ExtendedNode<T> {
    public T data;
    public boolean isExtended;
    int level;
    ExtendedNode parent;
    private final ArrayList<ExtendedNode> sons = new ArrayList<>();

    public ExtendedNode(T data, boolean isExtended) {
        this.data = data;
        this.isExtended = isExtended;
    }

    public ExtendedNode<T> addSons(ArrayList<ExtendedNode> nodes) {
        for (ExtendedNode node : nodes) {
            node.parent = this;
            sons.add(node);
        }
        return this;
    }

    public ArrayList<ExtendedNode> getSons() {
        return sons;
    }

    public boolean hasSons() {
        return !sons.isEmpty();
    }
}
