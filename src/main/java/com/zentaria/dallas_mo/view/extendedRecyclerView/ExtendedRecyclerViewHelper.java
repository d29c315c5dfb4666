/*
 * Flattens a tree of ExtendedNode into the rows shown, in pre-order: each root, then, under each
 * open node, its sons and their open subtrees. toggle and recursionDelete edit that list in place
 * and tell the adapter which rows changed. A node's level is its depth and also its view type, so
 * the factory makes one holder kind per depth.
 */
package com.zentaria.dallas_mo.view.extendedRecyclerView;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the shown rows of an expandable tree: the roots, and the sons of every open node.
 */
public class ExtendedRecyclerViewHelper {
    /**
     * Rows in display order; removeAll and indexOf compare nodes by identity, since ExtendedNode
     * has no equals of its own.
     */
    private final List<ExtendedNode> shown = new ArrayList<>();
    private final ExtendedHolderFactory factory;
    boolean enableExtended = true;

    final RecyclerView.Adapter<ExtendedHolder> adapter = new RecyclerView.Adapter<ExtendedHolder>() {
        @Override
        public int getItemViewType(int position) {
            return shown.get(position).level;
        }

        @NonNull
        @Override
        public ExtendedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return factory.getHolder(ExtendedRecyclerViewHelper.this, parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ExtendedHolder holder, int position) {
            holder.bind(shown.get(position));
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }
    };

    ExtendedRecyclerViewHelper(ArrayList<ExtendedNode> roots, ExtendedHolderFactory factory) {
        this.factory = factory;
        for (ExtendedNode root : roots) {
            root.parent = null;
            // Levels are set only here, from each root down; e.g. a root's son gets 1 and its
            // grandson 2.
            setLevel(root, 0);
            shown.add(root);
            if (root.isExtended) {
                shown.addAll(openRows(root));
            }
        }
    }

    private void setLevel(ExtendedNode node, int level) {
        node.level = level;
        for (Object son : node.getSons()) {
            setLevel((ExtendedNode) son, level + 1);
        }
    }

    /**
     * Lists the rows under node: each son, followed by that son's rows only if the son is open
     * itself; node's own flag isn't read.
     */
    private List<ExtendedNode> openRows(ExtendedNode node) {
        List<ExtendedNode> rows = new ArrayList<>();
        for (Object o : node.getSons()) {
            ExtendedNode son = (ExtendedNode) o;
            rows.add(son);
            if (son.isExtended) {
                rows.addAll(openRows(son));
            }
        }
        return rows;
    }

    /**
     * Opens or closes the sons of the node at this row.
     */
    public void toggle(int position) {
        if (!enableExtended || position < 0 || position >= shown.size()) {
            return;
        }
        ExtendedNode node = shown.get(position);
        if (!node.hasSons()) {
            return;
        }
        if (node.isExtended) {
            // Computed before closing; the sons keep their own flags, so reopening the node shows
            // their open subtrees again.
            List<ExtendedNode> rows = openRows(node);
            shown.removeAll(rows);
            node.isExtended = false;
            // Example: shown [A, a1, a2, B] with A open at row 0 removes rows 1 to 2, leaving [A,
            // B].
            adapter.notifyItemRangeRemoved(position + 1, rows.size());
        } else {
            node.isExtended = true;
            List<ExtendedNode> rows = openRows(node);
            shown.addAll(position + 1, rows);
            adapter.notifyItemRangeInserted(position + 1, rows.size());
        }
        // Rebinds the toggled row so its holder can show the new open state.
        adapter.notifyItemChanged(position);
    }

    /**
     * Removes the node at this row with its sons; a parent left without sons goes too, while its
     * level is above the given one.
     */
    public void recursionDelete(int position, int level) {
        if (position < 0 || position >= shown.size()) {
            return;
        }
        ExtendedNode node = shown.get(position);
        // A closed node's sons aren't shown, so only the node itself leaves the list.
        List<ExtendedNode> rows = node.isExtended ? openRows(node) : new ArrayList<ExtendedNode>();
        rows.add(0, node);
        shown.removeAll(rows);
        ExtendedNode parent = node.parent;
        if (parent != null) {
            parent.getSons().remove(node);
        }
        // Rows removed from the middle and a chain of parents can both change, so the whole list
        // is refreshed rather than a range.
        adapter.notifyDataSetChanged();
        if (parent != null && !parent.hasSons() && parent.level > level) {
            // Climbs while the emptied parent is deeper than level: with level 0, deleting the
            // last son of a depth-1 node also deletes that node but never a root. A parent not in
            // the list gives index -1 and stops.
            recursionDelete(shown.indexOf(parent), level);
        }
    }
}
