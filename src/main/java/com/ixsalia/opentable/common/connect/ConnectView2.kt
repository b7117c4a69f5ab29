package com.ixsalia.opentable.common.connect

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.viewpager.widget.ViewPager
import app.ui.util.getString
import app.ui.util.onClick
import com.ixsalia.tableorder.R
import java.util.Timer

/**
 * LAN connect dialog of a client POS. Its pages sit in a ViewPager: the host address input, the
 * connecting page and the result page. Connect results arrive as the "method2001" broadcast
 * (method 1005) while the dialog is showing; a success shows the result page, which counts down
 * and closes the dialog.
 *
 * connectBlock gets the typed address, successAction runs when success is shown, and quitBlock
 * runs when the quit button is tapped.
 */
class ConnectView2(
    activity: ConnectActivity,
    val connectBlock: (String) -> Unit,
    private val successAction: () -> Unit,
    private val quitBlock: () -> Unit
) : Dialog(activity, com.ixsalia.eleme.R.style.pos_dialog) {

    enum class State(val code: Int) {
        INPUT(0),
        LOADING(1),
        SUCCESS(2),
        FAIL(3)
    }

    /** One of the State codes; the submit and timeout checks read it. */
    var state = State.INPUT.code
        private set

    /** The countdown of the success page; cancelled before a new one starts. */
    var countDownTimerGetter_success: Timer? = null

    /** Tapping retry on the failure page goes back to the address input. */
    val retryBlock: () -> Unit = { showInputPage() }

    @StringRes
    private var hintTextRes = R.string.connect_dialog_hint_input

    private val inflater = LayoutInflater.from(activity)
    private val inputPage: View = inflater.inflate(R.layout.connect_dialog_input_page, null)
    private val connectingPage: View = inflater.inflate(R.layout.connect_dialog_connecting_page, null)
    private val resultPage: View = inflater.inflate(R.layout.connect_dialog_result_page, null)

    val errorDimImage: View
    private val viewPager: ViewPager

    private val resultReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getIntExtra("method", 1004) != 1005) return
            when (intent.getIntExtra("result", 0)) {
                -1 -> if (state != State.LOADING.code) showConnectingPage()
                1 -> showSuccessPage()
            }
        }
    }

    init {
        setOwnerActivity(activity)
        setContentView(R.layout.connect_dialog)
        setCancelable(false)
        errorDimImage = findViewById(R.id.errorDimImage)
        viewPager = ViewPagerLookup(this)()
        viewPager.adapter = PageViewAdapter(listOf(inputPage, connectingPage, resultPage))
        QuitButtonProvider(this)().onClick {
            countDownTimerGetter_success?.cancel()
            dismiss()
            quitBlock()
        }
    }

    override fun onStart() {
        super.onStart()
        val filter = IntentFilter("method2001")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(resultReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(resultReceiver, filter)
        }
    }

    override fun onStop() {
        context.unregisterReceiver(resultReceiver)
        countDownTimerGetter_success?.cancel()
        super.onStop()
    }

    fun getSuccessAction(): () -> Unit = successAction

    @StringRes
    fun getHintTextRes(): Int = hintTextRes

    /** Shows the connecting page; a host that has not answered in 7 s times out. */
    fun startConnecting() {
        showConnectingPage()
        viewPager.postDelayed(ConnectingTimeoutCheck(this), 7000)
    }

    fun showInputPage() {
        state = State.INPUT.code
        viewPager.currentItem = 0
        ConnectDialogHelper(this)(inputPage)
        hintTextRes = R.string.connect_dialog_hint_input
    }

    fun showConnectingPage() {
        state = State.LOADING.code
        errorDimImage.visibility = View.INVISIBLE
        viewPager.currentItem = 1
    }

    private fun showSuccessPage() {
        state = State.SUCCESS.code
        viewPager.currentItem = 2
        SuccessPageBinder(this)(resultPage)
    }

    /** The host did not answer: the result page offers a retry, and the next input page says why. */
    fun onTimeout() {
        state = State.FAIL.code
        hintTextRes = R.string.connect_dialog_hint_timeout
        viewPager.currentItem = 2
        errorDimImage.visibility = View.VISIBLE
        (resultPage.findViewById(com.ixsalia.opentable.R.id.image) as ImageView)
            .setImageResource(R.drawable.local_connect_waring)
        (resultPage.findViewById(R.id.label) as TextView).text =
            resultPage.getString(R.string.connect_dialog_result_label_fail)
        val button = resultPage.findViewById(R.id.button) as Button
        button.text = resultPage.getString(R.string.connect_dialog_result_btn_retry)
        button.onClick(ConnectRetryClickListener(this)::onRetryClick)
    }

    /** Closes the dialog and stops a running countdown. */
    fun hideDialog() {
        countDownTimerGetter_success?.cancel()
        if (isShowing) {
            dismiss()
        }
    }
}
