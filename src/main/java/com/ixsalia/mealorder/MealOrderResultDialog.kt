/*
 * Result popup for order submission and settlement. showResultMessage sets an icon and text from a
 * state code and returns the dialog for chaining. show() schedules hide() on the main looper 3
 * seconds later, and the timer restarts on every show.
 */
package com.ixsalia.mealorder

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.ixsalia.util.StringUtils
import com.ixsalia.vip.R

class MealOrderResultDialog(context: Context) : Dialog(context, R.style.pos_canceldialog) {
    companion object {
        @JvmField var STATE_SUBMIT_SUCCESS = 1
        @JvmField var STATE_SUBMIT_FAIL = 2
        @JvmField var STATE_SETTLE_SUCCESS = 3
        @JvmField var STATE_SETTLE_FAIL = 4

        @JvmField var STATE_SUBMIT_TIMEOUT = 5

        @JvmField var OTHER = 6
    }

    private val delayMillis: Long = 3000

    private val hideHandler = Handler(Looper.getMainLooper())

    /**
     * hide() only hides the dialog, so the same instance can be shown again.
     */
    private val hideRunnable = Runnable { hide() }

    /**
     * The layout is set here so the view getters below can find their views.
     */
    init {
        setContentView(R.layout.meal_order_result_dialog)
        setCanceledOnTouchOutside(true)
    }

    /**
     * The getter runs findViewById on every access instead of caching the view.
     */
    private val iconView: ImageView
        get() = findViewById<ImageView>(R.id.ivIcon)

    private val messageView: TextView
        get() = findViewById<TextView>(R.id.tvMessage)

    /**
     * Passes an empty message, which only the OTHER branch reads.
     */
    fun showResult(state: Int): MealOrderResultDialog = showResultMessage(state, "")

    /**
     * A state that matches no branch leaves the icon and text from the previous call unchanged.
     */
    fun showResultMessage(state: Int, message: String?): MealOrderResultDialog = this.apply {
        if (state == STATE_SUBMIT_SUCCESS) {
            iconView.setImageResource(R.drawable.meal_order_result_success)
            messageView.setText(R.string.meal_order_result_submit_success)
        } else if (state == STATE_SUBMIT_FAIL) {
            iconView.setImageResource(R.drawable.meal_order_result_fail)
            messageView.setText(R.string.meal_order_result_submit_fail)
        } else if(state == STATE_SUBMIT_TIMEOUT){
            iconView.setImageResource(R.drawable.meal_order_result_fail)
            messageView.setText(R.string.meal_order_result_submit_timeout)
        } else if (state == STATE_SETTLE_SUCCESS) {
            iconView.setImageResource(R.drawable.meal_order_result_success)
            messageView.setText(R.string.meal_order_result_settle_success)
        } else if (state == STATE_SETTLE_FAIL) {
            iconView.setImageResource(R.drawable.meal_order_result_fail)
            messageView.setText(R.string.meal_order_result_settle_fail)
        } else if (state == OTHER) {
            iconView.setImageResource(R.drawable.meal_order_result_fail)
            // For OTHER, an empty or null message (as StringUtils.isNull judges it) falls back to
            // the settle-failure text.
            if (StringUtils.isNull(message)) {
                messageView.setText(R.string.meal_order_result_settle_fail)
            } else {
                messageView.text = message
            }
        }
    }

    override fun show() {
        super.show()
        // Removing the pending hide first restarts the countdown, so a second show at 2 s keeps
        // the dialog up another full 3000 ms.
        hideHandler.removeCallbacks(hideRunnable)
        hideHandler.postDelayed(hideRunnable, delayMillis)
    }
}
