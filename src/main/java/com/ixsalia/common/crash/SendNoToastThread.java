package com.ixsalia.common.crash;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ixsalia.tableorder.R;

class SendNoToastThread extends Thread {
	final SendResultHandler resultHandler;

	SendNoToastThread(SendResultHandler resultHandler) {
		this.resultHandler = resultHandler;
	}

	@Override
	public void run() {
		// Same as the success toast: loop() is quit once the toast has been shown and hidden.
		Looper.prepare();
		// 失败
		Toast.makeText(
				resultHandler.callback.itemListener.adapter.context,
				resultHandler.callback.itemListener.adapter.context.getResources()
						.getString(R.string.crash_m_send_no), Toast.LENGTH_SHORT)
				.show();
		new Handler().postDelayed(Looper.myLooper()::quitSafely, 3500);
		Looper.loop();
	}

}
