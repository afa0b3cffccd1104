package com.norvavel.ule.postdistribution.ui;

import android.content.Context;

import java.io.Serializable;

/**
 * 跳转动作（如推送消息带来的动作），随 Bundle 传递
 */
public class Action implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 动作内容 */
	public String actions;
	/** 是否来自推送 */
	public boolean fromPush;

	public Action(Context context, String actions, boolean fromPush) {
		this.actions = actions;
		this.fromPush = fromPush;
	}
}
