/*
 * Screen for the box seat hourly charge rule: a timer switch, a default hourly rate and a choice
 * of two timing rules. initView wires the rule rows and the switch. It then loads the rule from
 * OpenTableSettingPresenter on the IO dispatcher and fills the form. isChanged compares the form
 * with the loaded rule, and the close prompt relies on it. save runs SaveTimeCalculationLambda in
 * the activity's main scope, which is cancelled on destroy.
 */
package com.ixsalia.newopentable.setting

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.ixsalia.entity.BoxSeatTimeCalculationEntity
import com.ixsalia.opentable.R
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.util.ClickDelegate
import com.ixsalia.util.NetworkUtils
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BoxSeatTimeCalculationActivity : com.ixsalia.ui.ActivityRoot(), CoroutineScope by MainScope() {
    internal val openTableSettingPresenter: OpenTableSettingPresenter by lazy { OpenTableSettingPresenter() }
    internal val waitingDialog: WaitingDialog by lazy { WaitingDialog(this) }
    /**
     * Null until loading finishes, or when none came back. In that case the form stays unfilled
     * and isChanged reports false.
     */
    var boxSeatTimeCalculation: BoxSeatTimeCalculationEntity? = null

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
        // The row listeners are attached before the network check, so the rows respond even when
        // nothing could be loaded.
        findViewById<LinearLayout>(R.id.ll_table_time_calculation_rule_first).setOnClickListener(TimeRuleFirstClickListener(this))

        findViewById<LinearLayout>(R.id.ll_table_time_calculation_rule_second).setOnClickListener(TimeRuleSecondClickListener(this))

        val switchHourlyChargingIcon = findViewById<View>(R.id.switch_hourly_charging_icon)
        findViewById<LinearLayout>(R.id.ll_enable_hourly_charging).setOnClickListener(ClickDelegate(this, switchHourlyChargingIcon).apply {
            setClickCallback(TimeRuleVisibilityListener(this@BoxSeatTimeCalculationActivity))
        })

        // Without a network, both the load and the initial focus setup below are skipped.
        if (checkNetworkOk()) return
        waitingDialog.show()

        launch {
            withContext(Dispatchers.IO) {
                boxSeatTimeCalculation = openTableSettingPresenter.getTimerRule()
            }

            runOnUiThread {
                waitingDialog.dismiss()

                if (boxSeatTimeCalculation == null) {
                    return@runOnUiThread
                }
                switchHourlyChargingIcon.setSelected(boxSeatTimeCalculation!!.openTimer == 1)

                // A rate of 0.0 shows an empty field rather than a zero.
                if (boxSeatTimeCalculation!!.everyHourFee == 0.0) findViewById<EditText>(R.id.et_default_hourly_rate).setText("")
                else findViewById<EditText>(R.id.et_default_hourly_rate).setText(StringUtils.getString(boxSeatTimeCalculation!!.everyHourFee))

                // Rule 0 selects the first row and rule 1 the second; any other value selects
                // neither.
                when (boxSeatTimeCalculation!!.timerRule) {
                    0 -> {
                        findViewById<LinearLayout>(R.id.ll_table_time_calculation_rule_first).setSelected(true)
                    }

                    1 -> {
                        findViewById<LinearLayout>(R.id.ll_table_time_calculation_rule_second).setSelected(true)
                    }
                }
            }


        }
        // Initial focus goes to the first rule row
        val ll_table_time_calculation_rule_first = findViewById<LinearLayout>(R.id.ll_table_time_calculation_rule_first)
        ll_table_time_calculation_rule_first.isFocusable = true
        ll_table_time_calculation_rule_first.isFocusableInTouchMode = true
        ll_table_time_calculation_rule_first.requestFocus()

    }

    /**
     * @return whether the form differs from the loaded rule
     */
    internal fun isChanged(): Boolean {
        var isChanged = false
        if (boxSeatTimeCalculation != null) {
            // Form values are mapped to the entity's encoding before comparing. For example, with
            // openTimer 1, fee 12.5 and rule 0 loaded, turning the switch off gives isOpenTimer 0,
            // so the result is true.
            val isOpenTimer = if (findViewById<View>(R.id.switch_hourly_charging_icon).isSelected) 1 else 0
            val entryText = StringUtils.parseDouble(findViewById<EditText>(R.id.et_default_hourly_rate).text.toString())
            // Rule 0 only when the first row is selected; with neither row selected, the form
            // counts as rule 1.
            val timerPolicy = if (!findViewById<LinearLayout>(R.id.ll_table_time_calculation_rule_first).isSelected) 1 else 0
            isChanged = (boxSeatTimeCalculation!!.openTimer != isOpenTimer
                    || boxSeatTimeCalculation!!.everyHourFee != entryText
                    || boxSeatTimeCalculation!!.timerRule != timerPolicy)
        }
        return isChanged
    }

    internal fun save() {
        // Without a network, nothing is saved and the waiting dialog is not shown.
        if (checkNetworkOk()) return
        waitingDialog.show()

        // The first commit's lambda saves at the server and, once it confirms, writes the charge,
        // rate and rule to the app's settings; it shows the success or failure toast.
        launch {
            SaveTimeCalculationLambda(this@BoxSeatTimeCalculationActivity)()
        }
    }

    /**
     * Asks whether to save unsaved changes before closing.
     */
    override fun beforeCloseActivity(): Boolean {
        // When the form differs, a confirm dialog is shown, TimeCalculationDialogCallback receives
        // the answer, and true is returned. Otherwise the base class decides.
        return if (isChanged()) {
            ConfirmDialog(this, 1, TimeCalculationDialogCallback(this)).apply {
                setTitle(getString(R.string.pos_quit_save_hint_dialog_title))
                setMessageText(getString(R.string.pos_quit_save_hint_dialog_msg))
                setSureText(getString(R.string.pos_quit_save_hint_dialog_sure))
                setCancelText(getString(R.string.pos_quit_save_hint_dialog_cancel))
                show()
            }
            true
        } else {
            super.beforeCloseActivity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewSetCustomTitle(R.layout.activity_box_seat_time_calculation)
        setTitleTextView(R.string.hourly_charge)
        setTitleTextViewRight(R.string.save, SaveAndExitClickListener(this))
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope cancels load and save coroutines that have not yet finished.
        cancel()
    }

}
