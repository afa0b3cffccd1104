/*
 * Carries the values for a bank card binding, all set once in the constructor. The boolean
 * needPayFlag is stored in needPay as the string "Y" when true and "N" when false.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

public class BindBanckCardInfo implements Serializable{

	/**
	 * 绑定银行卡实体
	 */
	private static final long serialVersionUID = 1L;

	public String userID;
	public String userName;
	public String userMobile;
	public String certType;
	public String certNo;
	public String cardNo;
	public String needPay;
	public String amount;
	public String orderId;
	
	/**
	 * Every other argument is stored exactly as given, with no null or format check.
	 */
	public BindBanckCardInfo(String userID,String userName,String userMobile,String certType,String certNo
			,String cardNo,boolean needPayFlag,String amount,String orderId){
		this.userID=userID;
		this.userName=userName;
		this.userMobile=userMobile;
		this.certType=certType;
		this.certNo=certNo;
		this.cardNo=cardNo;
		if (needPayFlag)
			this.needPay ="Y";
		else 
			this.needPay ="N";
		
		this.amount=amount;
		this.orderId=orderId;
	}
}
