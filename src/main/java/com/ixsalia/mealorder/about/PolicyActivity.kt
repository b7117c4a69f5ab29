/*
 * Displays the user-notice license string as rendered HTML under a titlebar whose back button
 * finishes the activity.
 */
package com.ixsalia.mealorder.about

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView
import app.ui.util.onClick
import com.ixsalia.tableorder.R
import com.ixsalia.ui.ActivityRoot

class PolicyActivity : ActivityRoot() {
    val backLayout: View by lazy { findViewById<View>(R.id.ui_titlebar_left) }
    val tvTitle: TextView by lazy { findViewById<TextView>(com.ixsalia.eleme.R.id.ui_titlebar_txt) }
    val tvContent: TextView by lazy { findViewById<TextView>(R.id.content_text) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the lazy properties are first read, or findViewById would
        // find nothing.
        setContentViewSetNoTitle(R.layout.activity_policy)
        backLayout.onClick { finish() }
        tvTitle.text = getString(R.string.about_us_policy)
        // Flag 0 is FROM_HTML_MODE_LEGACY. This two-argument fromHtml overload requires API level
        // 24 or higher.
        tvContent.text =
            Html.fromHtml(getString(R.string.rs_user_notice_license_content), 0)
    }
}
