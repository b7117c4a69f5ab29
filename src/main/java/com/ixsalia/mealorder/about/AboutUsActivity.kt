/*
 * Shows the about screen with the app version, an update check, a back button and a link to the
 * policy screen. onCreate sets the layout before it calls setViews. The lazy view properties need
 * that order, because findViewById only finds views once the content is set.
 */
package com.ixsalia.mealorder.about

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.pay.config.AppConfig
import app.ui.util.onClick
import com.ixsalia.basic.LQKVersion
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.pos.hardware.RootUrlParameter
import com.ixsalia.tableorder.R
import com.ixsalia.tableorder.pos.industry.setting.SettingDataHelper
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.version.UpdateChecker

class AboutUsActivity : ActivityRoot() {
    val checkVersionL: View by lazy { findViewById<View>(R.id.checkVersion) }
    val checkVersionFunctionHint: View by lazy { findViewById<View>(R.id.checkVersionFunctionHit) }
    val tvCurrentVersion: TextView by lazy { findViewById<TextView>(R.id.appVersion) }
    val tvTitle: TextView by lazy { findViewById<TextView>(com.ixsalia.eleme.R.id.ui_titlebar_txt) }
    val backLayout: View by lazy { findViewById<View>(R.id.ui_titlebar_left) }
    val userAgreement: View by lazy { findViewById<View>(R.id.user_agreement) }
    /**
     * Assigned in setViews, so it must not be read before onCreate has run.
     */
    lateinit var waitingDialog: WaitingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewSetNoTitle(R.layout.activity_about_us)
        setViews()
    }

    fun setViews() {
        waitingDialog = WaitingDialog(this)
        tvTitle.text = getString(R.string.pos_about_us)
        checkVersionL.onClick {
            // A new checker is built on every click and points at the check-apk path under the
            // channel root URL.
            val updateChecker = UpdateChecker(
                activity,
                RootUrlParameter.channelUrl + "/interface/check-apk",
                0.55
            )
            waitingDialog.show()
            updateChecker.setFinishCallback {
                // The finish callback is not assumed to arrive on the main thread, so the dismiss
                // is posted to the UI thread.
                runOnUiThread {
                    waitingDialog.dismiss()
                }
            }
            updateChecker.checkForUpdate()
        }

        // The label is the letter V followed by whatever getAppKey returns.
        tvCurrentVersion.text = "V" + LQKVersion.getAppKey()

        backLayout.onClick { finish() }
        userAgreement.onClick {
            startActivity(
                Intent(
                    this@AboutUsActivity,
                    PolicyActivity::class.java
                )
            )
        }
        // OEM builds hide the agreement link, so PolicyActivity cannot be reached from this screen
        // in that case.
        if (AppConfig.getInstance().isOemBuild()) {
            userAgreement.visibility = View.GONE
        }
        // INVISIBLE, unlike GONE, keeps the hint's space in the layout when setting 100014 is
        // absent.
        checkVersionFunctionHint.visibility =
            if (SettingDataHelper.hasSetting("100014")) View.VISIBLE else View.INVISIBLE
    }

    
}
