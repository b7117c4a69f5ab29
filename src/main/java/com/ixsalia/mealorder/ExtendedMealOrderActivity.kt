/*
 * Meal-order screen that adds reconnect handling, a manual refresh button with a timeout, and a
 * banner for undelivered orders. On reconnect it reads pending messages from PendingOrderDao and
 * resends them, and it calls the parent reconnect only once none remain, retrying once after 3
 * seconds. The title-bar button spins an icon, calls refresh(), and relies on refreshData to stop
 * the spin; a 7-second timer reports a timeout if it does not. An EventBus subscriber shows an
 * indefinite snackbar whose action resends the carried orders, and that snackBar is dismissed once
 * a reconnect finds no pending messages.
 */
package com.ixsalia.mealorder

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import app.pay.settings.PosSettings
import app.ui.util.onClick
import app.ui.util.shortToast
import com.google.android.material.snackbar.Snackbar
import com.ixsalia.common.NetTasks
import com.ixsalia.models.PendingOrderDao
import com.ixsalia.ordertool.CarriedListHolder
import com.ixsalia.ordertool.MessageNotifier
import com.ixsalia.tableorder.R
import com.ixsalia.util.DensityUtil
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.thread
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExtendedMealOrderActivity : MealOrderActivity() {
    internal val ui_titlebar_right: View by lazy { findViewById(R.id.ui_titlebar_right) }
    internal val ui_titlebar_img_right: ImageView by lazy { findViewById(R.id.ui_titlebar_img_right) }

    /**
     * Set by onDataNotArrived and dismissed by checkPendingOrder once the pending list is empty;
     * it stays null until the first event.
     */
    var snackBar: Snackbar? = null

    /**
     * Empty override, so no connecting state is shown here.
     */
    override fun onConnecting() {}

    override fun onConnSuccess() {
        super.onConnSuccess()
    }

    override fun onConnFail() {
        super.onConnFail()
    }

    override fun onReconnect() {
        // The super call is wrapped in a lambda so the local function, including the timer's later
        // run, can still reach the parent's onReconnect.
        val reconnectAction = { super.onReconnect() }
        PendingOrderDao(this).use { pendingOrderDao ->
            fun checkPendingOrder(pendingOrderDao: PendingOrderDao): Boolean {
                val message = pendingOrderDao.getPendingMessages()
                return if (message.size == 0) {
                    reconnectAction()
                    snackBar?.dismiss()
                    true
                } else {
                    for (tableId in message) {
                        val cursor = pendingOrderDao.queryMessage(tableId)
                        // Only the first row's sMessage column is read for each id.
                        cursor.moveToFirst()
                        MessageNotifier.sendMessage(cursor.getString(cursor.getColumnIndex("sMessage")))
                        cursor.close()
                    }
                    false
                }
            }

            // On false, one retry runs 3000 ms later on the Timer's own thread. It opens a fresh
            // DAO because the outer `use` closes this one when the block ends. If the retry still
            // finds messages, the parent reconnect is not called.
            if (!checkPendingOrder(pendingOrderDao)) {
                val timer = Timer()
                // 3秒后再检查一次，然后结束计时器
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        PendingOrderDao(this@ExtendedMealOrderActivity).use { checkPendingOrder(it) }
                        // Cancelling after the single run ends the Timer's thread.
                        timer.cancel()
                    }
                }, 3000)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRequestedOrientation()
        ui_titlebar_right.onClick {
            // While a new table is being opened, the button opens the left drawer instead of
            // refreshing.
            if (isNewOpenTable) {
                val drawerLayout = findViewById<DrawerLayout>(R.id.drawer)
                drawerLayout.openDrawer(Gravity.LEFT, true)
                return@onClick
            }
            ui_titlebar_img_right.startAnimation(
                    AnimationUtils.loadAnimation(this@ExtendedMealOrderActivity, R.anim.rotate_anim))
            // The button stays disabled until refreshData or the timeout re-enables it, which
            // blocks overlapping refreshes.
            ui_titlebar_right.isEnabled = false
            refresh()
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    //如果动画还在继续，则认为是超时。
                    if (ui_titlebar_img_right.animation != null) {
                        this@ExtendedMealOrderActivity.runOnUiThread {
                            shortToast(getString(R.string.refresh_timeout))
                            ui_titlebar_img_right.clearAnimation()
                            ui_titlebar_right.isEnabled = true
                        }
                    }
                    timer.cancel()
                }
            }, 7000)
        }
        ui_titlebar_img_right.visibility = View.VISIBLE
    }

    override fun initMain() {
        // Startup reloads the tables through the presenter instead of running a full refresh.
        orderPosPresenter.reloadTables(false)
    }

    override fun onlineRefreshBlock() {
        refreshData()
    }

    override fun lanRefreshBlock() {
        refreshData()
    }

    private fun refreshData() {
        // A worker thread is used here, and every view change is posted back with runOnUiThread.
        thread {
            val posSettings = PosSettings.getInstance()
            // Already on LAN: reload the tables, stop the spinner, and skip the status check.
            if (posSettings.isLanConnected()) {
                runOnUiThread(fun() {
                    orderPosPresenter.reloadTables(false)
                    ui_titlebar_img_right.clearAnimation()
                    ui_titlebar_right.isEnabled = true
                })
                return@thread
            }

            // checkLanStatus runs on this worker thread before the block is posted; the block
            // hands its code to CheckModeResultRunnable (3 reloads the tables, 2 opens the
            // open-table guide, else a failure toast), then re-reads isLanConnected. Both branches
            // stop the spinner and re-enable the button, and only a connected LAN also refreshes
            // the adapter.
            runOnUiThread(NetTasks.checkLanStatus().let {
                return@let fun() {
                    CheckModeResultRunnable(this, it).run()
                    //连接局域网中的主pos
                    if (posSettings.isLanConnected()) {
                        mealOrderAdapter.notifyDataSetChanged()
                        ui_titlebar_img_right.clearAnimation()
                        ui_titlebar_right.isEnabled = true
                    } else {
                        ui_titlebar_img_right.clearAnimation()
                        ui_titlebar_right.isEnabled = true
                    }
                }
            })
        }
    }

    override fun setRequestedOrientation() {
        // API 9 and up get sensor portrait, which allows either upright orientation; older
        // versions get fixed portrait.
        if (Build.VERSION.SDK_INT >= 9) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
    }

    /**
     * POSTING runs this on the thread that posted the event, and the method builds views directly,
     * so the event has to arrive on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onDataNotArrived(event: CarriedListHolder) {
        // Each event makes a new snackbar and overwrites snackBar; only the latest one can be
        // dismissed by onReconnect.
        snackBar = Snackbar.make(findViewById(R.id.product_body_c), getString(R.string.data_not_arrived_title), Snackbar.LENGTH_INDEFINITE)
        val snackBarView = snackBar!!.view
        val snackBarLayoutView = snackBarView as Snackbar.SnackbarLayout
        // 设置snackbar背景
        snackBarLayoutView.setBackgroundResource(R.color.red_color_10500)
        // 获取snackbar的布局参数并重新设置
        val lp = snackBarLayoutView.layoutParams
        val layoutParams = snackBarLayoutView.layoutParams
        // Margins are zeroed only when the params support them. lp and layoutParams are the same
        // object, so the width and height set below apply to it too.
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams?
            marginLayoutParams!!.setMargins(0, 0, 0, 0)
        }
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The fixed 64 dp height is converted to pixels for the current screen density.
        lp.height = DensityUtil.dpToPx(activity, 64f)
        // 设置字体大小和颜色
        val textView = snackBarLayoutView.findViewById<TextView>(R.id.snackbar_text)
        textView.setTextColor(textView.resources.getColor(R.color.white_text_color))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
        // 设置Action字体大小和颜色
        val actionButton = snackBarLayoutView.findViewById<View>(R.id.snackbar_action) as Button
        actionButton.setTextColor(actionButton.resources.getColor(R.color.white_text_color))
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
        actionButton.onClick {
            actionButton.performClick()
        }
        // The count of undelivered entries fills the action label, for example 3 entries give "3".
        val text = String.format(getString(R.string.data_not_arrived), event.carriedData.size.toString())
        // The action resends the stored sMessage of each carried entry, reading the first matching
        // row as onReconnect does.
        snackBar?.setAction(text, {
            PendingOrderDao(this).use { pendingOrderDao ->
                for (orderInfo in event.carriedData) {
                    val cursor = pendingOrderDao.queryMessage(orderInfo)
                    cursor.moveToFirst()
                    MessageNotifier.sendMessage(cursor.getString(cursor.getColumnIndex("sMessage")))
                    cursor.close()
                }
            }
        })
        snackBar?.show()
    }
}
