/*
 * Collects tab-to-fragment pairs in insertion order and hands the map to the bottom bar's
 * setItems.
 */
package com.zentaria.dallas_core.fragments.bottom;

import com.zentaria.dallas_core.fragments.DallasFragment;

import java.util.LinkedHashMap;

public final class BottomItemBuilder {
    private final LinkedHashMap<BottomTabBean, DallasFragment> ITEMS = new LinkedHashMap<>();

    /**
     * Package-private; the base fragments call it for a new builder each time they rebuild.
     */
    static BottomItemBuilder builder() {
        return new BottomItemBuilder();
    }

    /**
     * An equal key replaces its fragment but keeps its first position, since re-inserting into a
     * LinkedHashMap does not change order.
     */
    public final BottomItemBuilder addItem(BottomTabBean key, DallasFragment Fragment) {
        ITEMS.put(key, Fragment);
        return this;
    }

    public final BottomItemBuilder addItems(LinkedHashMap<BottomTabBean, DallasFragment> items) {
        ITEMS.putAll(items);
        return this;
    }

    /**
     * Returns the internal map itself, so later addItem calls change it.
     */
    public final LinkedHashMap<BottomTabBean, DallasFragment> build() {
        return ITEMS;
    }
}
