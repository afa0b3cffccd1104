/*
 * Sends one HTTPS POST with a form-encoded body and keeps the reply text. run drives the steps in
 * order: connect opens the connection and sets headers, processData builds the body, sendData
 * writes it, and readResponse reads a 200 reply into result, which getResult returns afterwards.
 * Each failure disconnects and returns false. The target URL is fixed at construction, while the
 * static sign helper stands apart from this flow and uses the app secret.
 */
package com.norvavel.ule.log.http;

import com.norvavel.ule.log.MobileLogConsts;
import com.norvavel.ule.log.secret.SignEnc;
import com.norvavel.ule.log.secret.SignEncException;
import com.norvavel.ule.log.tools.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpsEntity {

	/**
	 * Starts empty; it becomes null when a response read fails and is left unchanged when run
	 * fails before reading.
	 */
	private String result = "";
	private String mapedUrl = "";

	public HttpsEntity(String strMethed) {
		super();
		// The method path is appended with no separator, so it must begin with its own slash, e.g.
		// host plus "/upload".
		mapedUrl = "https://" + MobileLogConsts.server + strMethed;
	}

	public HttpsEntity(String serverer, String strMethed) {
		super();
		mapedUrl = "https://" + serverer + strMethed;
	}

	public boolean run(Map<String, String> params) {
		// This sets a process-wide system property, so it also affects later HTTPS connections
		// made elsewhere in the app.
		System.setProperty("https.keepAlive", "false");

		HttpsURLConnection urlConnection = connect();
		if (urlConnection == null) {
			return false;
		}

		byte[] entityBytes = processData(params);
		if (entityBytes == null) {
			urlConnection.disconnect();
			return false;
		}
		// The length is counted in encoded bytes, not characters, so multi-byte UTF-8 text is
		// sized correctly; it must be set before sendData connects.
		urlConnection.setRequestProperty("Content-Length",
				String.valueOf(entityBytes.length));
		if (!sendData(entityBytes, urlConnection)) {
			urlConnection.disconnect();
			return false;
		}

		result = readResponse(urlConnection);
		urlConnection.disconnect();
		if (result == null) {
			return false;
		}
		Logger.debug("HttpsEntity", "result: " + result);
		return true;
	}

	public String getResult() {
		return result;
	}

	private HttpsURLConnection connect() {
		HttpsURLConnection urlConnection = null;
		try {
			Logger.debug("HttpsEntity", "mapedUrl: " + mapedUrl);
			URL url = new URL(mapedUrl);
			urlConnection = (HttpsURLConnection) url.openConnection();
			setHeaders(urlConnection);
		} catch (MalformedURLException e) {
			Logger.exception(e);
			return null;
		} catch (IOException e) {
			Logger.exception(e);
			return null;
		}
		return urlConnection;
	}

	private void setHeaders(HttpsURLConnection urlConnection) {
		// 发送POST请求必须设置如下两行
		urlConnection.setDoInput(true);
		urlConnection.setDoOutput(true);
		try {
			urlConnection.setRequestMethod("POST");
		} catch (ProtocolException e) {
			Logger.exception(e);
		}
		urlConnection.setUseCaches(false);
		// 设置请求头字段
		urlConnection.setRequestProperty("Accept", "*/* ");
		urlConnection.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded");
		urlConnection.setRequestProperty("Charset", "UTF-8");
		urlConnection.setRequestProperty("appkey", MobileLogConsts.appkey);
		urlConnection.setRequestProperty("version_no",
				"apr_2010_build01");
		urlConnection.setRequestProperty("session_id", MobileLogConsts.deviceId);
		urlConnection.setRequestProperty("user_token", "");
		urlConnection.setRequestProperty("uuid", "");
		urlConnection.setRequestProperty("Connection", "close");
		// A non-positive timeout is replaced with 10000 ms in the shared static, so later requests
		// keep that value; the same value serves as both read and connect timeout.
		if (MobileLogConsts.HTTP_TIME_OUT <= 0) {
			MobileLogConsts.HTTP_TIME_OUT = 10000;
		}
		urlConnection.setReadTimeout(MobileLogConsts.HTTP_TIME_OUT);
		urlConnection.setConnectTimeout(MobileLogConsts.HTTP_TIME_OUT);
	}

	private byte[] processData(Map<String, String> params) {
		byte[] entityBytes = null;
		// 处理请求参数
		try {
			// Null or empty params give an empty body; null is returned only if the encoding is
			// unsupported, which run treats as failure.
			if (params != null && params.size() > 0) {
				entityBytes = encodeParameters(params, "UTF-8");
			} else {
				entityBytes = "".getBytes("UTF-8");
			}
		} catch (UnsupportedEncodingException e1) {
			Logger.exception(e1);
		}
		return entityBytes;
	}

	private byte[] encodeParameters(Map<String, String> params,
			String inputEncoding) throws UnsupportedEncodingException {
		StringBuilder encodedParams = new StringBuilder();

		// Keys and values are URL-encoded, nulls become empty strings, and pairs follow the map's
		// iteration order, e.g. {a: "1 2", b: null} gives a=1+2&b=.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			encodedParams.append(URLEncoder
					.encode(entry.getKey() == null ? "" : entry.getKey(),
							inputEncoding));
			encodedParams.append('=');
			encodedParams.append(URLEncoder.encode(entry.getValue() == null ? ""
					: entry.getValue(), inputEncoding));
			encodedParams.append('&');
		}
		String entity;
		if (encodedParams.toString().equals("")) {
			entity = "";
		} else {
			// Drops the '&' appended after the last pair.
			entity = encodedParams.toString().substring(0,
					encodedParams.toString().length() - 1);
		}
		Logger.debug("HttpsEntity", "Entity: " + entity);
		return entity.getBytes(inputEncoding);
	}

	public static String sign(String strSign) {
		Logger.info("HttpsEntity sign", "params: " + strSign);
		try {
			// On a SignEncException the signature becomes an empty string instead of the exception
			// propagating.
			strSign = SignEnc.sign(strSign, MobileLogConsts.appSercet);
		} catch (SignEncException e) {
			Logger.exception(e);
			strSign = "";
		}
		return strSign;
	}

	private boolean sendData(byte[] entityBytes, HttpsURLConnection urlConnection) {
		OutputStream out = null;
		try {
			urlConnection.connect();
			// 获取URLConnection对象对应的输出流
			out = urlConnection.getOutputStream();
			// 发送请求参数
			out.write(entityBytes);
			// flush输出流的缓冲
			out.flush();
			// 关闭输出流
			out.close();
			return true;
		} catch (IOException e) {
			Logger.exception(e);
			return false;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException ex) {
			}
		}
	}

	private String readResponse(HttpsURLConnection urlConnection) {
		String result = null;
		int code;
		try {
			code = urlConnection.getResponseCode();
			// Any other status, including other 2xx codes, yields null, which run reports as
			// failure.
			if (code == HttpURLConnection.HTTP_OK) {
				// 定义 BufferedReader输入流来读取URL的响应
				BufferedReader in = new BufferedReader(new InputStreamReader(
						urlConnection.getInputStream()));
				String line;
				StringBuilder builder = new StringBuilder();
				while ((line = in.readLine()) != null) {
					// Every line, the last included, gets a "\n".
					builder.append(line).append("\n");
				}
				result = builder.toString();
			} else {
				result = null;
			}
		} catch (IOException e) {
			Logger.exception(e);
			result = null;
		}

		return result;
	}
}
