/*
 * Downloads one URL on a pool thread into a file in a folder on external storage and reports each
 * stage to a Handler as a DownloadState message. run opens the connection, read sets timeouts and
 * reads headers, getDownloadFile builds and creates the target file from Content-Disposition, and
 * download copies the body while sending start, percent and finish messages. An I/O error at any
 * of these steps, or a missing target file, ends in a failure message.
 */
package com.norvavel.ule.promotionsale.download;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.postdistribution.Config;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

public class DownloadTask implements Runnable {

	private Handler handler;

	private String sourceUrl;		//文件链接
	
	public String fileName;			//apk名字

	/**
	 * Header content length, or -1 when the server does not send one.
	 */
	public int attamptsize;			//试试文件大小
	
	public String contentType;

	public String contentEncode;

	private final static String TAG = "DownloadTask";
	/**
	 * 启动一个下载任务
	 * @param handler		UI传回来的hanlder
	 * @param sourceUrl		下载链接
	 * @param fileName		文件名字
	 */
	public DownloadTask(Handler handler, String sourceUrl,String fileName) {
		this.handler = handler;
		this.sourceUrl = sourceUrl;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		doTask();
	}

	
	//开始下载
	private void onStart() {
		Message msg = handler.obtainMessage(DownloadState.STATE_START);
		DownloadState downState = new DownloadState(DownloadState.STATE_START);
		downState.url = sourceUrl;
		downState.fileName = fileName;
		msg.obj = downState;
		msg.sendToTarget();
	}
	
	//下载完成进度
	private void onProgress(int progress) {
		DownloadState downState = new DownloadState(DownloadState.STATE_PROGRESS);
		downState.url = sourceUrl;
		downState.progress = progress;
		downState.fileName = fileName;
		handler.obtainMessage(DownloadState.STATE_PROGRESS, downState).sendToTarget();
	}
	
	//下载成功
	private void onFinish(String path) {
		DownloadState downState = new DownloadState(DownloadState.STATE_FINISH);
		downState.url = sourceUrl;
		downState.progress = 100;
		downState.path = path;
		downState.fileName = fileName;
		handler.obtainMessage(DownloadState.STATE_FINISH, downState).sendToTarget();
	}

	//下载失败
	private void onFailure() {
		DownloadState downState = new DownloadState(DownloadState.STATE_FAILED);
		downState.url = sourceUrl;
		downState.fileName = fileName;
		handler.obtainMessage(DownloadState.STATE_FAILED, downState).sendToTarget();
	}

	private void doTask() {
		
		URL url;
		try {
			url = new URL(sourceUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Asks for an unencoded body so the header length matches the bytes written; read
			// still unwraps gzip if the server sends it anyway.
			conn.setRequestProperty("Accept-Encoding", "identity");
			read(conn);
		} catch (IOException e) {
			e.printStackTrace();
			onFailure();
		}
	}

	private void read(HttpURLConnection conn) {
		InputStream is = null;
		GZIPInputStream in = null;
		try {
			conn.setReadTimeout(30 * 1000);
			conn.setConnectTimeout(30 * 1000);
			conn.connect();
			// 设置现在大小
			attamptsize = conn.getContentLength();
			contentType = conn.getContentType();
			contentEncode = conn.getContentEncoding();
			// getURL after connect reflects any redirect that was followed.
			UleLog.info(TAG,"redirect url: " + conn.getURL().toString());
			String contentDisposition = conn.getHeaderField("Content-Disposition");
			UleLog.info(TAG,"fileName: " + contentDisposition);
			// The Content-Disposition header, not the caller's name, decides the file name;
			// getDownloadFile also overwrites this.fileName, so later messages carry the new name.
			File downloadFile = getDownloadFile(contentDisposition);
			is = conn.getInputStream();
			if (contentEncode != null && contentEncode.equals("gzip")) {
				in = new GZIPInputStream(new BufferedInputStream(is, 1024));
				download(downloadFile, in);
			} else {
				download(downloadFile, is);
			}
		} catch (Exception e) {
			e.printStackTrace();
			onFailure();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
			}
		}
	}

	public void download(File downloadFile, InputStream is) {
		if (downloadFile != null && downloadFile.exists()) {
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(downloadFile);
				byte[] buffer = new byte[1024];
				int readedCount = 0;
				int totalCount = 0;
				// Expected size is the larger of available() and the header length; for example,
				// header 2000 and available 1024 gives 2000.
				int length = is.available();
				if (length < attamptsize) {
					length = attamptsize;
				}
				UleLog.info(TAG,"file length: " + length);
				this.onStart();
				int progress = 0;
				while ((readedCount = is.read(buffer)) > 0) {
					totalCount = totalCount + readedCount;
					out.write(buffer, 0, readedCount);
					// Widened to long before multiplying so large files cannot overflow int; 1024
					// of 2000 bytes gives 51, and a length of zero or less keeps p at 0.
					int p = length > 0 ? (int) ((long) totalCount * 100 / length) : 0;
					UleLog.info(TAG,"read count: " + totalCount);
					// Only rising percents up to 100 are sent, so at most 100 progress messages
					// reach mHandler.
					if (p > progress && p <= 100) {
						progress = p;
						this.onProgress(progress);
					}
				}
				// Finish is sent before the streams are closed, and the finally block closes them
				// again.
				this.onFinish(downloadFile.getAbsolutePath());
				out.close();
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
				this.onFailure();
			} finally {
				try {
					if (is != null) {
						is.close();
					}
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			// A null file (storage not mounted, or creation failed) sends a failure without any
			// start message.
			this.onFailure();
		}
	}

	/**
	 *  在SDCard上创建文件
	 * @param fileName
	 * @return
	 */
	private File getDownloadFile(String fileName) {
		File file = null;
		String filePath;
		// Returns null unless external storage is mounted.
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {//检查SDCard是否存在
			filePath = Environment.getExternalStorageDirectory()
					.getAbsoluteFile() + Config.PromotionSales_DOWNLOAD_PATH;
			File p = new File(filePath);
			if (!p.exists()) {
				p.mkdirs();
			}
			// A header without '=', or no header at all, gives a name of the current milliseconds
			// plus .temp.
			if (fileName != null && fileName.indexOf("=") != -1) {
				// For attachment; filename="app.apk" or filename=app.apk, the value after '=' is
				// taken and surrounding quotes are removed, giving app.apk.
				fileName = fileName.substring(fileName.indexOf("=") + 1).trim();
				if (fileName.length() >= 2 && fileName.startsWith("\"") && fileName.endsWith("\"")) {
					fileName = fileName.substring(1, fileName.length() - 1);
				}
			}else {
				fileName=System.currentTimeMillis()+".temp";
			}
			if (fileName != null) {
				// getName keeps only the last path segment, so ../x.apk becomes x.apk and the file
				// stays inside the download folder.
				fileName = new File(fileName).getName();
			}
			// Empty names and the dot entries name no file, so they fall back to the timestamp
			// name.
			if (fileName == null || fileName.equals("") || fileName.equals(".") || fileName.equals("..")) {
				fileName=System.currentTimeMillis()+".temp";
			}
			this.fileName = fileName;
			file = new File(filePath + "/" + fileName);
			UleLog.error("file0", String.valueOf(file));
			// An existing file of the same name is deleted and created again empty, so each
			// download starts from zero bytes.
			if (file.exists()) {
				UleLog.error("file1", String.valueOf(file));
				file.delete();
				UleLog.error("file2", String.valueOf(file));
			}
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				// Creation failure returns null, which download turns into a failure message.
				return null;
			}
		}
		return file;
	}

}
