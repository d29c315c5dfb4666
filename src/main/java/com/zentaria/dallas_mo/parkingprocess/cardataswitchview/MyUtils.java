package com.zentaria.dallas_mo.parkingprocess.cardataswitchview;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyUtils {

    /**
     * Scrolls a vertical list so that the row at position sits in the middle of the list.
     */
    public static void moveToMiddle(RecyclerView recyclerView, int position) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        View first = manager.getChildAt(0);
        int rowHeight = first == null ? 0 : first.getHeight();
        manager.scrollToPositionWithOffset(position, (recyclerView.getHeight() - rowHeight) / 2);
    }
}
