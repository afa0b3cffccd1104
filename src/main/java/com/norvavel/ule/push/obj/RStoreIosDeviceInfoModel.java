/*
 * Device details held as plain public fields, all set at once by the constructor and read
 * directly.
 */
package com.norvavel.ule.push.obj;

/** 还没有pushId时暂存的设备信息，拿到pushId后再上传 */
public class RStoreIosDeviceInfoModel {
	public String Server;
	public String appkey;
	public String userId;
	public String uuid;
	public String deviceType;
	public String version;
	public String pushFlag;
	public String userCode;

	/**
	 * Stores the arguments in the order given, with no checks; a null argument stays null.
	 */
	public RStoreIosDeviceInfoModel(String Server, String appkey, String userId, String uuid, String deviceType,
			String version, String pushFlag, String userCode) {
		this.Server = Server;
		this.appkey = appkey;
		this.userId = userId;
		this.uuid = uuid;
		this.deviceType = deviceType;
		this.version = version;
		this.pushFlag = pushFlag;
		this.userCode = userCode;
	}
}
