/*
 * Shared string constants: the property names that tell connection-status events apart from
 * history events, plus empty and single-space strings.
 */
package com.norvavel.ule.push.tools;

public class ActivityConstants {
	
	public static final String TAG = "ActivityConstants";
	
	public static final String ConnectionStatusProperty = "connectionStatus";
	public static final String historyProperty  = "history";	
	
	public final static String empty = new String();
	public final static String space = " ";
}
