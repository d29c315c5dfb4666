package com.zentaria.dallas_core.ui.view.indexstickyview.entity;

/**
 * An entry of an IndexStickyView list; its index letter is taken from the index field.
 */
public interface BaseEntity {
    String getIndexField();
}
