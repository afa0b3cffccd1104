/*
 * Holds one waybill line as four plain strings, filled by the constructor with no parsing or
 * validation.
 */
package com.norvavel.ule.postdistribution.common;

public class WayBillDetailInfo {
	// 商品名称
	public String tradenum;

	// 商品重量
	public String weight;

	// 运单号
	public String waybillnum;

	// 包裹号
	public String pacnum;

	public WayBillDetailInfo(String tradenum, String weight,
			String waybillnum, String pacnum) {
		this.tradenum = tradenum;
		this.weight = weight;
		this.waybillnum = waybillnum;
		this.pacnum = pacnum;
	}
}
