/*
 * Checked exception for HTTP task failures, with or without a message.
 */
package com.norvavel.ule.api.base;

public class httptaskException extends Exception {
	
	private static final long serialVersionUID = 1L;

	public httptaskException(){
		super();
	}
	public httptaskException(String message){
		super(message);
	}

}
