/*
 * Mutable holder pairing a success flag with a message text and an integer code, all in public
 * fields.
 */
package com.ixsalia.opentable.common.message;

public class ResultMessage {
	public boolean success ;
	public String message;
	public int code ;

	public ResultMessage(boolean success ,String message,int code){
		this.success = success;
		this.message = message;
		this.code = code;
	}
}
