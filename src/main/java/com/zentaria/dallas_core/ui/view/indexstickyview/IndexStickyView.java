/*
 * Hosts a RecyclerView whose adapter flattens registered header adapters and the index adapter's
 * sorted entries into one list. refresh rebuilds mRows from getSortedData and inserts a String
 * index row wherever indexOf changes between consecutive entries, so entries must be sorted by
 * index for each letter to appear once. View types separate header positions, index rows and
 * content rows, and each is created and bound by the adapter that owns it. setAdapter clears the
 * headers, so headers must be added after it.
 */
package com.zentaria.dallas_core.ui.view.indexstickyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.dallas_core.ui.view.indexstickyview.adapter.IndexHeaderFooterAdapter;
import com.zentaria.dallas_core.ui.view.indexstickyview.adapter.IndexStickyViewAdapter;
import com.zentaria.dallas_core.ui.view.indexstickyview.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of entries under index letters, with fixed header rows above them. mAdapter is the list's
 * own adapter: header rows first, then each letter followed by its entries.
 */
public class IndexStickyView extends FrameLayout {
    /**
     * Header types start at 1000, so header n gets type 1000 + n and never collides with types 1
     * and 2.
     */
    private static final int TYPE_HEADER = 1000;
    private static final int TYPE_INDEX = 1;
    private static final int TYPE_CONTENT = 2;

    private final RecyclerView mRecyclerView;
    private final List<IndexHeaderFooterAdapter> mHeaders = new ArrayList<>();
    private IndexStickyViewAdapter mIndexAdapter;
    /**
     * String rows are index letters and all other rows are entities.
     */
    private final List<Object> mRows = new ArrayList<>();
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public int getItemViewType(int position) {
            if (position < mHeaders.size()) {
                // Each header gets its own view type, so its holder is created by the same header
                // adapter that binds it.
                return TYPE_HEADER + position;
            }
            return mRows.get(position - mHeaders.size()) instanceof String ? TYPE_INDEX : TYPE_CONTENT;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType >= TYPE_HEADER) {
                // Subtracting 1000 recovers the header's position in mHeaders.
                return mHeaders.get(viewType - TYPE_HEADER).onCreateViewHolder(parent);
            }
            return viewType == TYPE_INDEX ? mIndexAdapter.onCreateIndexViewHolder(parent) : mIndexAdapter.onCreateContentViewHolder(parent);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            if (position < mHeaders.size()) {
                // Headers are bound with their list position and no data.
                mHeaders.get(position).onBindViewHolder(holder, position, null);
                return;
            }
            // index counts from the first row after the headers and includes index rows, so it is
            // a position in mRows, not in getSortedData. For example, with 2 headers, list
            // position 5 is row 3.
            final int index = position - mHeaders.size();
            final Object row = mRows.get(index);
            if (row instanceof String) {
                mIndexAdapter.onBindIndexViewHolder(holder, index, (String) row);
                return;
            }
            mIndexAdapter.onBindContentViewHolder(holder, index, (BaseEntity) row);
            // Listeners are set on every content bind, replacing the ones left by the previous row
            // when a holder is reused.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still applies.
                    if (mIndexAdapter.getOnItemClickListener() != null) {
                        mIndexAdapter.getOnItemClickListener().onItemClick(v, index, row);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mIndexAdapter.getOnItemLongClickListener() == null) {
                        // Returning false lets the long press pass on when no listener is set.
                        return false;
                    }
                    mIndexAdapter.getOnItemLongClickListener().onItemLongClick(v, index, row);
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return mHeaders.size() + mRows.size();
        }
    };

    public IndexStickyView(Context context) {
        this(context, null);
    }

    public IndexStickyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAdapter);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(IndexStickyViewAdapter adapter) {
        mIndexAdapter = adapter;
        // Headers added before this call are removed along with the previous adapter.
        mHeaders.clear();
        // Views made for the adapter before are dropped: a new adapter's rows and headers get their own.
        mRecyclerView.setAdapter(mAdapter);
        // Registering refresh as the observer lets the index adapter trigger a rebuild of the rows
        // itself.
        adapter.setObserver(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
        // This builds the rows at once from the data the adapter already holds.
        refresh();
    }

    public void addIndexHeaderAdapter(IndexHeaderFooterAdapter adapter) {
        mHeaders.add(adapter);
        // A full notify is used because a new header shifts the position of every row after it.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the decorations with this one.
     */
    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        // Removing at 0 until none are left means at most this one decoration remains.
        while (mRecyclerView.getItemDecorationCount() > 0) {
            mRecyclerView.removeItemDecorationAt(0);
        }
        mRecyclerView.addItemDecoration(decoration);
    }

    private void refresh() {
        mRows.clear();
        String last = null;
        for (Object entity : mIndexAdapter.getSortedData()) {
            // Each entity is cast to BaseEntity, so any other object in the sorted data throws
            // ClassCastException.
            String index = IndexStickyViewAdapter.indexOf((BaseEntity) entity);
            // For example, sorted entries A1, A2, B1 give the rows A, A1, A2, B, B1.
            if (!index.equals(last)) {
                mRows.add(index);
                last = index;
            }
            mRows.add(entity);
        }
        // The whole list is reloaded, because both rows and positions may have changed.
        mAdapter.notifyDataSetChanged();
    }
}
