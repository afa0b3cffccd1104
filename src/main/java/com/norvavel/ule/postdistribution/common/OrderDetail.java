package com.norvavel.ule.postdistribution.common;

/**
 * 订单实体属性
 * 
 */
public class OrderDetail {
	/**
	 * 订单ID
	 */
	public String odId;
	/**
	 * 息件量
	 */
	public String deliveryQuantity;
}
