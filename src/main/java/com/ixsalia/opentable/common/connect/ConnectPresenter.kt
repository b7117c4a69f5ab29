/*
 * Turns connection-result broadcasts into ConnectView callbacks, saving each result code in
 * ClientStatus.connectResult and logging it. init registers the receiver on the application
 * context. For a LAN-mode device that is not the host, init also tells the view to connect, then
 * either asks for an IP or connects with the saved one. connectWithIp saves a non-empty IP before
 * starting the client, so later broadcasts log and test that IP. close unregisters the receiver,
 * so it throws if init never ran.
 */
package com.ixsalia.opentable.common.connect

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.text.TextUtils
import app.pay.settings.PosSettings
import app.debug.log.DebugLogger
import app.debug.log.FileLogger
import com.ixsalia.basic.RootApplication
import com.ixsalia.dcb.api.client.ClientConnector
import com.ixsalia.dcb.api.client.ClientStatus
import com.ixsalia.opentable.common.OpenTableUtils
import com.ixsalia.ordertool.notifyOrderToolConnected
import com.ixsalia.ordertool.notifyOrderToolDisconnected
import com.ixsalia.util.logger.PrettyLogger

class ConnectPresenter(val view: ConnectView) : ConnectContract {
	private val model = ConnectConfigImpl(RootApplication.getApplication()) as ConnectModel
	private val logger = PrettyLogger(ConnectPresenter::class.java.simpleName)
	private val connectReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			// Missing extras default to method 1004, which is ignored, and to result 0, which is
			// handled as a failure.
			val method = intent.getIntExtra("method", 1004)
			val result = intent.getIntExtra("result", 0)
			if (method == 1004) {
			} else if (method == 1005) {
				// Saved before branching, so even an unknown code that throws below is recorded.
				ClientStatus.connectResult = result

				val logInfo: String
				if (result == -1) {
					view.onConnecting()

					logInfo = "onConnecting..."
				} else if (result == 1) {
					view.onConnSuccess()

					logInfo = "connect success: " + model.getIp()
				} else if (result == 0 || result == 4) {
					// With a saved IP the failure is reported; without one the user is asked to
					// type an address.
					if (model.getIp() != null) {
						view.onConnFail()

						logInfo = "connect fail - Unreachable searched IP: ${model.getIp()}"
					} else {
						view.inputIP()

						logInfo = "connect fail - No matched IP"
					}

					FileLogger.write("#Stop (netty) ${DebugLogger.logTime()}", DebugLogger.clientLogName)
				} else if (result == 2) {
					// This branch needs a serializable list of strings under data to offer as
					// choices.
					val ips = intent.getSerializableExtra("data") as ArrayList<String>
					view.choiceIP(ips.toTypedArray())

					logInfo = "multi servers: $ips"
				} else if (result == 3) {
					view.relogin()

					logInfo = "relogin"
				} else {
					throw IllegalStateException("连接异常")
				}
				logger.debug("Local Connect Result: %s", logInfo)
			}
		}
	}
	private val idleReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context?, intent: Intent?) {
		}
	}
	override fun init() {
		val context = RootApplication.getApplication()
		val filter = IntentFilter()
		filter.addAction("method2001")
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// On Android 13 and later a receiver must declare its export state; not exported
			// limits it to broadcasts from this app.
			context.registerReceiver(connectReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
		} else {
			context.registerReceiver(connectReceiver, filter)
		}
		if (OpenTableUtils.isLanMode()) {
			val posSettings = PosSettings.getInstance()
			if (!posSettings.isHostDevice()) {
				// 开始连接
				view.connect()

				if (TextUtils.isEmpty(model.getIp())) {
					view.inputIP()
				} else {
					connectWithIp()
				}
			}
		}
	}

	override fun close() {
		RootApplication.getApplication().unregisterReceiver(connectReceiver)
		model.close()
	}

	override fun connectWithIp(ip: String?) {
		// Null or empty input keeps the saved IP, so connectWithIp() retries the last address.
		if (!TextUtils.isEmpty(ip)) {
			model.saveIp(ip)
		}
		ClientStarter.start()
		ClientConnector.startConnect()
	}

	override fun onConnFail() {
		RootApplication.getApplication().notifyOrderToolDisconnected()
		ClientConnector.stopConnect()
		DebugLogger.stopTestLog(RootApplication.getApplication())
	}

	override fun onConnSuccess() {
		RootApplication.getApplication().notifyOrderToolConnected()
		DebugLogger.startTestLog(RootApplication.getApplication())
	}

	override fun disconnect() {
	}

}
