/*
 * Two-step view setup: createView inflates the layout, and initView fills it and returns it.
 */
package com.norvavel.ule.postdistribution.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;

/**
 * @Description : 初始化方法统一
 */
public interface BaseFAll {
	
	public View createView(LayoutInflater inflater);
	public View initView(View rootView);
	
}
