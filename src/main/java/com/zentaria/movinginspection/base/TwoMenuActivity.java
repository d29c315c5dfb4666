/*
 * Opens either one menu entry or a whole second-level menu, using the JSON in this Activity's
 * "Data" extra. initView first tries the JSON as a TwoMenuDataBean; if it has items, the same
 * string is wrapped into a MenuFragment. Otherwise the string is read as a single MainIconItemBean
 * and routed at once. Routing works as in MenuFragment: fragments are cached by Parameter in two
 * lists filled in step, new ones are created through switch groups, face checks go through
 * AtyCheckFace2 with request and result code 200, and an Activity is launched by reflection when
 * no fragment fits. Unlike MenuFragment, every "Y" entry goes through the face check, with no
 * account exception.
 */
package com.zentaria.movinginspection.base;

import android.content.Intent;
import android.os.Bundle;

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
import com.zentaria.movinginspection.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Host Activity for menu routing. Its fragments are switched through the inherited changeFragment
 * overload that takes a BaseFragment.
 */
public class TwoMenuActivity extends BaseFragmentActivity {

    //用于存放页面Tag
    private List<String> mFragmentTAGs = new ArrayList<>();
    //用于存放fragment，便于切换
    private List<BaseFragment> mFragments = new ArrayList<>();
    //用于存储temp的fragment 用于点击不同菜单发起面部识别
    private BaseFragment tempFragment;
    //错误提示Fragment
    private ErrorFragment mErrorFragment;

    @Override
    public void initView() {
        // The base setup runs first, so the fragment switching below has its container ready.
        super.initView();
        // The same JSON string is parsed twice below, once as a menu node and once as a single
        // entry, so it must fit one of the two shapes.
        String Data = getIntent().getStringExtra("Data");
        // A menu node with children (from the module's home grid) is shown by MenuFragment.
        TwoMenuDataBean menuData = GsonUtils.getGsonData(Data, TwoMenuDataBean.class);
        if (menuData != null && !menuData.getItem().isEmpty()) {
            // MenuFragment reads the raw string back from its "Data" argument, so the JSON is
            // passed on unchanged rather than as the parsed bean.
            MenuFragment menuFragment = new MenuFragment();
            Bundle bundle = new Bundle();
            bundle.putString("Data", Data);
            menuFragment.setArguments(bundle);
            changeFragment(menuFragment);
            // Returning here keeps the string from also being routed as a single entry.
            return;
        }
        // A null parse result makes the changeFragment call below throw on getParameter(), since
        // that method reads the bean before any other check.
        MainIconItemBean paramterData = GsonUtils.getGsonData(Data, MainIconItemBean.class);
        // Otherwise the item is opened as soon as the view is set up.
        changeFragment(paramterData);
    }

    /**
     * 点击二级列表
     */
    private void changeFragment(MainIconItemBean paramterData) {
        // A non-empty Parameter selects an in-app fragment. An empty one goes to intentDefault,
        // which starts the Activity named by ClassNameAndroid.
        if (!StringUtils.isEmpty(paramterData.getParameter())) {
            // Index of the cached fragment for this Parameter, or -1 if it has not been built in
            // this Activity yet.
            int noPosition = -1;
            //先判断Fragment是否已经存在
            for (int i = 0; i < mFragmentTAGs.size(); i++) {
                // Exact string match. Opening "SAFE" twice in this Activity reuses the
                // SafeFragment built the first time.
                if (mFragmentTAGs.get(i).equals(paramterData.getParameter())) {
                    noPosition = i;
                    break;
                }
            }
            // The first request for a key builds the fragment. Repeats reuse the cached instance
            // along with its state.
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
                            //存入temp存储 回来切换
                            tempFragment = mFragments.get(noPosition);
                            // Every "Y" entry goes through face verification here. A non-empty
                            // Validation other than "Y" matches no branch, so nothing opens.
                            Intent intent = new Intent(mContext, AtyCheckFace2.class);
                            // Request code 200 must match the check in onActivityResult, or a
                            // passed check never shows the parked fragment.
                            startActivityForResult(intent, 200);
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
     * Appends a new fragment for an uncached Parameter, records its tag, then shows it or parks it
     * for face verification.
     */
    private void createFragment(MainIconItemBean paramterData) {
        String mFragmentClassName = paramterData.getParameter();
        // The negated || chain stops at the first group that recognises the key; that group
        // appends exactly one fragment. For example, "LIST_INFO" gets true from the first four
        // groups and is added by the last. An unrecognised key adds neither fragment nor tag and
        // falls to intentDefault.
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
                    //存入temp存储 回来切换
                    tempFragment = mFragments.get(mFragments.size() - 1);
                    // The fragment just appended at the end of mFragments is the one parked in
                    // tempFragment until the face check returns.
                    Intent intent = new Intent(mContext, AtyCheckFace2.class);
                    startActivityForResult(intent, 200);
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
        // Returns false after appending the matching patrol fragment, and true when the key is not
        // one of these.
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
            default:
                return true;
        }
    }

    /**
     * 通报模块
     */
    private boolean change通报模块(String mFragmentClassName) {
        // Same contract, for the notification keys.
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
        // Same contract, for the spot-check keys. The Parameter must equal the case string
        // exactly.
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
            // "CONTACTS1" and "CONTACTS" share the ContactsFragment class, but each key is cached
            // as a separate instance.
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
        // No default branch here. Unmatched keys leave the switch and return true below.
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
            // A null class name (NullPointerException) or an unknown one (ClassNotFoundException)
            // is caught below and leads to the error page.
            Class c = Class.forName(paramterData.getClassNameAndroid());
            Intent intent = new Intent(mContext, c);
            intent.putExtra("Name", paramterData.getName());
            // The target Activity receives the entry's Name and Parameter under these extra keys.
            intent.putExtra("Parameter", paramterData.getParameter());
            startActivity(intent);
        } catch (ClassNotFoundException | NullPointerException exception) {
            //没有找到对应类 显示错误Fragment
            if (mErrorFragment == null) {
                // Built once per Activity and reused for each later lookup failure.
                mErrorFragment = new ErrorFragment();
            }
            changeFragment(mErrorFragment);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must be 200. A cancelled or failed face check leaves tempFragment parked and
        // unshown.
        boolean result_ok = requestCode == 200 & resultCode == 200 ? true : false;
        if (result_ok && tempFragment != null) {
            // tempFragment stays set after this, until the next "Y" entry overwrites it.
            changeFragment(tempFragment);
        }
    }
}
