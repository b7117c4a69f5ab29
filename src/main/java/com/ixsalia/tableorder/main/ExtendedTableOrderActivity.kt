/*
 * Adds three things to the table-ordering screen: a connection-status icon and caption in the
 * title bar, a manual refresh button, and resending of pending orders whose data has not arrived.
 * A refresh reads the settings and, outside new-order mode, checks the LAN status on a worker
 * thread. It then posts back to the UI thread, which either reloads tables through the presenter
 * matching the order mode or leaves for the open-table guide. The refresh icon's rotation is
 * checked by a 7-second timer: if the animation is still set, a timeout is reported and the button
 * is re-enabled. Pending messages are resent through MessageNotifier both on reconnect and from
 * the snackbar action, and onReconnect dismisses that snackbar once none remain.
 */
package com.ixsalia.tableorder.main

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.pay.config.AppConfig
import app.pay.settings.PosSettings
import app.ui.util.longToast
import app.ui.util.onClick
import app.ui.util.shortToast
import com.google.android.material.snackbar.Snackbar
import com.ixsalia.common.NetTasks
import com.ixsalia.models.PendingOrderDao
import com.ixsalia.opentable.common.OpenTableUtils
import com.ixsalia.ordertool.CarriedListHolder
import com.ixsalia.ordertool.MessageNotifier
import com.ixsalia.smartorder.login.GuideToOpenTableActivity
import com.ixsalia.tableorder.R
import com.ixsalia.util.DensityUtil
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.thread
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExtendedTableOrderActivity : TableOrderActivity() {


    private val mConnStatusIcon: ImageView by lazy {
        findViewById<ImageView>(R.id.title_icon)
    }
    private val mConnStatusText: TextView by lazy {
        findViewById<TextView>(R.id.title)
    }

    /**
     * Looked up inside the top_setting container rather than from the window root; the lookup runs
     * on first use.
     */
    private val mRefresh: View by lazy {
        findViewById<View>(R.id.top_setting)
                .findViewById<View>(R.id.refreshFrame)
    }


    override fun lanRefreshBlock() {
        refreshData()
    }

    override fun onlineRefreshBlock() {
        refreshData()
    }

    /**
     * Each branch re-enables the refresh button before acting; in new-order mode no LAN status
     * check is made at all.
     */
    private fun refreshData() {
        thread {
            val mInstance = PosSettings.getInstance()
            if (mInstance.isNewOrderMode) {
                runOnUiThread {
                    mRefresh.isEnabled = true
                    newOrderPosPresenter.reloadTables(false)
                }
            } else {
                val lanStatus = NetTasks.checkLanStatus()
                runOnUiThread {
                    mRefresh.isEnabled = true
                    // Status 3 reloads the tables, 2 stops the rotation, finishes this screen and
                    // opens the open-table guide, and any other value only shows a long toast.
                    when (lanStatus) {
                        3 -> orderPosPresenter.reloadTables(false)
                        2 -> {
                            if (mRefresh.animation != null)
                                mRefresh.clearAnimation()
                            finish()
                            startActivity(Intent(this, GuideToOpenTableActivity::class.java))
                        }
                        else -> longToast("点菜方式查询失败")
                    }
                }
            }
        }
    }

    /**
     * Loads the tables once without any LAN check, choosing the presenter by the same
     * isNewOrderMode flag as refreshData.
     */
    override fun initMain() {
        val mInstance = PosSettings.getInstance()
        if (mInstance.isNewOrderMode) {
            newOrderPosPresenter.reloadTables(false)
        } else {
            orderPosPresenter.reloadTables(false)
        }

    }

    /**
     * In LAN mode the title shows the connected icon, with an empty caption when isPromotionSong
     * is set; any open-table edit state is then cleared before showOpenTable is called.
     */
    override fun onConnSuccess() {
        super.onConnSuccess()
        if (OpenTableUtils.isLanConnectMode()) {
            mConnStatusIcon.setImageResource(R.drawable.wifi_connected)
            mConnStatusText.text = if (AppConfig.getInstance().isPromotionSong) "" else getString(R.string.connect_status_connect_success)
        }
        isOpenTableEdit = false
        posTableEntity = null
        showOpenTable()


    }

    /**
     * The parent reconnect handling runs only once the pending-message store is empty; until then
     * each stored message is sent again.
     */
    override fun onReconnect() {
        PendingOrderDao(this).use { pendingOrderDao ->
            val callback = {
                super.onReconnect()
            }
            // Returns true after calling super.onReconnect and dismissing the snackbar when there
            // are no pending ids, otherwise sends every message and returns false.
            fun checkMessages(): Boolean {
                val messages = pendingOrderDao.getPendingMessageIds()
                if (messages.size == 0) {
                    callback()

                    snackBar?.dismiss()
                    return true
                }
                messages.forEach {
                    // Each id's cursor is moved to its first row and the sMessage column of that
                    // row is sent.
                    pendingOrderDao.queryMessage(it).also {
                        it.moveToFirst()
                        MessageNotifier.sendMessage(it.getString(it.getColumnIndex("sMessage")))
                    }
                }
                return false
            }
            // Timer.schedule with only a delay runs the task once, 3000 ms later on the timer's
            // own thread; cancel is reached only when that check finds the store empty.
            if (!checkMessages()) {
                val timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        if (checkMessages()) {
                            timer.cancel()
                        }
                    }
                }, 3000)
            }
        }
    }

    /**
     * Assigned by onDataNotArrived, which replaces it on every event, and dismissed by
     * checkMessages; null until the first event.
     */
    var snackBar: Snackbar? = null

    override fun onConnFail() {
        super.onConnFail()
        if (OpenTableUtils.isLanConnectMode()) {
            mConnStatusIcon.setImageResource(R.drawable.wifi_unconncted)
            mConnStatusText.text = if (AppConfig.getInstance().isPromotionSong) "" else getString(R.string.connect_status_connect_fail)

        }
    }

    /**
     * Unlike the success and failure handlers, this does not call the superclass.
     */
    override fun onConnecting() {
        if (OpenTableUtils.isLanConnectMode()) {
            mConnStatusIcon.setImageResource(R.drawable.wifi_unconncted)
            mConnStatusText.text = if (AppConfig.getInstance().isPromotionSong) "" else getString(R.string.connect_status_connecting)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mConnStatusIcon.setImageResource(R.drawable.wifi_unconncted)
        mRefresh.findViewById<View>(R.id.iconView).setBackgroundResource(R.drawable.wifi_refresh)
        // The click disables the button and starts the rotation before refresh(); the one-shot
        // timer runs 7000 ms later off the UI thread, so its toast and view changes are posted
        // with runOnUiThread.
        mRefresh.onClick {
            mRefresh.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_anim))
            mRefresh.isEnabled = false
            refresh()
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    if (null != mRefresh.animation) {

                        runOnUiThread {
                            this@ExtendedTableOrderActivity.shortToast(getString(R.string.refresh_timeout))
                            mRefresh.clearAnimation()
                            mRefresh.isEnabled = true
                        }
                    }
                }
            }, 7000)
        }
    }

    /**
     * POSTING delivers on the thread that posts the CarriedListHolder, so the snackbar is built
     * there; it stays until dismissed because it is LENGTH_INDEFINITE.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onDataNotArrived(event: CarriedListHolder) {

        snackBar = Snackbar.make(findViewById<View>(R.id.product_body_c), getString(R.string.data_not_arrived_title), Snackbar.LENGTH_INDEFINITE)
        val sbView = snackBar!!.view
        val snackbarLayout = sbView as Snackbar.SnackbarLayout

        sbView.setBackgroundResource(R.color.red_color_10500)
        // 拿到父布局的布局参数
        var params: ViewGroup.LayoutParams = snackbarLayout.layoutParams

        //设置外边距
        (params as? ViewGroup.MarginLayoutParams)?.run { setMargins(0, 0, 0, 0);}
        // sbView and snackbarLayout are the same object, so this re-reads the same parameters,
        // which then get full width and a 64 dp height.
        params = sbView.layoutParams

        //设置宽度为屏幕宽度
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        //设置高度
        params.height = DensityUtil.dpToPx(activity, 64f)

        val textView = sbView.findViewById<TextView>(R.id.snackbar_text)
        textView.setTextColor(textView.resources.getColor(R.color.white_text_color))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)

        val tv_list_show = sbView.findViewById<Button>(R.id.snackbar_action)
        tv_list_show.setTextColor(tv_list_show.resources.getColor(R.color.white_text_color))
        tv_list_show.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)

        tv_list_show.onClick {
            tv_list_show.performClick()

        }
        // The action label is filled with the carried item count, for example "3" for three
        // entries; clicking resends the first-row sMessage of each carried order and closes the
        // DAO afterwards.
        snackBar?.setAction(String.format(getString(R.string.data_not_arrived), event.carriedData.size.toString()), View.OnClickListener {
            val pendingOrderDao = PendingOrderDao(this@ExtendedTableOrderActivity)
            pendingOrderDao.use { pendingOrderDao ->
                event.carriedData.forEach { pendingOrder ->
                    pendingOrderDao.queryMessage(pendingOrder).apply {
                        moveToFirst()
                        MessageNotifier.sendMessage(getString(getColumnIndex("sMessage")))
                    }
                }
            }
        })
        snackBar?.show()
    }

    /**
     * Internet mode is shown as connected each time the screen starts; LAN mode is updated instead
     * by the connection callbacks.
     */
    override fun onStart() {
        super.onStart()
        if (OpenTableUtils.isInternetConnectMode()) {
            mConnStatusIcon.setImageResource(R.drawable.wifi_connected)
            mConnStatusText.text = if (AppConfig.getInstance().isPromotionSong) "" else getString(R.string.connect_approach_internet)


        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
