/*
 * Wi-Fi button: opens the system Wi-Fi settings from the dialog's context and leaves the dialog
 * open.
 */
package app.pay.cancel;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class WifiSettingsClickListener implements View.OnClickListener {
    final CancelPayDialog cancelPayDialog;

    WifiSettingsClickListener(CancelPayDialog cancelPayDialog) {
        this.cancelPayDialog = cancelPayDialog;
    }

    @Override
    public void onClick(View view) {
        cancelPayDialog.mContext.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
