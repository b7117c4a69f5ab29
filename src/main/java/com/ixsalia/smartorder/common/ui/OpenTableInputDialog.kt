/*
 * Modal input dialog for opening a table, with a field input and a note. An hourly fee input and
 * start and end time rows appear only when time billing is enabled in preferences. Tapping a time
 * row opens one shared date-time picker bound to that row's text view. Callers chain configure and
 * the setters, then call showWithValues, which shows the dialog, prefills the inputs and focuses
 * the field input after a short delay. setConfirmListener reads every input when the positive
 * button is clicked, taking the times from the time views' tags rather than their text.
 */
package com.ixsalia.smartorder.common.ui

import android.app.Dialog
import android.content.Context
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.ui.util.onClick
import com.ixsalia.basic.RootApplication
import com.ixsalia.eleme.R
import com.ixsalia.ui.dialog.DateTimeDialog
import com.ixsalia.util.ToastUtil

class OpenTableInputDialog(context: Context) :
    Dialog(context, R.style.pos_dialog) {

    private val format: String = "%Y-%m-%d %H:%M"
    /**
     * Created on first use in showDateTimePicker, then reused for both time rows.
     */
    private var dateTimeDialog: DateTimeDialog? = null

    init {
        setContentView(com.ixsalia.tableorder.R.layout.new_open_table_input_dialog)
        setCanceledOnTouchOutside(true)
        // Cancel is the default negative action, so the dialog can be closed without any caller
        // setup.
        setNegativeListener { cancel() }
        getStartTimeRow().setOnClickListener {
            showDateTimePicker(findStartTimeText())
        }
        getEndTimeRow().setOnClickListener {
            showDateTimePicker(findEndTimeText())
        }
        // The hourly fee and both time rows share one visibility, read once at construction, so a
        // later preference change does not affect an existing dialog.
        val ixsaliaPreferenceManager = RootApplication.getIxsaliaPreferenceManager()
        val bTimeEnabled = ixsaliaPreferenceManager.isTimeBillingEnabled()
        getHourlyFeeRow().visibility = if (bTimeEnabled) View.VISIBLE else View.GONE
        getStartTimeRow().visibility = if (bTimeEnabled) View.VISIBLE else View.GONE
        getEndTimeRow().visibility = if (bTimeEnabled) View.VISIBLE else View.GONE
    }

    private fun showDateTimePicker(textView: TextView) {
        if (dateTimeDialog == null) {
            dateTimeDialog = DateTimeDialog(
                context,
                format,
                com.ixsalia.takeaway.R.style.dialog_fullscreen
            )
            dateTimeDialog?.setOnDateTimeSelectedListener(NoOpDateTimeListener())
        }
        // bindAndShow points the single picker at the tapped row's text view, so start and end
        // need no separate pickers.
        dateTimeDialog?.bindAndShow(textView)
    }

    private fun findTitleText(): TextView {
        return findViewById(androidx.media.R.id.title)
    }

    private fun findNegativeText(): TextView {
        return findViewById(com.ixsalia.tableorder.R.id.tv_negative)
    }

    private fun findPositiveText(): TextView {
        return findViewById(com.ixsalia.tableorder.R.id.tv_positive)
    }


    private fun findStartTimeText(): TextView {
        return findViewById(com.ixsalia.vip.R.id.tv_start_time)
    }

    private fun findEndTimeText(): TextView {
        return findViewById(com.ixsalia.vip.R.id.tv_end_time)
    }

    private fun getEndTimeRow(): View {
        return findViewById<View>(com.ixsalia.tableorder.R.id.ll_end_time)
    }

    private fun getStartTimeRow(): View {
        return findViewById<View>(com.ixsalia.tableorder.R.id.ll_start_time)
    }

    private fun getHourlyFeeRow(): View {
        return findViewById<View>(com.ixsalia.tableorder.R.id.ll_hourly_fee)
    }

    /**
     * Runs the block with this dialog as receiver and returns the dialog, so the call can be
     * chained with the setters.
     */
    fun configure(block: OpenTableInputDialog.() -> Unit): OpenTableInputDialog {
        return apply(block)
    }

    fun getFieldInput(): EditText {
        return findViewById<EditText>(com.ixsalia.tableorder.R.id.et_field)
    }

    fun getHourlyFeeInput(): EditText {
        return findViewById<EditText>(com.ixsalia.tableorder.R.id.et_hourly_fee)
    }

    fun getNoteInput(): EditText {
        return findViewById<EditText>(com.ixsalia.tableorder.R.id.et_note)
    }

    /**
     * Soft input is hidden before the window is dismissed, using whatever view holds focus at that
     * moment.
     */
    override fun dismiss() {
        ToastUtil.hideSoftInput(context, currentFocus)
        super.dismiss()
    }

    /**
     * Each key and touch event stamps the current time into RootApplication.sStartTime before
     * normal dispatch, whether or not the dialog consumes the event.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        RootApplication.sStartTime = System.currentTimeMillis()
        return super.dispatchKeyEvent(event)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        RootApplication.sStartTime = System.currentTimeMillis()
        return super.dispatchTouchEvent(event)
    }

    fun setTitleText(text: CharSequence): OpenTableInputDialog {
        return apply { findTitleText().text = text }
    }

    /**
     * Resolves the string through the dialog's context, then delegates to setTitleText.
     */
    fun setTitleRes(resId: Int): OpenTableInputDialog {
        return apply { setTitleText(context.resources.getString(resId)) }
    }

    fun setPositiveListener(onClick: (View) -> Unit): OpenTableInputDialog {
        return apply { findPositiveText().onClick(onClick) }
    }

    fun setNegativeListener(onClick: (View) -> Unit): OpenTableInputDialog {
        return apply { findNegativeText().onClick(onClick) }
    }

    fun setConfirmListener(
        onClick: (
            trigger: View,
            dialog: Dialog,
            field: String,
            hourlyFeeStr: String,
            startTime: String,
            endTime: String,
            note: String,
        ) -> Unit,
    ): OpenTableInputDialog {
        return apply {
            // The inputs are read when the positive button is clicked, not when this listener is
            // set. Start and end times come from each time view's tag, and an unset tag yields
            // "0".
            setPositiveListener { confirmTrigger ->
                onClick(
                    confirmTrigger,
                    this,
                    getFieldInput().text.toString(),
                    getHourlyFeeInput().text.toString(),
                    (findStartTimeText().tag?:0).toString(),
                    (findEndTimeText().tag?:0).toString(),
                    getNoteInput().text.toString()
                )
            }
        }
    }

    /**
     * 显示并预填充输入框
     * @param defaultPerson 输入框预填充的值
     */
    fun showWithValues(hourFee: String, defaultPerson: String) {
        // The dialog is shown before the inputs are filled. The focus request waits 100 ms, so it
        // runs after the setText calls below.
        super.show()
        getFieldInput().also { editText ->
            editText.postDelayed({
                // The keyboard opens only if the field input actually took focus.
                if (editText.requestFocus()) {
                    ToastUtil.showSoftInput(context, editText)
                }
            }, 100L)
        }
        // The note is cleared on every show, while the fee and field inputs take the caller's
        // values. This method does not touch the time views or their tags.
        getNoteInput().setText("")
        getHourlyFeeInput().setText(hourFee)
        getFieldInput().setText(defaultPerson)
    }
}
