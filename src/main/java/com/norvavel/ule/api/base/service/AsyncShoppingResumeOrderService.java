/*
 * Asks the server to resume an order by POSTing the user ID and order ID to
 * ConstData.API_URL_RESUME_ORDER, with the request flagged for HTTPS. BaseAsyncService runs the
 * callbacks. Complete parses the JSON reply into a ResultViewModle for the listener's Success, and
 * a parse failure goes to Error. Error retries through a delayed handler message while the
 * inherited counter allows, then reports Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.ConstData;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

//恢复订单
public class  AsyncShoppingResumeOrderService extends  BaseAsyncService{
	private static final String TAG = "AsyncShoppingPostPayNewService";
	public AsyncShoppingResumeOrderService(String server,
			AppInfo appinfo, UserInfo userinfo, DeviceInfo deviceinfo,
			String clmID, String marketID,String baseInfo,String userID,
			String escOrderId) {
		super(ConstData.API_URL_RESUME_ORDER, server, appinfo, userinfo, deviceinfo, clmID, marketID,baseInfo);
		this.userID=userID;
		this.escOrderId=escOrderId;
		// Set after super, so it overrides whatever the base constructor left in isHttps. This is
		// the only service in this group that sets it.
		this.isHttps=true;
	}
	
	@Override
	/**
	 * 请求失败调用方法
	 */
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		
		// With _count at 3, three failures each schedule a retry and the fourth reaches Failure.
		if (_retryAble && _count > 0) {
			_count--;			
			// A one-shot timer, cancelled inside its task so its thread stops after posting the
			// message.
			final Timer t = new Timer();
			t.schedule(new TimerTask() {
				@Override
				public void run() {
					t.cancel();
					try {
						// TASK_RETY_MSG asks the handler to resend the request; an exception here
						// is only printed.
						Handler handler = getHttpTaskHandler();
						//通知Handler重新发起请求
						handler.sendMessage(handler.obtainMessage(TASK_RETY_MSG));
					} catch (Exception ex){
						ex.printStackTrace();
					}
				}}
			,this._delay );
		}else if (this.serviceLinstener !=null){
			this.serviceLinstener.Failure(result);
		}
	}

	@Override
	/**
	 * 请求开始发送
	 */
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if(this.serviceLinstener !=null){
			this.serviceLinstener.Start(result);
		}
	}

	@Override
	/**
	 * 请求处理中
	 */
	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");
		
	}

	@Override
	/**
	 * 请求处理完成调用方法
	 */
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		// Null until parsed, so Success only runs after the model is built.
		ResultViewModle  resultViewModle= null;
		try {
			//响应字符串
			String json = (String) result.Response;
			//json转对象
			JSONObject jsonobj = new JSONObject(json);
			resultViewModle = new ResultViewModle(jsonobj);
			
		} catch(Exception exp){
			// The exception text replaces result.Message, then Error chooses between a retry and
			// Failure.
			exp.printStackTrace();
			result.Message = exp.getMessage();
			this.Error(result);
			
			return;
		}
		
		if (this.serviceLinstener != null) {
			this.serviceLinstener.Success(result, resultViewModle);
		}
	}
	
	@Override
	protected String initPostParams() {
		
		// Only userID and escOrderId are sent, plus the three inherited fields, joined as stored
		// without encode.
		String queryParamsStr = 
				"userID="+this.userID
				+"&escOrderId="+this.escOrderId				   
				+"&clmID=" + this.clmID
				+"&marketID=" + this.marketID
				+"&baseInfo=" + this.baseInfo;

		return queryParamsStr;
	}
	
	@Override
	protected String initQueryParams() {
		// No query-string parameters; both IDs travel in the body.
		String queryParamsStr= "";
		return queryParamsStr;
	}

	protected ShoppingResumeServiceLinstener serviceLinstener;
	
	public void setShoppingResumeServiceLinstener(
			ShoppingResumeServiceLinstener serviceLinstener) {
		this.serviceLinstener = serviceLinstener;
	}
	
	/**
	 * Start is called first, then Success with the ResultViewModle, or Failure once retries end.
	 */
	public interface ShoppingResumeServiceLinstener{
		void Start(httptaskresult result);
		void Success(httptaskresult result, ResultViewModle resultViewModle);
		void Failure(httptaskresult result);
	}
	public  String userID;
	public  String escOrderId;
	public  String userName;
}
