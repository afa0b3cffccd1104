/*
 * Shows each SKU's name with its skuNum as an "x" count; ComfirmGoodsAdapter uses it for the goods
 * listed under each station.
 */
package com.norvavel.ule.postdistribution.adapter;

import android.content.Context;

import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.common.SkuInfos;
import com.norvavel.ule.postdistribution.utils.ViewHolder;

/**
 * 实配商品：名称和实配数量
 */
public class GoodsInformationInfoAdapter extends CommonAdapter<SkuInfos> {

	public GoodsInformationInfoAdapter(Context mContext, int mLayoutId, int mListSize) {
		super(mContext, mLayoutId, mListSize);
	}

	@Override
	public void convert(ViewHolder holder, SkuInfos info) {
		// skuNum is appended after "x", so a value of 3 shows "x3".
		holder.setText(R.id.goods_details_name, info.skuName)
		.setText(R.id.goods_details_num, "x" + info.skuNum);
	}
}
