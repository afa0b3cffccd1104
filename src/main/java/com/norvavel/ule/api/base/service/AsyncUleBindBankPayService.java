/*
 * Binds a bank card and pays in one request by posting to "/api/payment/bindAndPayByBankCard.do"
 * over HTTPS. The post carries the card holder's details, the card and order data from a
 * BindBanckCardInfo, and a mobile validation code. The constructor stores both objects, and
 * initPostParams reads them only when the body is built. Complete parses the JSON reply into a
 * ResultViewModle and passes it to the listener's Success. Error and Progress take no action, so
 * no retry is scheduled and Failure is not called from this class.
 */
package com.norvavel.ule.api.base.service;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.BindBanckCardInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import org.json.JSONObject;

public class AsyncUleBindBankPayService extends BaseAsyncService {
		/**
		 * This is null until setBindBankPayServiceLinstener is called. While it is null, Start and
		 * Success are skipped.
		 */
		protected BindBankPayServiceLinstener serviceLinstener;
		/**
		 * initPostParams reads fields from this object, so it must not be null when the body is
		 * built, or a NullPointerException is thrown.
		 */
		private BindBanckCardInfo _bindBanckCardInfo;
		private String _mobileValidateCode;
		
		public void setBindBankPayServiceLinstener(BindBankPayServiceLinstener la) {
			this.serviceLinstener = la;
		}
		
		public AsyncUleBindBankPayService(
				String baseUrl,
				AppInfo appInf,
				UserInfo userinfo,
				DeviceInfo device,
				String versionName, 
				String clmID,
				String marketID,
				BindBanckCardInfo bindBanckCardInfo,
				String mobileValidateCode
				){
			super("/api/payment/bindAndPayByBankCard.do",
					baseUrl,
					appInf,
					userinfo,
					device,
					versionName, 
					clmID,
					marketID);
			
			this._bindBanckCardInfo = bindBanckCardInfo;
			this._mobileValidateCode = mobileValidateCode;
			// The HTTPS flag is set after super returns, so it replaces any value the base
			// constructor gave it.
			isHttps = true; 
		}
		@Override
		public void Start(httptaskresult result) {
			if (this.serviceLinstener!=null)
				this.serviceLinstener.Start(result);
		}

		@Override
		public void Progress(httptaskresult result) {
			
		}

		/**
		 * This method is empty, so a request error, or a parse error passed on from Complete,
		 * leaves the listener without any callback.
		 */
		@Override
		public void Error(httptaskresult result) {
		
		}

		@Override
		public void Complete(httptaskresult result) {
			ResultViewModle resultModle = null;
			try {
				// If Response is not a String or not valid JSON, the message is stored in
				// result.Message and Error is called, and Error does nothing here.
				String responseBody = (String)result.Response;
				JSONObject jsonObj = new JSONObject(responseBody);
				resultModle = new ResultViewModle(jsonObj);
			} catch (Exception e) {
				e.printStackTrace();
				result.Message = e.getMessage();
				this.Error(result);
		    	return;
			}
			
			if (this.serviceLinstener!=null)
				this.serviceLinstener.Success(result, resultModle);		
		}

		@Override
		protected String initPostParams() {
			// Every value is joined without URL encoding. A null field appears as "null", and the
			// validation code sits between the order id and the base class's fields.
			return "userID="+_bindBanckCardInfo.userID+
					"&userName="+_bindBanckCardInfo.userName+
					"&userMobile="+_bindBanckCardInfo.userMobile+
					"&certType="+_bindBanckCardInfo.certType+
					"&certNo="+_bindBanckCardInfo.certNo+
					"&cardNo="+_bindBanckCardInfo.cardNo+
					"&needPay="+_bindBanckCardInfo.needPay+
					"&amount="+_bindBanckCardInfo.amount+
					"&orderId="+_bindBanckCardInfo.orderId+
					"&mobileValidateCode="+_mobileValidateCode+
					"&clmID="+clmID + "&marketID=" + marketID + "&baseInfo="+baseInfo;
		}

		@Override
		protected String initQueryParams() {
			return "";
		}

		public interface BindBankPayServiceLinstener {
			public void Start(httptaskresult result); 
			public void Success(httptaskresult result, ResultViewModle resultModle); 
			public void Failure(httptaskresult result); 
		}
}
