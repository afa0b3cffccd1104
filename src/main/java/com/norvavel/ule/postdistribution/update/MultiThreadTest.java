package com.norvavel.ule.postdistribution.update;

/*
 * 此类为多线程的测试类
 */
public class MultiThreadTest {
	/**
	 * Standalone entry point that downloads one sample file through NetworkDownload; the file's URL
	 * may be given as the first argument.
	 */
	public static void main(String[] args) {

		NetworkDownload network = new NetworkDownload();
		network.DownLoadFile(args.length > 0 ? args[0] : "http://203.0.113.49/files.example/file/sample.mp3");
	}
}
