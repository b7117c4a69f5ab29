/*
 * Keeps one lock-and-condition gate per byte key, handed out from a shared registry, so threads
 * can take turns on a resource. awaitSignal takes the gate if it is free. Otherwise it waits up to
 * ten seconds, marks the gate free and returns false. notifyAllWaiters frees the gate and wakes
 * every waiter, while awaitNotify only waits and never takes the gate.
 */
package com.alibaba.mobileim.channel.request;

import android.util.SparseArray;

import com.alibaba.mobileim.channel.protocol.ImageCacheManager;
import com.alibaba.mobileim.channel.ChannelConfig;
import com.alibaba.mobileim.channel.util.LogUtil;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class SignalWaiter{
	private static final String TAG = "k";
	/**
	 * Starts true, so the first awaitSignal on a new instance returns true without blocking.
	 */
	private volatile boolean signaled = true;
	private final Lock lock = new ReentrantLock();
	private final Condition condition = lock.newCondition();
	private byte type;
	private static SparseArray<SignalWaiter> instances = new SparseArray<SignalWaiter>();
	
	private SignalWaiter(){
		
	}
	
	/**
	 * 获取一个指定的临界区/资源的信号量报警器
	 */
	public static SignalWaiter getInstance(ImageCacheManager imageCacheManager) {
		// Holding the registry lock across lookup and insert means two threads asking for the same
		// key get the same instance.
		synchronized (instances) {
			SignalWaiter signalWaiter = instances.get(imageCacheManager.getValue());
			if (signalWaiter != null) {
				return signalWaiter;
			}
			signalWaiter = new SignalWaiter();
			signalWaiter.setType(imageCacheManager.getValue());
			instances.put(imageCacheManager.getValue(), signalWaiter);
			return signalWaiter;
		}
	}
	
	protected void notifyAllWaiters() throws InterruptedException {
		lock.lock();
		try {
			LogUtil.d(TAG, "doNotifyAll");
			signaled = true;
			condition.signalAll();
		} finally {
			lock.unlock();
		}
	}
	
	/**
	 * 等待指定的信号，如果信号已被占用则阻塞住，直到被通知或超时
	 * @return 直接获得信号时返回true，等待之后返回false
	 * @throws InterruptedException
	 */
	protected boolean awaitSignal() throws InterruptedException {
		lock.lock();
		try {
			// Checked and changed under the lock, so only one caller can switch the gate from free
			// to taken.
			if (!signaled) {
				if(ChannelConfig.DEBUG)
					LogUtil.d(TAG, "await false " + type);
				condition.await(10, TimeUnit.SECONDS);//管道超时设置
				// Reached after a signal or the ten-second timeout, so the gate is left free
				// either way.
				signaled = true;
				return false;
			} else {
				LogUtil.d(TAG, "await true " + type);
				signaled = false;
				return true;
			}
		} finally {
			lock.unlock();
		}
	}
	
	/**
	 * 等待别的线程主动触发信号，结束等待，并不会设置管道等待信号，仅仅是等待
	 * @throws InterruptedException
	 */
	protected void awaitNotify() throws InterruptedException {
		lock.lock();
		try {
			if (!signaled) {
				LogUtil.d(TAG, "waitForNotify");
				condition.await(10, TimeUnit.SECONDS);
			}
		} finally {
			lock.unlock();
		}
	}
	
	
	protected void setType(byte type) {
		this.type = type;
	}
}
