/*
 * Carries one action request, its target URI, context and optional extra, from a caller into
 * ActionManager.
 */
package com.alibaba.mobileim.gingko.plugin.action;

import android.content.Context;

public class ActionCall {

	/**
	 * Defaults: requests run on a new thread and launch any resolved intent rather than handing it
	 * back to the callback.
	 */
	private boolean async = true;
	private boolean silent = false;
	private Context mContext;
	private String uri;
	private Object extra;

	public void setAsync(boolean async) {
		this.async = async;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public Object getExtra() {
		return extra;
	}

	public boolean isAsync() {
		return async;
	}

	public boolean isSilent() {
		return silent;
	}

	public Context getContext() {
		return mContext;
	}

	public String getUri() {
		return uri;
	}

	public void setContext(Context mContext) {
		this.mContext = mContext;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

}
