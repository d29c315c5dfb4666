/*
 * Looks up a parking slot or plate, shows the answer as a list of cards, and lets the user record
 * an audit of it as PASS or VIOLATION. The first lookup runs from the fragment arguments when the
 * view binds, and the search box can repeat it. Its decrypted answer fills a card list in which
 * each card holds a nested list of typed rows chosen by IsImg codes. Editable rows write into
 * fragment fields (corrected slot, corrected plate, remark, chosen reason), and the photo row
 * appends to a shared photo list. The two footer buttons read those fields when they post the
 * audit record, which is sent only while the last lookup succeeded; a successful one returns to
 * AuditScanFrg.
 */
package com.zentaria.dallas_mo.parkingprocess;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.fragments.PermissionCheckFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.ui.view.CompleteEmergeGridView;
import com.zentaria.dallas_core.ui.view.CompleteRecyclerView;
import com.zentaria.dallas_core.ui.view.FKCannotInterceptGridView;
import com.zentaria.dallas_core.ui.view.MiddleDividerItemDecoration;
import com.zentaria.movinginspection.views.MyGridView;
import com.zentaria.dallas_core.util.callback.CallbackManager;
import com.zentaria.dallas_core.util.callback.CallbackType;
import com.zentaria.dallas_core.util.callback.IGlobalCallback;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.display.DisplayUtil;
import com.zentaria.dallas_core.util.file.FileUtil;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.bean.Photo;
import com.zentaria.dallas_mo.parkingprocess.bean.CarSlotSearch;
import com.zentaria.dallas_mo.view.LeaveChoiceDialogView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Acts as the click listener for the back arrow and both footer buttons. The same instance is
 * handed to PhotosPickAdapter and SlotAdapter where a PermissionCheckFragment is required.
 */
public class AuditResultFrg extends DallasFragment implements View.OnClickListener {
    private Context context;
    /**
     * Keeps a reference to this fragment so the inner adapters can pass it on as the
     * PermissionCheckFragment their constructors take.
     */
    private AuditResultFrg frg;
    private ImageView iv_back, iv_cancel;
    private TextView tv_title;
    private CompleteRecyclerView rv_car;
    private EditText et_search;
    private TextView tv_warning, tv_ok;
    private TextView tv_search;
    private TextView tv_slot;
    /**
     * Photos picked in the photo row. The same list object is given to every PhotosPickAdapter and
     * filled by the crop callback, and the local paths of its entries are uploaded with the audit
     * record. A new search does not clear it.
     */
    private List<Photo> photos = new ArrayList<>();
    RecyclerView.RecycledViewPool mPool;
    DividerItemDecoration decoration;
    /**
     * Audit reasons from the second list of the last successful lookup. Select rows filter them by
     * group, and the PASS button falls back to the first one.
     */
    private List<CarSlotSearch.Reason> reasons = new ArrayList<>();

    /**
     * Reason text picked in a select dialog. It stays empty until one is chosen and is sent as
     * AuditResult with either status.
     */
    private String auditResult = "";
    /**
     * Slot typed into the slot edit row. When empty, the submission uses the slot from the lookup
     * instead.
     */
    private String correctSlot = "";
    /**
     * Text of the remark row, sent as Remark; empty if nothing was typed.
     */
    private String remarkContent = "";
    /**
     * Plate typed into the plate edit row. When empty, the submission falls back to the plate
     * value from the lookup.
     */
    private String correctLicense = "";

    @Override
    public Object setLayout() {
        return R.layout.audit_result_frg;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // The activity is cached as the context for adapters, Glide loads, toasts and resource
        // lookups throughout the fragment and its inner classes.
        context = getActivity();
        frg = this;
        iv_back = (ImageView) $(R.id.iv_back);
        et_search = (EditText) $(R.id.et_search);
        iv_back = (ImageView) $(R.id.iv_back);
        tv_title = (TextView) $(R.id.tv_title);
        rv_car = (CompleteRecyclerView) $(R.id.rv_car);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setRecycleChildrenOnDetach(true);
        rv_car.setLayoutManager(manager);
        // The single divider decoration is kept in a field so display can remove it and add it
        // back each time a new result arrives.
        decoration = new DividerItemDecoration(context,
                DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.gray_decoration));
        rv_car.addItemDecoration(decoration);
        tv_warning = (TextView) $(R.id.tv_warning);
        tv_ok = (TextView) $(R.id.tv_ok);
        iv_back.setOnClickListener(this);
        tv_warning.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        mPool = new RecyclerView.RecycledViewPool();
        // initData runs the first lookup during binding, which also writes the plate from the
        // arguments into the search box.
        initData();
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a lookup, and it always sends Type "0"
                // whatever Type the screen was opened with. Other editor actions return false, so
                // their default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(et_search.getText().toString(), "0");
                    return true;
                }
                return false;
            }
        });
        KeyboardUtils.hideSoftInput(et_search);
    }

    private void initData() {
        // The arguments must carry "plate" and "Type" strings. The plate is shown in the box and
        // both values go to the server.
        String plate = (String) getArguments().get("plate");
        String Type = (String) getArguments().get("Type");
        search(plate, Type);
    }

    private void search(final String plate, final String Type) {
        // The searched text is written back into the box so it matches lookups that came from the
        // arguments, and the cursor is placed at its end: plate "ABC123" puts the cursor at index
        // 6.
        et_search.setText(plate);
        et_search.setSelection(plate.length());
        // The request carries the employee number from preferences, the search string, the search
        // type, and Func, which names the server procedure to run.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", DallasPreference.getEmpNo());
        params.put("Str", plate);
        params.put("Type", Type);
        params.put("Func", "AppParkingManage-GetParkidOrCarnoInfoSp4");
        RestClient.builder()
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String dataStr) {
                        // The body is AES-decoded with the default key and then parsed into
                        // CarSlotSearch. The field is replaced even when IsOK is not "1", so a
                        // later submit sees that unsuccessful answer and sends nothing.
                        carSlotSearch = JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(dataStr), CarSlotSearch.class);
                        // Only IsOK "1" replaces the cards and reasons. On any other answer the
                        // previous result stays on screen without a message.
                        if ("1".equals(carSlotSearch.getIsOK())) {
                            display(carSlotSearch.getList());
                            reasons = carSlotSearch.getList2();
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Clearing the last result on a server error stops parkingAuditRecord from
                        // sending until a lookup succeeds again, although the old cards stay on
                        // screen.
                        carSlotSearch = null;
                        ToastUtils.showShort(context, msg);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // A network failure clears the result in the same way, so the footer
                        // buttons send nothing until the next successful lookup.
                        carSlotSearch = null;
                        ToastUtils.showShort(context, context.getResources().getString(R.string.network_error));
                    }
                })
                .build()
                .post();
    }

    /**
     * The last parsed lookup answer, or null after an error or failure. parkingAuditRecord reads
     * its status, its slot and its second card for the default values.
     */
    CarSlotSearch carSlotSearch;

    private void display(List<CarSlotSearch.Car> carSlotSearch) {
        // The divider is removed before the rebuild and added back once, so the card list keeps a
        // single copy of it across repeated searches.
        rv_car.removeItemDecoration(decoration);
        rv_car.removeAllViews();
        // A fresh CarAdapter per result discards every earlier card together with its nested row
        // adapters.
        CarAdapter adapter = new CarAdapter(context);
        adapter.setData(carSlotSearch);
        rv_car.addItemDecoration(decoration);
        rv_car.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            // The back arrow replaces this screen with a new AuditScanFrg through startWithPop,
            // the same as the system back key below.
            getSupportDelegate().startWithPop(new AuditScanFrg());
        } else if (id == R.id.tv_warning) {
            // VIOLATION sends auditResult as it stands, which may be empty if no reason was
            // chosen; the first-reason fallback applies to PASS only.
            parkingAuditRecord(auditResult, "VIOLATION");
        } else if (id == R.id.tv_ok) {
            // When no reason was picked and the last search returned reasons, PASS is recorded
            // with the first reason's description.
            if (TextUtils.isEmpty(auditResult) && !reasons.isEmpty())
                auditResult = reasons.get(0).getCodeDesc1();
            parkingAuditRecord(auditResult, "PASS");
        }
    }

    private void parkingAuditRecord(String auditResult, String auditStatus) {
        // The local file paths of all picked photos are gathered first and handed to the request
        // builder's bitmap step for upload.
        List<String> images = new ArrayList<>();
        for (Photo photo : photos)
            images.add(photo.getLocalPicUrl());
        // A submission is made only when the last lookup parsed and answered IsOK "1". Otherwise
        // the tap does nothing and no message is shown.
        if (carSlotSearch != null && "1".equals(carSlotSearch.getIsOK())) {
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("EmpNo", DallasPreference.getEmpNo());
            // A typed slot correction wins. With correctSlot empty, the slot from the lookup
            // answer is sent.
            params.put("Slot", (TextUtils.isEmpty(correctSlot) ? carSlotSearch.getSlot() : correctSlot));
            // The default plate is the value of the first row of the second card (card index 1,
            // row index 0), so this path needs the lookup to return at least two cards, the second
            // with a row.
            params.put("CarNo", (TextUtils.isEmpty(correctLicense) ? carSlotSearch.getList().get(1).getList().get(0).getValue() : correctLicense));
            params.put("AuditResult", auditResult);
            params.put("AuditStatus", auditStatus);
            params.put("Remark", remarkContent);
            params.put("Func", "AppParkingManage-ParkingAuditRecordSp2");
            RestClient.builder()
                    .params(params)
                    .bitmap(images)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String dataStr) {
                            // The response is decoded the same way as the lookup. On IsOK "1" the
                            // screen returns to scanning, and the server's message is toasted in
                            // both outcomes.
                            CommonResult commonResult = JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(dataStr), CommonResult.class);
                            if (commonResult.getIsOK().equals("1")) {
                                getSupportDelegate().startWithPop(new AuditScanFrg());
                            }
                            ToastUtils.showShort(context, commonResult.getMsg());
                        }
                    })
                    .error(new IError() {
                        @Override
                        public void onError(int code, String msg) {
                            ToastUtils.showShort(context, msg);
                        }
                    })
                    .failure(new IFailure() {
                        @Override
                        public void onFailure() {
                            ToastUtils.showShort(context, context.getResources().getString(R.string.network_error));
                        }
                    })
                    .build()
                    .post();
        }
    }

    /**
     * Grid adapter over the shared photo list. It shows each photo with a remove badge, plus a
     * trailing add tile while the count stays within amount.
     */
    public class PhotosPickAdapter extends BaseAdapter {
        private Context context;
        private List<Photo> photos;
        private PermissionCheckFragment fragment;
        private final int amount;
        private Photo payPhoto;

        public PhotosPickAdapter(PermissionCheckFragment activity, List<Photo> photos, int amount) {
            this.context = activity.getActivity();
            this.photos = photos;
            this.fragment = activity;
            this.amount = amount;
        }

        @Override
        public int getCount() {
            // The count is the photos plus one add tile, capped by dropping the tile. With amount
            // 3, two photos give 3 cells (two photos and the add tile); three photos give 4, which
            // is over 3, so only the 3 photo cells remain.
            int count = 1;
            if (photos != null)
                count += photos.size();
            if (count > amount)
                count = photos.size();
            return count;
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.photo_pick_2_item, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            if (position < photos.size()) {
                // Positions below the list size are photos, loaded by local path and shown with
                // the cancel badge. The position equal to the size is the add tile, drawn from a
                // mipmap icon with the badge hidden.
                payPhoto = photos.get(position);
                Glide.with(context).load(payPhoto.getLocalPicUrl()).into(viewHolder.imageView);
                viewHolder.iv_cancel.setVisibility(View.VISIBLE);
                viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                viewHolder.iv_cancel.setVisibility(View.GONE);
                Glide.with(context).load(R.mipmap.add_photo_icon).into(viewHolder.imageView);
                viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the add tile opens the camera, through the fragment's
                    // permission-checked start. When the cap hides that tile, no position equals
                    // the list size and taps on photos do nothing.
                    if (position == photos.size()) {
                        fragment.startCameraWithCheck();
                    }
                }
            });
            viewHolder.iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The photo is removed at the position captured at bind time and the grid is
                    // refreshed so positions are renumbered. Because this is the fragment's list,
                    // the photo also drops out of the upload.
                    photos.remove(position);
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        class ViewHolder {
            ImageView imageView;
            ImageView iv_cancel;

            public ViewHolder(View ConvertView) {
                imageView = (ImageView) ConvertView.findViewById(R.id.imageView);
                iv_cancel = (ImageView) ConvertView.findViewById(R.id.iv_cancel);
            }
        }
    }

    /**
     * Sets content on the view and colors one run of it. indexStr has the form "start,length":
     * content "AB1234" with "2,4" colors indices 2 to 5 ("1234") in the color string, which is
     * parsed by Color.parseColor.
     */
    private void tvSetParColor(TextView tv_content, String content, String indexStr, String color) {
        tv_content.setText(content);
        // With empty content or an empty index string the plain text is left as set above.
        if (!content.isEmpty() && !indexStr.isEmpty()) {
            int s = -1, l = 0;
            String start = indexStr.substring(0, indexStr.indexOf(","));
            String length = indexStr.substring(indexStr.indexOf(",") + 1, indexStr.length());
            // An empty start leaves s at -1 and an empty length leaves l at 0; either value skips
            // the coloring below.
            if (!start.isEmpty()) s = Integer.parseInt(start);
            if (!length.isEmpty()) l = Integer.valueOf(length);
            if (s >= 0 && l != 0) {
                SpannableString spannableString = new SpannableString(content);
                // The span end is start plus length and is exclusive, so "2,4" covers [2, 6).
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), s, l + s, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_content.setText(spannableString);
            }
        }
    }

    /**
     * One card per lookup entry: an icon, a title with an optional colored run, and a nested list
     * of typed rows driven by KvAdapter.
     */
    private class CarAdapter extends RecyclerView.Adapter<CarAdapter.ViewHolder> {
        private final Context context;
        private List<CarSlotSearch.Car> list;

        public CarAdapter(Context context) {
            this.context = context;
            list = new ArrayList<>();
        }

        public void setData(List<CarSlotSearch.Car> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.car_item_view, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final CarSlotSearch.Car car = list.get(position);
            // Each bind gives the card's nested list its own layout manager and a new KvAdapter,
            // so the rows are rebuilt from that car's KV list every time the card is bound.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setRecycleChildrenOnDetach(true);
            holder.rv_normal.setLayoutManager(manager);
            Glide.with(context).load(car.getIcon()).into(holder.iv_title);
            KvAdapter adapter = new KvAdapter(context);
            adapter.setData(car.getList());
            MiddleDividerItemDecoration itemDecoration = new MiddleDividerItemDecoration(context,
                    DividerItemDecoration.VERTICAL);
            itemDecoration.setDrawable(getResources().getDrawable(R.drawable.text_gray_decoration));
            holder.rv_normal.addItemDecoration(itemDecoration);
            holder.rv_normal.setAdapter(adapter);
            holder.tv_title.setVisibility(View.VISIBLE);
            // The title uses the card's Name, ColorIndex and Color, with ColorIndex in
            // tvSetParColor's "start,length" form.
            tvSetParColor(holder.tv_title, car.getName(), car.getColorIndex(), car.getColor());
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_title;
            private CompleteRecyclerView rv_normal;
            private ImageView iv_title;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_title = itemView.findViewById(R.id.tv_title);
                rv_normal = itemView.findViewById(R.id.rv_normal);
                iv_title = itemView.findViewById(R.id.iv_title);
            }
        }
    }

    /**
     * Renders one card's key/value rows. Each row's IsImg code picks a layout and holder, and the
     * editable kinds write straight into the fragment's audit fields.
     */
    private class KvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<CarSlotSearch.KV> list;
        private final Context context;
        /**
         * These constants only tag view types: getItemViewType returns them and onCreateViewHolder
         * matches them, so their values just need to differ.
         */
        private final int PHOTO_ITEM = 1;
        private final int TXT_ITEM = 11;
        private final int EDIT_ITEM = 111;
        private final int REMARK_ITEM = 1111;
        private final int PHOTO_ITEM_2 = 11111;
        private final int DEFAULT_ITEM = 2;
        private final int SELECT_ITEM = 3;
        private final int ParkingSlot_ITEM = 4;
        private final int License_Write_ITEM = 5;

        public KvAdapter(Context context) {
            this.context = context;
            list = new ArrayList<>();
        }

        public void setData(List<CarSlotSearch.KV> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // IsImg maps as follows: "0" text, "1" photo list, "2" slot edit, "3" remark, "4"
            // photo picker, "5" reason select, "6" slot grid, "7" plate edit. Any other code
            // becomes DEFAULT_ITEM, an empty row.
            if (list.get(position).getIsImg().equals("0"))
                return TXT_ITEM;
            else if (list.get(position).getIsImg().equals("1"))
                return PHOTO_ITEM;
            else if (list.get(position).getIsImg().equals("2"))
                return EDIT_ITEM;
            else if (list.get(position).getIsImg().equals("3"))
                return REMARK_ITEM;
            else if (list.get(position).getIsImg().equals("4"))
                return PHOTO_ITEM_2;
            else if (list.get(position).getIsImg().equals("5"))
                return SELECT_ITEM;
            else if (list.get(position).getIsImg().equals("6"))
                return ParkingSlot_ITEM;
            else if (list.get(position).getIsImg().equals("7"))
                return License_Write_ITEM;
            else
                return DEFAULT_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            RecyclerView.ViewHolder holder;
            if (viewType == DEFAULT_ITEM) {
                view = LayoutInflater.from(context).inflate(R.layout.default_item_view, parent, false);
                holder = new DefaultHolder(view);
                return holder;
            } else if (viewType == PHOTO_ITEM) {
                view = LayoutInflater.from(context).inflate(R.layout.photo_item_view, parent, false);
                holder = new PhotoHolder(view);
                return holder;
            } else if (viewType == TXT_ITEM) {
                view = LayoutInflater.from(context).inflate(R.layout.txt_item_view, parent, false);
                holder = new ViewHolder(view);
                return holder;
            } else if (viewType == EDIT_ITEM) {
                view = LayoutInflater.from(context).inflate(R.layout.edit_item_view, parent, false);
                holder = new EditViewHolder(view);
                return holder;
            } else if (viewType == REMARK_ITEM) {
                view = LayoutInflater.from(context).inflate(R.layout.remark_item_view, parent, false);
                holder = new RemarkViewHolder(view);
                return holder;
            } else if (viewType == PHOTO_ITEM_2) {
                view = LayoutInflater.from(context).inflate(R.layout.photo_item_2_view, parent, false);
                holder = new Photo2Holder(view);
                return holder;
            } else if (viewType == SELECT_ITEM) {
                view = LayoutInflater.from(context).inflate(R.layout.select_item_view, parent, false);
                holder = new SelectHolder(view);
                return holder;
            } else if (viewType == ParkingSlot_ITEM) {
                view = LayoutInflater.from(context).inflate(R.layout.parking_slot_item_view, parent, false);
                holder = new ParkingSlotHolder(view);
                return holder;
            } else if (viewType == License_Write_ITEM) {
                view = LayoutInflater.from(context).inflate(R.layout.license_write_item_view, parent, false);
                holder = new LicenseWriteHolder(view);
                return holder;
            }
            // getItemViewType returns only the nine types handled above, so this null is not
            // reached through it.
            holder = null;
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final CarSlotSearch.KV kv = list.get(position);
            if (holder instanceof ViewHolder) {
                ((ViewHolder) holder).key.setText(kv.getName());
                // ValIndex here means "start,end", not start,length as in tvSetParColor: value
                // "12345" with "0,2" colors "12". The theme color set below applies to the
                // characters outside the span.
                SpannableString ss = new SpannableString(kv.getValue());
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(kv.getValColor()));
                ss.setSpan(colorSpan, Integer.valueOf(kv.getValIndex().split(",")[0]), Integer.valueOf(kv.getValIndex().split(",")[1]), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ((ViewHolder) holder).value.setText(ss);
                ((ViewHolder) holder).value.setTextColor(getResources().getColor(R.color.theme));
            } else if (holder instanceof PhotoHolder) {
                // Value is a ";"-separated list of image addresses shown three per row. The grid
                // is made visible only when the first piece is non-empty; otherwise its visibility
                // is left unchanged. An empty Value still passes one empty piece to
                // PictureAdapter, since "".split(";") yields one element.
                String[] strings = kv.getValue().split(";");
                if (strings.length > 0 && !strings[0].equals(""))
                    ((PhotoHolder) holder).mgv_photo.setVisibility(View.VISIBLE);
                ((PhotoHolder) holder).mgv_photo.setNumColumns(3);
                PictureAdapter pictureAdapter = new PictureAdapter(strings);
                ((PhotoHolder) holder).mgv_photo.setAdapter(pictureAdapter);
            } else if (holder instanceof EditViewHolder) {
                // In the slot edit row, RightImg is an image address for the trailing icon. Every
                // text change stores the whole text in correctSlot, which replaces the lookup's
                // slot in the submission when non-empty.
                Glide.with(context).load(kv.getRightImg()).into(((EditViewHolder) holder).iv_right);
                ((EditViewHolder) holder).key.setText(kv.getName());
                ((EditViewHolder) holder).value.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        correctSlot = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                ((EditViewHolder) holder).value.setTextColor(getResources().getColor(R.color.theme));
            } else if (holder instanceof RemarkViewHolder) {
                ((RemarkViewHolder) holder).key.setText(kv.getName());
                ((RemarkViewHolder) holder).value.setText("");
                ((RemarkViewHolder) holder).value.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        remarkContent = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                ((RemarkViewHolder) holder).value.setTextColor(getResources().getColor(R.color.theme));
            } else if (holder instanceof Photo2Holder) {
                ((Photo2Holder) holder).key.setText(kv.getName());
                ((Photo2Holder) holder).cegv_photo.setNumColumns(3);
                // In the photo picker row, Value is the maximum photo count as an integer: "3"
                // allows three photos, after which the add tile disappears. The adapter works on
                // the fragment's shared photos list.
                final PhotosPickAdapter photosPickAdapter = new PhotosPickAdapter(frg, photos, Integer.valueOf(kv.getValue()));
                ((Photo2Holder) holder).cegv_photo.setAdapter(photosPickAdapter);
                // Each bind registers an ON_CROP callback. The Uri it receives is turned into a
                // file path and appended to the shared list as a Photo, and this grid is
                // refreshed, so the image shows here and is uploaded on submit.
                CallbackManager.getInstance().addCallback(CallbackType.ON_CROP, new IGlobalCallback<Uri>() {
                    @Override
                    public void executeCallback(Uri args) {
                        String path = FileUtil.getRealFilePath(context, args);
                        Photo photo = new Photo();
                        photo.setLocalPicUrl(path);
                        photos.add(photo);
                        photosPickAdapter.notifyDataSetChanged();
                    }
                });
            } else if (holder instanceof DefaultHolder) {
            } else if (holder instanceof SelectHolder) {
                ((SelectHolder) holder).key.setText(kv.getName());
                ((SelectHolder) holder).value.setText("");
                ((SelectHolder) holder).value.setTextColor(getResources().getColor(R.color.theme));
                ((SelectHolder) holder).value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In select rows, RightImg carries a group id: only reasons whose GroupId
                        // equals it are offered. Tapping the text and tapping the arrow icon open
                        // the same filtered dialog.
                        List<Object> reasons1 = new ArrayList<>();
                        for (CarSlotSearch.Reason reason : reasons)
                            if (reason.getGroupId().equals(kv.getRightImg()))
                                reasons1.add(reason);
                        select(reasons1, ((SelectHolder) holder).value);
                    }
                });
                ((SelectHolder) holder).iv_value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> reasons1 = new ArrayList<>();
                        for (CarSlotSearch.Reason reason : reasons)
                            if (reason.getGroupId().equals(kv.getRightImg()))
                                reasons1.add(reason);
                        select(reasons1, ((SelectHolder) holder).value);
                    }
                });
            } else if (holder instanceof ParkingSlotHolder) {
                ((ParkingSlotHolder) holder).key.setText(kv.getName());
                ((ParkingSlotHolder) holder).gv_parking_slot.setNumColumns(Integer.parseInt(kv.getRightImg()));
                // An empty Value gives an empty list, and the grid is then hidden instead of being
                // given an adapter.
                List<String> spots = TextUtils.isEmpty(kv.getValue()) ? new ArrayList<String>() : Arrays.asList(kv.getValue().split(","));
                if (spots.size() == 0) {
                    ((ParkingSlotHolder) holder).gv_parking_slot.setVisibility(View.GONE);
                } else {
                    ((ParkingSlotHolder) holder).gv_parking_slot.setVisibility(View.VISIBLE);
                    SlotAdapter slotAdapter = new SlotAdapter(frg, spots);
                    ((ParkingSlotHolder) holder).gv_parking_slot.setAdapter(slotAdapter);
                    int rows;
                    // Rows are the slot count divided by the columns, rounded up and capped at 3,
                    // at 30dp each. Seven slots in 3 columns give 7 % 3 = 1, so 7 / 3 + 1 = 3
                    // rows, or 90dp; ten slots give 4 rows, which the cap reduces to 3.
                    if (spots.size() % Integer.parseInt(kv.getRightImg()) > 0)
                        rows = spots.size() / Integer.parseInt(kv.getRightImg()) + 1;
                    else rows = spots.size() / Integer.parseInt(kv.getRightImg());
                    rows = rows > 3 ? 3 : rows;
                    int heightDip = 30;
                    // The row height is converted from dp to pixels because LayoutParams.height is
                    // in pixels.
                    int heightPx = DisplayUtil.dip2px(context, heightDip);
                    ViewGroup.LayoutParams params = ((ParkingSlotHolder) holder).gv_parking_slot.getLayoutParams();
                    params.height = heightPx * rows;
                    ((ParkingSlotHolder) holder).gv_parking_slot.setLayoutParams(params);
                }
            } else if (holder instanceof LicenseWriteHolder) {
                // The plate edit row mirrors the slot edit row: its icon comes from RightImg, and
                // its text goes into correctLicense, which replaces the default plate in the
                // submission when non-empty.
                Glide.with(context).load(kv.getRightImg()).into(((LicenseWriteHolder) holder).iv_right);
                ((LicenseWriteHolder) holder).key.setText(kv.getName());
                ((LicenseWriteHolder) holder).value.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        correctLicense = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                ((LicenseWriteHolder) holder).value.setTextColor(getResources().getColor(R.color.theme));
            }
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        /**
         * Holder for rows with an unknown IsImg code; onBindViewHolder sets nothing on it.
         */
        public class DefaultHolder extends RecyclerView.ViewHolder {
            public DefaultHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Holder for text rows: a key label and a value whose partial color comes from ValIndex
         * and ValColor.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private TextView value;

            public ViewHolder(View itemView) {
                super(itemView);
                key = itemView.findViewById(R.id.key);
                value = itemView.findViewById(R.id.value);
            }
        }

        public class ParkingSlotHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private FKCannotInterceptGridView gv_parking_slot;

            public ParkingSlotHolder(View itemView) {
                super(itemView);
                key = itemView.findViewById(R.id.key);
                gv_parking_slot = itemView.findViewById(R.id.gv_parking_slot);
            }
        }

        public class LicenseWriteHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private EditText value;
            private ImageView iv_right;

            public LicenseWriteHolder(View itemView) {
                super(itemView);
                key = itemView.findViewById(R.id.key);
                value = itemView.findViewById(R.id.value);
                iv_right = itemView.findViewById(R.id.iv_right);
            }
        }

        public class EditViewHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private EditText value;
            private ImageView iv_right;

            public EditViewHolder(View itemView) {
                super(itemView);
                key = itemView.findViewById(R.id.key);
                value = itemView.findViewById(R.id.value);
                iv_right = itemView.findViewById(R.id.iv_right);
            }
        }

        public class RemarkViewHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private EditText value;

            public RemarkViewHolder(View itemView) {
                super(itemView);
                key = itemView.findViewById(R.id.key);
                value = itemView.findViewById(R.id.value);
            }
        }

        public class SelectHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private TextView value;
            private ImageView iv_value;

            public SelectHolder(View itemView) {
                super(itemView);
                key = itemView.findViewById(R.id.key);
                value = itemView.findViewById(R.id.value);
                iv_value = itemView.findViewById(R.id.iv_value);
            }
        }

        public class PhotoHolder extends RecyclerView.ViewHolder {
            private MyGridView mgv_photo;

            public PhotoHolder(View itemView) {
                super(itemView);
                mgv_photo = itemView.findViewById(R.id.mgv_photo);
            }
        }

        public class Photo2Holder extends RecyclerView.ViewHolder {
            private final TextView key;
            private final CompleteEmergeGridView cegv_photo;

            public Photo2Holder(View itemView) {
                super(itemView);
                key = itemView.findViewById(R.id.key);
                cegv_photo = itemView.findViewById(R.id.cegv_photo);
            }
        }
    }

    /**
     * Read-only grid over the image addresses of a photo row. Each address is loaded with Glide
     * into a cell.
     */
    private class PictureAdapter extends BaseAdapter {
        private String[] strings;

        public PictureAdapter(String[] strings) {
            this.strings = strings;
        }

        @Override
        public int getCount() {
            return strings == null ? 0 : strings.length;
        }

        @Override
        public String getItem(int position) {
            return strings[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A cell's holder is created once, when its view is first inflated, and kept in the
            // view's tag; recycled views reuse it.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.single_photo_item_2, null);
                view.setTag(new ViewHolder(view));
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            String string = getItem(position);
            initializeViews(string, holder);
            return view;
        }

        private void initializeViews(String string, ViewHolder holder) {
            Glide.with(context).load(string).into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        private class ViewHolder {
            private ImageView imageView;

            public ViewHolder(View view) {
                imageView = view.findViewById(R.id.imageView);
            }
        }
    }

    /**
     * Plain grid of slot labels for the slot grid row. Cells are reused through the holder stored
     * in their tag.
     */
    public class SlotAdapter extends BaseAdapter {
        private Context context;
        private List<String> valuesList;
        private PermissionCheckFragment fragment;

        public SlotAdapter(PermissionCheckFragment activity, List<String> valuesList) {
            this.context = activity.getActivity();
            this.valuesList = valuesList;
            this.fragment = activity;
        }

        @Override
        public int getCount() {
            return valuesList == null ? 0 : valuesList.size();
        }

        @Override
        public Object getItem(int position) {
            return valuesList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.slot_item, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.text.setText(valuesList.get(position));
            return view;
        }

        class ViewHolder {
            TextView text;

            public ViewHolder(View ConvertView) {
                text = (TextView) ConvertView.findViewById(R.id.text);
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // System back behaves like the back arrow: the scan screen replaces this one, and
        // returning true consumes the press.
        getSupportDelegate().startWithPop(new AuditScanFrg());
        return true;
    }

    /**
     * Opens a choice dialog over the given reasons. Picking a Reason writes its CodeDesc1 both
     * into the row's text and into auditResult, which both footer buttons send; picked objects of
     * any other type are ignored.
     */
    private void select(List<Object> list, final TextView textView) {
        LeaveChoiceDialogView dialogView = new LeaveChoiceDialogView(context, list);
        dialogView.setChoiceItemClick(new LeaveChoiceDialogView.OnLeaveChoiceItemClick() {
            @Override
            public void onLeaveChoiceItemClick(Object object) {
                if (object instanceof CarSlotSearch.Reason) {
                    textView.setText(((CarSlotSearch.Reason) object).getCodeDesc1());
                    auditResult = textView.getText().toString();
                }
            }
        });
        // The dialog is shown only if it is not already showing.
        if (!dialogView.isShowing()) dialogView.show();
    }
}
