/*
 * Device snapshot that is uploaded as JSON rather than stored: its table name is not among
 * LogDatabaseHelper's created tables, and with no no-argument constructor readAll could not
 * rebuild it. toJSONObject emits up to 18 keys, the 16 declared here plus recordTime and network,
 * each dropped when null.
 */
package com.norvavel.ule.log.database.obj;

import android.content.Context;

import com.norvavel.ule.postdistribution.location.db.annotation.DatabaseKey;

/**
 * 设备信息：不入库，由 UpLoadDeviceTask 直接上传
 */
public class MBLogDevice extends BaseDatabaseObj {

	@DatabaseKey(databaseKey = "userId")
	public String userId;
	@DatabaseKey(databaseKey = "marketId")
	public String marketId;
	@DatabaseKey(databaseKey = "os")
	public String os;
	@DatabaseKey(databaseKey = "resolution")
	public String resolution;
	@DatabaseKey(databaseKey = "version")
	public String version;
	@DatabaseKey(databaseKey = "imei")
	public String imei;
	@DatabaseKey(databaseKey = "imsi")
	public String imsi;
	@DatabaseKey(databaseKey = "osver")
	public String osver;
	@DatabaseKey(databaseKey = "sdkint")
	public String sdkint;
	@DatabaseKey(databaseKey = "brand")
	public String brand;
	@DatabaseKey(databaseKey = "model")
	public String model;
	@DatabaseKey(databaseKey = "mac")
	public String mac;
	@DatabaseKey(databaseKey = "lat")
	public String lat;
	@DatabaseKey(databaseKey = "lng")
	public String lng;
	@DatabaseKey(databaseKey = "androidId")
	public String androidId;
	@DatabaseKey(databaseKey = "fingerprint")
	public String fingerprint;
	/** 是否为初始化用户时的上报 */
	public boolean isInitUser;

	/**
	 * isInitUser has no DatabaseKey, so toJSONObject never includes it in the uploaded JSON.
	 */
	public MBLogDevice(String userId, String marketId, String os, String resolution,
			String version, String imei, String imsi, String osver, String sdkint, String brand,
			String model, String mac, String lat, String lng, String androidId,
			String fingerprint, boolean isInitUser, Context context) {
		// Stamps recordTime and network at construction, so the upload reports when the snapshot
		// was taken, not when it was sent.
		super(context);
		this.userId = userId;
		this.marketId = marketId;
		this.os = os;
		this.resolution = resolution;
		this.version = version;
		this.imei = imei;
		this.imsi = imsi;
		this.osver = osver;
		this.sdkint = sdkint;
		this.brand = brand;
		this.model = model;
		this.mac = mac;
		this.lat = lat;
		this.lng = lng;
		this.androidId = androidId;
		this.fingerprint = fingerprint;
		this.isInitUser = isInitUser;
	}

	/** 上传时 logData 中的键 */
	@Override
	public String getDatabaseTableName() {
		return "MB_LOG_DEVICE";
	}
}
