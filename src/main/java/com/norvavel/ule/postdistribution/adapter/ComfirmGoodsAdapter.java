/*
 * Binds one StationOrders per row: the station number and name joined together, the total item
 * count shown as "共N件", and a nested list of that station's SKUs drawn by
 * GoodsInformationInfoAdapter.
 */
package com.norvavel.ule.postdistribution.adapter;

import android.content.Context;

import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.common.StationOrders;
import com.norvavel.ule.postdistribution.ui.view.NoScrollListView;
import com.norvavel.ule.postdistribution.utils.ViewHolder;

/**
 * 线路运单确认商品：每行一个站点，下面列出该站点的商品
 */
public class ComfirmGoodsAdapter extends CommonAdapter<StationOrders> {

	public ComfirmGoodsAdapter(Context mContext, int mLayoutId, int mListSize) {
		super(mContext, mLayoutId, mListSize);
	}

	@Override
	public void convert(ViewHolder holder, StationOrders info) {
		holder.setText(R.id.tv_stationName, info.stationNo + info.stationName)
		.setText(R.id.tv_totalSkus, "共" + info.totalSkus + "件");

		NoScrollListView lv_goods = holder.getView(R.id.lv_item_detail);
		// A new inner adapter is built on every bind, so a recycled row never keeps another
		// station's goods; when skuInfos is null the nested list shows as empty.
		GoodsInformationInfoAdapter adapter = new GoodsInformationInfoAdapter(mContext,
				R.layout.item_goodsinformation_info, 0);
		if (info.skuInfos != null) {
			adapter.setmDatas(info.skuInfos);
		}
		lv_goods.setAdapter(adapter);
	}
}
