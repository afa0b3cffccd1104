/*
 * Checked exception that only wraps the underlying cause of a signing failure.
 */
package com.norvavel.ule.log.secret;

/**
 * 签名失败
 */
public class SignEncException extends Exception {

	private static final long serialVersionUID = 1L;

	public SignEncException(Throwable cause) {
		super(cause);
	}
}
