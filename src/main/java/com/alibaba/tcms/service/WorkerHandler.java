/*
 * Owns one shared background thread with a handler on its looper; getHandler starts the thread on
 * first use or after quit, which stops the thread and clears the handler.
 */
package com.alibaba.tcms.service;

import android.os.Handler;
import android.os.HandlerThread;

public class WorkerHandler {
	
	private static WorkerHandler instance = new WorkerHandler();
	
	public static WorkerHandler getInstance(){
		return instance;
	}	
	
	private Handler handler;
	
	private HandlerThread handlerThread;
	
	public Handler getHandler(){
		if(handler == null){
			startThread();
		}
		return handler;
	}
	
	public void quit(){
		handlerThread.quit();
		handler = null;
	}
	
	public void startThread(){
		handlerThread = new HandlerThread("TCMS_Handler");
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());
	}
}
