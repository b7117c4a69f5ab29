/*
 * Screen for the box seat ticket printing setting. On create, it checks the network. Then, in a
 * main-scope coroutine, it loads the timer printer flag and the timer rule on the IO dispatcher,
 * fills the print and voucher switches from them, and attaches their toggles. The save button's
 * BoxSeatPrintSettingSaveClickListener gets this activity, so it can read the loaded switch, the
 * pending switch and the rule held in the internal fields. The scope is cancelled in onDestroy.
 */
package com.ixsalia.newopentable.setting

import android.os.Bundle
import android.view.View
import com.ixsalia.entity.BoxSeatTimeCalculationEntity
import com.ixsalia.opentable.R
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.util.NetworkUtils
import com.ixsalia.util.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BoxSeatPrintSettingActivity : com.ixsalia.ui.ActivityRoot(), CoroutineScope by MainScope() {
    /**
     * Value loaded from the presenter; false until loading completes.
     */
    internal var boxSeatPrintSwitch = false
    /**
     * Pending value set by the user's toggles. It starts as the loaded value.
     */
    internal var newBoxSeatPrintSwitch = false
    /**
     * Null until the rule has been loaded.
     */
    internal var boxSeatTimeCalculationEntity: BoxSeatTimeCalculationEntity? = null

    internal val openTableSettingPresenter: OpenTableSettingPresenter by lazy { OpenTableSettingPresenter() }
    internal val waitingDialog: WaitingDialog by lazy { WaitingDialog(this) }

    /**
     * @return true when there is no network; a hint has then been shown
     */
    private fun checkNetworkOk(): Boolean {
        return if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.show(R.string.please_check_network)
            true
        } else {
            false
        }
    }

    private fun initView() {
        // Without a network, this return also skips attaching the save button below, so the screen
        // has no save action.
        if (checkNetworkOk()) return

        waitingDialog.show()

        launch {
            withContext(Dispatchers.IO) {
                boxSeatPrintSwitch = openTableSettingPresenter.isOpenTimerPrinter()
                boxSeatTimeCalculationEntity = openTableSettingPresenter.getTimerRule()
            }

            runOnUiThread {
                waitingDialog.dismiss()
                findViewById<View>(R.id.sb_box_seat_printing).isSelected = boxSeatPrintSwitch
                newBoxSeatPrintSwitch = boxSeatPrintSwitch
                // The print switch listener is attached only after loading, so the loaded value
                // cannot overwrite a user toggle. The toggle changes the pending value only, which
                // the save listener compares with the loaded one.
                findViewById<View>(R.id.sb_box_seat_printing).setOnClickListener { button ->
                    button.isSelected = !button.isSelected
                    newBoxSeatPrintSwitch = button.isSelected
                    if (newBoxSeatPrintSwitch) {
                        findViewById<View>(R.id.ll_print_voucher).visibility = View.VISIBLE
                    } else {
                        findViewById<View>(R.id.ll_print_voucher).visibility = View.GONE
                    }
                }
                findViewById<View>(R.id.sb_print_voucher).setOnClickListener { button ->
                    button.isSelected = !button.isSelected
                }
                // A settlementTicket of -1, or a null rule, leaves the voucher switch off; only
                // the value 1 turns it on.
                if (boxSeatTimeCalculationEntity?.settlementTicket == -1) {
                    findViewById<View>(R.id.sb_print_voucher).isSelected = false
                } else {
                    findViewById<View>(R.id.sb_print_voucher).isSelected = boxSeatTimeCalculationEntity?.settlementTicket == 1
                }

                // The voucher row follows the loaded print switch here, and the pending value in
                // the toggle listener above.
                if (boxSeatPrintSwitch) {
                    findViewById<View>(R.id.ll_print_voucher).visibility = View.VISIBLE
                } else {
                    findViewById<View>(R.id.ll_print_voucher).visibility = View.GONE
                }
            }

        }

        // The save button is attached right away, while the load may still be running, so the
        // loaded fields may still hold their defaults.
        setTitleTextViewRight(R.string.save, BoxSeatPrintSettingSaveClickListener(this))

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewSetCustomTitle(R.layout.box_seat_print_setting_activity)
        setTitleTextView(R.string.small_ticket_printing)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops a pending load from resuming to touch views of a destroyed
        // activity.
        cancel()
    }

}
