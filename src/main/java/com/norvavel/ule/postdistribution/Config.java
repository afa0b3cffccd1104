/*
 * Fixes environment and push constants at compile time and, for each instance, loads server
 * addresses, the update key and the market id from the app's string resources.
 */
package com.norvavel.ule.postdistribution;

import android.content.Context;

/**
 * 应用配置：服务器地址、更新 key、渠道号等
 */
public class Config {

	/** true 正式环境，false 测试环境 */
	public static final boolean IS_PRD = true;

	/** 下载文件保存目录（外部存储根目录下） */
	public static final String PromotionSales_DOWNLOAD_PATH = "/postdistribution/download";

	/** 接口 appKey */
	public static final String APP_KEY = "ypsandroid";
	/** 推送 appkey 和 appsecret（十六进制 DES 密钥） */
	public static final String PUSH_APP_KEY = "ypsandroidpush";
	public static final String PUSH_APP_SECRET = "5a8ebde094f425e0";
	/** 推送服务器：MQTT broker 和注册接口（host:port） */
	public static final String PUSH_MQTT_BROKER = "127.0.0.1";
	public static final int PUSH_MQTT_PORT = 1883;
	public static final String PUSH_API_URL = "127.0.0.1:18080";

	public String SERVER_ULE_VPS;
	public String SERVER_ULE_BASE;
	public String UPDATE_KEY;
	public String marketId;

	public Config(Context context) {
		// IS_PRD is a compile-time constant, so only one branch is live and switching environments
		// needs a rebuild.
		if (IS_PRD) {
			SERVER_ULE_VPS = context.getString(R.string.SERVER_ULE_PRD_VPS);
			SERVER_ULE_BASE = context.getString(R.string.SERVER_ULE_PRD_BASE);
		} else {
			SERVER_ULE_VPS = context.getString(R.string.SERVER_ULE_BETA_VPS);
			SERVER_ULE_BASE = context.getString(R.string.SERVER_ULE_BETA_BASE);
		}
		// These two resources are read the same way in both environments.
		UPDATE_KEY = context.getString(R.string.UPDATE_KEY);
		marketId = context.getString(R.string.marketId);
	}
}
