/*
 * Input dialog that asks for the boss password before switching to the entrance screen. Its init
 * masks the field and places the prompt as a label or as a hint, by the stored request type. It
 * also wires the confirm and cancel actions, which hold this dialog so they can read or close it.
 */
package app.push.login

import android.app.Activity
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.ixsalia.basic.RootApplication
import com.ixsalia.smartorder.common.ui.SimpleInputDialog
import com.ixsalia.tableorder.R

class PasswordDialog(context: Activity) : SimpleInputDialog(context) {
    init {
        getInputField().apply {
            // 初始化一些界面样式
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            // The raw type sets only the keyboard's input type; the transformation below masks the
            // shown characters.
            setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            transformationMethod = PasswordTransformationMethod.getInstance()
            applyPasswordHint(R.string.r_bossPassword)
        }
        // 确定取消按钮的点击事件
        setPositiveClick(PasswordConfirmAction(this, context))
        setNegativeClick(CancelAction(this))
        // 标题
        setContentResId(R.string.pos_navigation_bar_switch)
    }

    // Type 1 shows the prompt above the field, type 2 puts it into the field's hint
    private fun applyPasswordHint(hintRes: Int) {
        // Any other type sets neither the label nor the hint.
        when (RootApplication.getIxsaliaPreferenceManager().passwordRequestType) {
            1 -> {
                getFieldLabel().visibility = View.VISIBLE
                getFieldLabel().setText(hintRes)
            }
            2 -> {
                getFieldLabel().visibility = View.GONE
                getInputField().setHint(hintRes)
            }
        }
    }

}
