/*
 * A bottom-anchored dialog lets the user set one car attribute (make, model, year or state) or
 * start the camera, with the section chosen by mTag. The caller passes in the TextView that
 * receives the choice, its Apply button and its fragment references. onCreateView sizes the
 * window, initView shows the matching section, and initData starts an encrypted RestClient post.
 * The success callbacks decrypt the reply, parse it with fastjson, and build either a two-pane
 * index or a wheel. Each confirmed choice writes the text, increments the shared counter
 * CarDetalsFrg.CAR_ONE_INFO_NUM and dismisses the dialog; when that counter reaches exactly 5 and
 * mFrgFlag is 1, the caller's Apply button is enabled.
 */
package com.zentaria.dallas_mo.parkingprocess;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas_core.app.Dallas;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.parkingprocess.bean.CarMakeOrModleListBean;
import com.zentaria.dallas_mo.parkingprocess.bean.CarStateListBean;
import com.zentaria.dallas_mo.parkingprocess.cardataswitchview.LeftAdapter;
import com.zentaria.dallas_mo.parkingprocess.cardataswitchview.MyUtils;
import com.zentaria.dallas_mo.parkingprocess.cardataswitchview.RightAdapter;
import com.zentaria.dallas_mo.parkingprocess.cardataswitchview.SimpleRecyclerAdapter;
import com.zentaria.dallas_mo.parkingprocess.cardataswitchview.SortBean;
import com.zentaria.dallas_mo.parkingprocess.cardataswitchview.SortItem;
import com.zentaria.dallas_mo.view.WheelView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class SetCarDataDialogFrg extends DialogFragment implements View.OnClickListener {
    private TextView mTvMake;
    private TextView mTvOther;
    private EditText mEtOtherinput;
    private LinearLayout mLlMake;
    private LinearLayout mLlOther;
    private Context mContext;
    private RecyclerView mRvIndex;
    private RecyclerView mRvIndexSecond;
    private int mTag;
    /**
     * Values for mTag: initView compares against them to pick the visible section, and initData to
     * pick the request. MAKE and MODEL share one layout, as do YEAR and STATE.
     */
    public static int MAKE = 1;
    public static int MODEL = 2;
    public static int YEAR = 3;
    public static int STATE = 4;
    public static int PHOTO = 5;
    private WheelView mWheelView;
    private LinearLayout mLlMakeOrModel;
    private LinearLayout mLlYearOrState;
    private LinearLayout mLlPhoto;
    /**
     * Holds whatever the wheel shows: the year strings for YEAR, or the state names from the
     * server for STATE.
     */
    private ArrayList<String> mYearList = new ArrayList<>();
    /**
     * One SortBean per initialism group, in server order, each holding its makes or models; it
     * backs the left index list.
     */
    private final List<SortBean > mLeftList = new ArrayList<>();
    /**
     * A flat list for the right grid: each group's header item, then that group's entries, in the
     * same group order as mLeftList.
     */
    private final List<SortItem> mRightList = new ArrayList<>();
    private View mView;
    /**
     * Maps a group index (a header's position) to that header's index in mRightList, so a tap on
     * the left can scroll the grid to the header.
     */
    private final Map<Integer, Integer> indexMap = new HashMap<>();
    private LeftAdapter leftAdapter;
    private RightAdapter rightAdapter;
    private Activity aty;
    private TextView mTvInfo;
    /**
     * Tells which caller opened the dialog: 1 routes the camera to frg and lets the Apply button
     * be enabled, 2 routes the camera to mEditCarFrg.
     */
    private int mFrgFlag;
    private Button mBtnApply;
    private EditCarFrg mEditCarFrg;

    /**
     * The framework uses this constructor when it recreates the fragment; every reference stays
     * null, which onCreate detects through mTvInfo.
     */
    public SetCarDataDialogFrg() {
    }

    /**
     * Only keeps the references; nothing is inflated or requested until onCreateView runs.
     */
    public SetCarDataDialogFrg(CarDetalsFrg carDetalsFrg, Activity aty, Context mContext, int mTag, TextView tvInfo, Button mBtnApply, EditCarFrg mEditCarFrg, int frgFlag) {
        this.mContext = mContext;
        this.mTag = mTag;
        this.aty = aty;
        this.frg = carDetalsFrg;
        this.mTvInfo = tvInfo;
        this.mBtnApply = mBtnApply;
        this.mEditCarFrg = mEditCarFrg;
        this.mFrgFlag = frgFlag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the framework, e.g. after a rotation, it has no text view to write the
        // choice into; it closes, and the row opens a new one.
        if (mTvInfo == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // The content view is passed only as a parent for layout params, with attachToRoot false,
        // because the dialog attaches the returned view itself.
        mView = inflater.inflate(R.layout.dialog_choose_car_data, (ViewGroup) window.findViewById(android.R.id.content), false);
        //去掉边框距离
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);//宽充满屏幕

        // The height here is MATCH_PARENT even though setLayout above asked for WRAP_CONTENT;
        // setAttributes runs later, so these values are the ones applied.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Keeps the keyboard closed on open, and resizes the window when the "other" input field
        // brings it up.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setAttributes(attributes);

        // initView must run before initData, because the request callbacks write into views that
        // initView looks up.
        initView();
        initData();
        return mView;
    }


    private void initView() {
        mEtOtherinput = mView.findViewById(R.id.et_other_input);
        mRvIndex = mView.findViewById(R.id.rv_index);
        mRvIndexSecond = mView.findViewById(R.id.rv_index_second);
        mTvMake = mView.findViewById(R.id.tv_make);
        mTvOther = mView.findViewById(R.id.tv_other);
        mLlMake = mView.findViewById(R.id.ll_make);
        mLlOther = mView.findViewById(R.id.ll_other);
        mWheelView = mView.findViewById(R.id.wheel_view);
        mLlMakeOrModel = mView.findViewById(R.id.ll_make_model);
        mLlYearOrState = mView.findViewById(R.id.ll_year_state);
        mLlPhoto = mView.findViewById(R.id.ll_photo);
        // Exactly one of the three sections is shown; an mTag outside 1–5 leaves the layout's
        // default visibility unchanged.
        if (mTag == MAKE || mTag == MODEL) {
            mLlMakeOrModel.setVisibility(View.VISIBLE);
            mLlYearOrState.setVisibility(View.GONE);
            mLlPhoto.setVisibility(View.GONE);
        } else if (mTag == YEAR || mTag == STATE) {
            mLlMakeOrModel.setVisibility(View.GONE);
            mLlYearOrState.setVisibility(View.VISIBLE);
            mLlPhoto.setVisibility(View.GONE);
        } else if (mTag == PHOTO) {
            mLlMakeOrModel.setVisibility(View.GONE);
            mLlYearOrState.setVisibility(View.GONE);
            mLlPhoto.setVisibility(View.VISIBLE);
        }
        mTvMake.setOnClickListener(this);
        mTvOther.setOnClickListener(this);
        // By default the make/model button acts as Cancel, through onClick below, until the text
        // watcher or a grid tap gives it its own listener.
        mView.findViewById(R.id.btn_ok_make_model).setOnClickListener(this);
        mEtOtherinput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-blank text turns the button into OK and gives it a listener that writes
                // the trimmed text back; blank text turns it into Cancel, which only dismisses.
                if (mEtOtherinput.getText().toString().trim() != null && !mEtOtherinput.getText().toString().trim().equals("")) {
                    ((Button) (mView.findViewById(R.id.btn_ok_make_model))).setText("OK");
                    ((Button) (mView.findViewById(R.id.btn_ok_make_model))).setTextColor(Color.parseColor("#ffffff"));
                    ((Button) (mView.findViewById(R.id.btn_ok_make_model))).setBackgroundResource(R.drawable.packing_apply_change_normal_bg);

                    ((Button) (mView.findViewById(R.id.btn_ok_make_model))).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mTvInfo.setText(mEtOtherinput.getText().toString().trim());
                            // Only the confirm paths raise the shared counter; Cancel and plain
                            // dismissals leave it unchanged.
                            CarDetalsFrg.CAR_ONE_INFO_NUM++;
                            // The test is for equality, so Apply is turned on only by the click
                            // that makes the count exactly 5 (for example, the fifth of five
                            // fields set), and only for the CarDetalsFrg caller.
                            if (CarDetalsFrg.CAR_ONE_INFO_NUM == 5 && mFrgFlag == 1) {
                                mBtnApply.setText("Apply");
                                mBtnApply.setBackgroundResource(R.drawable.packing_apply_change_normal_bg);
                                mBtnApply.setClickable(true);
                            }
                            dismiss();
                        }
                    });
                } else {
                    ((Button) (mView.findViewById(R.id.btn_ok_make_model))).setText("Cancel");
                    ((Button) (mView.findViewById(R.id.btn_ok_make_model))).setTextColor(Color.parseColor("#3D7FE7"));
                    ((Button) (mView.findViewById(R.id.btn_ok_make_model))).setBackgroundResource(R.drawable.packing_apply_ok_bg);
                    ((Button) (mView.findViewById(R.id.btn_ok_make_model))).setOnClickListener(SetCarDataDialogFrg.this);
                }
            }
        });
    }

    private void initData() {
        // MAKE and MODEL fetch grouped lists, STATE fetches a flat list, and YEAR needs no request
        // because the wheel is filled locally.
        if (mTag == MAKE || mTag == MODEL) {
            GetCarMakeOrModelList(mTag);
        }
        if (mTag == YEAR) {
            yearAndState(mTag, null);
        } else if (mTag == STATE) {
            GetCarStateList();
        }
    }

    /**
     * carStateListBean is read only for STATE; YEAR passes null and never touches it.
     */
    private void yearAndState(int mtag, CarStateListBean carStateListBean) {
        if (mtag == YEAR) {
            // The loop runs from 0 up to and including (current year − 1900), so the list starts
            // at "1900" and ends at the current year, with current year − 1899 entries.
            for (int i = 0; i <= Calendar.getInstance().get(Calendar.YEAR) - 1900; i++) {
                mYearList.add((1900 + i) + "");
            }
        } else if (mtag == STATE) {
            // For STATE every entry of the decoded list is appended in server order; an empty list
            // leaves the wheel with no items.
            for (int i = 0; i < carStateListBean.getList().size(); i++) {
                mYearList.add(carStateListBean.getList().get(i).getCarState());
            }
        }
        mWheelView.setOffset(2);
        mWheelView.setItems(mYearList);
        mWheelView.setSeletion(3);
        // The OK button copies the wheel's current item into the caller's TextView and then uses
        // the same counter and Apply rule as the other confirm paths.
        mView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvInfo.setText(mWheelView.getSeletedItem());
                CarDetalsFrg.CAR_ONE_INFO_NUM++;
                if (CarDetalsFrg.CAR_ONE_INFO_NUM == 5 && mFrgFlag == 1) {
                    mBtnApply.setText("Apply");
                    mBtnApply.setBackgroundResource(R.drawable.packing_apply_change_normal_bg);
                    mBtnApply.setClickable(true);
                }
                dismiss();
            }
        });

        // The camera request goes to whichever caller opened the dialog; with any other mFrgFlag a
        // tap does nothing.
        mView.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFrgFlag == 1) {
                    frg.startCameraWithCheck();
                } else if (mFrgFlag == 2) {
                    mEditCarFrg.startCameraWithCheck();
                }
            }
        });
    }


    /**
     * Asks for the list of car states; the success path builds the wheel through yearAndState, so
     * the wheel stays empty until the reply arrives.
     */
    private void GetCarStateList() {
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("Func", "AppParkingManage-GetCarStateList");

        RestClient.builder()
                .params(map)
                .isEncryption(true)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The reply body is an AES-encrypted string: it is decrypted with the
                        // default key first, then parsed into the bean.
                        CarStateListBean carStateListBean = JSON.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), CarStateListBean.class);
                        yearAndState(mTag, carStateListBean);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // A transport failure shows the generic server error string, while the
                        // error callback below shows the message the server sent.
                        ToastUtils.showShort(mContext, Dallas.getApplicationContext().getString(com.zentaria.dallas_core.R.string.server_error));
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort(mContext, msg);
                    }
                })
                .build()
                .post();
    }

    /**
     * Requests either the make list or the model list. Both replies share one bean shape: groups
     * keyed by an initialism, each holding entries. The success handler turns the groups into left
     * and right data and then sets up both recycler views.
     */
    private void GetCarMakeOrModelList(int mTag) {
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        if (mTag == MAKE) {
            map.put("Func", "AppParkingManage-GetCarMakeList");
        } else if (mTag == MODEL) {
            map.put("Func", "AppParkingManage-GetCarModelList");
        }
        RestClient.builder()
                .params(map)
                .isEncryption(true)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        CarMakeOrModleListBean carMakeListBean = JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), CarMakeOrModleListBean.class);
                        for (int i = 0; i < carMakeListBean.getList().size(); i++) {
                            SortBean bean = new SortBean();
                            // A group's id is its index in the reply, so bigSortId equals its
                            // index in mLeftList, and the left adapter position and indexMap rely
                            // on that.
                            bean.bigSortId = i;
                            bean.bigSortName = carMakeListBean.getList().get(i).getInitialism();
                            List<SortBean.ListBean> list = new ArrayList<>();
                            for (int d = 0; d < carMakeListBean.getList().get(i).getList().size(); d++) {
                                SortBean.ListBean sb = new SortBean.ListBean();
                                sb.smallSortId = d;
                                // The same bean is read through getCarMake or getCarModel,
                                // depending on which list was asked for.
                                if (mTag == MAKE) {
                                    sb.smallSortName = carMakeListBean.getList().get(i).getList().get(d).getCarMake();
                                } else if (mTag == MODEL) {
                                    sb.smallSortName = carMakeListBean.getList().get(i).getList().get(d).getCarModel();
                                }
                                list.add(sb);
                            }
                            bean.list = list;
                            mLeftList.add(bean);
                        }

                        // This flattens the groups into grid rows. Groups A (two entries) and B
                        // (one entry) become [A header, a1, a2, B header, b1], with header
                        // positions 0 and 1 at flat indices 0 and 3.
                        for (int i = 0; i < mLeftList.size(); i++) {
                            SortItem item = new SortItem();
                            item.viewType = 0;
                            item.id = mLeftList.get(i).bigSortId;
                            item.name = mLeftList.get(i).bigSortName;
                            // Only header items get a position here; entry items keep the value
                            // SortItem starts with, and the scans below test for -1 to tell
                            // headers apart.
                            item.position = i;//大标题的index
                            mRightList.add(item);

                            for (int j = 0; j < mLeftList.get(i).list.size(); j++) {
                                SortItem item1 = new SortItem();
                                item1.viewType = 1;
                                item1.id = mLeftList.get(i).list.get(j).smallSortId;
                                item1.name = mLeftList.get(i).list.get(j).smallSortName;
                                mRightList.add(item1);
                            }
                        }
                        // Continuing the example above, indexMap becomes {0→0, 1→3}: each group
                        // index maps to the flat index of its header.
                        for (int i = 0; i < mRightList.size(); i++) {
                            if (mRightList.get(i).position != -1) {
                                indexMap.put(mRightList.get(i).position, i);
                            }
                        }
                        // The views are set up only after both lists and the map are complete,
                        // since the adapters and the span lookup read them directly.
                        initViewRecyclewview();
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastUtils.showShort(mContext, Dallas.getApplicationContext().getString(com.zentaria.dallas_core.R.string.server_error));
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort(mContext, msg);
                    }
                })
                .build()
                .post();
    }

    private void initViewRecyclewview() {
        //RecyclerView 左边部分
        mRvIndex.setLayoutManager(new LinearLayoutManager(mContext));
        ((SimpleItemAnimator) mRvIndex.getItemAnimator()).setSupportsChangeAnimations(false);
        leftAdapter = new LeftAdapter();
        leftAdapter.setListData(mLeftList);
        mRvIndex.setAdapter(leftAdapter);
        leftAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<SortBean>() {
            @Override
            public void onItemClick(SortBean model, int position) {
                //点击左侧部分 右侧滚动到相应的位置
                leftAdapter.setSelectedPosition(position);
                MyUtils.moveToMiddle(mRvIndex, position);
                GridLayoutManager layoutManager = (GridLayoutManager) mRvIndexSecond.getLayoutManager();
                // Offset 0 puts the group's header at the top of the grid, and the scroll listener
                // below then keeps the left selection on that group.
                layoutManager.scrollToPositionWithOffset(indexMap.get(position), 0);
            }
        });

        //RecyclerView 右侧部分
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers (viewType 0) span all three columns so each starts a new row; entries
                // take one column each.
                return mRightList.get(position).viewType == 0 ? layoutManager.getSpanCount() : 1;
            }
        });
        mRvIndexSecond.setLayoutManager(layoutManager);
        rightAdapter = new RightAdapter();
        rightAdapter.setListData(mRightList);
        mRvIndexSecond.setAdapter(rightAdapter);
        rightAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<SortItem>() {
            @Override
            public void onItemClick(final SortItem itemData, final int position) {
                //点击右侧部分 左侧滚动到相应的位置
                final String titleName = itemData.name.substring(0, 1);
                for (int i = 0; i < mLeftList.size(); i++) {
                    //判断左侧部分标题
                    if (mLeftList.get(i).bigSortName.equals(titleName)) {
                        MyUtils.moveToMiddle(mRvIndex, i);
                        leftAdapter.setSelectedPosition(i);
                        // The tapped cell is highlighted and the button becomes OK, holding this
                        // itemData, so a later tap on another cell replaces the listener.
                        rightAdapter.setSelectedPosition(position);
                        ((Button) (mView.findViewById(R.id.btn_ok_make_model))).setText("OK");
                        ((Button) (mView.findViewById(R.id.btn_ok_make_model))).setTextColor(Color.parseColor("#ffffff"));
                        ((Button) (mView.findViewById(R.id.btn_ok_make_model))).setBackgroundResource(R.drawable.packing_apply_change_normal_bg);
                        mView.findViewById(R.id.btn_ok_make_model).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clearing the field fires afterTextChanged at once, which sets
                                // the button back to Cancel; this click still finishes, and the
                                // empty check that follows picks the tapped item's name.
                                mEtOtherinput.setText("");
                                if (mEtOtherinput.getText().toString().trim() == null || mEtOtherinput.getText().toString().trim().equals("")) {
                                    mTvInfo.setText(itemData.name);
                                } else {
                                    mTvInfo.setText(mEtOtherinput.getText().toString().trim());
                                }
                                CarDetalsFrg.CAR_ONE_INFO_NUM++;
                                if (CarDetalsFrg.CAR_ONE_INFO_NUM == 5 && mFrgFlag == 1) {
                                    mBtnApply.setText("Apply");
                                    mBtnApply.setBackgroundResource(R.drawable.packing_apply_change_normal_bg);
                                    mBtnApply.setClickable(true);
                                }
                                dismiss();
                            }
                        });
                        // The first matching group wins; the loop stops there.
                        break;
                    }
                }
            }
        });

        //RecyclerView 滚动右侧 左侧自动选中
        mRvIndexSecond.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                GridLayoutManager layoutManager = (GridLayoutManager) mRvIndexSecond.getLayoutManager();
                // The grid's first visible row sets the left selection, but only when that row is
                // a header; while an entry row is at the top, the left highlight stays where it
                // was.
                int pos = layoutManager.findFirstVisibleItemPosition();
                if (mRightList.get(pos).position != -1) {
                    MyUtils.moveToMiddle(mRvIndex, mRightList.get(pos).position);
                    leftAdapter.setSelectedPosition(mRightList.get(pos).position);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The two tabs switch between the grouped list and the free-text "other" input; the blue
        // color marks the active tab and the grey one the inactive tab.
        if (id == R.id.tv_make) {
            mLlMake.setVisibility(View.VISIBLE);
            mLlOther.setVisibility(View.GONE);
            mTvMake.setTextColor(Color.parseColor("#3D7FE7"));
            mTvOther.setTextColor(Color.parseColor("#A9A9A9"));
        } else if (id == R.id.tv_other) {
            mLlMake.setVisibility(View.GONE);
            mLlOther.setVisibility(View.VISIBLE);
            mTvMake.setTextColor(Color.parseColor("#A9A9A9"));
            mTvOther.setTextColor(Color.parseColor("#3D7FE7"));
        } else if (id == R.id.btn_ok_make_model) {
            dismiss();
        }
    }

    private File file;
    private Uri imgUriOri;

    public static final int CAMERA_RESULT_CODE = 1;
    public static final int REQUEST_PERMISSIONS = 2;
    public static final int CROP_RESULT_CODE = 3;
    public static final int ALBUM_RESULT_CODE = 4;

    /**
     * The CarDetalsFrg caller, which gets camera requests when mFrgFlag is 1; it is null when the
     * no-argument constructor was used.
     */
    private CarDetalsFrg frg;

}
