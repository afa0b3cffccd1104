/*
 * Lets the hosting activity learn which BaseFragment BaseFragment.onStart reported as selected.
 */
package com.norvavel.ule.postdistribution.ui.fragment;

/**
 * @Description 宿主Activity实现，用于记录当前选中的Fragment
 * 
 */
public interface BackHandledInterface {

	public abstract void setSelectedFragment(BaseFragment baseFragment);
}
