/*
 * Singleton timer that works like TimerLocation but keeps its own separate Timer and task. Each
 * tick posts message 1 to the handler and calls the listener when set, and a start while a task
 * exists only replaces those targets. stopTimer is private, so outside code can start the timer
 * but not stop it.
 */
package com.norvavel.ule.postdistribution.location;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.postdistribution.utils.ValueUtils;

import java.util.Timer;
import java.util.TimerTask;

public class TimerUtils {	
	private  TimerTask mTimerTask;
	private  Timer mTimer;
	private Handler handler;
	private static TimerUtils mTimerUtils;
	private TimerListener mTimerListener;
	
	public static TimerUtils getInstance(){
		if (null == mTimerUtils) {  
			synchronized (TimerUtils.class) {  
				if (null == mTimerUtils) {  
					mTimerUtils = new TimerUtils();  
				}  
			}  
		} 
		return mTimerUtils;
	}
	
	private TimerUtils() {
		getTimer();
	}
	
	/**
	 * Recreates the Timer only after stopTimer has discarded it.
	 */
	private void getTimer(){
		if (mTimer == null) {
			mTimer = new Timer();
		}
	}
	/**
	 * 
	 * @param startTime 延时时间
	 * @param repeat 循环间隔
	 * @param mTimerListener 执行方法
	 */
	public void startTimer(int startTime,int repeat,TimerListener mTimerListener) {
		this.mTimerListener = mTimerListener;
		getTimer();
		// Scheduling happens once; later calls keep the first delay and period, both in
		// milliseconds.
		if(mTimerTask == null){
			getTask();
			mTimer.schedule(mTimerTask, startTime, repeat);
		}
	}
	
	/**
	 * 停止定时器
	 */
	private void stopTimer(){	
		if (mTimer != null){
			mTimer.cancel();
			mTimer = null;
		}
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}
	



	private void getTask() {
		if (mTimerTask == null) {
			mTimerTask = new TimerTask() {
				@Override
				public void run() {
					// Runs on the timer thread, so the listener must not touch views directly,
					// while the handler message is delivered on the handler's own thread.
					if(ValueUtils.isNotEmpty(handler)){
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					}
					if (ValueUtils.isNotEmpty(mTimerListener)) {
						mTimerListener.doTask();
					}
				}
			};
		}
	}
	
	/**
	 * 启动定时器，定时向handler发送消息
	 */
	public void startTimer(int startTime,int repeat,Handler mhandler) {
		this.handler = mhandler;
		if (mTimerTask == null) {
			getTimer();
			getTask();
			mTimer.schedule(mTimerTask, startTime, repeat);
		}
	}
	public interface TimerListener{
		void  doTask();
	}
}
