/*
 * Performs an HTTP request over HttpURLConnection for the base task and reads the reply either as
 * UTF-8 text or as a decoded bitmap. It sends a fixed set of app headers plus any extra headers
 * from the config. connect fixes the order: OpenConnection picks the reply kind and fires start,
 * SetHeader encodes the body and sets headers, the connection opens, POST bodies are written, and
 * ReadResponse reads the reply. Session values from response headers are written back into the
 * config's App and User objects, which SetHeader reads when it builds later requests. A failure
 * sets the result's Message and moves it to the error state.
 */
package com.norvavel.ule.api.base.task;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.norvavel.ule.api.base.Configitem;
import com.norvavel.ule.api.base.httptaskException;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.httptaskresult.State;
import com.norvavel.ule.api.base.util.UleLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class httptask4ule extends BseHttpTask {
    /**
     * Set by OpenConnection and read by ReadResponse; when true the reply is decoded as a bitmap
     * instead of text.
     */
    private boolean isByte = false;
    /**
     * UTF-8 bytes of the POST parameters, filled by SetHeader before sendRequest writes them.
     */
    private byte[] btDataOut = null;

    public httptask4ule(Configitem config) throws httptaskException {
        super(config);
    }

    /**
     * A missing or empty body writes nothing, so a POST with no parameters sends only headers.
     * connect calls this only for POST.
     */
    protected void sendRequest(HttpURLConnection connection, httptaskresult result) throws IOException {
        if (btDataOut != null && btDataOut.length > 0) {
            OutputStream out = connection.getOutputStream();
            out.write(btDataOut);
            out.flush();
            out.close();
        }
    }

    /**
     * 读取请求数据
     *
     * @param connection
     * @param result
     * @throws httptaskException
     * @throws IOException
     */
    protected void ReadResponse(HttpURLConnection connection, httptaskresult result) throws httptaskException, IOException {

        InputStream in = null;
        BufferedReader reader = null;
        GZIPInputStream gin = null;
        // getResponseCode sends the request if needed and waits for the reply. Its exceptions fall
        // outside the try below, so they reach the handlers in connect.
        result.responseCode = connection.getResponseCode();
        result.contentLength = connection.getContentLength();
        result.contentType = connection.getContentType();
        result.contentEncode = connection.getContentEncoding();

        UleLog.info(TAG, "responseCode: " + result.responseCode);
        UleLog.info(TAG, "contentEncode: " + result.contentEncode);

        // Each session header below replaces the stored value only when it is present and
        // non-empty, so a reply without it keeps the previous value. For example, an empty
        // session_id leaves App.SessionID unchanged.
        String version_no = connection.getHeaderField("version_no");
        version_no = version_no == null || version_no.equals("") ? result.Config.App.API_GATEWAY_version_no : version_no;
        result.Config.App.API_GATEWAY_version_no = version_no;

        String session_id = connection.getHeaderField("session_id");
        session_id = session_id == null || session_id.equals("") ? result.Config.App.SessionID : session_id;
        result.Config.App.SessionID = session_id;

        // 如果为空不要覆盖已有的userToken值
        String userToken = connection.getHeaderField("user_token");
        userToken = userToken == null || userToken.equals("") ? result.Config.User.userToken : userToken;
        result.Config.User.userToken = userToken;

        String uuid = connection.getHeaderField("uuid");
        uuid = uuid == null || uuid.equals("") ? result.Config.App.UUID : uuid;
        result.Config.App.UUID = uuid;

        // The X-Emp-Token value is stored in header_token. When the header is absent, it is filled
        // from App.UUID rather than from the old header_token.
        String x_token = connection.getHeaderField("X-Emp-Token");
        x_token = x_token == null || x_token.equals("") ? result.Config.App.UUID : x_token;
        result.Config.App.header_token = x_token;

        StringBuffer sb = new StringBuffer();
        try {

            // Fires a read event before any bytes arrive, so the handler sees progress even for an
            // empty body.
            changeState(result, State.read);
            in = connection.getInputStream();
            // A Content-Encoding containing "gzip" or "deflate" is unwrapped; any other encoding
            // is read as it arrives.
            if (result.contentEncode != null && !"".equals(result.contentEncode) && result.contentEncode.contains("gzip"))
                gin = new GZIPInputStream(in);
            else if (result.contentEncode != null && result.contentEncode.contains("deflate"))
                in = new InflaterInputStream(in);

            if (!isByte) {
                reader = new BufferedReader(new InputStreamReader((result.contentEncode != null && !"".equals(result.contentEncode) && result.contentEncode.contains("gzip")) ? gin : in, "utf-8"), result.Config.BUFFER_IO_SIZE);
                String line;
                // Each line gets a trailing "\n", so "ab" gives readlength 3. The loop reads
                // until the end of the stream.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                    sb.append("\n");

                    result.readlength = sb.length();
                    changeState(result, State.read);
                }
                // An empty body leaves Response and Message as they were, yet the state still
                // moves to complete below.
                if (!sb.toString().equals("")) {
                    result.Response = sb.toString();
                    result.Message = "ok";
                }
                reader.close();
            } else {
                // The bitmap path hands the whole stream to BitmapFactory with sample size 1, so
                // there is no downscaling, and Response holds a Bitmap rather than a String.
                changeState(result, State.read);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inSampleSize = 1;
                result.Response = BitmapFactory.decodeStream((result.contentEncode != null && !"".equals(result.contentEncode) && result.contentEncode.contains("gzip")) ? gin : in, null, options);
                result.Message = "ok";
            }
            // Complete is signalled only after the whole body has been read. An IOException skips
            // it and reports error instead.
            connection.disconnect();
            changeState(result, State.complete);

        } catch (UnsupportedEncodingException ex1) {
            ex1.printStackTrace();
            result.Message = ex1.getMessage();
            changeState(result, State.error);
        } catch (IOException ex1) {
            result.Message = ex1.getMessage();
            ex1.printStackTrace();
            changeState(result, State.error);
        } finally {
            // Closes whichever streams were opened and ignores failures, so a close error never
            // replaces the state already reported.
            try {
                if (gin != null) gin.close();
                if (in != null) in.close();
                if (reader != null) reader.close();
                connection.disconnect();
                connection = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * 打开连接
     *
     * @param instance
     * @return
     */
    protected HttpURLConnection OpenConnection(httptaskresult instance) throws MalformedURLException, IOException {
        // A request gets a bitmap reply only when its URL contains /secKill/getRandomCode and its
        // parameters contain value=. Every other request is read as text.
        if (instance.Config.ConstructURL(instance.Config.PROTOCOL).contains("/secKill/getRandomCode") && instance.Config.PostParams.contains("value=")) {
            isByte = true;
        } else {
            isByte = false;
        }
        URL url = new URL(instance.Config.ConstructURL());
        UleLog.debug(TAG, "http_mode_url=" + url);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Start is signalled once the connection object exists, before any header is set or any
        // network traffic occurs.
        changeState(instance, State.start);
        return connection;
    }

    /*设置请求头
     * @param connection
     * @param instance
     * @throws ProtocolException
     */
    protected void SetHeader(HttpURLConnection connection, httptaskresult instance) throws ProtocolException {
        try {
            // The body is encoded for every method, but only POST sets doOutput and
            // Content-Length. For other methods these bytes are never sent.
            btDataOut = instance.Config.PostParams.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        if (instance != null && instance.Config != null && "POST".equals(instance.Config.Method)) {

            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Length", String.valueOf(btDataOut.length));
        } else {
            connection.setDoOutput(false);
        }
        connection.setDoInput(true);
        // All request properties must be set here before connect opens the link, because
        // HttpURLConnection rejects changes once it is connected.
        connection.setRequestMethod(instance.Config.Method);
        connection.setUseCaches(false);
        connection.setInstanceFollowRedirects(true); // handle redicts
        // Advertising gzip and deflate is what lets the server pick the encodings that
        // ReadResponse unwraps.
        connection.setRequestProperty("Accept-Encoding","gzip, deflate");
        connection.setRequestProperty("Accept", "*/* ");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setRequestProperty("Charset", "UTF-8");
        connection.setRequestProperty("appkey", instance.Config.App.Appkey); //appKey
        connection.setRequestProperty("version_no", "apr_2010_build01"); //version_no
        connection.setRequestProperty("session_id", instance.Config.App.SessionID); //session_id
        connection.setRequestProperty("user_token", instance.Config.User.userToken); //user_token
        connection.setRequestProperty("uuid", instance.Config.App.UUID); //uuid
        connection.setReadTimeout(instance.Config.R_TIMEOUT);
        connection.setConnectTimeout(instance.Config.C_TIMEOUT);
        connection.setRequestProperty("market_id", instance.Config.App.android_market); //market_id
        connection.setRequestProperty("version", instance.Config.App.versionName); //version
        connection.setRequestProperty("app_version", instance.Config.App.versionCode); //version code
        connection.setRequestProperty("client_type", instance.Config.App.client_type); //client_type
        // Optional headers like this one and token are sent only when their value is non-empty.
        if (!TextUtils.isEmpty(instance.Config.App.vpsService_villageNo)) {
            connection.setRequestProperty("vpsService_villageNo", instance.Config.App.vpsService_villageNo);
        }
        if (!TextUtils.isEmpty(instance.Config.App.vpsService_usrOnlyid)) {
            connection.setRequestProperty("vpsService_usrOnlyid", instance.Config.App.vpsService_usrOnlyid);
        }

        if (!TextUtils.isEmpty(instance.Config.App.token)) {
            connection.setRequestProperty("token", instance.Config.App.token);
            UleLog.debug("httptask4ulehttps","token set");
        }

        // Extra headers go in after the fixed ones through addRequestProperty, with trimmed
        // values. A key that matches a fixed header adds a second value rather than replacing it.
        if (instance.Config.headMap != null) {
            for (String index : instance.Config.headMap.keySet()) {
                UleLog.debug("httptask4ule","headerName:" + index + "value:" + instance.Config.headMap.get(index).trim());
                connection.addRequestProperty(index, instance.Config.headMap.get(index).trim());
            }
        }
    }


    /**
     * Behaves like the inherited start: it runs the request on the calling thread and prints an
     * InterruptedException instead of rethrowing it.
     */
    public void start() {
        try {
            this.DoRequest();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works on the passed result in place and returns that same object, which DoRequest stores
     * back into the base class.
     */
    public httptaskresult DoRequestCore(httptaskresult result) throws InterruptedException {
        this.connect(result);
        return result;
    }

    public void sendMessagecore(httptaskresult result) {
        super.sendMessagecore(result);
    }

    /**
     * 连接
     * @param result
     * @throws InterruptedException
     */
    private void connect(httptaskresult result) throws InterruptedException {
        // Each catch records the exception's localized message and moves to error. ReadResponse
        // handles its own read failures, so these catches mainly cover opening, header setup,
        // connecting, writing the body and getting the response code.
        HttpURLConnection connection = null;
        try {
            connection = this.OpenConnection(result);
            this.SetHeader(connection, result);
            // Opens the network link only after all headers are set; request properties cannot
            // change past this point.
            connection.connect();
            if (result != null && result.Config != null && "POST".equals(result.Config.Method)){
                sendRequest(connection, result);
            }
            this.ReadResponse(connection, result);

        } catch (MalformedURLException ex) {
            result.Message = ex.getLocalizedMessage();
            ex.printStackTrace();
            changeState(result,State.error);
        } catch (SocketTimeoutException ex) {
            result.Message = ex.getLocalizedMessage();
            ex.printStackTrace();
            changeState(result,State.error);
        } catch (UnknownHostException ex) {
            result.Message = ex.getLocalizedMessage();
            ex.printStackTrace();
            changeState(result,State.error);
        } catch (httptaskException ex) {
            result.Message = ex.getLocalizedMessage();
            ex.printStackTrace();
            changeState(result,State.error);
        } catch (ProtocolException ex) {
            result.Message = ex.getLocalizedMessage();
            ex.printStackTrace();
            changeState(result, State.error);
        } catch (IOException ex) {
            result.Message = ex.getLocalizedMessage();
            ex.printStackTrace();
            changeState(result,State.error);
        } catch (Exception ex) {
            {
                result.Message = ex.getLocalizedMessage();
                ex.printStackTrace();
                changeState(result,State.error);
            }

        } finally {
            // Disconnects even when ReadResponse already did, so the connection is released on
            // every path out of the try.
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        }

    }
 
}
