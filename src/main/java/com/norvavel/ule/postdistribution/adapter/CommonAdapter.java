/*
 * Base BaseAdapter for the app's lists. getView gets a row holder for mLayoutId from
 * ViewHolder.get, passes it to the subclass's convert together with the item at that position, and
 * returns the holder's view. mDatas is the only data source, and app gives subclasses access to
 * the Application.
 */
package com.norvavel.ule.postdistribution.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norvavel.ule.postdistribution.PostdistributionApplication;
import com.norvavel.ule.postdistribution.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器：每行由 layoutId 生成，子类在 convert 里绑定数据
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected PostdistributionApplication app;
	protected List<T> mDatas;
	protected int mLayoutId;
	private int mListSize;

	/**
	 * @param mListSize 空列表的初始容量
	 */
	public CommonAdapter(Context mContext, int mLayoutId, int mListSize) {
		this.mContext = mContext;
		// Throws ClassCastException unless the context's application object is a
		// PostdistributionApplication.
		this.app = (PostdistributionApplication) mContext.getApplicationContext();
		this.mLayoutId = mLayoutId;
		this.mListSize = mListSize;
		this.mDatas = new ArrayList<T>(mListSize);
	}

	/** 直接使用传入的列表 */
	public void setmDatas(List<T> mDatas) {
		// The caller's list is kept by reference, so later changes to it appear after the next
		// notifyDataSetChanged; the list must not be null, because getCount calls size on it.
		this.mDatas = mDatas;
	}

	public List<T> getmDatas() {
		return mDatas;
	}

	/** 换成一个空列表，不改动调用方的列表 */
	public void removedata() {
		// Does not notify the list, so callers must call notifyDataSetChanged themselves.
		mDatas = new ArrayList<T>(mListSize);
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the ID, so IDs do not stay the same when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId, position);
		convert(holder, getItem(position));
		return holder.getConvertView();
	}

	public abstract void convert(ViewHolder holder, T t);

	/** 打开拨号界面 */
	public void tallPhone(String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		mContext.startActivity(intent);
	}
}
