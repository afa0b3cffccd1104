/*
 * Fetches product details for one or more product-collection ids by posting to
 * /api/item/searchItemsByListId.do. The constructor stores listId, initPostParams later builds the
 * form body from it and the inherited channel fields, and the base request flow calls back into
 * Start, Complete and Error. Complete turns the JSON reply into a ProductViewModle for the
 * listener's Success. A reply that cannot be parsed goes to Error, which retries after _delay
 * while _count is above zero and otherwise reports Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ProductViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/*
 * 根据集合id查询相关商品信息
 */
public class AsyncSearchItemsByListidService extends BaseAsyncService{
	private static final String TAG = "AsyncSearchItemsByListidService";
	/**
	 * Null until setSearchItemsByListidServiceLinstener runs; each callback skips it when null, so
	 * early results are dropped.
	 */
	protected SearchItemsByListidServiceLinstener serviceLinstener;
	
	/*根据集合id查询相关商品信息
	 * 	String listId 	是	12345,56789	商品集合ID列表
	 */
	public String listId;

	/**
	 * 根据集合id查询相关商品信息
	 * @param String serverUrl  优乐付地址
	 * @param AppInfo appInfo  app信息
	 * @param UserInfo userInfo  用户信息
	 * @param DeviceInfo deviceInfo  设备信息
	 * @param String clmID  渠道号(如uledev)
	 * @param String marketID  市场id(默认01)
	 * @param String baseInfo  基本信息json字符串
	 * @param String listId  12345,56789 商品集合ID列表
	 */
	public AsyncSearchItemsByListidService(String serverUrl, AppInfo appInfo, UserInfo userInfo, DeviceInfo deviceInfo,  
				 String clmID, String marketID, String baseInfo, String listId) {
		super("/api/item/searchItemsByListId.do", serverUrl, appInfo, userInfo, deviceInfo, clmID, marketID, baseInfo);
		// listId is public and read again when the body is built, so a later assignment changes
		// what is sent.
		this.listId = listId;
	}

	/**   
	 * 设置监听事件   
	 * @param l 
	 */   
	public void setSearchItemsByListidServiceLinstener(SearchItemsByListidServiceLinstener l) {  
		this.serviceLinstener = l;  
	} 
	
	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// Each error uses up one retry; for example, _count 3 allows three delayed retries before
		// Failure.
		if (_retryAble && _count>0) {
			_count--;
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					try {
						Handler httpTaskHandler = getHttpTaskHandler();
						// 2046: 重新执行请求
						httpTaskHandler.sendMessage(httpTaskHandler.obtainMessage(TASK_RETY_MSG));
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Cancel in finally releases the timer thread whether or not the send
						// throws.
						timer.cancel();
					}
				}
			}, _delay);
			
		} else {
			if (serviceLinstener != null) {
				serviceLinstener.Failure(result);
			}
		}
	}

	@Override
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if (serviceLinstener != null) {
			serviceLinstener.Start(result);
		}
	}

	@Override
	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");
	}

	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		ProductViewModle returndata;
		try {
			String response = (String) result.Response;
			JSONObject jsonObj = new JSONObject(response);
			// A reply whose JSON the ProductViewModle constructor rejects throws here and is
			// handled the same way as a network error.
			returndata = new ProductViewModle(jsonObj);
		} catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			Error(result);
			return;
		}
		if (serviceLinstener != null) {
			serviceLinstener.Success(result, returndata);
		}
	}

	@Override
	protected String initPostParams() {
		// listId is form-encoded: "12345,56789" gives listId=12345%2C56789, which the server
		// decodes back to the commas. clmID, marketID and baseInfo follow unchanged.
		String param =  "listId="+encode(listId)+"&clmID="+clmID+"&marketID="+marketID
				+"&baseInfo=" +baseInfo;

		return param;
	}

	@Override
	protected String initQueryParams() {
		// No query string is added; every argument travels in the string from initPostParams.
		String param = "";
		return param;
	}
	
	//根据集合id查询相关商品信息,监听器
	public interface SearchItemsByListidServiceLinstener {
        public void Start(httptaskresult result);
        public void Success(httptaskresult result , ProductViewModle returndata);
        public void Failure(httptaskresult result);
    }

}
