package com.ixsalia.common.crash;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ixsalia.tableorder.R;

class SendYesToastThread extends Thread {
	final SendResultHandler resultHandler;

	SendYesToastThread(SendResultHandler resultHandler) {
		this.resultHandler = resultHandler;
	}

	@Override
	public void run() {
		// A Toast off the main thread needs a Looper. loop() is quit once the toast has been shown
		// and hidden, so this thread finishes.
		Looper.prepare();
		// 成功
		Toast.makeText(
				resultHandler.callback.itemListener.adapter.context,
				resultHandler.callback.itemListener.adapter.context.getResources()
						.getString(R.string.crash_m_send_yes), Toast.LENGTH_SHORT)
				.show();
		new Handler().postDelayed(Looper.myLooper()::quitSafely, 3500);
		Looper.loop();
	}

}
