/*
 * Shows a warning page whose text is three string resources with the middle one in red, plus one
 * button that closes the page. Every call to finish, from the button or any other caller, first
 * deletes all rows from a fixed set of local tables and resets pending orders.
 */
package com.ixsalia.smartorder.login

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.database.DatabaseHelper
import app.ui.util.onClick
import com.ixsalia.models.PendingOrderDao
import com.ixsalia.tableorder.R
import com.ixsalia.ui.ActivityRoot

/**
 * 提示当前餐饮模式无效，关闭页面时清空本地店铺相关数据
 */
class GuideToOpenTableActivity : ActivityRoot() {
    /**
     * Overriding finish rather than the button handler means every way of closing that calls
     * finish clears the data.
     */
    override fun finish() {
        //清空相关数据库
        val tables = "t_shop,t_user,t_product,t_food_table,t_string,t_bpartner,t_role,t_account,t_tax,t_tax_customer,t_tax_product,t_product_ext1"
                .split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        // A null where clause deletes every row; use closes the database after the last table.
        DatabaseHelper.getInstance(this).writableDatabase.use { db -> for (table in tables) db.delete(table, null, null) }
        // Runs after the tables are emptied and before super.finish.
        PendingOrderDao.reset(this)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewSetNoTitle(R.layout.connect_dialog_result_page)
        val image: ImageView = findViewById(com.ixsalia.vip.R.id.image)
        val label: TextView = findViewById(R.id.label)
        val button: Button = findViewById(R.id.button)

        image.setImageResource(R.drawable.local_connect_waring)
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(resources.getString(R.string.invalid_order_mode_prefix))
        val invalidOrderModeInfix = SpannableString(resources.getString(R.string.invalid_order_mode_infix))
        // The span covers the whole infix, and SPAN_EXCLUSIVE_EXCLUSIVE keeps the appended postfix
        // from taking on the red color.
        invalidOrderModeInfix.setSpan(ForegroundColorSpan(resources.getColor(com.ixsalia.eleme.R.color.red_color_10500)), 0, invalidOrderModeInfix.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.append(invalidOrderModeInfix)
        spannableStringBuilder.append(resources.getString(R.string.invalid_order_mode_postfix))
        label.text = spannableStringBuilder
        button.text = resources.getString(R.string.invalid_order_mode_action_next)
        // Goes through the overridden finish, so pressing the button clears the local data.
        button.onClick { finish() }
    }
}
