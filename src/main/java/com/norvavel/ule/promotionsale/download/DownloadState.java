/*
 * Value object carried in Handler messages from DownloadTask to DownloadManager: a stage code plus
 * the URL, file name, saved path and percent.
 */
package com.norvavel.ule.promotionsale.download;

public class DownloadState {
	
	public final static int STATE_START = 1;
	
	public final static int STATE_PROGRESS = 2;

	public final static int STATE_FINISH = 3;

	public final static int STATE_FAILED = 4;

	
	public String url = "";

	public int state;

	public String path = "";

	public String fileName="";
	
	public int progress;

	
	public DownloadState(int state){
		this.state = state;
	}
	
}
