/*
 * A dialog that cannot be cancelled, with three content pages that share one title, one left
 * button and one right button. showPage first hides all content, enables and shows the right
 * button and hides its progress view. The chosen page then shows its own content and rebinds both
 * buttons and their text. On the Reconnect and Connecting pages the left button opens InputIp, and
 * on InputIp it goes back to Reconnect. On InputIp the right button passes the typed text to
 * connectBlock.
 */
package com.ixsalia.opentable.common.connect

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Display
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.debug.log.AppInitializer
import app.ui.util.onClick
import com.ixsalia.tableorder.R
import com.ixsalia.ui.keybord.WindowSoftKeyboard
import com.ixsalia.util.ActivityUtil
import com.ixsalia.util.logger.PrettyLogger

class ReconnectDialog(context: Context, val connectBlock: (String?) -> Unit) : Dialog(context, com.ixsalia.eleme.R.style.pos_dialog) {

	val contentReconnect by lazy { findViewById<View>(R.id.content_reconnect) }
	val contentConnecting by lazy { findViewById<View>(R.id.contentConnecting) }
	val contentInputIp by lazy { findViewById<View>(R.id.contentInputIp) }

	val inputIpField by lazy { findViewById<EditText>(R.id.inputIP) }
	/**
	 * Kept so that each visit to the input page removes the previous watcher before adding a new
	 * one; otherwise watchers would pile up on the field.
	 */
	private var ipWatcher: TextWatcher? = null

	val title by lazy { findViewById<TextView>(R.id.titleName) }
	val leftButton by lazy { findViewById<Button>(R.id.leftBtn) }
	val rightButton by lazy {
		(findViewById<Button>(R.id.rightBtn)).also {
			it.isEnabled = true
		}
	}
	val rightButtonProgress by lazy { findViewById<View>(R.id.right_progress) }

	private val logger = PrettyLogger(ConnectView2::class.java.simpleName)

	/**
	 * This must run before any lazy view is read, because every findViewById looks in this layout.
	 */
	init {
		setContentView(R.layout.reconnect_dialog)
		setCancelable(false)
	}

	companion object {
		enum class Page {
			Reconnect,
			Connecting,
			InputIp
		}
	}

	/**
	 * The other content views were already hidden by showPage, so this only makes its own visible.
	 */
	private fun showReconnectPage() {
		//信息
		contentReconnect.visibility = View.VISIBLE
		//左
		leftButton.onClick {
			showPage(Page.InputIp)
		}
		//右
		rightButton.onClick {
			ConnectingClickListener(this).onConnectClick(it)
		}

		title.text = context.getString(R.string.rec_dialog_connection_is_broken)
		leftButton.text = context.getString(R.string.rec_dialog_input_ip)
		rightButton.text = context.getString(R.string.rec_dialog_reconnect)
	}

	private fun showConnectingPage() {
		//信息
		contentConnecting.visibility = View.VISIBLE
		//左
		leftButton.onClick {
			showPage(Page.InputIp)

		}
		//右
		rightButton.setOnClickListener(null)
		rightButton.isEnabled = false

		title.text = context.getString(R.string.rec_dialog_title_connecting)
		leftButton.text = context.getString(R.string.rec_dialog_input_ip)
		rightButton.text = context.getString(R.string.rec_dialog_reconnect)
	}

	private fun showInputIpPage() {
		//信息
		contentInputIp.visibility = View.VISIBLE
		//左
		leftButton.onClick {
			showPage(Page.Reconnect)
		}
		//右
		rightButton.onClick {
			// The progress view replaces the button until the next showPage resets both.
			rightButton.visibility = View.INVISIBLE
			rightButtonProgress.visibility = View.VISIBLE

			connectBlock(inputIpField.text.toString())
		}

		val regex = Regex("\\d{3}\\.\\d{3}\\..*")
		val regex2 = Regex("\\d{3}\\.\\d{3}\\.\\d{1,3}\\.\\d{1,3}")
		ipWatcher?.let { inputIpField.removeTextChangedListener(it) }
		ipWatcher = object : TextWatcher {
			override fun afterTextChanged(s: Editable?) {
				val str = s.toString()
				if (!regex.matches(str)) {
					//重置为默认前缀
					inputIpField.setText("192.168.")
				}else{
					val matches = regex2.matches(str)
					rightButton.isEnabled = matches
				}
			}

			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
			}

		}.also { inputIpField.addTextChangedListener(it) }

		WindowSoftKeyboard.create(window)
		ActivityUtil.showKeyboard(window, inputIpField)

		// get() fills the field, or "192.168." if it is empty. setText runs after the watcher is
		// attached, so it also sets whether confirm is enabled.
		AppInitializer(context).run {
			val lastIp = get()
			val ipDefault = if (TextUtils.isEmpty(lastIp)) {
				"192.168."
			} else {
				lastIp
			}
			close()
			inputIpField.setText(ipDefault)
		}
		inputIpField.requestFocus()
		// Puts the cursor at the end so typing continues the address.
		inputIpField.setSelection(inputIpField.text.toString().length)

		title.text = context.getString(R.string.rec_dialog_input_ip)
		leftButton.text = context.getString(R.string.rec_dialog_back)
		rightButton.text = context.getString(R.string.rec_dialog_confirm)
	}

	fun showPage(page: Page) {
		contentReconnect.visibility = View.GONE
		contentConnecting.visibility = View.GONE
		contentInputIp.visibility = View.GONE

		rightButton.isEnabled = true
		rightButton.visibility = View.VISIBLE
		rightButtonProgress.visibility = View.INVISIBLE

		when (page) {
			Page.Reconnect -> {
				showReconnectPage()
			}
			Page.Connecting -> {
				showConnectingPage()
			}
			Page.InputIp -> {
				showInputIpPage()
				val display: Display = window.windowManager.defaultDisplay;
				var point = Point()
				display.getSize(point)
				val height = point.y
			}
		}
	}
}
