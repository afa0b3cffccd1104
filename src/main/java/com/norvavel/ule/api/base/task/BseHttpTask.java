/*
 * Runs one HTTP request on the calling thread through a subclass and reports its progress. The
 * constructor builds a result object from the config. start calls DoRequest, which stamps
 * StartTime, sets the init state, passes the result to DoRequestCore for the actual work, and then
 * stamps EndTime through sendMessage. Every state change goes through changeState, which forwards
 * start, read, error and complete to the registered handler.
 */
package com.norvavel.ule.api.base.task;

import com.norvavel.ule.api.base.Configitem;
import com.norvavel.ule.api.base.Ihttptaskhandler;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.httptaskresult.State;

import java.util.Date;

public abstract class BseHttpTask {

    private Configitem config = null;

    private httptaskresult result = null;


    private Ihttptaskhandler _handler = null;
    protected String TAG;

    public BseHttpTask(Configitem config) {
        this.config = config;
        result = new httptaskresult(this.config);
        // The config must not be null here, since its URL is read to build the log tag.
        TAG = "HTTP_TASK_" + this.config.URL;
    }
    
    protected void DoRequest() throws InterruptedException {
    	result.StartTime = new Date();
        changeState(result,httptaskresult.State.init);
        result = DoRequestCore(result);
        sendMessage();
    }

    protected  void sendMessage() {
        sendMessagecore(result);
    }

    protected void sendMessagecore(httptaskresult result) {
        result.EndTime = new Date();
    }

    public void start() {
		try {
			this.DoRequest();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
    
    /**
     * A handler only receives events fired after this call, so set it before start.
     */
    public  void SetIhttptaskhandler(Ihttptaskhandler handler)
    {
    	this._handler = handler;
    }
  
    protected  void changeState(httptaskresult result,State state)
    {
      result.state = state;
      sendevent(result);
    }
    
    protected void sendevent(httptaskresult result)
    {
    	if (_handler != null)
          {
              // The init state has no case here, so the first change made in DoRequest notifies no
              // one.
              switch (result.state)
              {
                  case start:
                      _handler.Start(this.result);
                      break;
                  case read:
                	  _handler.Progress(this.result);
                      break;
                  case error:
                	  _handler.Error(this.result);
                      break;
                  case complete:
                	  _handler.Complete(this.result);
                      break;
              }
          }
    }
    
    protected abstract httptaskresult DoRequestCore(httptaskresult result) throws InterruptedException;

}
