/*
 * Binds each WayBillDetail to a row with its time, its name and a nested list. Every bind creates
 * a new WayBillDetailInfoAdapter, fills it with info.mList and attaches it to the row's
 * NoScrollListView.
 */
package com.norvavel.ule.postdistribution.adapter;

import android.content.Context;

import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.common.WayBillDetail;
import com.norvavel.ule.postdistribution.ui.view.NoScrollListView;
import com.norvavel.ule.postdistribution.utils.ViewHolder;

public class WayBillDetailAdapter extends CommonAdapter<WayBillDetail>{

	public WayBillDetailAdapter(Context mContext, int mLayoutId, int mListSize) {
		super(mContext, mLayoutId, mListSize);
	}

	@Override
	public void convert(ViewHolder holder, WayBillDetail info) {

		holder.setText(R.id.tv_time, info.date)
		.setText(R.id.tv_supermarket, info.name);
		
		NoScrollListView lv_details = null;
		// If the view is not a NoScrollListView, the nested adapter is still built, but the method
		// returns before attaching it.
		if(holder.getView(R.id.lv_item_detail) instanceof NoScrollListView){
			lv_details = (NoScrollListView)(holder.getView(R.id.lv_item_detail));
		}
		WayBillDetailInfoAdapter adapter = new WayBillDetailInfoAdapter(mContext,
				R.layout.item_waybill_detail_more, 2);
		adapter.setmDatas(info.mList);
		if(lv_details == null)
			return;
		lv_details.setAdapter(adapter);
	}
}
