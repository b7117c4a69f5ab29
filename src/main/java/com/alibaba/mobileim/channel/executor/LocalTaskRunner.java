package com.alibaba.mobileim.channel.executor;

import com.alibaba.mobileim.channel.util.ChannelUtil;
import com.alibaba.mobileim.channel.util.LogUtil;

/*package*/class LocalTaskRunner implements Runnable {
	final Runnable task;

	LocalTaskRunner(Runnable task) {
		this.task = task;
	}

	public void run() {
		try {
			task.run();
		} catch (Throwable e) {
			LogUtil.e("localRunner", ChannelUtil.getStackTraceString(e));
		}
	}
}
