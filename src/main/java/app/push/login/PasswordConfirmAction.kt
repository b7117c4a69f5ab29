/*
 * Positive-button action of PasswordDialog: it hashes the typed password with HexDigest and
 * compares the result with the hash stored in ManagerSettings.
 */
package app.push.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast
import app.crypto.HexDigest
import com.ixsalia.dcb.api.client.ClientManager
import com.ixsalia.models.ManagerSettings
import com.ixsalia.smartorder.entrance.EntranceActivity
import com.ixsalia.tableorder.R

internal class PasswordConfirmAction(
        private val dialog: PasswordDialog,
        private val activity: Activity,
) : (View?) -> Unit {
    override fun invoke(view: View?) {
        val inputPassword = dialog.getInputField().text.toString()
        val inputHash = HexDigest.digestHex(inputPassword)
        // use closes the settings once the check ends, on either branch. On a match, it prepares
        // the client switch, opens EntranceActivity and finishes this activity before dismissing
        // the dialog.
        ManagerSettings(activity).use { settings ->
            if (settings.passwordHash.equals(inputHash)) {
                // 密码正确
                ClientManager.prepareSwitch()
                activity.startActivity(Intent(activity, EntranceActivity::class.java))
                activity.finish()
                dialog.cancel()
            } else {
                Toast.makeText(activity, activity.getString(R.string.password_incorrect), Toast.LENGTH_SHORT).show()
                // Selecting the whole entry lets the next keystrokes replace the wrong password.
                dialog.getInputField().setSelection(0, inputPassword.length)
            }
        }
    }
}
