/*
 * Process-wide singleton around one java.util.Timer whose repeating task posts message 1 to a
 * Handler and calls a listener, whichever are set. Either startTimer overload schedules only when
 * no task exists, so a second start just swaps the handler or listener that the running task
 * reads. stopTimer discards both timer and task, letting the next start build fresh ones.
 */
package com.norvavel.ule.postdistribution.location;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.postdistribution.utils.ValueUtils;

import java.util.Timer;
import java.util.TimerTask;

public class TimerLocation {	
	private  TimerTask mTimerTask;
	private  Timer mTimer;
	private Handler handler;
	private static TimerLocation mTimerUtils;
	private TimerLocationListener mTimerLocationListener;
	
	public static TimerLocation getInstance(){
		if (null == mTimerUtils) {  
			synchronized (TimerLocation.class) {  
				if (null == mTimerUtils) {  
					mTimerUtils = new TimerLocation();  
				}  
			}  
		} 
		return mTimerUtils;
	}
	
	private TimerLocation() {
		getTimer();
	}
	
	private void getTimer(){
		// A cancelled Timer cannot be scheduled again, so stopTimer nulls it and this method
		// recreates it.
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
	public void startTimer(int startTime,int repeat,TimerLocationListener mTimerListener) {
		this.mTimerLocationListener = mTimerListener;
		getTimer();
		// Delay and period are in milliseconds; while a task is already running they are ignored.
		if(mTimerTask == null){
			getTask();
			mTimer.schedule(mTimerTask, startTime, repeat);
		}
	}
	
	/**
	 * 停止定时器
	 */
	public void stopTimer(){	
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
					// Handler and listener are read on each tick from the timer thread, and both
					// are called if both were set.
					if(ValueUtils.isNotEmpty(handler)){
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					}
					if (ValueUtils.isNotEmpty(mTimerLocationListener)) {
						mTimerLocationListener.doTask();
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
	public interface TimerLocationListener{
		void  doTask();
	}
}
