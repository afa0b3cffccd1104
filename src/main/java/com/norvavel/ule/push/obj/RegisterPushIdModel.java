/*
 * Reply carrying a return code and the push id assigned to the device.
 */
package com.norvavel.ule.push.obj;

/** /v3/register.do 的返回 */
public class RegisterPushIdModel {
	public String returnCode;
	public String pushId;
}
