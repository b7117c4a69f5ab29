/*
 * Settings screen for deleting stored data, with one row for all data and one for transaction
 * records. The all-data row is shown only when settings allow it. The delete choice dialog needs a
 * network connection; without one, a Wi-Fi notice dialog is shown instead. Confirmed deletions run
 * on a new thread, and separate listener classes call back into this activity's package-private
 * methods.
 */
package com.ixsalia.tableorder.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.deletedata.DataDeleter;
import com.ixsalia.tableorder.deletedata.DeleteDataDialog;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.WifiSettingDialog;
import com.ixsalia.util.NetworkUtils;

import app.pay.settings.PosSettings;

public class DateSettingActivity extends ActivityRoot {
    Handler handler = new DateSettingMessageHandler(this);
    private LinearLayout llAllData;
    private LinearLayout llDeleteAllBusinessData;
    private ConfirmDialog pcdDeleteAllBusiness;
    ConfirmDialog pcdSettingWifi;

    /**
     * Returns whether the network is connected. When it is not, a Wi-Fi settings dialog is also
     * shown.
     */
    private boolean checkNetwork() {
        boolean isConnected = NetworkUtils.isNetworkConnected(this);
        if (!NetworkUtils.isNetworkConnected(this)) {
            new WifiSettingDialog(this).show();
        }
        return isConnected;
    }

    /**
     * Runs the deletion of the given type on a new background thread, using a fresh DataDeleter
     * for each call, so the UI thread is not blocked.
     */
    final void deleteAllBusinessDataSubmit(int type) {
        new Thread(new DateSettingDispatchRunnable(this, new DataDeleter(this), type)).start();
    }

    private void selectJurisdiction() {
        // This only ever makes the all-data row visible and never hides it; without permission the
        // row keeps its layout visibility.
        if (PosSettings.getInstance().canDeleteAllData()) {
            this.llAllData.setVisibility(View.VISIBLE);
        }
    }

    final void showDeleteAllBusinessData(int dataType) {
        // A new listener is built on each call so that the confirm action carries this call's data
        // type.
        DeleteBusinessDialogListener listener = new DeleteBusinessDialogListener(this, dataType);
        // The dialog is built once and reused; each call gives it this type's listener and title.
        if (this.pcdDeleteAllBusiness == null) {
            this.pcdDeleteAllBusiness = new ConfirmDialog(this, listener);
            this.pcdDeleteAllBusiness.setPositiveText(getString(R.string.pos_dialog_confirm_yes));
            this.pcdDeleteAllBusiness.setNegativeText(getString(R.string.pos_dialog_confirm_no));
            this.pcdDeleteAllBusiness.setMessage(getString(R.string.pos_delete_data_title));
        }
        // The constructor attached only the first call's listener, so it must be replaced each
        // time the dialog is reused.
        this.pcdDeleteAllBusiness.setListener(listener);
        // Type 0 titles the dialog for all data and type 1 for transaction records. Any other type
        // keeps whatever title was set last.
        if (dataType == 0) {
            this.pcdDeleteAllBusiness.setTitle(getString(R.string.pos_main_setting_delete_all_data_dialog_title));
        } else if (dataType == 1) {
            this.pcdDeleteAllBusiness.setTitle(getString(R.string.pos_main_setting_delete_all_transaction_records_dialog_title));
        }
        this.pcdDeleteAllBusiness.show();
    }

    final void showDeleteDialog(int dataType) {
        // When offline, the choice dialog is never shown; the reusable Wi-Fi notice dialog appears
        // instead.
        if (NetworkUtils.isNetworkConnected(this)) {
            new DeleteDataDialog(this, dataType, new DateSettingDeleteChoiceListener(this, dataType)).show();
        } else {
            showWifiDialog();
        }
    }

    private void showWifiDialog() {
        // This dialog keeps the listener from its first build, because later calls do not replace
        // it.
        WifiSettingsDialogListener listener = new WifiSettingsDialogListener(this);
        if (this.pcdSettingWifi == null) {
            this.pcdSettingWifi = new ConfirmDialog(this, listener);
            this.pcdSettingWifi.setTitle(getString(R.string.pos_delete_notice));
            this.pcdSettingWifi.setMessage(getString(R.string.pos_delete_need_wifi));
            this.pcdSettingWifi.setNegativeText(getString(R.string.pos_wifi_setting));
        }
        this.pcdSettingWifi.show();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, DateSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_setting_date);
        setTitleTextView(R.string.pos_main_setting_data_delete_title);
        this.llAllData = findViewById(R.id.pos_product_all_data_l);
        this.llAllData.setBackgroundResource(R.anim.shape_rounded_rectangle_up_click);
        this.llAllData.setOnClickListener(new DateSettingDeleteAllClickListener(this));
        this.llDeleteAllBusinessData = findViewById(R.id.pos_product_all_transaction_records_l);
        this.llDeleteAllBusinessData.setBackgroundResource(R.anim.shape_rounded_rectangle_down_click);
        this.llDeleteAllBusinessData.setOnClickListener(new DateSettingDeleteBusinessClickListener(this));
        // Runs only after the rows are found, because it changes llAllData.
        selectJurisdiction();
    }

    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
