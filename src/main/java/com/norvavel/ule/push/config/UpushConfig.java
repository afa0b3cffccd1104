/*
 * Constants and mutable endpoint settings for the push library: MQTT options, preference keys, the
 * success return code, beta and production endpoints, API paths and intent action strings. The
 * four non-final endpoint fields start at production values, and setPrdOrBeta swaps them all at
 * once.
 */
package com.norvavel.ule.push.config;

public class UpushConfig
{
	public static final int                  MQTT_QOS_0                    = 0;                       //Gurantee to recieve message"at most once"                              
	public static final int                  MQTT_QOS_1                    = 1;                       //Gurantee to recieve message"at least once"  
	public static final int                  MQTT_QOS_2                    = 2;                       //Gurantee to recieve message"once and one ony" 
	/**
	 * Written as 60 * 9, which is 540.
	 */
	public static final int                  MQTT_TIMEOUT                  = 60 * 9;
	/**
	 * Written as 60 * 3, which is 180.
	 */
	public static final int                  MQTT_KEEP_ALIVE_INTERVAL      = 60 * 3;
	public static final boolean              MQTT_SSL                      = false;
	public static final boolean              MQTT_CLEAN_SESSION            = false;
	
	public static final String               TOPIC_EX                      = "android/";
            
    /**
     * Boolean key in the preferences file named after the package; true blocks automatic connects.
     */
    public static final String STOP_NEVER_RESTART_KEY = "stop_never_restart";
    /**
     * Int key holding the hash of the last accepted device-info upload.
     */
    public static final String STORE_DEVICEINFO_KEY = "store_deviceinfo";
    
    public static final String DEFAULT_APPKEY = "YOUR_DEFAULT_APPKEY";
    
    /**
     * Server returnCode values are compared with equals against this string.
     */
    public static final String SUCCESS_CODE = "0000";
    
    //------------请求域名地址配置----------------
    //测试配置
    public static final String MQTT_BROKER_BETA = "beta.api.push.example";
    /**
     * Beta reaches the broker on 1883, while production uses port 80.
     */
    public static final int MQTT_PORT_BETA = 1883;
    public static final String HTTP_BETA = "http://";
    public static final String MQTT_API_URL_BETA = "beta.api.push.example";
    
    //正式环境配置
    public static final String MQTT_BROKER_PRD = "broker.push.example";
    public static final int MQTT_PORT_PRD = 80;
    public static final String HTTP_PRD = "https://";
    public static final String MQTT_API_URL_PRD = "api.push.example";
    
    /**
     * Read each time a request is built, so a later setPrdOrBeta call affects requests made after
     * it.
     */
    public static String                     MQTT_BROKER                   = MQTT_BROKER_PRD;
    public static int						 MQTT_PORT				  	   = MQTT_PORT_PRD;
    public static String 					 MQTT_API_URL				   = MQTT_API_URL_PRD;
    public static String					 HTTP_EX					   = HTTP_PRD;
    
    //------------api url配置----------------
    public static final String               REGISTER_URI                  = "/v3/register.do";
    public static final String               API_URL_STOREDEVICEINFO       = "/api/version/storeIosDeviceInfo.do";
    public static final String               API_URL_PUSHMSGCLICK       = "/api/mobile/pushMsgClick.do";
	/**
	 * Built once at class load from MQTT_API_URL's value at that time, so later setPrdOrBeta calls
	 * do not change it.
	 */
	@Deprecated
    public static String                     REGISTER_URL                  = "http://" + MQTT_API_URL + "/v2/device/";
    
    //------------推送消息事件、广播category定义----------------
    public static final String				 ACTION_NOTIFICATION_OPENED		= "com.norvavel.ule.push.intent.NOTIFICATION_OPENED";
    public static final String				 ACTION_NOTIFICATION_RECEIVED_PROXY	= "com.norvavel.ule.push.intent.NOTIFICATION_RECEIVED_PROXY";
    public static final String				 EXTRA_RECEIVER_CATORY			= "com.norvavel.ule.push";
    
    //------------intent的标识符----------------
    public static final String               ACTION_PICK_NAME_DATA         = "com.norvavel.ule.push.service";
	public static final String               ACTION_PUSHMSG_TOPIC          = "action_pushmsg_topic";
    public static final String               ACTION_PUSHMSG_MSG            = "action_pushmsg_msg";
    public static final String               ACTION_PUSHMSG_PICK_JAR       = "action_pushmsg_pick_jar";
    public static final String               ACTION_PUSHMSG_PACKNAME       = "action_pushmsg_packname";

}
