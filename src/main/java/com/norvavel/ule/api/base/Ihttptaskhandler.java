/*
 * Callbacks for each stage of an HTTP task, each receiving that task's httptaskresult.
 */
package com.norvavel.ule.api.base;

/**
 * HTTP 任务状态回调
 */
public interface Ihttptaskhandler {
	void Start(httptaskresult result);

	void Error(httptaskresult result);

	void Progress(httptaskresult result);

	void Complete(httptaskresult result);
}
