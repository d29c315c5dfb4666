/*
 * Lays out a grid of TextViews from cells of either bean type, each cell placed by its own row and
 * column. show() sizes the grid from the largest indices and fills the gaps with blank cells. Each
 * column and row takes the width and height of its largest cell. The grid is then split into a
 * locked corner, a head row that scrolls sideways, a locked first column and a body that scrolls
 * both ways, with head and body kept at the same horizontal scroll. The fluent setters only store
 * options, so they must be called before show() to have any effect.
 */
package com.zentaria.dallas_core.ui.view.locktableview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zentaria.dallas_core.bean.TATStationBean;
import com.zentaria.dallas_core.bean.TATZoneBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The TAT board as a table in a container: the cells of the bean's list placed by row and
 * column. Row 0 holds the column names (zone: ProjectCode, station: StationCode), column 0 the row
 * names (zone: TatSection, station: TatHour), the other cells the counts (Num). The first row and
 * column can stay in place while the rest scrolls; count cells carry their Data bean as tag.
 */
public class LockTableView {

    private static final int BODY_COLOR = Color.parseColor("#78909C");
    private final Context context;
    private final LinearLayout container;
    /**
     * Data objects of either bean, in the order added; a cell's index in this list is the position
     * passed to the item click listener.
     */
    private final List<Object> cells = new ArrayList<>();
    private boolean lockFirstRow, lockFirstColumn;
    /**
     * textSize is in sp and the paddings in dp, converted when cells are built; the colors hold
     * resolved color values, not resource ids.
     */
    private int textSize = 14, headBg, headText = Color.WHITE, contentText = Color.WHITE, hPadding = 10, vPadding = 5;
    private OnTableViewRangeListener rangeListener;
    private OnItemClickListenter itemClickListener;
    private TableScrollView tableScrollView;

    public interface OnTableViewRangeListener {
        void onLeft(HorizontalScrollView view);

        void onRight(HorizontalScrollView view);
    }

    public interface OnItemClickListenter {
        void onItemClick(View view, int position);
    }

    /** The vertical scroller of the table body. It has no pull-to-refresh or load-more. */
    public static class TableScrollView extends ScrollView {
        private boolean pullRefreshEnabled, loadingMoreEnabled;

        public TableScrollView(Context context) {
            super(context);
        }

        public void setPullRefreshEnabled(boolean enabled) {
            pullRefreshEnabled = enabled;
        }

        public void setLoadingMoreEnabled(boolean enabled) {
            loadingMoreEnabled = enabled;
        }
    }

    /** One of zone and station is given, the other is null. */
    public LockTableView(Context context, LinearLayout container, TATZoneBean zone, TATStationBean station) {
        this.context = context;
        this.container = container;
        // Either bean's list is copied in if present; a null bean or list adds nothing.
        if (zone != null && zone.getList() != null) {
            cells.addAll(zone.getList());
        }
        if (station != null && station.getList() != null) {
            cells.addAll(station.getList());
        }
        // The default head background is resolved once here, and setFristRowBackGroudColor
        // replaces it.
        headBg = context.getResources().getColor(android.R.color.darker_gray);
    }

    public LockTableView setLockFristRow(boolean lock) {
        lockFirstRow = lock;
        return this;
    }

    public LockTableView setLockFristColumn(boolean lock) {
        lockFirstColumn = lock;
        return this;
    }

    public LockTableView setTextViewSize(int sp) {
        textSize = sp;
        return this;
    }

    /**
     * These color setters take a color resource id and resolve it at once with the context's
     * resources.
     */
    public LockTableView setFristRowBackGroudColor(int colorRes) {
        headBg = context.getResources().getColor(colorRes);
        return this;
    }

    public LockTableView setTableHeadTextColor(int colorRes) {
        headText = context.getResources().getColor(colorRes);
        return this;
    }

    public LockTableView setTableContentTextColor(int colorRes) {
        contentText = context.getResources().getColor(colorRes);
        return this;
    }

    public LockTableView setCellHorizontalPadding(int dp) {
        hPadding = dp;
        return this;
    }

    public LockTableView setCellVerticalPadding(int dp) {
        vPadding = dp;
        return this;
    }

    public LockTableView setTableViewRangeListener(OnTableViewRangeListener listener) {
        rangeListener = listener;
        return this;
    }

    public LockTableView setOnItemClickListenter(OnItemClickListenter listener) {
        itemClickListener = listener;
        return this;
    }

    public TableScrollView getTableScrollView() {
        return tableScrollView;
    }

    /**
     * Every cell must be one of the two Data types: anything that is not a zone Data is cast as
     * station Data.
     */
    private static int row(Object o) {
        return o instanceof TATZoneBean.Data ? ((TATZoneBean.Data) o).getRow() : ((TATStationBean.Data) o).getRow();
    }

    private static int column(Object o) {
        return o instanceof TATZoneBean.Data ? ((TATZoneBean.Data) o).getColumn() : ((TATStationBean.Data) o).getColumn();
    }

    private static String text(Object o) {
        // Row 0 is checked first, so the corner cell (0,0) shows the column-name field; a zone
        // cell at (3,0) shows its TatSection, and one at (3,2) shows its Num.
        int r = row(o), c = column(o);
        if (o instanceof TATZoneBean.Data) {
            TATZoneBean.Data d = (TATZoneBean.Data) o;
            return r == 0 ? d.getProjectCode() : c == 0 ? d.getTatSection() : d.getNum();
        }
        TATStationBean.Data d = (TATStationBean.Data) o;
        return r == 0 ? d.getStationCode() : c == 0 ? d.getTatHour() : d.getNum();
    }

    private int dp(int v) {
        // Converts dp to pixels for the screen density: 10 dp at density 2.0 gives 20 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }

    /** Builds the table into the container, replacing what it held. */
    public void show() {
        // The grid is one past the largest row and column index: cells reaching row 5 and column 3
        // give a 6 by 4 grid, and no cells give an empty table.
        int rows = 0, columns = 0;
        for (Object o : cells) {
            rows = Math.max(rows, row(o) + 1);
            columns = Math.max(columns, column(o) + 1);
        }
        TextView[][] grid = new TextView[rows][columns];
        int[] widths = new int[columns];
        int[] heights = new int[rows];
        // Blank cells with position -1 fill every slot first, so the grid has no holes where the
        // data lacks a cell.
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                grid[r][c] = cell(r, c, null, -1);
            }
        }
        // Data cells then replace the blanks; when two cells share a slot, the later one in the
        // list wins.
        for (int i = 0; i < cells.size(); i++) {
            Object o = cells.get(i);
            grid[row(o)][column(o)] = cell(row(o), column(o), o, i);
        }
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                // Each cell is measured without limits. The widest cell in a column sets that
                // column's width, and the tallest cell in a row sets that row's height. This keeps
                // the locked and scrolling pieces lined up, though they are built in separate
                // layouts.
                grid[r][c].measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                widths[c] = Math.max(widths[c], grid[r][c].getMeasuredWidth());
                heights[r] = Math.max(heights[r], grid[r][c].getMeasuredHeight());
            }
        }
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(widths[c], heights[r]);
                // A 1-pixel margin on every side leaves a 2-pixel gap between neighbouring cells.
                lp.setMargins(1, 1, 1, 1);
                grid[r][c].setLayoutParams(lp);
            }
        }
        // Locking needs at least one row or column, so an empty grid locks nothing.
        int fixedRows = lockFirstRow && rows > 0 ? 1 : 0;
        int fixedColumns = lockFirstColumn && columns > 0 ? 1 : 0;

        // Each show() removes the container's old views and builds from freshly made cells.
        container.removeAllViews();
        final HorizontalScrollView headScroll = new HorizontalScrollView(context);
        final HorizontalScrollView bodyScroll = new HorizontalScrollView(context);
        // The locked head row sits outside the vertical scroller, so it stays put while the body
        // scrolls. Its corner cells are fixed and the rest scroll inside headScroll. Without a
        // locked row, row 0 is built into the body like any other row.
        if (fixedRows == 1) {
            LinearLayout head = new LinearLayout(context);
            head.addView(rowOf(grid[0], 0, fixedColumns));
            LinearLayout rest = rowOf(grid[0], fixedColumns, columns);
            headScroll.addView(rest);
            head.addView(headScroll);
            container.addView(head);
        }
        tableScrollView = new TableScrollView(context);
        LinearLayout body = new LinearLayout(context);
        LinearLayout fixed = new LinearLayout(context);
        fixed.setOrientation(LinearLayout.VERTICAL);
        LinearLayout moving = new LinearLayout(context);
        moving.setOrientation(LinearLayout.VERTICAL);
        // Each body row is split at fixedColumns: its locked cells go to the fixed stack and the
        // rest to the moving stack, row by row in the same order so their heights match.
        for (int r = fixedRows; r < rows; r++) {
            fixed.addView(rowOf(grid[r], 0, fixedColumns));
            moving.addView(rowOf(grid[r], fixedColumns, columns));
        }
        bodyScroll.addView(moving);
        body.addView(fixed);
        body.addView(bodyScroll);
        // The fixed stack and the horizontal scroller sit side by side inside one vertical
        // scroller, so vertical scrolling moves both together.
        tableScrollView.addView(body);
        container.addView(tableScrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bodyScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                // Body horizontal scrolling is copied to the head row.
                headScroll.scrollTo(x, 0);
                // The range listener fires only on horizontal movement: onLeft when the body can
                // no longer scroll left, otherwise onRight when it can no longer scroll right.
                if (rangeListener != null && x != oldX) {
                    if (!bodyScroll.canScrollHorizontally(-1)) {
                        rangeListener.onLeft(bodyScroll);
                    } else if (!bodyScroll.canScrollHorizontally(1)) {
                        rangeListener.onRight(bodyScroll);
                    }
                }
            }
        });
        headScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                // The head copies its scroll back to the body and keeps the body's vertical
                // scroll. A scrollTo to the position a view already has changes nothing, which
                // stops the two listeners from calling each other without end.
                bodyScroll.scrollTo(x, bodyScroll.getScrollY());
            }
        });
    }

    /**
     * Puts the cells from index from up to, but not including, to into a new horizontal row; each
     * cell goes into exactly one such row per show(), as a view can have only one parent.
     */
    private LinearLayout rowOf(TextView[] cellsOfRow, int from, int to) {
        LinearLayout row = new LinearLayout(context);
        for (int c = from; c < to; c++) {
            row.addView(cellsOfRow[c]);
        }
        return row;
    }

    private TextView cell(int r, int c, final Object data, final int position) {
        final TextView tv = new TextView(context);
        // Any cell in row 0 or column 0 is a head cell and takes the head colors.
        boolean head = r == 0 || c == 0;
        tv.setText(data == null ? "" : text(data));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(hPadding), dp(vPadding), dp(hPadding), dp(vPadding));
        tv.setTextColor(head ? headText : contentText);
        tv.setBackgroundColor(head ? headBg : BODY_COLOR);
        // Only count cells with data carry their Data as tag; head and blank cells carry none.
        if (data != null && !head) {
            tv.setTag(data);
        }
        // Every cell reports clicks, blank and head ones included, with its index in cells, or -1
        // for a blank.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(tv, position);
                }
            }
        });
        return tv;
    }
}
