package com.norvavel.ule.api.base;

import java.util.Date;

public class httptaskresult {
	/**
	 * http status code 200
	 */
	public final static int HTTP_STATE_200 = 200;
	/**
	 * runnable message 处理句柄标识【runnable task】
	 */
	public final static int RUNNABLE_TASK_MSG_TAG = 100;
	/**
	 * runnable message <task_status> TASK INIT
	 */
	public final static int RUNNABLE_TASK_INIT = 1;
	/**
	 * runnable message <task_status> TASK START
	 */
	public final static int RUNNABLE_TASK_START = 2;
	/**
	 * runnable message <task_status> TASK READ
	 */
	public final static int RUNNABLE_TASK_READ = 3;
	/**
	 * runnable message <task_status> TASK ERROR
	 */
	public final static int RUNNABLE_TASK_ERROR = 4;
	/**
	 * runnable message <task_status> TASK COMPLETE
	 */
	public final static int RUNNABLE_TASK_COMPLETE = 5;
	
	/**
	 * The states follow the order of RUNNABLE_TASK_INIT (1) through RUNNABLE_TASK_COMPLETE (5), so
	 * ordinal() + 1 gives the matching code.
	 */
	public enum State{init,start,read,error,complete}
	/**
	 * task status
	 */
	public State state = State.init;
	/**
	 * 远程服务配置参数
	 */
	public Configitem Config = null;
	
	/**
	 * 远程服务返回的数据
	 */
	public Object Response = null;
	/**
	 * object Model
	 */
	public Object model;
	/**
	 * http 状态码，默认错误状态 -2
	 */
	public int responseCode = -2;
	/**
	 * 错误提示
	 */
	public String Message = "";
	
	public int contentLength = 0;
	
	/**
	 * 已经读取的数据大小
	 */
	public int readlength = 0;
	
	public String contentType = "";
	
	public String contentEncode = "";
	
	public Date StartTime;
	
	public Date EndTime;

	/**
	 * Response stays null, state stays init and responseCode stays -2 until they are set later.
	 */
	public httptaskresult(Configitem configitem)
	{
		this.Config = configitem;
	}

	/**
	 * Same as above, with the response data already supplied. State is still init.
	 */
	public httptaskresult(Configitem configitem,Object response)
	{
		this.Config = configitem;
		this.Response = response;
	}
	
}
