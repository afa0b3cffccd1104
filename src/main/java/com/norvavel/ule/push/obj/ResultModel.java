/*
 * Generic reply carrying a return code and its message.
 */
package com.norvavel.ule.push.obj;

public class ResultModel {
	public String returnCode;
	public String returnMessage;
}
