/*
 * Shows a filter popup with a list of projects and a two-column grid of each project's zones.
 * setOnData pulls raw rows from the OnGetData source and groups them into projects with pick. It
 * then inflates the content and sizes it in setStyles, so it must run before the popup is shown or
 * dismissed. Tapping a project fills the grid through setZoneData, and taps in the grid update the
 * count label and the comma-joined zone string. Search passes the shown project's code and that
 * string to onDataCallBack, then dismisses. Showing dims the host activity window, and dismissing
 * restores it and notifies the source.
 */
package com.zentaria.dallas_core.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.adapter.TATPopupWindowAdaper;
import com.zentaria.dallas_core.adapter.TATZoneAdapter;
import com.zentaria.dallas_core.app.Dallas;
import com.zentaria.dallas_core.bean.TATProjectBeanX;
import com.zentaria.dallas_core.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class TATPopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    private Activity context;
    private View layout_2;
    private LinearLayout ll;
    private RecyclerView rv_project;
    private RecyclerView rv_zone;
    private TextView tv_reset;
    private TextView tv_search;
    /**
     * Built once on the first setOnData and kept afterwards; a later addView takes the else branch
     * and rebinds this adapter.
     */
    private TATPopupWindowAdaper projAdapter = null;
    private TATZoneAdapter zoneAdapter;

    private OnGetData onGetData;
    private List<TATProjectBeanX.Project> list;
    /**
     * The zone grid's backing list. The grid adapter holds this same list, so setZoneData refills
     * it in place rather than replacing it.
     */
    private List<Zone> zoneList;

    private OnItemClickListenter mOnItemClickListenter;
    private OnItemLongClickListenter mOnItemLongClickListenter;
    private OnItemSelectedListenter mOnItemSelectedListenter;

    /**
     * Colour ints for the highlighted project row's background and text. They default to 0, a
     * fully transparent colour, until the setters run.
     */
    private int mOnItemBgSeletor;
    private int mOnItemSeletor;

    private int popupWidth = 0;
    private int popupHeight = 0;
    private float density;
    private List<Project> pList;
    /**
     * True while a search has zones to report; onClick reads it to decide whether onDataCallBack
     * fires.
     */
    private boolean search = false;
    private String searchStr = "";

    public TATPopupWindow(Activity context) {
        super(context);
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setOnData(OnGetData onGetData) {
        this.onGetData = onGetData;
        // Resetting zoneAdapter to null makes the next setZoneData build a new grid adapter for
        // the newly inflated grid. With a null source, no view is built at all.
        list = new ArrayList<>();
        zoneList = new ArrayList<>();
        zoneAdapter = null;
        if (this.onGetData != null) {
            list = this.onGetData.list();
            addView(context);
            setStyles();
        }
    }

    private void addView(Activity context) {

        layout_2 = context.getLayoutInflater().inflate(R.layout.tat_popup_window, null);
        ll = layout_2.findViewById(R.id.ll);

        rv_project = layout_2.findViewById(R.id.rv_project);
        rv_zone = layout_2.findViewById(R.id.rv_zone);
        tv_reset = layout_2.findViewById(R.id.tv_reset);
        tv_search = layout_2.findViewById(R.id.tv_search);

        tv_reset.setOnClickListener(this);
        tv_search.setOnClickListener(this);

        tv_search.setText("Search(0)");

        if (projAdapter == null) {
            pick();
            projAdapter = new TATPopupWindowAdaper(context, pList);
            rv_project.setLayoutManager(new LinearLayoutManager(context));
            rv_project.setAdapter(projAdapter);

            projAdapter.setmOnItemClickListenter(new OnItemClickListenter() {
                @Override
                public void onItemClick(View view, int position) {
                    // The grid receives the same Zone objects held in pList, so each zone's chosen
                    // flag stays with its project when the user switches away and back.
                    setZoneData(pList.get(position).getList());
                }
            });
            projAdapter.setmOnItemLongClickListenter(new OnItemLongClickListenter() {
                @Override
                public void onItemLongClick(View view, int position) {
                    if (mOnItemLongClickListenter != null) {
                        mOnItemLongClickListenter.onItemLongClick(view, position);
                    }
                }
            });
            projAdapter.setmOnItemSelectedListenter(new OnItemSelectedListenter() {
                @Override
                public void onItemSelected(View view, int position) {
                    // Only rows currently attached to the layout manager are repainted. The tapped
                    // row gets the highlight colours, and every other attached row goes back to
                    // white with black text.
                    RecyclerView.LayoutManager layoutManager = rv_project.getLayoutManager();
                    int count = layoutManager.getChildCount();
                    View itemView = layoutManager.findViewByPosition(position);
                    if (itemView != null) {
                        itemView.setBackgroundColor(mOnItemBgSeletor);
                        TextView textView = itemView.findViewById(R.id.tv_txt);
                        textView.setTextColor(mOnItemSeletor);
                    }
                    for (int i = 0; i < count; i++) {
                        View child = layoutManager.getChildAt(i);
                        if (child != null && child != itemView) {
                            TextView textView_ = child.findViewById(R.id.tv_txt);
                            textView_.setTextColor(Color.BLACK);
                            child.setBackgroundColor(Color.WHITE);
                        }
                    }
                }
            });
        } else {
            rv_project.setLayoutManager(new LinearLayoutManager(context));
            rv_project.setAdapter(projAdapter);
            projAdapter.notifyDataSetChanged();
        }

        // Measuring with no size limit makes the RecyclerView lay out its first rows now, and
        // setStyles reads the first of them for its height.
        layout_2.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        setOutsideTouchable(false);
        setContentView(layout_2);
    }

    // Groups consecutive rows with the same project code into one Project, each starting with an "All zone" entry.
    private void pick() {
        // For example, rows (P1,Z1), (P1,Z2), (P2,Z3) give P1 with [All zone, Z1, Z2] and P2 with
        // [All zone, Z3]. Rows P1, P2, P1 give three projects, because only neighbouring rows are
        // compared. The "All zone" entry has no project code, and a Project's own ZoneCode is that
        // of its first row.
        pList = new ArrayList<>();
        Project project;
        Zone zone;
        for (int i = 0; i < list.size(); i++) {
            if (i != 0 && list.get(i).getProjectCode().equals(list.get(i - 1).getProjectCode())) {
                zone = new Zone();
                zone.setChosen(false);
                zone.setProjectCode(list.get(i).getProjectCode());
                zone.setZoneCode(list.get(i).getZoneCode());
                pList.get(pList.size() - 1).getList().add(zone);
            } else {
                project = new Project();
                project.setProjectCode(list.get(i).getProjectCode());
                project.setZoneCode(list.get(i).getZoneCode());
                List<Zone> zone1 = new ArrayList<>();

                zone = new Zone();
                zone.setChosen(false);
                zone.setZoneCode("All zone");
                zone1.add(zone);

                zone = new Zone();
                zone.setChosen(false);
                zone.setProjectCode(list.get(i).getProjectCode());
                zone.setZoneCode(list.get(i).getZoneCode());
                zone1.add(zone);
                project.setList(zone1);

                pList.add(project);
            }
        }
    }

    public void setZoneData(List<Zone> data_) {
        // The list is refilled in place so the existing adapter, which holds zoneList, sees the
        // new zones after notifyDataSetChanged.
        zoneList.clear();
        zoneList.addAll(data_);
        if (zoneAdapter == null) {
            zoneAdapter = new TATZoneAdapter(context, zoneList);
            rv_zone.setLayoutManager(new GridLayoutManager(context, 2));
            rv_zone.setAdapter(zoneAdapter);
        } else {
            zoneAdapter.notifyDataSetChanged();
        }
        // Search reports the chosen zones of the project now shown, as the grid's callback below
        // does after each tap; none chosen reports nothing.
        StringBuilder chosen = new StringBuilder();
        int count = 0;
        // Index 0 is the "All zone" entry, which this count skips. For example, Z1 and Z2 chosen
        // give count 2 and searchStr "Z1,Z2," with a trailing comma.
        for (int i = 1; i < zoneList.size(); i++) {
            if (zoneList.get(i).isChosen()) {
                chosen.append(zoneList.get(i).getZoneCode()).append(",");
                count++;
            }
        }
        tv_search.setText(String.format("Search(%s)", count));
        searchStr = chosen.toString();
        search = count > 0;
        // This replaces the previous callback on each call. The adapter supplies the chosen codes
        // and the flag that decides whether Search reports anything.
        zoneAdapter.setOnItemSelectedCallback(new TATZoneAdapter.OnItemSelectedCallback() {
            @Override
            public void onItemSelected(List<String> str, boolean b) {
                tv_search.setText(String.format("Search(%s)", str.size()));
                StringBuilder sb = new StringBuilder();
                for (String sss : str) {
                    sb.append(sss).append(",");
                }
                searchStr = sb.toString();
                search = b;
            }
        });
    }

    private void setStyles() {
        // The popup takes both dimensions from AppUtil.getWindowWH: index 0 is the width and index
        // 1 the height.
        this.setWidth(AppUtil.getWindowWH().get(0));
        this.setHeight(AppUtil.getWindowWH().get(1));
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll.getLayoutParams();
        View itemView = rv_project.getLayoutManager().getChildAt(0);
        itemView.measure(0, 0);
        // The list area's height is counted in rows of the first item's height. list.size() counts
        // raw rows, not grouped projects. With a 100 px item, 4 rows give 620 px, and 7 or more
        // give 520 px.
        if (list.size() < 7) {
            linearParams.height = (int) (itemView.getMeasuredHeight() * (list.size() + 2.2));
        } else {
            linearParams.height = (int) (itemView.getMeasuredHeight() * 5.2);
        }
        ll.setLayoutParams(linearParams);
        // Being focusable and touchable outside, with a background drawable set, lets a tap
        // outside close the popup, which then runs onDismiss.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.suspend_anim);
        ColorDrawable dw = new ColorDrawable(0x88888888);
        this.setBackgroundDrawable(dw);
        this.setOnDismissListener(this);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The host window is dimmed before the popup appears; onDismiss reverses this.
        setBackgroundAlpha(0.6f);
        super.showAtLocation(parent, gravity, x, y);

    }

    @Override
    public void onDismiss() {
        // This needs the listener from setOnData, since it is called with no null check.
        onGetData.dismiss();
        setBackgroundAlpha(1f);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From Android N the popup is placed by hand just below the anchor. For example, an anchor
        // at screen y 200 that is 100 tall gives y 300. From N_MR1 the height is also cut to what
        // remains below that point: a 2000 px screen gives 1700. Older versions use the default
        // drop-down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] a = new int[2];
            anchor.getLocationOnScreen(a);
            int y = a[1] + anchor.getHeight();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                this.setHeight(ScreenUtils.getScreenHeight() - y);
            }
            super.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, y);
        } else {
            super.showAsDropDown(anchor);
        }
    }

    /**
     * Any difference between the visible frame height and the real display height minus the status
     * bar counts as a navigation bar. For example, real 2400, status 80 and visible 2200 give 2200
     * against 2320, so the result is true. A context that is not an Activity returns false.
     */
    public static boolean isShowNavBar(Context context) {
        if (context == null) {
            return false;
        }

        Rect rect = new Rect();
        try {
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        } catch (ClassCastException ex) {
            ex.printStackTrace();
            return false;
        }

        int visibleHeight = rect.height();
        int statusBarHeight = getStatusBarHeight();
        int realHeight = getRealHeight() - statusBarHeight;
        if (visibleHeight != realHeight) {
            return true;
        }
        return false;
    }

    /**
     * From API 17 this is the full display height, including system bars; below that, getSize
     * gives the app area.
     */
    public static int getRealHeight() {
        WindowManager windowManager = (WindowManager) Dallas.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealSize(point);
        } else {
            windowManager.getDefaultDisplay().getSize(point);
        }
        return point.y;
    }

    public static int getStatusBarHeight() {
        int result = 0;
        // This looks up the platform's status_bar_height dimen and returns 0 when no such resource
        // exists.
        int resourceId = Dallas.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = resourceId > 0 ? Dallas.getApplicationContext().getResources().getDimensionPixelSize(resourceId) : 0;
        return result;
    }

    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Only exactly 1 clears the dim flag; any other alpha, such as 0.6, keeps the window
        // dimmed behind the popup.
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }


    /**
     * One project's entry in the left list. Its zone list starts with the "All zone" entry built
     * in pick.
     */
    public static class Project {
        private String ProjectCode;
        private String ZoneCode;

        private List<Zone> list;

        public List<Zone> getList() {
            return list;
        }

        public void setList(List<Zone> list) {
            this.list = list;
        }

        public String getProjectCode() {
            return ProjectCode;
        }

        public void setProjectCode(String projectCode) {
            ProjectCode = projectCode;
        }

        public String getZoneCode() {
            return ZoneCode;
        }

        public void setZoneCode(String zoneCode) {
            ZoneCode = zoneCode;
        }
    }

    /**
     * One cell of the zone grid. Its chosen flag holds the selection state, which Reset clears and
     * setZoneData counts.
     */
    public static class Zone {
        private String ProjectCode;
        private String ZoneCode;


        private boolean chosen;

        public String getProjectCode() {
            return ProjectCode;
        }

        public void setProjectCode(String projectCode) {
            ProjectCode = projectCode;
        }

        public boolean isChosen() {
            return chosen;
        }

        public void setChosen(boolean chosen) {
            this.chosen = chosen;
        }

        public String getZoneCode() {
            return ZoneCode;
        }

        public void setZoneCode(String zoneCode) {
            ZoneCode = zoneCode;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_reset) {
            searchStr = "";
            // Reset clears every zone of the project now shown, "All zone" included, and the grid
            // redraws them. Other projects keep their chosen flags.
            for (Zone zone : zoneList) {
                zone.setChosen(false);
            }
            if (zoneAdapter != null) {
                zoneAdapter.notifyDataSetChanged();
            }
            tv_search.setText("Search(0)");
        } else if (id == R.id.tv_search) {
            // The project is taken from the adapter's last clicked position, and the callback
            // fires only when the zone grid reported b as true, or the project shown has chosen
            // zones.
            if (search) {
                // The popup is dismissed whether or not a search fires, which also runs onDismiss.
                onGetData.onDataCallBack(pList.get(projAdapter.getClickPosition()).getProjectCode(), searchStr);
            }
            dismiss();
        }
    }

    /**
     * The data source and result sink. list supplies the raw rows, onDataCallBack receives a
     * project code and the comma-joined zone codes, and dismiss is called whenever the popup
     * closes.
     */
    public interface OnGetData {
        List<TATProjectBeanX.Project> list();

        void searchData(String str);

        void onDataCallBack(String projectCode, String zoneCode);

        void dismiss();
    }

    public interface OnItemClickListenter {
        void onItemClick(View v, int posion);
    }

    public interface OnItemLongClickListenter {
        void onItemLongClick(View v, int posion);
    }

    public interface OnItemSelectedListenter {
        void onItemSelected(View v, int posion);
    }

    /**
     * Set before any project row is selected, since the selection listener reads the value at the
     * moment of the tap.
     */
    public void setmOnItemBgSeletor(int mOnItemBgSeletor) {
        this.mOnItemBgSeletor = mOnItemBgSeletor;
    }

    public void setmOnItemSeletor(int mOnItemSeletor) {
        this.mOnItemSeletor = mOnItemSeletor;
    }

    public void setmOnItemClickListenter(OnItemClickListenter mOnItemClickListenter) {
        this.mOnItemClickListenter = mOnItemClickListenter;
    }

    public void setmOnItemLongClickListenter(OnItemLongClickListenter mOnItemLongClickListenter) {
        this.mOnItemLongClickListenter = mOnItemLongClickListenter;
    }

    public void setmOnItemSelectedListenter(OnItemSelectedListenter mOnItemSelectedListenter) {
        this.mOnItemSelectedListenter = mOnItemSelectedListenter;
    }
}
