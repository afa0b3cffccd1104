/*
 * Shows each declined SKU with its name and an "x" count; the count comes from skuQuantity when
 * the whole order is refused and from declineNum otherwise.
 */
package com.norvavel.ule.postdistribution.adapter;

import android.content.Context;

import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.common.SkuInfos;
import com.norvavel.ule.postdistribution.utils.ViewHolder;

/**
 * 拒收商品：名称和拒收数量。整单拒收（300）时拒收数量就是商品数量
 */
public class GoodsInfDeclinesAdapter extends CommonAdapter<SkuInfos> {

	// 签收状态：100 签收，200 部分签收，300 拒收
	private String signstatus;

	public GoodsInfDeclinesAdapter(Context mContext, int mLayoutId, int mListSize) {
		super(mContext, mLayoutId, mListSize);
	}

	public void setSignstatus(String signstatus) {
		this.signstatus = signstatus;
	}

	@Override
	public void convert(ViewHolder holder, SkuInfos info) {
		// Any status other than "300", including null before setSignstatus is called, uses
		// declineNum; for example, declineNum 2 shows "x2".
		String num = "300".equals(signstatus) ? info.skuQuantity : info.declineNum + "";
		holder.setText(R.id.goods_details_name, info.skuName)
		.setText(R.id.goods_details_num, "x" + num);
	}
}
