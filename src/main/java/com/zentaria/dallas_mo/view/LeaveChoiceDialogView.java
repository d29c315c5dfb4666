/*
 * Shows a dialog that lists the given items through LeaveApplicationAdapter and hands the tapped
 * item to a registered OnLeaveChoiceItemClick before closing. The constructor only stores the
 * data. onCreate inflates the layout and wires the list, and the click handler looks the item up
 * by position in that same list. The listener can be set at any time before a tap.
 */
package com.zentaria.dallas_mo.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zentaria.dallas_core.R;
import com.zentaria.dallas_mo.adapter.LeaveApplicationAdapter;

import java.util.ArrayList;
import java.util.List;

/** 
 * 请假选择View
 * */

public class LeaveChoiceDialogView extends Dialog{
	private Context context;

    private ListView listView;


    /**
     * This empty list is replaced by the constructor argument, so the adapter and the click lookup
     * share one list object and positions line up between them.
     */
    private List<?> datas=new ArrayList<Object>();
    private LeaveApplicationAdapter leaveApplicationAdapter;
    private OnLeaveChoiceItemClick choiceItemClick;
    public LeaveChoiceDialogView(Context context, List<?> listdata) {
        super(context, R.style.Theme_CustomDialog);
        this.context = context;
        this.datas=listdata;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leavesimapledialog);
        initView();
    }

    private void initView() {
    	listView = (ListView) this.findViewById(R.id.leave_application_simaple_lv);
    	leaveApplicationAdapter = new LeaveApplicationAdapter(context, datas, R.layout.leavesimapleitem);
    	listView.setAdapter(leaveApplicationAdapter);
	    listView.setOnItemClickListener(new MyOnItemClickListener());
    }
    
    class MyOnItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position indexes straight into datas, which matches the shown row only while the
			// adapter presents datas in order with no header rows.
			Object o = datas.get(position);
			if(choiceItemClick != null){
				choiceItemClick.onLeaveChoiceItemClick(o);
			}
			// The dialog is dismissed whether or not a listener is set, so every tap closes it.
			dismiss();
		}
    	
    }
    
    public interface OnLeaveChoiceItemClick{
    	void onLeaveChoiceItemClick(Object o);
    }

	public OnLeaveChoiceItemClick getChoiceItemClick() {
		return choiceItemClick;
	}

	public void setChoiceItemClick(OnLeaveChoiceItemClick choiceItemClick) {
		this.choiceItemClick = choiceItemClick;
	}

}
