/*
 * Binds a list of PersonMsgBean entries to list rows, each showing a title and a state label.
 * getView reuses row views through a holder kept in the view tag and fills both texts from the
 * bean at that position. It then gives the state label a fixed height, taken from font metrics
 * plus padding, and a fixed width, taken from the window size.
 */
package com.zentaria.dallas_mo.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.DisplayUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.bean.PersonMsgBean;
import com.zentaria.dallas_mo.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class PersonMsgAdapter extends BaseAdapter {
	
	private Context mContext ;
	/**
	 * The constructor replaces this empty list with the caller's list, which may be null.
	 */
	private List<PersonMsgBean>listBeanList=new ArrayList<PersonMsgBean>();

	public PersonMsgAdapter(Context mContext, List<PersonMsgBean>listBeanList) {
		super();
		this.mContext = mContext;
		this.listBeanList = listBeanList;
	}

	@Override
	public int getCount() {

		// A null list counts as zero rows, so the list shows nothing rather than failing.
		return listBeanList==null?0:listBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return listBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Caches the row's child views once per inflated row, so recycled rows skip the findViewById
	 * lookups.
	 */
	class PersonMsgHolder
	{
		TextView tv_title; CustomTextView tv_state;
		LinearLayout ly_gv_date;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PersonMsgHolder holder=null;
		if(convertView==null)
		{
			holder=new PersonMsgHolder();
			convertView=View.inflate(mContext, R.layout.item_person_msg, null);
			holder.tv_title=(TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_state=(CustomTextView) convertView.findViewById(R.id.tv_state);
			holder.ly_gv_date=(LinearLayout) convertView.findViewById(R.id.ly_gv_date);
			convertView.setTag(holder);
		}else 		
		{
			holder=(PersonMsgHolder) convertView.getTag();
		}
		holder.tv_state.setText(listBeanList.get(position).getState());
		holder.tv_title.setText(listBeanList.get(position).getTitle());
		//设置tv_state的高度和宽度
		setTVHeightAndWidth(holder.tv_state, DisplayUtils.sp2px(mContext, 20));
		return convertView;
	}

	// 设置label的高度和宽度
	private void setTVHeightAndWidth(TextView item, float textSize) {
		int height = 0;
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		float textHeight = paint.descent() - paint.ascent();
		// Height is one text line plus 35dp of padding, rounded: for example, a 50px line plus
		// 105px gives 155px.
		height = Math.round(1.0f * textHeight
				+ DisplayUtils.dp2px(mContext, 35));
		List<Integer> windowWHList = AppUtil.getWindowWH();
		item.setHeight(height);
		// Width is one third of the first value from getWindowWH, minus 20px, using integer
		// division: 1080 gives 360 - 20 = 340.
		item.setWidth(windowWHList.get(0) / 3-20
		);
		// Text longer than the fixed width is cut off with an ellipsis at the end.
		item.setEllipsize(TextUtils.TruncateAt.END);

	}
	/**
	 * Matches an optional minus sign, digits and an optional decimal part, such as "7" or "-12.5".
	 */
	private static Pattern NUMBER_PATTERN = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");

}
