/*
 * Shows a department contact directory. It posts an encrypted organization request, decodes and
 * parses the reply, and tags each contact with a code taken from its XMPP roster subscription. A
 * background thread groups the contacts by sub-department and then by title code, and the result
 * goes back to the UI thread to be rendered as a three-level expandable list. The first load also
 * builds a row of department labels, and tapping a label reloads only the list for that label's
 * id. Contacts with an empty title code sit directly under their department, while titled contacts
 * sit under a title row.
 */
package com.zentaria.dallas_mo.message;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_core.app.Dallas;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.smack.SmackManager;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.message.bean.GetOrganizationBean;
import com.zentaria.dallas_mo.message.bean.OrganizationBean;
import com.zentaria.dallas_mo.message.bean.OrganizationXBean;
import com.zentaria.dallas_mo.message.bean.Type1Bean;
import com.zentaria.dallas_mo.message.bean.Type2Bean;
import com.zentaria.dallas_mo.message.bean.Type3Bean;
import com.zentaria.dallas_mo.message.bean.Type4Bean;
import com.zentaria.dallas_mo.message.holder.Type1Holder;
import com.zentaria.dallas_mo.message.holder.Type2Holder;
import com.zentaria.dallas_mo.message.holder.Type3Holder;
import com.zentaria.dallas_mo.message.holder.Type4Holder;
import com.zentaria.dallas_mo.message.holder.Type5Holder;
import com.zentaria.dallas_mo.view.extendedRecyclerView.ExtendedHolder;
import com.zentaria.dallas_mo.view.extendedRecyclerView.ExtendedHolderFactory;
import com.zentaria.dallas_mo.view.extendedRecyclerView.ExtendedNode;
import com.zentaria.dallas_mo.view.extendedRecyclerView.ExtendedRecyclerViewBuilder;
import com.zentaria.dallas_mo.view.extendedRecyclerView.ExtendedRecyclerViewHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.jivesoftware.smack.roster.RosterEntry;

public class EnterpriseAddressBookFragment extends DallasFragment implements View.OnClickListener {
    public static final String TAG = EnterpriseAddressBookFragment.class.getName();
    private Context mContext;
    private Activity aty;
    /**
     * Holds the fragment itself so the anonymous holder factory, where this refers to the factory,
     * can pass it to Type2Holder and Type3Holder.
     */
    private EnterpriseAddressBookFragment frg;

    private Button btn_back;
    private LinearLayout ll_label;
    private LinearLayout ll_search;
    private TextView title;
    private ProgressDialog progressDialog;

    RecyclerView recyclerView;
    /**
     * These three lists are cleared at the start of each setLabel call, but the grouping thread
     * fills its own local lists of the same names.
     */
    private List<String> primaryTitles = new ArrayList<>();
    private List<OrganizationBean> organizationBeanList = new ArrayList<>();
    private List<OrganizationXBean> organizationXBeanList = new ArrayList<>();

    /**
     * Label ids in the order the label views were added, so label i sends typeList.get(i) as
     * DeptCode when tapped; it is filled only on the first load.
     */
    private List<String> typeList = new ArrayList<>();

    @Override
    public Object setLayout() {
        return R.layout.fragment_enterprise_address_book;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        aty = getActivity();
        frg = this;
        mContext = getContext();

        btn_back = $(R.id.btn_back);
        btn_back.setOnClickListener(this);
        ll_search = $(R.id.ll_search);
        ll_search.setOnClickListener(this);
        title = $(R.id.title);
        title.setText("Department Contacts");

        ll_label = $(R.id.ll_label);
        recyclerView = $(R.id.recyclerView);
        progressDialog = new ProgressDialog(mContext);

        // An empty DeptCode with isFirst set makes the initial request, and its reply also builds
        // the label row.
        GetOrganization("", true);
    }


    /**
     * Turns the grouped departments into nodes and attaches them to recyclerView; the factory maps
     * view types 0 to 4 onto the five holder classes and returns null for any other type.
     */
    private void showList(List<OrganizationXBean> listBeans) {

        ArrayList<ExtendedNode> datas = getInitData(listBeans);
        ExtendedRecyclerViewBuilder.build(recyclerView)
                .init(datas, new ExtendedHolderFactory() {
                    @Override
                    public ExtendedHolder getHolder(ExtendedRecyclerViewHelper helper, ViewGroup parent, int viewType) {
                        switch (viewType) {
                            case 0:
                                return new Type1Holder(helper, LayoutInflater.from(parent.getContext()).inflate(R.layout.holder1, parent, false));
                            case 1:
                                // Contact rows at levels two and three also receive the context
                                // and this fragment.
                                return new Type2Holder(helper, LayoutInflater.from(parent.getContext()).inflate(R.layout.holder2, parent, false),
                                        mContext, frg);
                            case 2:
                                return new Type3Holder(helper, LayoutInflater.from(parent.getContext()).inflate(R.layout.holder3, parent, false),
                                        mContext, frg);

                            case 3:
                                return new Type4Holder(helper, LayoutInflater.from(parent.getContext()).inflate(R.layout.holder4, parent, false));
                            case 4:
                                return new Type5Holder(helper, LayoutInflater.from(parent.getContext()).inflate(R.layout.holder5, parent, false));
                        }
                        return null;
                    }
                })
                .setEnableExtended(true)
                .complete();
    }


    /**
     * Builds one level-one node per department and attaches that department's level-two nodes;
     * titled groups then get their members as level-three children.
     */
    private ArrayList<ExtendedNode> getInitData(List<OrganizationXBean> organizationXBeanList) {
        ArrayList<ExtendedNode> root = new ArrayList<>();

        for (int i = 0; i < organizationXBeanList.size(); i++) {
            //一级
            root.add(new ExtendedNode(new Type1Bean(organizationXBeanList.get(i).getSubDept()), false));
            //二级
            ArrayList<ExtendedNode> sons2 = root.get(i).addSons(getType2Nodes(organizationXBeanList.get(i).getListBeans())).getSons();

            //三级
            // node counts the level-two nodes: a "single_type" group gave one a contact.
            int node = 0;
            // For groups [single_type with 2 members, Manager with 3], the level-two nodes are [A,
            // B, Manager], so node reaches 2 before the Manager group is handled and its 3 members
            // attach to sons2.get(2).
            for (int z = 0; z < organizationXBeanList.get(i).getListBeans().size(); z++) {
                if (!organizationXBeanList.get(i).getListBeans().get(z).getTitleCode().equals("single_type")) {
                    sons2.get(node).addSons(getType3Nodes(organizationXBeanList.get(i).getListBeans().get(z).getListBeanXES()));
                    node++;
                } else {
                    // A single_type group contributes one level-two node per member, so the index
                    // skips past all of them rather than attaching children.
                    node += organizationXBeanList.get(i).getListBeans().get(z).getListBeanXES().size();
                }
            }
        }
        return root;
    }

    /**
     * Members of a single_type group become contact rows directly at level two, while every other
     * group becomes one title row.
     */
    private ArrayList<ExtendedNode> getType2Nodes(List<OrganizationXBean.ListBean> listBeans) {
        ArrayList<ExtendedNode> nodes = new ArrayList<>();
        for (int i = 0; i < listBeans.size(); i++) {
            if (listBeans.get(i).getTitleCode().equals("single_type")) {
                for (int x = 0; x < listBeans.get(i).getListBeanXES().size(); x++) {
                    nodes.add(new ExtendedNode(
                            new Type2Bean(listBeans.get(i).getListBeanXES().get(x).getFullName(),
                                    listBeans.get(i).getListBeanXES().get(x).getPhotoPath(),
                                    listBeans.get(i).getListBeanXES().get(x).getSub(),
                                    listBeans.get(i).getListBeanXES().get(x).getEmpId()),
                            false));
                }

            } else {
                // A title row carries the title code as its name, "single_type" in the photo slot
                // and "-1" for both sub and empId, which sets it apart from a contact row.
                nodes.add(new ExtendedNode(new Type2Bean(listBeans.get(i).getTitleCode(), "single_type","-1","-1"), false));
            }
        }
        return nodes;
    }

    /**
     * Every member of a titled group becomes a level-three contact row with its name, photo,
     * subscription code and employee id.
     */
    private ArrayList<ExtendedNode> getType3Nodes(List<OrganizationXBean.ListBean.ListBeanX> listBeanXES) {
        ArrayList<ExtendedNode> nodes = new ArrayList<>();
        for (int i = 0; i < listBeanXES.size(); i++) {
            nodes.add(new ExtendedNode(new Type3Bean(listBeanXES.get(i).getFullName(), listBeanXES.get(i).getPhotoPath(), listBeanXES.get(i).getSub(), listBeanXES.get(i).getEmpId()), false));
        }
        return nodes;
    }

    /**
     * Creates num nodes whose Type4Bean values run from 0 to num - 1.
     */
    private ArrayList<ExtendedNode> getType4Nodes(int num) {
        ArrayList<ExtendedNode> nodes = new ArrayList<>();

        for (int i = 0; i < num; i++)
            nodes.add(new ExtendedNode(new Type4Bean(i), false));
        return nodes;
    }

    /**
     * 获取组织架构信息
     */
    private void GetOrganization(String typeName, boolean isFirst) {
        // Clearing the adapter removes the previous list while the new one loads; every outcome of
        // the request dismisses the dialog.
        progressDialog.show();
        recyclerView.setAdapter(null);
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // DeptCode selects the department, and an empty value is sent on the first load.
        params.put("Func", "AppMessegeAddressBook-GetOrganization");
        params.put("EmpNo", DallasPreference.getEmpNo());
        params.put("DeptCode", typeName);


        RestClient.builder()
                .params(params)
                .isEncryption(true)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The reply is decrypted with the default key before fastjson maps it onto
                        // GetOrganizationBean.
                        GetOrganizationBean getOrganizationBean = JSON.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), GetOrganizationBean.class);
                        for (int i = 0; i < getOrganizationBean.getList2().size(); i++) {
                            // The roster is looked up by the contact's EmpId, and contacts without
                            // a roster entry keep the sub value sent by the server.
                            RosterEntry rosterEntry = SmackManager.getInstance().getFriend(getOrganizationBean.getList2().get(i).getEmpId());
                            if (rosterEntry != null) {
                                // The string form of the roster type maps none or remove to 0, to
                                // to 1, from to 2 and both to 3; any other type leaves sub
                                // unchanged.
                                if ("none".equals(rosterEntry.getType() + "") || "remove".equals(rosterEntry.getType() + ""))
                                    getOrganizationBean.getList2().get(i).setSub(0 + "");
                                else if ("to".equals(rosterEntry.getType() + ""))
                                    getOrganizationBean.getList2().get(i).setSub(1 + "");
                                else if ("from".equals(rosterEntry.getType() + ""))
                                    getOrganizationBean.getList2().get(i).setSub(2 + "");
                                else if ("both".equals(rosterEntry.getType() + ""))
                                    getOrganizationBean.getList2().get(i).setSub(3 + "");
                            }
                        }

                        progressDialog.dismiss();
                        // The sub codes are already rewritten at this point, so the grouped list
                        // carries them into Type2Bean and Type3Bean.
                        setLabel(getOrganizationBean, isFirst);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // A transport failure shows the generic server error string, while an
                        // error callback shows the message it received.
                        ToastUtils.showShort(mContext, Dallas.getApplicationContext().getString(com.zentaria.dallas_core.R.string.server_error));
                        progressDialog.dismiss();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort(mContext, msg);
                        progressDialog.dismiss();
                    }
                })
                .build()
                .post();
    }


    private void setLabel(GetOrganizationBean getOrganizationBean, boolean isFirst) {
        // Labels are built only for the first reply, and later loads started by a label tap pass
        // false and keep the existing row.
        if (isFirst) {
            View view;
            final List<View> views = new ArrayList<View>();
            for (int i = 0; i < getOrganizationBean.getList().size(); i++) {
                view = View.inflate(mContext, R.layout.item_label_enterprise_address_book, null);
                ((TextView) view.findViewById(R.id.tv_label)).setText(getOrganizationBean.getList().get(i).getName());
                // The first label starts out bold with the title background, to match the
                // department loaded first.
                if (i == 0) {
                    ((TextView) view.findViewById(R.id.tv_label)).setTextColor(Color.parseColor("#333333"));
                    ((TextView) view.findViewById(R.id.tv_label)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    view.findViewById(R.id.ll_bg).setBackgroundResource(R.drawable.icon_title_bg);
                }
                ll_label.addView(view);
                views.add(view);

                typeList.add(getOrganizationBean.getList().get(i).getId());
            }
            for (int i = 0; i < views.size(); i++) {
                // finalI fixes the loop index so each listener looks up its own entry in typeList.
                final int finalI = i;
                views.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // All labels are reset before the tapped one is made bold, so exactly one
                        // label stays highlighted.
                        setDefaultColorForLabel(views);
                        ((TextView) v.findViewById(R.id.tv_label)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        v.findViewById(R.id.ll_bg).setBackgroundResource(R.drawable.icon_title_bg);
                        GetOrganization(typeList.get(finalI), false);
                    }
                });
            }
        }

        primaryTitles.clear();
        organizationBeanList.clear();
        organizationXBeanList.clear();
        // The grouping runs off the UI thread, and only showList is posted back through
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each load builds into its own lists so an earlier load still running cannot
                // interleave with this one.
                List<String> primaryTitles = new ArrayList<>();
                List<OrganizationBean> organizationBeanList = new ArrayList<>();
                List<OrganizationXBean> organizationXBeanList = new ArrayList<>();
                //一级
                for (int i = 0; i < getOrganizationBean.getList2().size(); i++) {
                    // A sub-department gets an OrganizationBean the first time it appears, so for
                    // contacts in departments [A, B, A] the list holds A and B, with A listing two
                    // contacts.
                    if (!primaryTitles.contains(getOrganizationBean.getList2().get(i).getSubDept())) {
                        primaryTitles.add(getOrganizationBean.getList2().get(i).getSubDept());
                        organizationBeanList.add(new OrganizationBean(getOrganizationBean.getList2().get(i).getSubDept()));
                    }
                    // The contact is appended to the department whose name matches its own
                    // SubDept, and the names are unique after the check above.
                    for (int j = 0; j < organizationBeanList.size(); j++) {
                        if (organizationBeanList.get(j).getSubDept().equals(getOrganizationBean.getList2().get(i).getSubDept())) {
                            organizationBeanList.get(j).getList().add(new OrganizationBean.ListBean(
                                    getOrganizationBean.getList2().get(i).getSubDept(),
                                    getOrganizationBean.getList2().get(i).getTitleCode(),
                                    getOrganizationBean.getList2().get(i).getEmpId(),
                                    getOrganizationBean.getList2().get(i).getFullName(),
                                    getOrganizationBean.getList2().get(i).getPhotoPath(),
                                    getOrganizationBean.getList2().get(i).getSub()
                            ));
                        }
                    }
                }


                // tempType holds the title groups already created for the current department and
                // is cleared after each one, so the same title can appear in several departments.
                List<String> tempType = new ArrayList<>();

                for (int i = 0; i < organizationBeanList.size(); i++) {

                    organizationXBeanList.add(new OrganizationXBean(organizationBeanList.get(i).getSubDept()));

                    for (int j = 0; j < organizationBeanList.get(i).getList().size(); j++) {
                        // An empty title code is treated as "single_type", which puts the contact
                        // in the group shown without a title row.
                        if (!tempType.contains(organizationBeanList.get(i).getList().get(j).getTitleCode().equals("") ? "single_type" : organizationBeanList.get(i).getList().get(j).getTitleCode())) {
                            if (organizationBeanList.get(i).getList().get(j).getTitleCode().equals("")) {
                                tempType.add("single_type");
                                organizationXBeanList.get(i).getListBeans().add(new OrganizationXBean.ListBean("single_type"));
                            } else {
                                tempType.add(organizationBeanList.get(i).getList().get(j).getTitleCode());
                                organizationXBeanList.get(i).getListBeans().add(new OrganizationXBean.ListBean(organizationBeanList.get(i).getList().get(j).getTitleCode()));
                            }
                        }

                        // The contact is added to the group whose title matches its normalized
                        // title code, while ListBeanX keeps the raw title code, which may be
                        // empty.
                        for (int z = 0; z < organizationXBeanList.get(i).getListBeans().size(); z++) {

                            if (organizationXBeanList.get(i).getListBeans().get(z).getTitleCode().equals(organizationBeanList.get(i).getList().get(j).getTitleCode().equals("") ? "single_type" : organizationBeanList.get(i).getList().get(j).getTitleCode())) {
                                organizationXBeanList.get(i).getListBeans().get(z).getListBeanXES().add(
                                        new OrganizationXBean.ListBean.ListBeanX(
                                                organizationBeanList.get(i).getList().get(j).getSubDept(),
                                                organizationBeanList.get(i).getList().get(j).getTitleCode(),
                                                organizationBeanList.get(i).getList().get(j).getEmpId(),
                                                organizationBeanList.get(i).getList().get(j).getFullName(),
                                                organizationBeanList.get(i).getList().get(j).getPhotoPath(),
                                                organizationBeanList.get(i).getList().get(j).getSub()
                                        ));
                            }
                        }
                    }
                    // Logs the department name with its title groups before the set is cleared for
                    // the next department.
                    Log.d("xxxxxx", organizationBeanList.get(i).getSubDept() + ":" + tempType.toString());
                    tempType.clear();
                }
                // Local variables are used here, so the list shown is the one built by this run.
                aty.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showList(organizationXBeanList);
                    }
                });
            }
        }).start();
    }


    /**
     * Resets every label to the #333333 colour, normal weight and a transparent background.
     */
    private void setDefaultColorForLabel(List<View> views) {
        for (int i = 0; i < views.size(); i++) {
            ((TextView) views.get(i).findViewById(R.id.tv_label)).setTextColor(Color.parseColor("#333333"));
            ((TextView) views.get(i).findViewById(R.id.tv_label)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            views.get(i).findViewById(R.id.ll_bg).setBackgroundColor(Color.TRANSPARENT);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            // The back button pops this fragment.
            this.pop();
        } else if (id == R.id.ll_search) {
            MsgSearchFragment msgSearchFragment = new MsgSearchFragment();
            Bundle bundle = new Bundle();
            // The search screen receives this fragment's class name under SOURCE.
            bundle.putString("SOURCE", TAG);
            msgSearchFragment.setArguments(bundle);
            getSupportDelegate().start(msgSearchFragment);
        }
    }

}
