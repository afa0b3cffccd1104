/*
 * Registers a user by mobile number, sending the number, both password fields, an SMS-style
 * validate code, names, gender, group and user flag, plus clmID, marketID and baseInfo. The
 * constructor fixes every field, and initPostParams writes them into the body in one order. A
 * successful reply is parsed from JSON into a UserViewModle and passed to the listener's Success.
 * Transport errors and unparseable replies both reach Error, which either schedules TASK_RETY_MSG
 * on the base handler after _delay milliseconds or reports Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;
import com.norvavel.ule.common.base.domain.UserViewModle;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncRegisterByMobileService extends BaseAsyncService
{
	private static final String TAG = "AsyncRegisterByMobileService";

	/**
	 * Left null until setRegisterByMobileServiceLinstener runs; Start, Success and Failure are
	 * skipped while it is null.
	 */
	protected RegisterByMobileServiceLinstener serviceLinstener =  null;
	
	// parameters
	public String mobileNumber = "";
	public String userPasswd = "";
	public String confirmPasswd = "";
	public String mobileValidateCode = "";
	public String userName = "";
	public String gender = "";
	public String userNameEn = "";
	public String groupId = "";
	public String userFlag = "";
	
	/**
	 * Every argument replaces its "" field default, so a null argument stays null here rather than
	 * falling back to "".
	 */
	public AsyncRegisterByMobileService(String serverUrl,
			AppInfo appInfo, UserInfo userInfo, DeviceInfo deviceInfo,
			String clmID, String marketID, String baseInfo,
			String mobileNumber,
			String userPasswd,
			String confirmPasswd,
			String mobileValidateCode,
			String userName,
			String gender,
			String userNameEn,
			String groupId,
			String userFlag){
		// Hands the endpoint path and shared request data to BaseAsyncService, which supplies
		// clmID, marketID and baseInfo for the body.
		super("/api/user/registerByMobile.do", serverUrl, appInfo, userInfo,
				deviceInfo, clmID, marketID, baseInfo);
		this.mobileNumber = mobileNumber;
		this.userPasswd = userPasswd;
		this.confirmPasswd = confirmPasswd;
		this.mobileValidateCode = mobileValidateCode;
		this.userName = userName;
		this.gender = gender;
		this.userNameEn = userNameEn;
		this.groupId = groupId;
		this.userFlag = userFlag;
		
	}

	public void setRegisterByMobileServiceLinstener(
			RegisterByMobileServiceLinstener serviceLinstener)
	{
		this.serviceLinstener = serviceLinstener;
	}

	@Override
	public void Start(httptaskresult result)
	{
		UleLog.debug(TAG, "Start");

		if (this.serviceLinstener != null)
		{
			this.serviceLinstener.Start(result);
		}
	}

	@Override
	public void Progress(httptaskresult result)
	{
		UleLog.debug(TAG, "Progress");
	}

	/**
	 * Each call either schedules one delayed message, spending a unit of _count, or reports
	 * Failure; starting from _count 1, the first error schedules and the second fails.
	 */
	@Override
	public void Error(httptaskresult result)
	{
		UleLog.debug(TAG, "Error");

		if (_retryAble && _count > 0)
		{
			_count--;
			final Timer timer = new Timer();
			timer.schedule(new TimerTask()
			{

				@Override
				public void run()
				{
					try
					{
						Handler mHandler = getHttpTaskHandler();
						mHandler.sendMessage(mHandler
								.obtainMessage(TASK_RETY_MSG));
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					finally
					{
						// The Timer serves one task, so cancelling it in finally lets its thread
						// end whether the send succeeds or throws.
						timer.cancel();
					}
				}

			}, _delay);
		}
		else if (this.serviceLinstener != null)
		{
			this.serviceLinstener.Failure(result);
		}
	}

	@Override
	public void Complete(httptaskresult result)
	{
		UleLog.debug(TAG, "Complete");

		UserViewModle viewModle = null;
		try
		{
			String jsString = (String) result.Response;
			JSONObject jsobject = new JSONObject(jsString);
			viewModle = new UserViewModle(jsobject);

		}
		catch (Exception e)
		{
			e.printStackTrace();
			result.Message = e.getMessage();
			// A reply that is not a String, not valid JSON or not accepted by UserViewModle is
			// handled like a network error, with the exception text placed in result.Message.
			Error(result);
			return;
		}

		if (this.serviceLinstener != null)
		{
			this.serviceLinstener.Success(result, viewModle);
		}
	}

	@Override
	protected String initPostParams()
	{
		StringBuilder sb = new StringBuilder();
		// Twelve fields are sent in this fixed order, with the user's values URL-encoded as UTF-8,
		// passwords included; clmID, marketID and baseInfo go as they stand. A null field is
		// written as "null".
		sb.append("mobileNumber=").append(encode(this.mobileNumber)).append("&")
				.append("userPasswd=").append(encode(this.userPasswd)).append("&")
				.append("confirmPasswd").append("=").append(encode(this.confirmPasswd)).append("&")
				.append("mobileValidateCode").append("=").append(encode(this.mobileValidateCode)).append("&")
				.append("userName").append("=").append(encode(this.userName)).append("&")
				.append("gender").append("=").append(encode(this.gender)).append("&")
				.append("userNameEn").append("=").append(encode(this.userNameEn)).append("&")
				.append("groupId").append("=").append(encode(this.groupId)).append("&")
				.append("userFlag").append("=").append(encode(this.userFlag)).append("&")
				.append("clmID").append("=").append(this.clmID).append("&")
				.append("marketID").append("=").append(this.marketID).append("&")
				.append("baseInfo").append("=").append(this.baseInfo);

		return sb.toString();
	}

	@Override
	protected String initQueryParams()
	{
		return "";
	}

	/**
	 * Success gets the UserViewModle built from the reply; Failure gets the result once no retry
	 * is taken, carrying the parse exception's text when parsing was the cause.
	 */
	public interface RegisterByMobileServiceLinstener
	{
		public void Start(httptaskresult result);

		public void Success(httptaskresult result,
				UserViewModle mUserViewModle);

		public void Failure(httptaskresult result);
	}
	
}
