/*
 * Holds the settings for one HTTP request: buffer size, timeouts, retry counts, server, path,
 * method, POST body, query string and the app, device and user objects sent with it. Instance
 * fields start from the static defaults and stay public, so callers can change any of them after
 * construction. ConstructURL joins a protocol, the server, the path and the query string into the
 * request address.
 */
package com.norvavel.ule.api.base;

import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.HashMap;

/**
 * 配置信息类
 */
public class Configitem {
	/**
	 * default IO buffer size
	 */
	public final static int HTTP_BUFFER_IO_SIZE = 2048;
	
	public final static String HTTP_METHOD_GET = "GET";
	
	public final static String HTTP_METHOD_POST = "POST";
	
	/**
	 * default connection time out
	 */
	public final static int HTTP_C_TIMEOUT = 12000;
	/**
	 * default read time out
	 */
	public final static int HTTP_R_TIMEOUT = 12000;
	/**
	 * default try out
	 */
	public final static int HTTP_TRY_OUT = 0;
	
	public int BUFFER_IO_SIZE = HTTP_BUFFER_IO_SIZE;
	
	public int C_TIMEOUT =HTTP_C_TIMEOUT;
	public int R_TIMEOUT = HTTP_R_TIMEOUT;
	public int TRY_OUT = HTTP_TRY_OUT;
	public int TRY_OUT_http = 2;
	
	public String PROTOCOL = "http://";
	public String PROTOCOL_HTTPS = "https://";
	public String PROXY = "10.0.0.172";
	
	public String Server;
	public String Method = "POST";
	public String URL = "";
	public String PostParams = "";
	public String QueryParams = "";
	public String cacheParam = "";
	public long time;
	public AppInfo App = null;
	public DeviceInfo Device = null;
	public UserInfo User = null;
	public HashMap<String,String> headMap = new HashMap<String,String>();
	
	/**
	 * Creates a configuration using the POST method.
	 */
	public Configitem(String server,String uRL, String postParams, String queryParams,
			AppInfo app, UserInfo user,long time) {
		// Forwards with HTTP_METHOD_POST, so this form always yields a POST request.
		this(server,uRL,Configitem.HTTP_METHOD_POST,postParams,queryParams,app,user,time);
	}

	/**
	 * Device, cacheParam and headMap are not set here and keep their field defaults (null, empty
	 * string, empty map).
	 */
	public Configitem(String server,String uRL,String method, String postParams,
			String queryParams, AppInfo app, UserInfo user, long time) {
		super();
		this.Server = server;
		this.URL = uRL;
		this.Method = method;
		this.PostParams = postParams;
		this.QueryParams = queryParams;
		this.App = app;
		this.User = user;
		this.time = time;
	}
	
	public String ConstructURL(){
		return this.PROTOCOL.trim()
		+this.Server.trim()+this.URL.trim()+this.QueryParams.trim();
	}
	public String ConstructURL(String procol){
		return procol.trim()
		+this.Server.trim()+this.URL.trim()+this.QueryParams.trim();
	}

}
