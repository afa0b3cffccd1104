/*
 * Lets the user move units of each SKU between signed (skuNum) and declined (declineNum) with
 * minus and plus buttons, editing the bound SkuInfos objects in place. After each change the whole
 * list is redrawn and the listener is told which item and row changed.
 */
package com.norvavel.ule.postdistribution.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.common.SkuInfos;
import com.norvavel.ule.postdistribution.utils.ViewHolder;

/**
 * 逐件签收：每个商品可减少签收数量（转为拒收）或加回，数量变化时通知监听
 */
public class GoodsPartSignAdapter extends CommonAdapter<SkuInfos> {

	private GoodsPartSignListener listener;

	public GoodsPartSignAdapter(Context mContext, int mLayoutId, int mListSize) {
		super(mContext, mLayoutId, mListSize);
	}

	public void setOnGoodsPartSignListener(GoodsPartSignListener listener) {
		this.listener = listener;
	}

	@Override
	public void convert(final ViewHolder holder, final SkuInfos info) {
		holder.setText(R.id.tv_goods_name, info.skuName)
		.setText(R.id.tv_goods_num, info.skuNum + "");

		// 签收数量与拒收数量之和不变
		holder.getView(R.id.iv_reduce_num).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Minus stops at zero signed units; for example, skuNum 3 with declineNum 0
				// becomes skuNum 2 with declineNum 1.
				if (info.skuNum > 0) {
					info.skuNum--;
					info.declineNum++;
					onNumChanged(info, holder.getmPosition());
				}
			}
		});
		holder.getView(R.id.iv_add_num).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Plus can only return units that were declined, so skuNum never rises above the
				// total it started with.
				if (info.declineNum > 0) {
					info.skuNum++;
					info.declineNum--;
					onNumChanged(info, holder.getmPosition());
				}
			}
		});
	}

	private void onNumChanged(SkuInfos info, int position) {
		// Redraws every row so the displayed counts match the edited SkuInfos.
		notifyDataSetChanged();
		if (listener != null) {
			listener.doSkuZooNum(info, position);
		}
	}

	public interface GoodsPartSignListener {
		void doSkuZooNum(SkuInfos mSkuInfos, int position);
	}
}
