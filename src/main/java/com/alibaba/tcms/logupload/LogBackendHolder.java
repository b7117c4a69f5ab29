/*
 * Picks and keeps one process-wide LogBackend. It uses ThreadedLogBackend when the current process
 * name matches the main process name, and ManagedLogBackend otherwise, including when the current
 * name is empty.
 */
package com.alibaba.tcms.logupload;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.tcms.util.ProcessUtil;

public class LogBackendHolder {
	private static LogBackend backend;
	private static synchronized void initBackend(Context context,boolean isMainProcess){
		// Only the first init builds a backend; later calls keep it, and uninit does not clear it.
		if(backend == null){
			if(isMainProcess){
				backend = new ThreadedLogBackend();
			}else{
				backend = new ManagedLogBackend();
			}
			backend.init(context);
		}
	}
	public static synchronized void init(Context context){
		String curProcessName = ProcessUtil.getCurrentProcessName(context);
		String mainProcessName = ProcessUtil.getMainProcessName(context);
		boolean isMainProcess = false;
		if(!TextUtils.isEmpty(curProcessName) && curProcessName.equals(mainProcessName)){
			isMainProcess = true;
		}
		initBackend(context,isMainProcess);
	}
	public static void uninit(){
		if(backend != null){
			backend.uninit();
		}
	}
	/**
	 * Throws before init, so callers must run init first.
	 */
	public static LogBackend getBackend(){
		if(backend != null){
			return backend;
		}else{
			throw new RuntimeException("please init first!");
		}
	}

}
