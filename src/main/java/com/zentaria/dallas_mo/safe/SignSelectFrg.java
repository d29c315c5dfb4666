/*
 * Shows the products the user can still sign an NDA or ARPA form for, beside the ones already
 * signed, and saves the user's picks. A chain of three calls fills the screen: loadData fetches
 * the product list, checkApplyPeopleAPP fetches the already-signed products, and showData merges
 * both into getSignProjectList for the nested adapters. Three adapters share the fields
 * mSelectedPositionsID, mCheckBox, isCheckClick and allCount, which hold the select-all and
 * per-item state. Submitting first checks training for the picked products, then sends one save
 * request per product. A background thread waits on a CountDownLatch for those saves, and the
 * screen shows a success dialog and reloads only when every save reported success.
 */
package com.zentaria.dallas_mo.safe;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas_core.app.Dallas;
import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.safe.bean.ChcekTrainingOrNotBean;
import com.zentaria.dallas_mo.safe.bean.CheckApplyPeopleBean;
import com.zentaria.dallas_mo.safe.bean.GetProductListBean;
import com.zentaria.dallas_mo.safe.bean.GetSignProjectList;
import com.zentaria.dallas_mo.safe.bean.NoSignProject;
import com.zentaria.dallas_mo.safe.bean.ProjectItem;
import com.zentaria.dallas_mo.safe.view.AtySubmitDialog;
import com.zentaria.movinginspection.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * Fragment that owns the selection state and the request chain; its inner adapters read and write
 * its fields directly instead of keeping their own copies.
 */
public class SignSelectFrg extends DallasFragment implements View.OnClickListener {
    /**
     * View types for the parent adapter: position 0 is the selectable unsigned section and every
     * other position is the read-only signed section.
     */
    private static final int TYPE_1 = 1;
    private static final int TYPE_2 = 2;
    /**
     * Each app id below pairs with the Func name after it; the pair is picked by whether
     * SafeFrg.factoryId is "1" or anything else.
     */
    private static String APPID_CN_PRODUCT_LIST = "YOUR_CN_PRODUCT_LIST_APP_ID";
    private static String FUNC_CN_PRODUCT_LIST = "Permission manage-Get_Product_List";
    private static String APPID_BL_PRODUCT_LIST = "YOUR_BL_PRODUCT_LIST_APP_ID";
    private static String FUNC_BL_PRODUCT_LIST = "Permission manage-Get_Product_List_BL";
    private static String APPID_CHCEKTRAININGORNOT_BL = "YOUR_BL_CHECK_TRAINING_APP_ID";
    private static String FUNC_CHCEKTRAININGORNOT_BL = "Permission manage-App_Chcek_Training_OrNot_BL";
    private static String APPID_CHCEKTRAININGORNOT_CH = "YOUR_CN_CHECK_TRAINING_APP_ID";
    private static String FUNC_CHCEKTRAININGORNOT_CH = "Permission manage-Chcek_Training_OrNot";
    RecyclerView rl_select;
    Button btn_submit;
    GetSignProjectList getSignProjectList;
    CheckApplyPeopleBean checkApplyPeopleBean;
    GetProductListBean getProductListBean;
    /**
     * Rebuilt by submit with a count equal to the number of picked products; each saveNDAInfo
     * callback counts it down once.
     */
    CountDownLatch latch = null;
    /**
     * Number of save requests whose response had IsOK "1"; it is reset in submit and compared with
     * the selection size once the latch opens.
     */
    int isSuccessCount = 0;
    private TextView title;
    private CheckBox mCheckBox;
    /**
     * Read from the fragment arguments: "1" means NDA and any other value means ARPA, for both the
     * title and the Type request parameter.
     */
    private String flag;
    /**
     * Set to true by the select-all row and to false by a single item tap; it decides whether
     * binding an item cell follows the select-all checkbox or leaves the cell alone.
     */
    private boolean isCheckClick = false;

    /**
     * Ids of the picked products, which showData sets to the product names; the insertion order
     * fixes the order of the comma-joined ProjectName and of the save requests.
     */
    List mSelectedPositionsID = new ArrayList<>();
    /**
     * Sum of item counts bound by RLItemAdapter, reset before each new item adapter is attached; a
     * tap compares it with the selection size to keep the select-all checkbox in step.
     */
    private int allCount = 0;

    @Override
    public Object setLayout() {
        return R.layout.frg_sign_select;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        title = rootView.findViewById(R.id.title2);
        rl_select = rootView.findViewById(R.id.rl_select);
        btn_submit = rootView.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        flag = getArguments().getString("flag");
        if (flag.equals("1")) {
            title.setText(getResources().getString(R.string.nda_sign));
        } else {
            title.setText(getResources().getString(R.string.arpa_sign));
        }


        // Starts the chain loadData, then checkApplyPeopleAPP, then showData, which finally
        // attaches the list adapter.
        loadData();

    }

    /**
     * First step of the chain. Any success callback moves on to checkApplyPeopleAPP, even when
     * decoding or parsing throws. A transport failure or an error only shows a toast, so the chain
     * stops there and no list is attached.
     */
    final void loadData() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // With SafeFrg.factoryId "1" the CN Func and app id are sent; any other value, null
        // included, selects the BL pair.
        params.put("Func", "1".equals(SafeFrg.factoryId) ? FUNC_CN_PRODUCT_LIST:FUNC_BL_PRODUCT_LIST);
        RestClient.builder()
                .url("https://api.example/india/gateway")
                .apiid("1".equals(SafeFrg.factoryId) ? APPID_CN_PRODUCT_LIST : APPID_BL_PRODUCT_LIST)
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The response body is decrypted with the default key before it is
                            // parsed as JSON; the other requests here decode their responses the
                            // same way.
                            String decode = AES256Cipher.AES_Decode_Post_Default_Key(response);
                            L.d("response======", decode);
                            getProductListBean = JSONObject.parseObject(decode, GetProductListBean.class);

                            if (getProductListBean != null) {
                                // A non-"1" IsOK only shows the server message; the bean is still
                                // kept, and showData later reads its list.
                                if (getProductListBean.getIsOK().equals("1")) {
                                    if (getProductListBean.getList() != null) {
                                        int size = getProductListBean.getList().size();
                                    }

                                } else {
                                    ToastUtils.showShort(getContext(), getProductListBean.getMsg());
                                }
                            } else {
                                ToastUtils.showShort(getContext(), getString(R.string.network_connection_abnormal));
                            }

                            // Moves on whatever the outcome, so the signed products are still
                            // fetched when the product list came back empty or rejected.
                            checkApplyPeopleAPP();
                        } catch (Exception e) {

                            checkApplyPeopleAPP();
                        }
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure() {
                ToastUtils.showShort(getContext(), getString(R.string.network_connection_abnormal));
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort(getContext(), msg);
            }
        })
                .build()
                .post();
    }


    /**
     * Fetches the products this employee has already signed for the current form type and site.
     * Every callback path ends in showData, so the list is shown even when this request fails,
     * using whichever beans are set; a null bean just leaves its section empty.
     */
    private void checkApplyPeopleAPP() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", DallasPreference.getEmpNo());
        // Signing site is "FXCN" when factoryId is "1" and "FXBL" otherwise; the training check
        // and the save request use the same mapping.
        params.put("SigningSite", "1".equals(SafeFrg.factoryId) ? "FXCN" : "FXBL");
        params.put("Type", flag.equals("1") ? "NDA" : "ARPA");
        params.put("Func", "NDA&ARPA Form-CheckApplyPeopleAPP");
        RestClient.builder()
                .url("https://api.example/india/gateway")
                .apiid("YOUR_CHECK_APPLY_PEOPLE_APP_ID")
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            String decode = AES256Cipher.AES_Decode_Post_Default_Key(response);
                            L.d("response======", decode);
                            checkApplyPeopleBean = JSONObject.parseObject(decode, CheckApplyPeopleBean.class);
                            if (checkApplyPeopleBean != null) {
                                // IsOK "1" needs no extra handling because showData reads the
                                // bean's list directly.
                                if ("1".equals(checkApplyPeopleBean.getIsOK())) {

                                } else {
                                    ToastUtils.showShort(getContext(), checkApplyPeopleBean.getMsg());
                                }
                            } else {
                                ToastUtils.showShort(getContext(), getString(R.string.network_connection_abnormal));
                            }
                            showData();
                        } catch (Exception e) {
                            showData();
                        }
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure() {
                // showData runs before the toast so the screen is built even on a transport
                // failure.
                showData();
                ToastUtils.showShort(getContext(), getString(R.string.network_connection_abnormal));
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                showData();
                ToastUtils.showShort(getContext(), msg);
            }
        })
                .build()
                .post();
    }

    /**
     * Builds the two sections from the two beans. For example, products [A, B, C] with signed [B]
     * give one unsigned group holding A and C, and a signed grid holding B.
     */
    private void showData() {
        getSignProjectList = new GetSignProjectList();
        // drop products the user has already signed
        if (checkApplyPeopleBean != null && getProductListBean != null && getProductListBean.getList() != null) {
            if (checkApplyPeopleBean.getList() != null && checkApplyPeopleBean.getList().size() != 0) {
                // For each signed name, the first product with an equal name is removed and the
                // inner loop breaks. The product bean's own list is changed in place, so
                // saveNDAInfo later searches only the filtered products.
                for (int i = 0; i < checkApplyPeopleBean.getList().size(); i++) {
                    for (int j = 0; j < getProductListBean.getList().size(); j++) {
                        if (checkApplyPeopleBean.getList().get(i).getProductName().equals(getProductListBean.getList().get(j).getProductName())) {
                            getProductListBean.getList().remove(j);
                            break;
                        }
                    }
                }
            }
        }


        List<NoSignProject> list = new ArrayList<>();
        if (getProductListBean != null) {
            if (getProductListBean.getList() != null && getProductListBean.getList().size() != 0) {

                // All unsigned products go into a single group whose year label is "1"; when
                // nothing is left after filtering, no group is added at all.
                NoSignProject noSignProject = new NoSignProject();
                noSignProject.setSignYear("1");
                List<ProjectItem> projectItems = new ArrayList<>();
                for (int i = 0; i < getProductListBean.getList().size(); i++) {
                    ProjectItem projectItem = new ProjectItem();
                    // The product name is used as both id and display name, so the selection list
                    // holds product names, which are sent as ProjectName and ProductName.
                    projectItem.setProjectId(getProductListBean.getList().get(i).getProductName());
                    projectItem.setProjectName(getProductListBean.getList().get(i).getProductName());
                    projectItems.add(projectItem);
                }
                noSignProject.setList(projectItems);
                list.add(noSignProject);

            }
        }

        getSignProjectList.setList(list);


        // The signed section is rebuilt from the check response alone, one entry per signed
        // record.
        List<ProjectItem> projectItems2 = new ArrayList<>();
        if (checkApplyPeopleBean != null) {

            if (checkApplyPeopleBean.getList() != null && checkApplyPeopleBean.getList().size() != 0) {

                for (int i = 0; i < checkApplyPeopleBean.getList().size(); i++) {
                    ProjectItem listDTO2 = new ProjectItem();
                    listDTO2.setProjectId(checkApplyPeopleBean.getList().get(i).getProductName());
                    listDTO2.setProjectName(checkApplyPeopleBean.getList().get(i).getProductName());
                    projectItems2.add(listDTO2);
                }
            }
        }
        getSignProjectList.setList2(projectItems2);

        // A new parent adapter is attached on every call, so a reload drops all previously bound
        // rows and holders.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);//纵向
        rl_select.setLayoutManager(layoutManager);
        rl_select.setAdapter(new RLParentAdapter());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_submit) {
            chcekTrainingOrNot();
        }
    }

    /**
     * Does nothing but warn when no product is picked. Otherwise it joins the picks and asks the
     * server whether training is done for each of them, and only a positive answer leads to
     * submit.
     */
    private void chcekTrainingOrNot() {
        if (mSelectedPositionsID.size() == 0) {
            ToastUtils.showShort(getContext(), getResources().getString(R.string.safetyen_select_project));
        } else {
            // Disabled so the same selection cannot be sent twice; every callback path below
            // either re-enables it or hands control to submit, which re-enables it later.
            btn_submit.setEnabled(false);
            String projectName="";
            // Picks [A, C] build "A,C,", and the substring then drops the trailing comma to give
            // "A,C"; the size check above ensures the string is never empty here.
            for (int i = 0; i < mSelectedPositionsID.size(); i++) {
                projectName += mSelectedPositionsID.get(i) + ",";
            }
            String project=projectName.substring(0,projectName.length()-1);

            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("Site", "1".equals(SafeFrg.factoryId) ? "FXCN" : "FXBL");
            params.put("PersonId", DallasPreference.getEmpNo());
            params.put("ProjectName", project);
            // SafeFrg.factoryId must be non-null at this point, since equals is called on it
            // directly.
            params.put("Func", SafeFrg.factoryId.equals("1")?FUNC_CHCEKTRAININGORNOT_CH:FUNC_CHCEKTRAININGORNOT_BL);
            RestClient.builder()
                    .url("https://api.example/india/gateway")
                    .apiid(SafeFrg.factoryId.equals("1")?APPID_CHCEKTRAININGORNOT_CH:APPID_CHCEKTRAININGORNOT_BL)
                    .params(params)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                String decode = AES256Cipher.AES_Decode_Post_Default_Key(response);
                                Log.e("3534534534==",decode);
                                ChcekTrainingOrNotBean chcekTrainingOrNotBean = JSONObject.parseObject(decode, ChcekTrainingOrNotBean.class);
                                if (chcekTrainingOrNotBean != null) {
                                    // IsOK "1" means every picked product passed the check, so the
                                    // saves start while the button stays disabled.
                                    if (chcekTrainingOrNotBean.getIsOK().equals("1")) {
                                        submit();
                                    } else {
                                        // Otherwise the dialog uses Msg as its title and lists one
                                        // UnexistProduct entry per returned record.
                                        List<String> list = new ArrayList<>();
                                        String title = chcekTrainingOrNotBean.getMsg();
                                        for (int i = 0; i < chcekTrainingOrNotBean.getList().size(); i++) {
                                            list.add(chcekTrainingOrNotBean.getList().get(i).getUnexistProduct());
                                        }
                                        String[] items = list.toArray(new String[0]);
                                        // Both the OK button and any other way of dismissing the
                                        // dialog re-enable the submit button.
                                        new AlertDialog.Builder(getContext())
                                                .setTitle(title)
                                                .setItems(items, null)
                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        btn_submit.setEnabled(true);
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialog) {
                                                        btn_submit.setEnabled(true);
                                                    }
                                                })
                                                .show();
                                    }
                                } else {
                                    btn_submit.setEnabled(true);
                                    ToastUtils.showShort(getContext(), getString(R.string.network_connection_abnormal));
                                }
                            } catch (Exception e) {
                                // A parse or decode exception re-enables the button silently,
                                // without a toast.
                                btn_submit.setEnabled(true);
                            }
                        }
                    }).error(new IError() {
                @Override
                public void onError(int code, String msg) {
                    btn_submit.setEnabled(true);
                    ToastUtils.showShort(getContext(), msg);
                }
            }).failure(new IFailure() {
                @Override
                public void onFailure() {
                    btn_submit.setEnabled(true);
                    ToastUtils.showShort(getContext(), Dallas.getApplicationContext().getString(R.string.server_error));
                }
            })
                    .build()
                    .post();
        }
    }

    /**
     * Fires one save request per picked product without waiting for any of them, then hands the
     * wait to a background thread so the UI thread is not blocked on the latch.
     */
    private void submit() {
        isSuccessCount = 0;
        latch = null;
        if (mSelectedPositionsID.size() == 0) {
            ToastUtils.showShort(getContext(), getResources().getString(R.string.safetyen_select_project));
        } else {
            // The count equals the number of picks, so await returns only after each save has
            // counted down once through one of its callbacks.
            latch = new CountDownLatch(mSelectedPositionsID.size());
            for (int s = 0; s < mSelectedPositionsID.size(); s++) {
                saveNDAInfo((String) mSelectedPositionsID.get(s));
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        latch.await();
                        // If the fragment has lost its activity by then, the result is dropped and
                        // no UI is touched.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(() -> {
                            // A dialog and a reload happen only when all saves succeeded. For
                            // example, with 3 picks and 2 successes the button is simply
                            // re-enabled, and the failure dialogs from saveNDAInfo have already
                            // been shown.
                            if (isSuccessCount == mSelectedPositionsID.size()) {//全部执行成功才提示
                                AtySubmitDialog atySubmitDialog = new AtySubmitDialog(getContext(), true);  //提交成功
                                atySubmitDialog.show();
                                // After 3000 ms the success dialog closes and the screen is reset
                                // and reloaded, so the newly signed products move into the signed
                                // grid.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                atySubmitDialog.dismiss();
                                                // The beans and selections are cleared so the next
                                                // showData is built only from fresh responses, and
                                                // the old adapter is removed while the reload runs.
                                                getSignProjectList = null;
                                                getProductListBean = null;
                                                checkApplyPeopleBean = null;
                                                mSelectedPositionsID.clear();
                                                rl_select.setAdapter(null);
                                                btn_submit.setEnabled(true);
                                                loadData();
                                            }
                                        });
                                    }
                                }, 3000);
                            } else {
                                btn_submit.setEnabled(true);
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Sends one save for product s. Its validity dates come from the first matching entry in the
     * filtered product list; when no entry matches, both dates are sent as empty strings.
     */
    private void saveNDAInfo(String s) {

        String startDate = "";
        String endDate = "";
        for (int i = 0; i < getProductListBean.getList().size(); i++) {
            if (s.equals(getProductListBean.getList().get(i).getProductName())) {
                startDate = getProductListBean.getList().get(i).getStartDate();
                endDate = getProductListBean.getList().get(i).getEndDate();
                break;
            }
        }

        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", DallasPreference.getEmpNo());
        params.put("EmpName", DallasPreference.getEmpName());//名字
        // Type follows the same flag mapping as the training check and the signed-products
        // request.
        params.put("Type", flag.equals("1") ? "NDA" : "ARPA");
        params.put("ProductName", s);
        params.put("ValidityStart", startDate);
        params.put("ValidityEnd", endDate);
        params.put("SigningSite", "1".equals(SafeFrg.factoryId) ? "FXCN" : "FXBL");
        params.put("User", DallasPreference.getEmpNo());
        // These fields are always sent as empty strings.
        params.put("LaborCategory", "");
        params.put("Department", "");
        params.put("ProductId", "");
        params.put("CheckpointAttributeId", "");
        params.put("CheckpointAttribute", "");
        params.put("Func", "NDA&ARPA Form-SaveNDAInfoAPP");
        RestClient.builder()
                .url("https://api.example/india/gateway")
                .apiid("YOUR_SAVE_NDA_INFO_APP_ID")
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            String decode = AES256Cipher.AES_Decode_Post_Default_Key(response);
                            L.d("response======", decode);
                            CommonResult commonResult = JSONObject.parseObject(decode, CommonResult.class);
                            if (commonResult != null) {
                                if (commonResult.getIsOK().equals("1")) {
                                    // The increment comes before countDown, and a CountDownLatch
                                    // makes actions before countDown visible to a thread returning
                                    // from await, so the waiting thread sees the updated count.
                                    isSuccessCount++;
                                } else {
                                    // Each rejected product shows its own failure dialog and
                                    // toast, so several failures in one submit stack several
                                    // dialogs.
                                    showErrorDialog();
                                    ToastUtils.showShort(getContext(), commonResult.getMsg());
                                }
                            } else {
                                showErrorDialog();
                                ToastUtils.showShort(getContext(), getString(R.string.network_connection_abnormal));
                            }
                            latch.countDown();
                        } catch (Exception e) {
                            // An exception still counts the latch down, so the waiting thread is
                            // never left blocked by a bad response; it just does not count as a
                            // success.
                            latch.countDown();
                        }

                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure() {
                // Failure and error paths also count down exactly once each, keeping the latch
                // total equal to the number of requests.
                latch.countDown();
                showErrorDialog();
                ToastUtils.showShort(getContext(), getString(R.string.network_connection_abnormal));
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                latch.countDown();
                showErrorDialog();

                ToastUtils.showShort(getContext(), msg);
            }
        })
                .build()
                .post();
    }

    /**
     * Shows the failure variant of the submit dialog and dismisses it after 3000 ms; if the
     * activity is gone by then, the dismiss is skipped.
     */
    private void showErrorDialog() {
        AtySubmitDialog atySubmitDialog = new AtySubmitDialog(getContext(), false);  //提交失败
        atySubmitDialog.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        atySubmitDialog.dismiss();
                    }
                });
            }
        }, 3000);
    }

    /**
     * Always has two rows, the selectable unsigned section first and the signed grid second, and
     * reads both from getSignProjectList.
     */
    private class RLParentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater inflater = LayoutInflater.from(getContext());

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_1) {
                View rootView = inflater.inflate(R.layout.sign_select_list, parent, false);
                TYPE1Holder holder = new TYPE1Holder(rootView);
                return holder;
            } else {
                //sign_selected
                View rootView = inflater.inflate(R.layout.sign_selected, parent, false);
                TYPE2Holder holder = new TYPE2Holder(rootView);
                return holder;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // A section whose list is empty is not bound at all, so its row keeps the state it was
            // inflated with.
            if (holder instanceof TYPE1Holder && getSignProjectList.getList().size() != 0) {
                initSelectList((TYPE1Holder) holder, getSignProjectList.getList());
            } else if (holder instanceof TYPE2Holder && getSignProjectList.getList2().size() != 0) {
                initSelected((TYPE2Holder) holder, getSignProjectList.getList2());
            }
        }


        @Override
        public int getItemCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_1 : TYPE_2;
        }

        public class TYPE2Holder extends RecyclerView.ViewHolder {
            private RecyclerView rv_selected;
            private LinearLayout ll_no_sign;

            public TYPE2Holder(View rootView) {
                super(rootView);
                rv_selected = rootView.findViewById(R.id.rv_selected);
                ll_no_sign = rootView.findViewById(R.id.ll_no_sign);
            }
        }

        /**
         * Stores its checkbox in the fragment field mCheckBox so the item adapters can read the
         * select-all state. The checkbox is made unclickable, so only taps on the ll_select_all
         * row toggle it.
         */
        public class TYPE1Holder extends RecyclerView.ViewHolder {
            private LinearLayout ll_select_all;
            private RecyclerView rv_select_item;
            private LinearLayout ll_no_sign;

            public TYPE1Holder(View rootView) {
                super(rootView);
                ll_select_all = rootView.findViewById(R.id.ll_select_all);
                rv_select_item = rootView.findViewById(R.id.rv_select_item);
                ll_no_sign = rootView.findViewById(R.id.ll_no_sign);

                mCheckBox = (CheckBox) rootView.findViewById(R.id.checkbox);
                mCheckBox.setClickable(false);

                ll_select_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks that the next item bindings must follow the checkbox, since the
                        // new adapter below rebinds every cell.
                        isCheckClick = true;
                        mCheckBox.setChecked(!mCheckBox.isChecked());//状态切换
                        // Unchecking clears every pick at once; checking adds nothing here,
                        // because each cell adds its own id when the new adapter binds it.
                        if (!mCheckBox.isChecked()) {
                            mSelectedPositionsID.clear();
                        }
                        // Reset because binding the new item adapter adds the group sizes again
                        // from zero.
                        allCount = 0;
                        rv_select_item.setAdapter(new RLItemAdapter(getSignProjectList.getList()));//刷新整列表
                    }
                });
            }
        }


        /**
         * Lays out the unsigned groups vertically, resets allCount before attaching the item
         * adapter that recounts it, and hides the empty-state view.
         */
        private void initSelectList(TYPE1Holder holder, List<NoSignProject> list) {
            if (list != null && list.size() > 0) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);//纵向
                holder.rv_select_item.setLayoutManager(layoutManager);
                allCount = 0;
                holder.rv_select_item.setAdapter(new RLItemAdapter(list));

                holder.ll_no_sign.setVisibility(View.GONE);
                holder.rv_select_item.setVisibility(View.VISIBLE);
            } else {
                holder.ll_no_sign.setVisibility(View.VISIBLE);
                holder.rv_select_item.setVisibility(View.GONE);
            }
        }

        /**
         * The signed products are shown in a three-column grid built with canSelect false, so the
         * cells are grayed and take no taps.
         */
        private void initSelected(TYPE2Holder holder, List<ProjectItem> list) {
            if (list != null && list.size() > 0) {
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
                holder.rv_selected.setLayoutManager(layoutManager);
                holder.rv_selected.setAdapter(new RLInItemAdapter(list, false));

                holder.ll_no_sign.setVisibility(View.GONE);
                holder.rv_selected.setVisibility(View.VISIBLE);
            } else {
                holder.ll_no_sign.setVisibility(View.VISIBLE);
                holder.rv_selected.setVisibility(View.GONE);
            }
        }


    }


    /**
     * Binds one row per unsigned group, showing the group's year label and a nested three-column
     * grid of selectable items.
     */
    private class RLItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<NoSignProject> list;
        private LayoutInflater inflater;

        public RLItemAdapter(List<NoSignProject> list) {
            this.list = list;
            inflater = LayoutInflater.from(getContext());
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View rootView = inflater.inflate(R.layout.sign_select_item, parent, false);
            RLItemHolder holder = new RLItemHolder(rootView);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RLItemHolder itemHolder = (RLItemHolder) holder;
            itemHolder.tv_year.setText(list.get(position).getSignYear());
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            itemHolder.rl.setLayoutManager(layoutManager);
            itemHolder.rl.setAdapter(new RLInItemAdapter(list.get(position).getList(), true));

            // Each bind adds the group's size; with one group of 4 products, allCount becomes 4
            // and the select-all checkbox turns checked once 4 items are picked.
            allCount += list.get(position).getList().size();
        }

        public void onNotifiChanged() {
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class RLItemHolder extends RecyclerView.ViewHolder {

            private TextView tv_year;
            private RecyclerView rl;

            public RLItemHolder(View rootView) {
                super(rootView);
                tv_year = rootView.findViewById(R.id.tv_year);
                rl = rootView.findViewById(R.id.rv_item);
            }
        }

    }


    /**
     * Binds product cells. In selectable mode a tap toggles a cell's id in mSelectedPositionsID,
     * while select-all state reaches the cells during binding; in read-only mode the cells only
     * show text.
     */
    private class RLInItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<ProjectItem> list;
        private LayoutInflater inflater;
        private boolean canSelect;

        public RLInItemAdapter(List<ProjectItem> list, boolean canSelect) {
            this.list = list;
            this.canSelect = canSelect;
            inflater = LayoutInflater.from(getContext());
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View rootView = inflater.inflate(R.layout.sign_item, parent, false);
            ItemHolder holder = new ItemHolder(rootView);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ItemHolder itemHolder = (ItemHolder) holder;
            String content = list.get(position).getProjectName();
            String projectId = list.get(position).getProjectId();
            L.d("content:", content + " length:" + content.length());
            // Names longer than 13 characters are drawn at text size 10 so they fit a grid cell.
            if (content.length() > 13) {
                itemHolder.tvContent.setTextSize(10);
            }
            itemHolder.tvContent.setText(content);


            // Only selectable cells bound after a select-all toggle are changed. When checked,
            // each id is added if missing and the cell is marked; when unchecked, the mark is
            // cleared, because the pick list was already emptied by the row click.
            if (canSelect && isCheckClick) {
                if (mCheckBox.isChecked()) {
                    if (!mSelectedPositionsID.contains(projectId)) {
                        mSelectedPositionsID.add(projectId);
                    }
                    itemHolder.img_select.setVisibility(View.VISIBLE);
                    itemHolder.itemView.setSelected(true);
                } else {
                    itemHolder.img_select.setVisibility(View.GONE);
                    itemHolder.itemView.setSelected(false);
                }
            } else {
                if (canSelect && isCheckClick && !mCheckBox.isChecked()) {
                    itemHolder.img_select.setVisibility(View.GONE);
                    itemHolder.itemView.setSelected(false);
                }
            }

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ItemHolder extends RecyclerView.ViewHolder {

            private TextView tvContent;
            private ImageView img_select;

            public ItemHolder(View rootView) {
                super(rootView);
                tvContent = rootView.findViewById(R.id.tv_content);
                img_select = rootView.findViewById(R.id.img_select);

                // Dark text and a tap listener are set up only for selectable cells; signed cells
                // get gray text and no listener.
                if (canSelect) {
                    tvContent.setTextColor(getResources().getColor(R.color.text_333));
                    rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cleared so later rebinds leave the picks made by hand alone, rather
                            // than copying the select-all state onto every cell.
                            isCheckClick = false;
                            int position = getAdapterPosition();
                            String projectId = list.get(position).getProjectId();
                            // Tapping toggles the pick: an id already in the list is removed and
                            // the cell unmarked, otherwise it is added and marked.
                            if (mSelectedPositionsID.contains(projectId)) {
                                mSelectedPositionsID.remove(projectId);
                                img_select.setVisibility(View.GONE);
                                rootView.setSelected(false);
                            } else {
                                img_select.setVisibility(View.VISIBLE);
                                mSelectedPositionsID.add(projectId);
                                rootView.setSelected(true);
                            }

                            L.d("projectId:", projectId + " list:" + mSelectedPositionsID.toString());

                            // Keeps the select-all checkbox in step with the picks: it is checked
                            // only when the number of picks equals allCount, for example 4 of 4,
                            // and unchecked otherwise.
                            if (allCount == mSelectedPositionsID.size()) {
                                mCheckBox.setChecked(true);
                            } else {
                                mCheckBox.setChecked(false);
                            }

                        }
                    });
                } else {
                    tvContent.setTextColor(getResources().getColor(R.color.gray888));
                }


            }
        }
    }
}
