/*
 * Shows a three-column grid of second-level menu entries parsed from the JSON in its "Data"
 * argument, and opens whichever entry is tapped. A tap hands the entry's MainIconItemBean to
 * changeFragment, which does one of three things: reuse a fragment already built for that
 * Parameter key, build one through a chain of switch lookups in createFragment, or fall back to
 * intentDefault, which launches an Activity named by the bean. The lookup relies on mFragmentTAGs
 * and mFragments being filled in step, one tag per fragment at the same index. Entries whose
 * Validation is "Y" can be parked in tempFragment while AtyCheckFace2 runs, and are shown by
 * onActivityResult.
 */
package com.zentaria.movinginspection.base;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.adapters.moving_inspect.TwoMenuAdapter;
import com.zentaria.movinginspection.atys.facecheck.AtyCheckFace2;
import com.zentaria.movinginspection.beans.recyclerviewbean.MainIconItemBean;
import com.zentaria.movinginspection.beans.recyclerviewbean.TwoMenuDataBean;
import com.zentaria.movinginspection.fragment.inquire.ComprehensivePatrolFragment;
import com.zentaria.movinginspection.fragment.inquire.ContactsFragment;
import com.zentaria.movinginspection.fragment.inquire.ContactsFragment2;
import com.zentaria.movinginspection.fragment.inquire.EHSPapersFragment;
import com.zentaria.movinginspection.fragment.inquire.HiddenRecheckFragment;
import com.zentaria.movinginspection.fragment.inquire.HiddenRectificationFragment;
import com.zentaria.movinginspection.fragment.inquire.ListInfoFragment;
import com.zentaria.movinginspection.fragment.inquire.QueryStaffFragment;
import com.zentaria.movinginspection.fragment.inquire.SafeFragment;
import com.zentaria.movinginspection.fragment.inquire.SafetyPlatoonFragment;
import com.zentaria.movinginspection.fragment.inquire.StagingInfoFragment;
import com.zentaria.movinginspection.fragment.inspection.AbnormalMealFragment;
import com.zentaria.movinginspection.fragment.inspection.AntiTheftTestFragment;
import com.zentaria.movinginspection.fragment.inspection.CheckStationFragment;
import com.zentaria.movinginspection.fragment.inspection.ComprehensiveInspectionFragment;
import com.zentaria.movinginspection.fragment.inspection.HiddenDangerFragment;
import com.zentaria.movinginspection.fragment.inspection.HiddenMangerFragment;
import com.zentaria.movinginspection.fragment.inspection.MaterialAuditFragment;
import com.zentaria.movinginspection.fragment.inspection.PatrolSignInFragment;
import com.zentaria.movinginspection.fragment.inspection.RestaurantNumFragment;
import com.zentaria.movinginspection.fragment.inspection.SealInspectionFragment;
import com.zentaria.movinginspection.fragment.inspection.TablewareAuditFragment;
import com.zentaria.movinginspection.fragment.notification.DoorOutOfFragment;
import com.zentaria.movinginspection.fragment.notification.EmployeeExceptionFragment;
import com.zentaria.movinginspection.fragment.notification.ImportExceptionFragment;
import com.zentaria.movinginspection.fragment.notification.MeterialFindFragment;
import com.zentaria.movinginspection.fragment.notification.WaterEFragment;
import com.zentaria.movinginspection.fragment.spot_inspection.CardSpotCheckFragment;
import com.zentaria.movinginspection.fragment.spot_inspection.DoorSpotChecklFragment;
import com.zentaria.movinginspection.fragment.spot_inspection.GeneralSpotCheckFragment;
import com.zentaria.movinginspection.fragment.spot_inspection.MonitorSpotCheckFragment;
import com.zentaria.movinginspection.fragment.spot_inspection.SafetyDoorSpotCheckFragment;
import com.zentaria.movinginspection.fragment.spot_inspection.WasteSupervisionFragment;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.views.ToastUtils;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.publics.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Second-level menu page. Each chosen entry is either shown through the inherited
 * fragment-switching overload or launched as a separate Activity.
 */
public class MenuFragment extends BaseFragment {

    //用于存放页面Tag
    private List<String> mFragmentTAGs = new ArrayList<>();
    //用于存放fragment，便于切换
    private List<BaseFragment> mFragments = new ArrayList<>();
    //用于存储temp的fragment 用于点击不同菜单发起面部识别
    private BaseFragment tempFragment;
    //错误提示Fragment
    private ErrorFragment mErrorFragment;


    @Override
    public int setLayoutId() {
        // The layout must contain a RecyclerView with id menu_rv, which initMenuView looks up.
        return R.layout.two_meno_layout;
    }

    @Override
    protected void setDefaultUI() {

    }

    @Override
    public String setTitleText() {
        return null;
    }

    @Override
    public void initView(View view) {
        // getArguments() must carry a "Data" string. A null bundle throws here before any parsing.
        // The JSON is read as one menu node whose items become the grid cells.
        TwoMenuDataBean mTwoMenuDataBeans = GsonUtils.getGsonData(getArguments().getString("Data"), TwoMenuDataBean.class);
        // A failed parse (null bean) and a node with an empty item list both count as having
        // nothing to show.
        if (mTwoMenuDataBeans != null && !mTwoMenuDataBeans.getItem().isEmpty()) {
            setTitleText(mTwoMenuDataBeans.getTitleName());
            initMenuView(view, mTwoMenuDataBeans.getItem());
        } else {
            ToastUtils.showLongToast(mContext, "暂无数据");
            // Leaves the page straight after the "no data" toast, so initMenuView never runs and
            // no grid is built.
            onBackPressed();
        }
    }

    private void initMenuView(View view, List<TwoMenuDataBean.ItemBean> datas) {
        RecyclerView rv_twometo = view.findViewById(R.id.menu_rv);
        // Three cells per row, so seven items are laid out as rows of 3, 3 and 1.
        rv_twometo.setLayoutManager(new GridLayoutManager(mContext, 3));
        TwoMenuAdapter adapter = new TwoMenuAdapter(datas);
        rv_twometo.setAdapter(adapter);
        // 根据需求，按需添加想要子view的id
        adapter.addChildClickViewIds(R.id.ll_child_content);
        // Only taps on the ll_child_content view registered above reach this listener. The id
        // check keeps other child views from opening anything if more ids are registered later.
        adapter.setOnItemChildClickListener((adapter1, view1, position) -> {
            if (view1.getId() == R.id.ll_child_content) {
                // The position indexes the adapter's data list of ItemBean entries. The inner
                // MainIconItemBean carries the routing keys used below: Parameter, Validation,
                // ClassNameAndroid and Name.
                MainIconItemBean paramterData = ((TwoMenuDataBean.ItemBean) adapter1.getData().get(position)).getMovinginspectitembean();
                changeFragment(paramterData);
            }
        });
    }

    /**
     * 点击二级列表
     */
    private void changeFragment(MainIconItemBean paramterData) {
        // A non-empty Parameter means the entry maps to an in-app fragment. An empty one sends the
        // entry to an Activity by class name instead.
        if (!StringUtils.isEmpty(paramterData.getParameter())) {
            // Index of the fragment already built for this Parameter, or -1 when none has been
            // built yet.
            int noPosition = -1;
            //先判断Fragment是否已经存在
            for (int i = 0; i < mFragmentTAGs.size(); i++) {
                // Linear scan by exact string match. For a tapped "WaterE" entry, this finds the
                // tag added the first time WaterE was opened, so that same WaterEFragment instance
                // is reused instead of building another.
                if (mFragmentTAGs.get(i).equals(paramterData.getParameter())) {
                    noPosition = i;
                    break;
                }
            }
            // The first tap on a Parameter builds the fragment. Later taps reuse the cached
            // instance, so the fragment's state carries over between visits.
            if (noPosition == -1) {
                //该Fragment不存在 创建
                createFragment(paramterData);
            } else {
                //存在 判断Fragment是否存活
                if (mFragments.get(noPosition) == null) {
                    //不存活 从New开始创建
                    mFragments.remove(noPosition);
                    createFragment(paramterData);
                } else {
                    //存活 判断Validation是否存在 存在是否需要校验人脸
                    if (StringUtils.isEmpty(paramterData.getValidation())) {
                        //不存在 直接开始切换到新的Fragment
                        changeFragment(mFragments.get(noPosition));
                    } else {
                        //人脸校验
                        if ("Y".equals(paramterData.getValidation())) {
                            //该账号不用校验人脸 直接进入
                            if (!"T0000001".equals(SPUtils.getUserEmpNo())) {
                                //存入temp存储 回来切换
                                tempFragment = mFragments.get(noPosition);
                                // Reached only when Validation is "Y" and the stored employee
                                // number differs from the one in the condition; that one account
                                // goes straight to the fragment instead. A non-empty Validation
                                // other than "Y" matches no branch, so the tap does nothing.
                                Intent intent = new Intent(mContext, AtyCheckFace2.class);
                                // Request code 200 is the value onActivityResult checks for.
                                // Changing one without the other means a passed face check never
                                // opens the parked fragment.
                                startActivityForResult(intent, 200);
                            } else {
                                // Because the argument is a BaseFragment, this calls the inherited
                                // overload that takes a fragment, not this method.
                                changeFragment(mFragments.get(noPosition));
                            }

                        }
                    }
                }
            }
        } else {
            //Parameter为空 走正常的Activity跳转流程
            intentDefault(paramterData);
        }
    }

    /**
     * Builds and registers the fragment for a Parameter that is not yet cached, then either shows
     * it or sends it through face verification, using the same Validation rules as the cached
     * path.
     */
    private void createFragment(MainIconItemBean paramterData) {
        String mFragmentClassName = paramterData.getParameter();
        // Each change…模块 method appends a fragment and returns false on a match, so the negated ||
        // chain stops at the first group that knows the key and one fragment is added. For
        // example, "CardSpotCheck" gets true from the first two groups and is added by the third.
        // If no group matches, nothing is added, the tag is not recorded, and the entry goes to
        // intentDefault.
        if (!StringUtils.isEmpty(mFragmentClassName) && (
                !change巡查模块(mFragmentClassName) ||
                        !change通报模块(mFragmentClassName) ||
                        !change点检模块(mFragmentClassName) ||
                        !change查询模块(mFragmentClassName) ||
                        !change公共模块(mFragmentClassName))) {

            //添加新的 Parameter至Tag list
            mFragmentTAGs.add(paramterData.getParameter());
            //创建 fragment添加至list中，并进一步判断Validation是否存在 存在是否需要校验人脸
            if (StringUtils.isEmpty(paramterData.getValidation())) {
                //不存在 直接开始切换到新的Fragment
                changeFragment(mFragments.get(mFragments.size() - 1));
            } else {
                //人脸校验
                if ("Y".equals(paramterData.getValidation())) {
                    //该账号不用校验人脸 直接进入
                    if (!"T0000001".equals(SPUtils.getUserEmpNo())) {
                        //存入temp存储 回来切换
                        tempFragment = mFragments.get(mFragments.size() - 1);
                        // Same face-check hand-off as the cached path. The fragment just appended
                        // at the end of mFragments is the one parked in tempFragment.
                        Intent intent = new Intent(mContext, AtyCheckFace2.class);
                        startActivityForResult(intent, 200);
                    } else {
                        changeFragment(mFragments.get(mFragments.size() - 1));
                    }

                }
            }
        } else {
            //走默认跳转流程
            intentDefault(paramterData);
        }
    }

    /**
     * 巡查模块
     */
    private boolean change巡查模块(String mFragmentClassName) {
        // Patrol-group lookup. It returns true for a key it does not know; it returns false after
        // appending the matching fragment to mFragments as a side effect.
        switch (mFragmentClassName) {
            case "SEAL_INSPECTION":
                mFragments.add(new SealInspectionFragment());
                return false;
            case "AbnormalMeal":
                mFragments.add(new AbnormalMealFragment());
                return false;
            case "RestaurantNum":
                mFragments.add(new RestaurantNumFragment());
                return false;
            case "MaterialAudit":
                mFragments.add(new MaterialAuditFragment());
                return false;
            case "CompositeInspect":
                mFragments.add(new ComprehensiveInspectionFragment());
                return false;
            case "StationAudit":
                mFragments.add(new CheckStationFragment());
                return false;
            case "TablewareAudit":
                mFragments.add(new TablewareAuditFragment());
                return false;
            case "InspectSignIn":
                mFragments.add(new PatrolSignInFragment());
                return false;
            case "AgainstTheft":
                mFragments.add(new AntiTheftTestFragment());
                return false;
            case "HIDDEN_DANGER":
                mFragments.add(new HiddenDangerFragment());
                return false;
            case "HIDDEN_MANGER":
                mFragments.add(new HiddenMangerFragment());
                return false;
            // Unknown key: nothing is appended, so createFragment goes on to try the next group.
            default:
                return true;
        }
    }

    /**
     * 通报模块
     */
    private boolean change通报模块(String mFragmentClassName) {
        // Same contract as the patrol group, for the notification keys.
        switch (mFragmentClassName) {
            case "WaterE":
                mFragments.add(new WaterEFragment());
                return false;
            case "MeterialFind":
                mFragments.add(new MeterialFindFragment());
                return false;
            case "DoorOutOf":
                mFragments.add(new DoorOutOfFragment());
                return false;
            case "ImportException":
                mFragments.add(new ImportExceptionFragment());
                return false;
            case "EmployeeException":
                mFragments.add(new EmployeeExceptionFragment());
                return false;
            default:
                return true;
        }
    }

    /**
     * 点检模块
     */
    private boolean change点检模块(String mFragmentClassName) {
        // Same contract, for the spot-check keys. The Parameter must equal each case string
        // exactly, character for character.
        switch (mFragmentClassName) {
            case "DoorSpotCheckl":
                mFragments.add(new DoorSpotChecklFragment());
                return false;
            case "MonitorSpotCheck":
                mFragments.add(new MonitorSpotCheckFragment());
                return false;
            case "SafetyDoorSpotCheck":
                mFragments.add(new SafetyDoorSpotCheckFragment());
                return false;
            case "GeneralSpotCheck":
                mFragments.add(new GeneralSpotCheckFragment());
                return false;
            case "CardSpotCheck":
                mFragments.add(new CardSpotCheckFragment());
                return false;
            case "WasteSupervision":
                mFragments.add(new WasteSupervisionFragment());
                return false;

            default:
                return true;
        }
    }

    /**
     * 查询模块
     */
    private boolean change查询模块(String mFragmentClassName) {
        switch (mFragmentClassName) {
            // "CONTACTS1" and "CONTACTS" both build a ContactsFragment. Each key still gets its
            // own cached instance, because tags are compared as exact strings.
            case "CONTACTS1":
            case "CONTACTS":
                mFragments.add(new ContactsFragment());
                return false;

            case "CONTACTS2":
                mFragments.add(new ContactsFragment2());
                return false;

            case "SAGING_INFO":
                mFragments.add(new StagingInfoFragment());
                return false;

            case "COMPREHENSIVE_PATROL":
                mFragments.add(new ComprehensivePatrolFragment());
                return false;
            case "SAFE":
                mFragments.add(new SafeFragment());
                return false;
            case "STAFF":
                mFragments.add(new QueryStaffFragment());
                return false;
            case "HIDDEN_RECHECK":
                mFragments.add(new HiddenRecheckFragment());
                return false;
            case "HIDDEN_RECTIFICATION":
                mFragments.add(new HiddenRectificationFragment());
                return false;
            case "SAFETY_PLATOON":
                mFragments.add(new SafetyPlatoonFragment());
                return false;
            case "EHS_PAPERS":
                mFragments.add(new EHSPapersFragment());
                return false;
            default:
                return true;

        }
    }

    /**
     * 公共模块
     */
    private boolean change公共模块(String mFragmentClassName) {
        // Unlike the other groups, this switch has no default. Any key other than "LIST_INFO"
        // leaves the switch and reaches the return true below, which has the same effect.
        switch (mFragmentClassName) {
            case "LIST_INFO":
                mFragments.add(new ListInfoFragment());
                return false;
        }
        return true;
    }

    /**
     * 默认调转方法
     */
    private void intentDefault(MainIconItemBean paramterData) {
        try {
            // Class.forName throws NullPointerException for a null class name and
            // ClassNotFoundException for an unknown one. Both are caught below and end on the
            // error page.
            Class c = Class.forName(paramterData.getClassNameAndroid());
            Intent intent = new Intent(mContext, c);
            // The launched Activity receives the entry's Name and Parameter as extras under these
            // keys.
            intent.putExtra("Name", paramterData.getName());
            intent.putExtra("Parameter", paramterData.getParameter());
            startActivity(intent);
        } catch (ClassNotFoundException | NullPointerException exception) {
            //没有找到对应类 显示错误Fragment
            if (mErrorFragment == null) {
                // Created once and reused for every later lookup failure.
                mErrorFragment = new ErrorFragment();
            }
            // The error page is shown through the same fragment-switching overload used for menu
            // entries.
            changeFragment(mErrorFragment);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showFail(String code, String msg) {
        // Reports the failure code and message as a long toast.
        ToastUtils.showLongToast(mContext, code, msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the request code sent with the face-check Intent and a result code of 200 from
        // AtyCheckFace2 are required. Any other result leaves the parked fragment unopened.
        boolean result_ok = requestCode == 200 & resultCode == 200 ? true : false;
        if (result_ok && tempFragment != null) {
            // tempFragment is not cleared here. It keeps pointing at the last parked fragment
            // until another face-check tap replaces it.
            changeFragment(tempFragment);
        }
    }
}
