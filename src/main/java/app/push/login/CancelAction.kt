/*
 * Negative-button action of PasswordDialog: it cancels the dialog.
 */
package app.push.login

import android.view.View

internal class CancelAction(
        private val dialog: PasswordDialog,
) : (View?) -> Unit {
    override fun invoke(view: View?) {
        dialog.cancel()
    }
}
