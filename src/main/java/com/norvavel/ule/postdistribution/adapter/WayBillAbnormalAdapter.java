/*
 * Shows each WayBillAbnormalInfo as a row with its name and a chose or no_chose icon chosen from
 * isSelected. The selection is stored in the items, so code that toggles isSelected must refresh
 * the list before the icon changes.
 */
package com.norvavel.ule.postdistribution.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.common.WayBillAbnormalInfo;
import com.norvavel.ule.postdistribution.utils.ViewHolder;

public class WayBillAbnormalAdapter extends CommonAdapter<WayBillAbnormalInfo> implements
		OnClickListener{

	public WayBillAbnormalAdapter(Context mContext, int mLayoutId,
			int mListSize) {
		super(mContext, mLayoutId, mListSize);
	}

	@Override
	public void convert(ViewHolder holder, WayBillAbnormalInfo info) {
		holder.setText(R.id.tv_waybill_item, info.name);
		ImageView iv_choose = holder.getView(R.id.iv_waybill_item);
		// Both branches set the icon, so a recycled row never keeps the previous item's choice.
		if(info.isSelected){
			iv_choose.setImageResource(R.drawable.chose);
		}else{
			iv_choose.setImageResource(R.drawable.no_chose);
		}
	}

	@Override
	public void onClick(View v) {
	}
}
