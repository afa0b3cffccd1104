/*
 * Runs the request off the calling thread and turns each state change into a Handler message.
 * start either has a Handler on the calling thread post a step that pushes this task into the
 * ThreadsPool, or starts a new thread whose run performs DoRequest. sendevent puts the result into
 * a message tagged RUNNABLE_TASK_MSG_TAG with a state code in arg1, and logs the request details
 * on error and on completion.
 */
package com.norvavel.ule.api.base.task;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.Configitem;
import com.norvavel.ule.api.base.ThreadsPool;
import com.norvavel.ule.api.base.httptaskException;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;

/**
 * runablehttptask4ule 执行任务类
 * 
 */
public class runablehttptask4ule extends httptask4ule implements Runnable {

    /**
     * When null, start runs this task on a dedicated thread instead of through the pool.
     */
    private ThreadsPool _executor = null;
    /**
     * Receives the state messages; when null, sendevent sends nothing.
     */
    private Handler _handler = null;

    public runablehttptask4ule(Handler handler, Configitem _config)
            throws httptaskException {
        super(_config);
        _handler = handler;
    }

    public runablehttptask4ule(ThreadsPool executor, Handler handler,
            Configitem _config) throws httptaskException {
        super(_config);
        _handler = handler;
        _executor = executor;
    }

    public void run() {
        try {
            DoRequest();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void start() {
        // new Handler() binds to the calling thread's Looper, so start must be called on a thread
        // that has one; the push into the pool happens later, when that Looper runs the posted
        // step.
        Handler mHandler = new Handler(); // 当前线程的handler
        if (_executor != null) {
            // 通过handler把任务加入线程池
            mHandler.post(new Runnable() {
                public void run() {
                    try {
                        _executor.push(runablehttptask4ule.this);
                    } catch (httptaskException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Thread th = new Thread(this); // 使用单线程执行
            UleLog.debug(TAG, "SINGLE THREAD EXECUTE");
            th.start();
        }
    }

    private void log(httptaskresult result) {
        UleLog.info(TAG, "SERVER: " + result.Config.Server + "\nURL: "
                + result.Config.URL + "\nPostParams: " + result.Config.PostParams
                + "\nQueryParams: " + result.Config.QueryParams);
        UleLog.info(result.Config.URL, result.Response + "");
    }

    @Override
    protected void sendevent(httptaskresult result) {
        if (_handler != null) {
            Message msg = _handler.obtainMessage();
            msg.obj = result;
            msg.what = httptaskresult.RUNNABLE_TASK_MSG_TAG;
            switch (result.state) {
            case init:
                msg.arg1 = httptaskresult.RUNNABLE_TASK_INIT;
                break;
            case start:
                msg.arg1 = httptaskresult.RUNNABLE_TASK_START;
                break;
            case read:
                msg.arg1 = httptaskresult.RUNNABLE_TASK_READ;
                break;
            case error:
                msg.arg1 = httptaskresult.RUNNABLE_TASK_ERROR;
                log(result);
                break;
            case complete:
                msg.arg1 = httptaskresult.RUNNABLE_TASK_COMPLETE;
                log(result);
                break;
            // Any other state leaves arg1 at its default, and the message is still sent.
            default:
                break;
            }
            _handler.sendMessage(msg);
        }

    }

}
