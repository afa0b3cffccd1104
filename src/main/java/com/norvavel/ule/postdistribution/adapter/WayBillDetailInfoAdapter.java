/*
 * Fills the nested rows of a waybill detail: each WayBillDetailInfo becomes four labeled lines for
 * order number, weight in kg, waybill number and package count.
 */
package com.norvavel.ule.postdistribution.adapter;

import android.content.Context;

import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.common.WayBillDetailInfo;
import com.norvavel.ule.postdistribution.utils.ViewHolder;

public class WayBillDetailInfoAdapter extends CommonAdapter<WayBillDetailInfo>{

	public WayBillDetailInfoAdapter(Context mContext, int mLayoutId,
			int mListSize) {
		super(mContext, mLayoutId, mListSize);
	}

	@Override
	public void convert(ViewHolder holder, WayBillDetailInfo info) {
		// Values are joined by string concatenation, so a null field is shown as "null".
		holder.setText(R.id.tv_trade, "订单："+info.tradenum)
		.setText(R.id.tv_weight, "重量："+info.weight+"kg")
		.setText(R.id.tv_waybill, "运单："+info.waybillnum)
		.setText(R.id.tv_package_num, "包裹数量："+info.pacnum);
	}

}
