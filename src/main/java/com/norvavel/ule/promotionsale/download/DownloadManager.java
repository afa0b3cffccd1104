/*
 * Runs file downloads on a two-thread pool and passes their progress to listeners and status-bar
 * notifications, both grouped by URL. download registers the caller's listener under the URL,
 * submits a DownloadTask and posts a start notification. The task reports back through mHandler,
 * which acts on the DownloadState code it receives. Listeners, cached progress builders and
 * notifications are all keyed by URL, and notifications use url.hashCode() as their id, so each
 * stage replaces the previous one for that URL. A finish, or a failure while listeners exist,
 * drops the URL's listener list and cached builder. getInstance builds one shared instance on its
 * first call.
 */
package com.norvavel.ule.promotionsale.download;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationCompat.Builder;

import com.norvavel.ule.postdistribution.PostdistributionApplication;
import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.update.DowloadService;
import com.norvavel.ule.postdistribution.update.UpdateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {

	/**
	 * Shared instance, created on the first getInstance call with the application passed then; the
	 * argument of later calls is ignored.
	 */
	private static DownloadManager mManager;

	private PostdistributionApplication app;

	private NotificationManager nm;
	/**
	 * Progress builders cached per URL by createUpdateNotification, so every progress step reuses
	 * one builder; an entry is removed on finish, or on failure while listeners exist.
	 */
	private Map<String, NotificationCompat.Builder> progresNotis = new HashMap<String, NotificationCompat.Builder>();

	/**
	 * Built without a Looper argument, so it handles messages on the thread whose Looper was
	 * current when the manager was created, although DownloadTask posts from pool threads;
	 * listener calls and notification updates all happen here.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			DownloadState ds = (DownloadState) msg.obj;
			List<DownloadEventListener> ls = listeners.get(ds.url);
			switch (msg.what) {
			case DownloadState.STATE_START: {/* 开始下载 */
				for (int i = 0; i < ls.size(); i++) {
					ls.get(i).onStart(ds.url);
				}
				// When UpdateUtil.isBackstage is set, no notification is touched at any stage;
				// otherwise this removes the indeterminate start notification, and the first
				// progress message posts a determinate one under the same id.
				if (!UpdateUtil.isBackstage) {
					nm.cancel(ds.url.hashCode());
				}
				break;
			}
			case DownloadState.STATE_PROGRESS: {/* 下载进度 */
				for (int i = 0; i < ls.size(); i++) {
					ls.get(i).onProgress(ds.url, ds.progress);
				}
				if (!UpdateUtil.isBackstage) {
					updateProgressNotification(ds.url, ds.fileName, ds.progress);
				}
				break;
			}
			case DownloadState.STATE_FINISH: {/* 下载成功 */
				for (int i = 0; ls != null && i < ls.size(); i++) {
					ls.get(i).onFinish(ds.url, ds.path);
				}

				// The URL's listeners are dropped after the finish callbacks, so each registration
				// hears one completion; a later download for the same URL starts a new list.
				List<DownloadEventListener> temps = listeners.remove(ds.url);
				if (temps != null) {
					temps.clear();
				}
				if (!UpdateUtil.isBackstage) {
					showFinishNotification(ds.url, ds.fileName);
				}
				// Records the final file name, which DownloadTask may have replaced with the name
				// taken from Content-Disposition.
				UpdateUtil.setSaveApkName(app, ds.fileName);
				progresNotis.remove(ds.url);
				break;
			}
			case DownloadState.STATE_FAILED: {/* 下载失败 */
				if (ls != null) {
					for (int i = 0; i < ls.size(); i++) {
						ls.get(i).onFailure(ds.url);
					}

					List<DownloadEventListener> temps = listeners.remove(ds.url);
					temps.clear();
					if (!UpdateUtil.isBackstage) {
						showFailureNotification(ds.url, ds.fileName);
					}
					progresNotis.remove(ds.url);
				}else {
					if (!UpdateUtil.isBackstage) {
						showFailureNotification(ds.url, ds.fileName);
					}
				}
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * Listener lists keyed by source URL; a handler appears at most once per list because both
	 * registration paths check contains before adding.
	 */
	private Map<String, List<DownloadEventListener>> listeners = new HashMap<String, List<DownloadEventListener>>();

	/**
	 * Two worker threads, so at most two downloads run at once and further tasks wait in the
	 * pool's queue.
	 */
	private ExecutorService threadPool = Executors.newFixedThreadPool(2);

	private DownloadManager(PostdistributionApplication app) {
		this.app = app;
		nm = (NotificationManager) this.app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 下载状态监听
	 */
	public interface DownloadEventListener {
		public void onStart(String url);

		public void onProgress(String url, int progress);

		public void onFinish(String url, String path);

		public void onFailure(String url);
	}

	/**
	 * Returns the live map, so changes made by callers alter which listeners mHandler calls.
	 */
	public Map<String, List<DownloadEventListener>> getListeners() {
		return listeners;
	}

	/**
	 * 添加下载监听
	 * 
	 * @param url
	 * @param handler
	 */
	public void setDownloadEventListener(String url, DownloadEventListener handler) {
		// Precondition: download must already have created a list for this URL, since the list is
		// taken from the map and none is created here.
		List<DownloadEventListener> temps = listeners.remove(url);
		if (!temps.contains(handler)) {
			temps.add(handler);
		}
		listeners.put(url, temps);
	}

	public static DownloadManager getInstance(PostdistributionApplication app) {
		if (mManager == null) {
			mManager = new DownloadManager(app);
		}
		return mManager;
	}

	/**
	 * Adds the handler to the URL's list, creating the list if absent, then queues a new
	 * DownloadTask; each call submits a task even if one for the URL is already queued or running.
	 */
	public void download(String url, String fileName, DownloadEventListener handler) {

		if (listeners.containsKey(url)) {
			List<DownloadEventListener> temps = listeners.remove(url);
			if (!temps.contains(handler)) {
				temps.add(handler);
			}
			listeners.put(url, temps);
		} else {
			List<DownloadEventListener> temps = new ArrayList<DownloadEventListener>();
			temps.add(handler);
			listeners.put(url, temps);
		}

		submit(new DownloadTask(mHandler, url, fileName));
		if (!UpdateUtil.isBackstage) {
			showStartNotification(url, fileName);
		}
	}

	/**
	 * After queueing, registers a cancel callback with DowloadService whose only action is a
	 * one-second sleep; this happens even when the pool is shut down and the task is not run.
	 */
	private void submit(DownloadTask task) {
		if (threadPool != null && !threadPool.isShutdown()) {
			threadPool.execute(task);
		}
		cancel();
	}

	private void cancel() {
		DowloadService.setCancel(new DowloadService.ICancel() {

			@Override
			public void downloadCancel() {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * The builder is created and cached on the first progress message for a URL and reused
	 * afterwards; the maximum of 100 matches the percent scale DownloadTask sends.
	 */
	private void updateProgressNotification(String url, String fileName, int progress) {
		Builder progressNotification = progresNotis.get(url);
		if (progressNotification == null) {
			progressNotification = createUpdateNotification(url, fileName);
		}
		progressNotification.setProgress(100, progress, false);
		nm.notify(url.hashCode(), progressNotification.build());
	}

	private void showStartNotification(String url, String fileName) {
		Builder progressNotification = createStartNotification(url, fileName);
		nm.notify(url.hashCode(), progressNotification.build());
	}

	/**
	 * Cancels the ongoing progress notification first, then posts a result notification under the
	 * same id.
	 */
	private void showFinishNotification(String url, String fileName) {
		nm.cancel(url.hashCode());
		Builder finishNotification = createFinishNotification(url, fileName);
		nm.notify(url.hashCode(), finishNotification.build());
	}

	/**
	 * Same id as the start and progress notifications, so the failure replaces them.
	 */
	private void showFailureNotification(String url, String fileName) {
		nm.cancel(url.hashCode());
		Builder failureNotification = createFailureNotification(url, fileName);
		nm.notify(url.hashCode(), failureNotification.build());
	}

	private Builder createStartNotification(String url, String fileName) {
		Builder progressNotification = new Builder(app);
		progressNotification.setSmallIcon(android.R.drawable.stat_sys_download);
		progressNotification.setContentTitle(app.getString(R.string.start_download_prefix, fileName));
		// Indeterminate bar, since no percentage is known until the first progress message.
		progressNotification.setProgress(0, 0, true);
		// Ongoing, so the user cannot swipe it away while the download runs.
		progressNotification.setOngoing(true);
		progressNotification.setContentIntent(PendingIntent.getActivity(app, 0, new Intent(), 0));
		return progressNotification;
	}

	private Builder createUpdateNotification(String url, String fileName) {
		Builder progressNotification = new Builder(app);
		progressNotification.setSmallIcon(android.R.drawable.stat_sys_download);
		progressNotification.setContentTitle(app.getString(R.string.start_download_prefix, fileName));
		progressNotification.setProgress(100, 0, false);
		progressNotification.setOngoing(true);
		progressNotification.setContentIntent(PendingIntent.getActivity(app, 0, new Intent(), 0));
		progresNotis.put(url, progressNotification);
		return progressNotification;
	}

	private Builder createFinishNotification(String url, String fileName) {
		Builder finishNotification = new Builder(app);
		finishNotification.setSmallIcon(android.R.drawable.stat_sys_download_done);
		finishNotification.setContentTitle(fileName);
		finishNotification.setContentText(app.getString(R.string.downloading_success));
		// Auto-cancel removes the result notification once the user taps it.
		finishNotification.setAutoCancel(true);
		finishNotification.setContentIntent(PendingIntent.getActivity(app, 0, new Intent(), 0));
		return finishNotification;
	}

	private Builder createFailureNotification(String url, String fileName) {
		Builder finishNotification = new Builder(app);
		finishNotification.setSmallIcon(android.R.drawable.stat_sys_download_done);
		finishNotification.setContentTitle(fileName);
		finishNotification.setContentText(app.getString(R.string.downloading_failure));
		finishNotification.setAutoCancel(true);
		finishNotification.setContentIntent(PendingIntent.getActivity(app, 0, new Intent(), 0));
		return finishNotification;
	}

}
