/*
 * Collects the values for a product review through one of four constructors that differ in which
 * optional fields they fill. Fields a constructor does not set keep their defaults: commentSource
 * stays "" and the rest stay null. The shortest constructor sets deliveryOrderId to "". One adds
 * deliveryOrderId, one adds commentSource, and the longest adds product picture, price, quantity,
 * store name and attributes.
 */
package com.norvavel.ule.common.base.domain;

public class CommentInfo {

	public String productId;
	public String productName;
	public String usrId;
	public String usrName;
	public String content;
	public String productQuality;
	public String serviceQuality;
	public String logisticsQuality;
	public String deliveryOrderId;
	
	public String prd_picture;
	public String prd_price;
	public String prd_num;
	public String storename;
	public String attributes;

	/**
	 * 评论来源
	 */	
	public String commentSource = "";
	/**
	 * @param productId
	 * @param productName
	 * @param usrId
	 * @param usrName
	 * @param content
	 * @param productQuality
	 * @param serviceQuality
	 * @param logisticsQuality
	 */
	public CommentInfo(String productId, String productName, String usrId,
			String usrName, String content, String productQuality,
			String serviceQuality, String logisticsQuality) {
		// deliveryOrderId is set to "" here rather than left null, while the prd_ fields,
		// storename and attributes stay null.
		this.productId = productId;
		this.productName = productName;
		this.usrId = usrId;
		this.usrName = usrName;
		this.content = content;
		this.productQuality = productQuality;
		this.serviceQuality = serviceQuality;
		this.logisticsQuality = logisticsQuality;
		deliveryOrderId ="";
	}
	
	public CommentInfo(String productId, String productName, String usrId,
			String usrName, String content, String productQuality,
			String serviceQuality, String logisticsQuality,String deliveryOrderId) {
		// Same as the eight-argument form, but stores the given deliveryOrderId as is, with no
		// null check.
		this.productId = productId;
		this.productName = productName;
		this.usrId = usrId;
		this.usrName = usrName;
		this.content = content;
		this.productQuality = productQuality;
		this.serviceQuality = serviceQuality;
		this.logisticsQuality = logisticsQuality;
		this.deliveryOrderId = deliveryOrderId;
	}
	
	public CommentInfo(String productId, String productName, String usrId,
			String usrName, String content, String productQuality,
			String serviceQuality, String logisticsQuality,String deliveryOrderId,String commentSource) {
		// Only this constructor assigns commentSource; the other three leave its initial "".
		this.productId = productId;
		this.productName = productName;
		this.usrId = usrId;
		this.usrName = usrName;
		this.content = content;
		this.productQuality = productQuality;
		this.serviceQuality = serviceQuality;
		this.logisticsQuality = logisticsQuality;
		this.deliveryOrderId = deliveryOrderId;
		this.commentSource = commentSource;
	}
	
	public CommentInfo(String productId, String productName, String usrId,
			String usrName, String content, String productQuality,
			String serviceQuality, String logisticsQuality,String deliveryOrderId,String prd_picture,String prd_price,String prd_num,String storename,String attributes) {
		// Fills the product fields and storename but leaves commentSource at "". Every value is
		// stored as given.
		this.productId = productId;
		this.productName = productName;
		this.usrId = usrId;
		this.usrName = usrName;
		this.content = content;
		this.productQuality = productQuality;
		this.serviceQuality = serviceQuality;
		this.logisticsQuality = logisticsQuality;
		this.deliveryOrderId = deliveryOrderId;
		this.prd_picture = prd_picture;
		this.prd_price = prd_price;
		this.prd_num = prd_num;
		this.storename = storename;
		this.attributes = attributes;
	}
}
