/*
 * Shows a waybill detail list filled from fixed entries built in code, with no request made.
 * initView sets up the header, binds views, then getInfo builds two WayBillDetail groups and
 * setData hands them to a WayBillDetailAdapter on a NoScrollListView. Tapping the header title
 * toggles its arrow icon through isMore. The network, back and click callbacks do nothing.
 */
package com.norvavel.ule.postdistribution.ui.fragment;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.adapter.WayBillDetailAdapter;
import com.norvavel.ule.postdistribution.common.WayBillDetail;
import com.norvavel.ule.postdistribution.common.WayBillDetailInfo;
import com.norvavel.ule.postdistribution.ui.view.NoScrollListView;
import com.norvavel.ule.postdistribution.utils.BindView;
import com.norvavel.ule.postdistribution.utils.UtilTools;

import java.util.ArrayList;

public class WayBillDetailFragment extends BaseFragment {

	@BindView(click = true, id = R.id.tv_detail_date)
	private TextView tv_detail_date;
	@BindView(click = true, id = R.id.tv_datail_time)
	private TextView tv_datail_time;
	@BindView(click = true, id = R.id.btn_waybill_num)
	private Button btn_waybill_num;
	@BindView(click = false, id = R.id.lv_waybill_detail)
	private NoScrollListView lv_waybill_detail;

	/**
	 * True while the title shows the more_b icon; each title tap swaps to the other icon and flips
	 * this flag.
	 */
	private boolean isMore = true;
	private TextView title;
	private WayBillDetailAdapter mWayBillDetailAdapter;

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.waybill_detail_fragment, null);
	}

	@Override
	public View initView(View view) {
		initHeader(view);
		initBindView(this, view);
		// getInfo runs after initBindView because setData uses lv_waybill_detail.
		getInfo();
		return view;
	}

	/**
	 * The first group, at "16:27", holds one entry from infoB; the second, at "19:30", holds two
	 * from infoA. The first infoA entry and the infoB entry have equal values but are separate
	 * objects.
	 */
	private void getInfo() {
		ArrayList<WayBillDetail> list = new ArrayList<WayBillDetail>();
		ArrayList<WayBillDetailInfo> infoA = new ArrayList<WayBillDetailInfo>();
		ArrayList<WayBillDetailInfo> infoB = new ArrayList<WayBillDetailInfo>();

		infoA.add(new WayBillDetailInfo("P100233454566", "10", "p384734", "3"));
		infoA.add(new WayBillDetailInfo("P100233454567", "5", "p384735", "1"));

		infoB.add(new WayBillDetailInfo("P100233454566", "10", "p384734", "3"));

		list.add(new WayBillDetail("16:27", "济南市大光明眼睛超市", infoB));
		list.add(new WayBillDetail("19:30", "上海市全家超市", infoA));

		setData(list);

	}

	private void setData(ArrayList<WayBillDetail> list) {
		// A new adapter is built on each call, so the list is replaced, not appended to.
		mWayBillDetailAdapter = new WayBillDetailAdapter(acty,
				R.layout.item_waybill_detail, 1);
		mWayBillDetailAdapter.setmDatas(list);
		lv_waybill_detail.setAdapter(mWayBillDetailAdapter);

	}

	private void initHeader(View view) {
		header.setTitleText("2015年5月");
		header.setRightVisible(View.INVISIBLE);
		title = header.getTitleview();
		Drawable more_b = getResources().getDrawable(R.drawable.more_b);
		// setCompoundDrawables draws with the drawable's bounds, not its intrinsic size, so 15 by
		// 13 dp is converted with dip2Px and set first.
		more_b.setBounds(0, 0, UtilTools.dip2Px(acty, 15),
				UtilTools.dip2Px(acty, 13));
		title.setCompoundDrawables(null, null, more_b, null);
		title.setCompoundDrawablePadding(UtilTools.dip2Px(acty, 2));
		title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both branches rebuild the drawable with the same bounds and padding, so only the
				// icon differs between the two states.
				if (isMore) {
					Drawable less_t = getResources()
							.getDrawable(R.drawable.less_t);
					less_t.setBounds(0, 0, UtilTools.dip2Px(acty, 15),
							UtilTools.dip2Px(acty, 13));
					title.setCompoundDrawables(null, null, less_t, null);
					title.setCompoundDrawablePadding(UtilTools
							.dip2Px(acty, 2));
					isMore = false;
				} else {
					Drawable more_b = getResources()
							.getDrawable(R.drawable.more_b);
					more_b.setBounds(0, 0, UtilTools.dip2Px(acty, 15),
							UtilTools.dip2Px(acty, 13));
					title.setCompoundDrawables(null, null, more_b, null);
					title.setCompoundDrawablePadding(UtilTools
							.dip2Px(acty, 2));
					isMore = true;

				}
			}
		});

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Message icon built as in WayBillAbnormalFragment; setRightVisible(INVISIBLE) after
		// setRightView keeps it hidden.
		ImageView ico_message = new ImageView(acty);
		Drawable imgs = getResources().getDrawable(R.drawable.message);
		imgs.setBounds(0, 0, UtilTools.dip2Px(acty, 22),
				UtilTools.dip2Px(acty, 19));
		ico_message.setImageDrawable(imgs);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		ico_message.setLayoutParams(lp);
		header.setRightView(ico_message);
		header.setRightVisible(View.INVISIBLE);
		header.setRightOnclick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				app.openToast(acty, "消息");
			}
		});
	}

	/**
	 * Left empty, since this page makes no network request to redo.
	 */
	@Override
	public void notifyNetworkChange(boolean isConnected) {
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * Clicks from the views bound with click = true arrive here and are ignored.
	 */
	@Override
	public void onClick(View v) {
	}
}
