/*
 * Holds one inflated list item and caches its child views by id, so an adapter looks each child up
 * only once. get either inflates a new item, whose tag points back to its holder, or recovers the
 * holder from a recycled view's tag and updates its position. The setters reach children through
 * the cache and return the holder for chaining.
 */
package com.norvavel.ule.postdistribution.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * CommonAdapter 使用的通用 ViewHolder，缓存 item 中的控件
 */
public class ViewHolder {

	private final SparseArray<View> mViews;
	private int mPosition;
	private View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.mPosition = position;
		this.mViews = new SparseArray<View>();
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The tag is how get finds this holder again when the view is recycled.
		mConvertView.setTag(this);
	}

	/**
	 * 复用 convertView 中的 ViewHolder，没有时新建
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId, position);
		}
		// A non-null convertView must have been made by this class, or this cast fails.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.mPosition = position;
		return holder;
	}

	public View getConvertView() {
		return mConvertView;
	}

	/**
	 * 通过 id 获取控件，没有则加入缓存
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			// A missing id is stored as null and searched for again on the next call.
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// The cast is unchecked: asking for the wrong view type fails where the result is
		// assigned.
		return (T) view;
	}

	/** 为 TextView 设置字符串 */
	public ViewHolder setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	/** 直接查找 TextView 设置字符串 */
	public ViewHolder setTexts(int viewId, String text) {
		// Skips the cache and searches the item on every call.
		TextView view = (TextView) mConvertView.findViewById(viewId);
		view.setText(text);
		return this;
	}

	/** 为 ImageView 设置图片 */
	public ViewHolder setImageDrawable(int viewId, Drawable drawable) {
		ImageView view = getView(viewId);
		view.setImageDrawable(drawable);
		return this;
	}

	public int getmPosition() {
		return mPosition;
	}
}
