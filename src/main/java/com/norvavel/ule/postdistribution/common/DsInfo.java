/*
 * Holds a courier profile parsed from one JSON object, with every field kept as a string. Each
 * value is copied only when its key is present, so absent keys leave the field null; the single
 * try around those reads means the first failing read stops the rest of them.
 */
package com.norvavel.ule.postdistribution.common;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DS实体属性
 * 
 */
public class DsInfo implements Serializable {
	/**
	 * A fixed version id keeps previously serialized instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 车辆型号
	 */
	public String carType;
	/**
	 * 身份证号码
	 */
	public String cardId;
	/**
	 * 创建时间
	 */
	public String createTime;
	/**
	 * DS状态 0001正常，0002停用
	 */
	public String dsStatus;
	/**
	 * 累计送件完成量
	 */
	public String endCount;
	/**
	 * 头像
	 */
	public String headPic;
	/**
	 * 快递员ID
	 */
	public String id;
	/**
	 * 手机号码
	 */
	public String mobile;
	/**
	 * 姓名
	 */
	public String name;
	/**
	 * 所属区ID
	 */
	public String orgArea;
	public String orgAreaId;
	/**
	 * 所属市ID
	 */
	public String orgCity;
	public String orgCityId;
	/**
	 * 所属省份ID
	 */
	public String orgProvince;
	public String orgProvinceId;
	/**
	 * 所属网点ID
	 */
	public String orgSubpost;
	public String orgSubpostId;
	public String pageNo;
	public String pageSize;
	public String pageStart;
	/**
	 * 收件方式 0001：摇签，0002：密码签收，0003：摇签+密码
	 */
	public String receiveType;
	/**
	 * 0：正常 ，1：停用
	 */
	public String status;
	public String totalPages;
	/**
	 * 累计中转量
	 */
	public String traCount;
	public String updateTime;
	public String userToken;
	/**
	 * 0001：DS，0002：合作商，0003：驿站
	 */
	public String userType;
	public String isShip ;

	public DsInfo(JSONObject json) throws JSONException {
		try {
			// The has() check guards each read, so a missing key is skipped rather than thrown on,
			// and the field keeps its null default.
			if (json.has("carType")) {
				carType = json.getString("carType");
			}
			if (json.has("cardId")) {
				cardId = json.getString("cardId");
			}
			if (json.has("createTime")) {
				createTime = json.getString("createTime");
			}
			if (json.has("dsStatus")) {
				dsStatus = json.getString("dsStatus");
			}
			if (json.has("endCount")) {
				endCount = json.getString("endCount");
			}
			if (json.has("headPic")) {
				headPic = json.getString("headPic");
			}
			if (json.has("id")) {
				id = json.getString("id");
			}
			if (json.has("mobile")) {
				mobile = json.getString("mobile");
			}
			if (json.has("name")) {
				name = json.getString("name");
			}
			if (json.has("orgArea")) {
				orgArea = json.getString("orgArea");
			}
			if (json.has("orgAreaId")) {
				orgAreaId = json.getString("orgAreaId");
			}
			if (json.has("orgCity")) {
				orgCity = json.getString("orgCity");
			}
			if (json.has("orgCityId")) {
				orgCityId = json.getString("orgCityId");
			}
			if (json.has("orgProvince")) {
				orgProvince = json.getString("orgProvince");
			}
			if (json.has("orgProvinceId")) {
				orgProvinceId = json.getString("orgProvinceId");
			}
			if (json.has("orgSubpost")) {
				orgSubpost = json.getString("orgSubpost");
			}
			if (json.has("orgSubpostId")) {
				orgSubpostId = json.getString("orgSubpostId");
			}
			if (json.has("pageNo")) {
				pageNo = json.getString("pageNo");
			}
			if (json.has("pageSize")) {
				pageSize = json.getString("pageSize");
			}
			if (json.has("pageStart")) {
				pageStart = json.getString("pageStart");
			}
			if (json.has("receiveType")) {
				receiveType = json.getString("receiveType");
			}
			if (json.has("status")) {
				status = json.getString("status");
			}
			if (json.has("totalPages")) {
				totalPages = json.getString("totalPages");
			}
			if (json.has("traCount")) {
				traCount = json.getString("traCount");
			}
			if (json.has("updateTime")) {
				updateTime = json.getString("updateTime");
			}
			if (json.has("userToken")) {
				userToken = json.getString("userToken");
			}
			if (json.has("userType")) {
				userType = json.getString("userType");
			}
		} catch (Exception e) {
			// A failure is only printed; construction still completes with whatever fields were
			// set before the failing read.
			e.printStackTrace();
		}
		// Read with optString outside the try, so isShip is set even when an earlier read failed,
		// and it is never null.
		isShip = json.optString("isShip");
	}

	@Override
	public String toString() {
		return "DsInfo [carType=" + carType +", cardId=" + cardId + ", createTime=" + createTime + ", dsStatus=" + dsStatus
				+ ", endCount=" + endCount + ", headPic=" + headPic + ", id=" + id + ", mobile=" + mobile
				+ ", name=" + name + ", orgArea=" + orgArea + ", orgAreaId=" + orgAreaId + ", orgCity=" + orgCity
				+ ", orgCityId=" + orgCityId + ", orgProvince=" + orgProvince + ", orgProvinceId=" + orgProvinceId
				+ ", orgSubpost=" + orgSubpost + ", orgSubpostId=" + orgSubpostId + ", pageNo=" + pageNo
				+ ", pageSize=" + pageSize + ", pageStart=" + pageStart + ", receiveType=" + receiveType + ", status="
				+ status + ", totalPages=" + totalPages + ", traCount=" + traCount + ", updateTime=" + updateTime
				+ ", userToken=" + userToken + ", userType=" + userType + "]";
	}
}
