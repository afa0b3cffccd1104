/*
 * Supplies wheel items for the integers minValue through maxValue inclusive, each drawn as a
 * centered single-line TextView with the label appended. A TextView passed back by the wheel is
 * reused rather than rebuilt. Registered observers are kept in a list.
 */
package com.norvavel.ule.postdistribution.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字滚轮适配器：依次显示 minValue..maxValue，每项后面加上 label（如“年”）
 */
public class NumericWheelAdapter implements WheelViewAdapter {

	private Context context;
	private int minValue;
	private int maxValue;
	private String label = "";
	private List<DataSetObserver> datasetObservers = new ArrayList<DataSetObserver>();

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this.context = context;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public int getItemsCount() {
		// The range is inclusive: minValue 2010 and maxValue 2020 give 11 items.
		return maxValue - minValue + 1;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// An index outside the range returns null instead of a view.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		TextView view = getTextView(convertView);
		// Index 0 shows minValue; with minValue 2010 and label "年", index 3 shows "2013年".
		view.setText((minValue + index) + label);
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		// Padding slots get a view styled like the real items but with no text.
		TextView view = getTextView(convertView);
		view.setText("");
		return view;
	}

	private TextView getTextView(View convertView) {
		// A TextView passed in is reused as it is and keeps its own styling.
		if (convertView instanceof TextView) {
			return (TextView) convertView;
		}
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		// The text size of 20 is in sp; the padding of 15 above and below is in pixels.
		view.setTextSize(20);
		view.setTextColor(0xFF585858);
		view.setLines(1);
		view.setPadding(0, 15, 0, 15);
		return view;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		datasetObservers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		datasetObservers.remove(observer);
	}
}
