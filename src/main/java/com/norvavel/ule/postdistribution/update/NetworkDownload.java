/*
 * Downloads one URL into a local file by splitting its byte length into thread_number_default
 * contiguous ranges and fetching each range on its own thread with an HTTP Range request.
 * DownLoadFile runs the chain in order: getURLInfo reads the length, getConfigList restores or
 * builds one Configuration per range, and multiReadInputStream starts a MultiThread for each
 * unfinished range. The fields url, file and configueXML are set before any thread starts and are
 * only read by the workers. Every worker writes into the same file at its own offset and hands its
 * Configuration to configueXML when it stops.
 */
package com.norvavel.ule.postdistribution.update;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.util.LinkedList;

public class NetworkDownload {
	/**
	 *下载线程
	 */
	public static int thread_number_default = 3;
	/**
	 * 记录用户下所有线程的下载的信息
	 */
	private LinkedList<Configuration> list;
	/** 下载路径 */
	private String url;
	/**
	 * 下载的地址
	 */
	private URL url_path;
	/**
	 * 连接URL对象
	 */
	private HttpURLConnection urlConn;
	/**
	 * 文件名字
	 */
	private String file_name = "";
	/**
	 * 文件长度
	 */
	private Long file_size;
	/**
	 * 文件保存成的本地地址
	 */
	private File file;
	/**
	 * 操作配置文件的工具类
	 */
	private ConfigurationXML configueXML;

	/**
	 * 开始下载文件
	 * 
	 * @param url
	 *            下载链接
	 */
	public void DownLoadFile(String url) {
		// Kept in a field because each MultiThread opens its own connection to this URL; the call
		// returns as soon as the threads are started, without waiting for them.
		this.url = url;
		// 初始化所有东西
		getURLInfo(url);
	}

	/**
	 * 获得链接的基本信息
	 */
	private void getURLInfo(String url) {
		// 初始化对象
		try {
			// 文件名为固定值
			this.file_name = "faluxue.mp3";
			this.url_path = new URL(url);
			this.urlConn = (HttpURLConnection) url_path.openConnection();
			// The connection is opened only to read the length; getContentLength returns an int,
			// and HttpURLConnection gives -1 when the server sends no length.
			this.file_size = (long) urlConn.getContentLength();
			urlConn.disconnect();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Runs even when the lookup above threw, because those exceptions are only printed.
		consoleInfo();
		// 获得用户下载的结果
		getConfigList();
	}

	/**
	 * 获得文件下载信息集合
	 */
	private void getConfigList() {
		// The file is created empty if absent so the workers' RandomAccessFile handles can seek
		// into it; the plain name resolves against the working directory.
		file = new File(file_name);
		if (!file.isFile()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// 得到配置文件操作的类
		configueXML = new ConfigurationXML(thread_number_default, file_size, file_name);
		//当前下载的情况进行过滤，得到对象，并删除缓存
		list = configueXML.getInfo();
		configueXML.clearListCache();
		// A non-null list from getInfo is reused unchanged, so each range resumes from its saved
		// downLoad count; only a null result builds fresh ranges.
		if (list == null) {
			list = new LinkedList<Configuration>();
			//初化把下载的文件
			for (int i = 0; i < thread_number_default; i++) {
				// Ranges split file_size evenly: with 3 threads and file_size 3000 they are 0-999,
				// 1000-1999 and 2000-3000, the last ending at file_size itself and taking any
				// remainder of the integer division.
				Configuration config = new Configuration();
				//初始化信息内容
				//1.文件大小
				config.fileSize = file_size;
				//2.下载的线程数
				config.threadcount = thread_number_default;
				//3.线程名字
				config.childName = "thread" + i;
				//4.线程的下载字节数
				config.downLoad = 0L;
				//5.当前线程的下载位置
				config.startPosition = i * file_size / thread_number_default;
				//6.当前线程的结束位置
				config.endPosition = i == thread_number_default - 1 ? file_size.longValue() : (i + 1) * file_size / thread_number_default - 1;
				//添加到线程的集合中
				list.add(config);
			}
		}
		// 启动的所有线程和数据信息进行读取
		multiReadInputStream();
	}

	/**
	 * 启动的多线程读取输入流
	 **/
	private void multiReadInputStream() {
		// 循环线程
		for (int i = 0; i < list.size(); i++) {
			// 获得一个线程
			Configuration config = list.get(i);
			// 判断线是否下载完成
			if ((config.startPosition + config.downLoad) > config.endPosition
					|| (config.startPosition + config.downLoad) >= config.fileSize) {
				// A range counts as finished once its next byte lies past endPosition or at or
				// beyond fileSize, e.g. start 1000, downLoad 1000, end 1999 gives 2000 > 1999; it
				// is handed over without starting a thread.
				configueXML.addConfigurationinfo(config);
			} else {
				// 启动线程下载
				Thread threadDowFile = new Thread(new MultiThread(config), config.childName);
				// Threads are named after childName and never joined, so progress is seen only
				// through the Configurations handed to configueXML.
				threadDowFile.start();
			}
		}
	}

	/**
	 * 输出下载信息，当前为空实现
	 */
	private void consoleInfo() {

	}

	/**
	 * 多线程用于下载文件
	 */
	class MultiThread implements Runnable {
		/**
		 * Used by this worker alone; downLoad is advanced in place as bytes arrive.
		 */
		Configuration config;

		public MultiThread(Configuration config) {
			this.config = config;
		}

		public void run() {
			connectNet();

		}

		/**
		 * 链接网络，从当前线程已下载的位置继续下载，结束后记录下载信息
		 **/
		private void connectNet() {
			BufferedInputStream bis = null;
			HttpURLConnection huc = null;
			try {
				URL url = new URL(NetworkDownload.this.url);
				huc = (HttpURLConnection) url.openConnection();
				// Connect and read both time out after 1000 ms; a stalled range ends in an
				// exception and keeps the downLoad reached so far.
				huc.setConnectTimeout(1000);
				huc.setDefaultUseCaches(false);
				huc.setUseCaches(false);
				huc.setReadTimeout(1000);
				huc.setAllowUserInteraction(true);
				huc.setDoInput(true);
				huc.setDoOutput(true);
				// Resumes inside the range: start 1000, downLoad 250, end 1999 requests
				// bytes=1250-1999.
				huc.setRequestProperty("RANGE", "bytes=" + (config.startPosition + config.downLoad) + "-"
						+ config.endPosition);
				huc.connect();
				bis = new BufferedInputStream(huc.getInputStream());
				// 初始化获得的输入流
				downLoadByte(bis, huc);
			} catch (SocketException e) {
				// 网络异常不做处理
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} finally {

				// The finally block runs on success and after every caught exception, so the
				// Configuration is always handed over with whatever downLoad it reached.
				if (bis != null)
					try {
						bis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				// 关闭连接
				huc.disconnect();
				// 记录当前线程下载的数据
				configueXML.addConfigurationinfo(config);

			}
		}

		/**
		 * @param bis
		 *            输入流
		 * @param huc
		 *            下载连接对象
		 * @throws InterruptedException
		 * @throws IOException
		 */
		private void downLoadByte(BufferedInputStream bis, HttpURLConnection huc)
				throws InterruptedException, IOException {
			// Each worker opens its own handle to the shared file, so seek positions are not
			// shared between threads.
			RandomAccessFile rf = new RandomAccessFile(file, "rw");
			try {
				// 移动到线程的区域中已下载之后的位置
				rf.seek(config.startPosition + config.downLoad);
				// 获得字符读取的对象
				byte[] buffer = new byte[1024];
				// 获得输入流一次读取的返回值
				int count;
				// 将文件流写入文件
				while ((count = bis.read(buffer)) != -1) {
					//修改读取数据的位置
					config.downLoad = config.downLoad + count;
					// downLoad grows by count right before the write, so after each pass
					// startPosition + downLoad equals the file position.
					rf.write(buffer, 0, count);
				}
			} finally {
				if (rf != null) {
					try {
						rf.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
