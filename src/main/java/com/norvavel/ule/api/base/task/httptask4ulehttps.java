/*
 * Performs one HTTPS request described by a config item and writes the status, headers, body and
 * progress state into a result object. connect runs the steps in order. OpenConnection builds the
 * URL, installs a TLS socket factory and decides whether the body is an image. SetHeader encodes
 * the post parameters and sets the request properties, and sendRequest writes the encoded body for
 * POST. ReadResponse copies response headers back into the config and reads the body as text or as
 * a bitmap. The isByte and btDataOut fields carry state between these steps, and failures are
 * recorded as a message and an error state rather than thrown.
 */
package com.norvavel.ule.api.base.task;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.norvavel.ule.api.base.Configitem;
import com.norvavel.ule.api.base.httptaskException;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class httptask4ulehttps extends BseHttpTask {

    /**
     * Set by OpenConnection on each request and read by ReadResponse: true means the body is
     * decoded as a bitmap instead of read as text.
     */
    private boolean isByte = false;
    /**
     * UTF-8 bytes of the post parameters, filled by SetHeader for every method; for POST their
     * length becomes Content-Length and sendRequest writes them.
     */
    private byte[] btDataOut = null;

    public httptask4ulehttps(Configitem _config) throws httptaskException {
        super(_config);
    }

    /**
     * 发送请求
     */
    protected void sendRequest(HttpsURLConnection conn, httptaskresult result)
            throws IOException {
        // A null or zero-length body writes nothing, so a POST with empty parameters sends no
        // body; the stream is flushed and closed before ReadResponse asks for the response.
        if (btDataOut != null && btDataOut.length > 0) {

            OutputStream os = conn.getOutputStream();
            os.write(btDataOut);
            os.flush();
            os.close();

        }
    }

    /**
     * Fills result in three stages: status and content metadata, then session values taken from
     * response headers, then the body. Failures while reading the body are caught here and become
     * an error state. An IOException raised before that, for example by getResponseCode,
     * propagates to connect.
     */
    protected void ReadResponse(HttpsURLConnection conn, httptaskresult result)
            throws httptaskException, IOException {
        // responseCode
        result.responseCode = conn.getResponseCode();
        result.contentLength = conn.getContentLength();
        result.contentType = conn.getContentType();
        result.contentEncode = conn.getContentEncoding();
        UleLog.info(TAG, "responseCode: " + result.responseCode);
        UleLog.info(TAG, "contentEncode: " + result.contentEncode);

        // Each of these headers overwrites its config value only when present and non-empty; a
        // response without session_id keeps the SessionID already held, and later requests built
        // from this config send that value again.
        final String s_version_no = conn.getHeaderField("version_no");
        result.Config.App.API_GATEWAY_version_no = s_version_no == null
                || s_version_no.equals("") ? result.Config.App.API_GATEWAY_version_no
                : s_version_no;

        final String s_session_id = conn.getHeaderField("session_id");
        result.Config.App.SessionID = s_session_id == null
                || s_session_id.equals("") ? result.Config.App.SessionID
                : s_session_id;

        final String s_user_token = conn.getHeaderField("user_token");
        result.Config.User.userToken = s_user_token == null
                || s_user_token.equals("") ? result.Config.User.userToken
                : s_user_token;

        final String s_uuid = conn.getHeaderField("uuid");
        result.Config.App.UUID = s_uuid == null || s_uuid.equals("") ? result.Config.App.UUID
                : s_uuid;

        // When X-Emp-Token is missing or empty, header_token takes the current UUID value instead
        // of keeping its own previous value.
        final String s_X_Emp_Token = conn.getHeaderField("X-Emp-Token");
        result.Config.App.header_token = s_X_Emp_Token == null || s_X_Emp_Token.equals("") ? result.Config.App.UUID
                : s_X_Emp_Token;

        StringBuffer strBuffer = new StringBuffer();
        String lines;
        BufferedReader reader = null;
        InputStream inputStream = null;
        GZIPInputStream ginput = null;
        try {

            // The read state is reported once before any body bytes arrive, then again after each
            // line read below.
            changeState(result, httptaskresult.State.read);
            inputStream = conn.getInputStream();
            // The body is unzipped only when Content-Encoding contains gzip; any other encoding,
            // or none, is read from the raw stream.
            if (result.contentEncode != null
                    && !"".equals(result.contentEncode)
                    && result.contentEncode.contains("gzip")) {
                ginput = new GZIPInputStream(inputStream);
            }

            if (!isByte) {

                reader = new BufferedReader(
                        new InputStreamReader(
                                result.contentEncode != null
                                        && !"".equals(result.contentEncode)
                                        && result.contentEncode
                                                .contains("gzip") ? ginput
                                        : inputStream, "utf-8"),
                        result.Config.BUFFER_IO_SIZE);
                // readLine drops line terminators and one newline is appended per line, so a body
                // "a\r\nb" becomes "a\nb\n" and readlength goes 2 then 4; readlength counts
                // buffered characters, not bytes received.
                while ((lines = reader.readLine()) != null) {
                    strBuffer.append(lines);
                    strBuffer.append("\n");
                    result.readlength = strBuffer.length();
                    changeState(result, httptaskresult.State.read);
                }
                // An empty body leaves Response and Message as they were, although the state still
                // becomes complete below.
                if (!"".equals(strBuffer.toString())) {
                    result.Response = strBuffer.toString();
                    result.Message = "ok";
                }
                reader.close();
            } else {
                // 响应为图片，按位图解码
                changeState(result, httptaskresult.State.read);
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // Full decode with sample size 1, so pixels are produced at the image's own size
                // without downscaling.
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = 1;
                // decodeStream returns null when the bytes cannot be decoded as an image, and
                // Message is still set to ok in that case.
                result.Response = BitmapFactory
                        .decodeStream(
                                result.contentEncode != null
                                        && !"".equals(result.contentEncode)
                                        && result.contentEncode
                                                .contains("gzip") ? ginput
                                        : inputStream, null, opts);
                result.Message = "ok";
            }

            // disconnect
            conn.disconnect();
            changeState(result, httptaskresult.State.complete);

        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
            result.Message = e.getMessage();

            changeState(result, httptaskresult.State.error);

        } catch (IOException e) {


            result.Message = e.getMessage();
            e.printStackTrace();

            changeState(result, httptaskresult.State.error);

        } finally {
            // Errors while closing are ignored so cleanup cannot change the state already
            // recorded; this disconnect also covers paths where the try block threw before its own
            // disconnect.
            try {
                if (ginput != null) {
                    ginput.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (reader != null) {
                    reader.close();
                }
                conn.disconnect();
            } catch (Exception e) {
            }

        }
    }

    /**
     * Runs the request steps in their required order. Every Exception is reported the same way:
     * Message gets its localized text and the state moves to error, so none escapes to the caller.
     * The finally block disconnects whenever a connection was opened, even if a later step failed.
     */
    private void connect(httptaskresult result) throws InterruptedException {
        HttpsURLConnection conn = null;
        try {
            // (1) 打开URLConnection对象
            conn = OpenConnection(result);
            // (2) 设置http请求的各种头部
            SetHeader(conn, result);
            // (3) 建立与远程URL的连接
            conn.connect();
            // (4) 发送http请求参数
            if (result != null
                    && (result.Config != null && "POST"
                            .equals(result.Config.Method)))
                sendRequest(conn, result);

            // (5) 获得http的响应代码，读取响应头部
            ReadResponse(conn, result);

        } catch (MalformedURLException e) {

            result.Message = e.getLocalizedMessage();
            e.printStackTrace();

            changeState(result, httptaskresult.State.error);

        } catch (SocketTimeoutException e) {
            result.Message = e.getLocalizedMessage();
            e.printStackTrace();

            changeState(result, httptaskresult.State.error);
        } catch (UnknownHostException e) {
            result.Message = e.getLocalizedMessage();
            e.printStackTrace();

            changeState(result, httptaskresult.State.error);
        } catch (httptaskException e) {
            result.Message = e.getLocalizedMessage();
            e.printStackTrace();

            changeState(result, httptaskresult.State.error);
        } catch (ProtocolException e) {
            result.Message = e.getLocalizedMessage();
            e.printStackTrace();

            changeState(result, httptaskresult.State.error);
        } catch (IOException e) {
            result.Message = e.getLocalizedMessage();
            e.printStackTrace();

            changeState(result, httptaskresult.State.error);
        } catch (Exception e) {
            result.Message = e.getLocalizedMessage();
            e.printStackTrace();

            changeState(result, httptaskresult.State.error);
        } finally {
            if (conn != null)
                conn.disconnect();
        }
    }

    protected HttpsURLConnection OpenConnection(httptaskresult result)
            throws MalformedURLException, IOException {

        // Image mode is chosen only when the HTTPS URL contains /secKill/getRandomCode and the
        // post parameters contain value=; every other request resets the flag, so it never carries
        // over from an earlier call.
        if (result.Config.ConstructURL(result.Config.PROTOCOL_HTTPS)
                .contains("/secKill/getRandomCode")
                && result.Config.PostParams.contains("value=")) {
            isByte = true;
        } else {
            isByte = false;
        }
        final HttpsURLConnection conn = (HttpsURLConnection) (new URL(
                result.Config.ConstructURL(result.Config.PROTOCOL_HTTPS)))
                .openConnection();
        try {
            // A TLS context initialised with null key and trust managers uses the platform
            // defaults; if creating it fails, the error is only printed and the connection keeps
            // its default socket factory.
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            conn.setSSLSocketFactory(sc.getSocketFactory());

        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        changeState(result, httptaskresult.State.start);
        return conn;
    }

    /**
     * Encodes the body and sets every header and timeout. It must run before conn.connect, because
     * request properties can no longer be changed once the connection is made.
     */
    protected void SetHeader(HttpsURLConnection conn, httptaskresult result)
            throws ProtocolException {

        try {
            // Encoded for GET as well; only the POST branch uses the length, and connect calls
            // sendRequest only for POST.
            btDataOut = result.Config.PostParams.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (result != null
                && (result.Config != null && "POST"
                        .equals(result.Config.Method))) {
            conn.setDoOutput(true); // POST
            conn.setRequestProperty("Content-Length",
                    String.valueOf(btDataOut.length));
        } else {
            conn.setDoOutput(false); // GET
        }
        conn.setDoInput(true);

        // Type: GET or POST
        conn.setRequestMethod(result.Config.Method);
        conn.setUseCaches(false);
        conn.setInstanceFollowRedirects(true);

        conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
        conn.setRequestProperty("Accept", "*/* ");
        conn.setRequestProperty("Content-Type",
                "application/x-www-form-urlencoded");
        conn.setRequestProperty("Charset", "UTF-8");
        conn.setRequestProperty("appkey", result.Config.App.Appkey);
        // The request always sends this fixed version_no, whatever value ReadResponse has stored
        // in API_GATEWAY_version_no.
        conn.setRequestProperty("version_no", "apr_2010_build01");
        conn.setRequestProperty("session_id", result.Config.App.SessionID);
        conn.setRequestProperty("user_token", result.Config.User.userToken);
        conn.setRequestProperty("uuid", result.Config.App.UUID);
        conn.setReadTimeout(result.Config.R_TIMEOUT);
        conn.setConnectTimeout(result.Config.C_TIMEOUT);

        // 渠道号、版本名、版本号、设备类型
        conn.setRequestProperty("market_id", result.Config.App.android_market);
        conn.setRequestProperty("version", result.Config.App.versionName);
        conn.setRequestProperty("app_version", result.Config.App.versionCode);
        conn.setRequestProperty("client_type", result.Config.App.client_type);

        // Optional identity headers are sent only when their config values are non-empty.
        if (!TextUtils.isEmpty(result.Config.App.vpsService_villageNo)) {
            conn.setRequestProperty("vpsService_villageNo",
                    result.Config.App.vpsService_villageNo);
        }

        // 用于标识一个用户
        if (!TextUtils.isEmpty(result.Config.App.vpsService_usrOnlyid)) {
            conn.setRequestProperty("vpsService_usrOnlyid",
                    result.Config.App.vpsService_usrOnlyid);
        }

        if (!TextUtils.isEmpty(result.Config.App.token)) {
            conn.setRequestProperty("token", result.Config.App.token);
            UleLog.debug("httptask4ulehttps", "token set");
        }

        // addRequestProperty adds a value rather than replacing one, so a key already set above,
        // such as token, ends up with two values; each value is trimmed first.
        if (result.Config.headMap != null) {
            for (String key : result.Config.headMap.keySet()) {
                UleLog.debug("httptask4ulehttps", "headerName:" + key
                        + "value:" + result.Config.headMap.get(key).trim());
                conn.addRequestProperty(key, result.Config.headMap.get(key)
                        .trim());
            }
        }

    }

    /**
     * Runs the request synchronously on the calling thread; an interruption is printed and not
     * rethrown.
     */
    @Override
    public void start() {
        try {
            DoRequest();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * connect updates result in place, so the same object comes back holding its final state and
     * response.
     */
    @Override
    public httptaskresult DoRequestCore(httptaskresult result)
            throws InterruptedException {
        connect(result);
        return result;
    }

    @Override
    public void sendMessagecore(httptaskresult result) {
        super.sendMessagecore(result);
    }

}
