/*
 * Checked exception that carries only a text message.
 */
package com.calbelia.android.common.exception;

public class HttpCallException extends Exception {
	
	private static final long serialVersionUID = 1L;

	public HttpCallException(String msg) {
		super(msg);
	}
}
