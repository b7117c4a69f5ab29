/*
 * Lets the user pick how open-table ordering connects (online, LAN or stand-alone) and an online
 * network profile, then saves that choice into PosSettings. initView copies the stored mode and
 * profile into the pending fields selectConnect and selectNetConnect, and initListener shows them
 * in the rows. Row clicks and the network picker change only those pending fields. save runs only
 * with a network, then either uploads table orders first or commits at once through
 * handleDataSuccessAfter. Leaving with unsaved changes asks for confirmation first.
 */
package com.ixsalia.tableorder.pos.hold;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.dcb.api.server.ServerService;
import com.ixsalia.message.MessageHelper;
import com.ixsalia.opentable.common.ConfirmHelper;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.common.SaveTask;
import com.ixsalia.opentable.common.TableOrderSync;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ArraySelectDialog;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.crypto.legacy.DesCipher;
import app.pay.settings.PosSettings;

public class OpenTableSettingActivity extends ActivityRoot {
    public View openTableSettingLl;
    private View onLineL;
    private View lanL;
    private View standAloneL;
    private View layoutNetworkType;
    private View on_line_view;
    private TextView networkTvLeft;
    private TextView networkTvRight;
    private String[] networkSelection;
    /**
     * Pending connection mode: 0 is online, 1 is LAN host and 2 is LAN client. It is copied from
     * PosSettings in initView and written back only in handleDataSuccessAfter.
     */
    private int selectConnect = 0;
    /**
     * Pending network profile as an index into networkSelection, 0 for the default network and 1
     * for the weak one; it is stored as the boolean isDefaultNetwork.
     */
    private int selectNetConnect;
    /**
     * Created lazily by showWaitingDialog, so it may still be null.
     */
    private WaitingDialog waitingDialog;
    ArraySelectDialog selectDialog;

    /**
     * Commits the pending choice: stores mode and profile, keeps ServerService in step with mode
     * 1, runs SaveTask, pushes the new mode to mobiles, then toasts and hides the waiting dialog.
     * Example: the server is marked started and the new mode is 2, so the else branch marks it
     * stopped and stops the service. With new mode 1 and the server already started, nothing
     * changes.
     */
    final void handleDataSuccessAfter() {
        PosSettings.getInstance().setSelectConnect(selectConnect);
        PosSettings.getInstance().setDefaultNetwork(selectNetConnect == 0);

        if (1 == selectConnect) {
            if (!PosSettings.getInstance().isServerStarted()) {
                PosSettings.getInstance().setServerStarted(true);
                ServerService.startServer(getActivity());
            }
        } else {
            if (PosSettings.getInstance().isServerStarted()) {
                PosSettings.getInstance().setServerStarted(false);
                ServerService.stopServer(getActivity());
            }
        }
        SaveTask syncTask = new SaveTask();
        syncTask.execute();
        //通知手机端更改状态
        sendMessageToMobile(PosSettings.getInstance().getSelectConnect());

        ToastUtil.show(getString(R.string.pos_save_success));
        hideWaitingDialog();
    }

    /**
     * Builds the JSON push body. The shop id comes from a preference manager that is closed right
     * after the read. On JSONException, the fields put so far are still returned.
     */
    private String getSendMessage(int connectType) {
        JSONObject data = new JSONObject();
        try {
            IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(this);
            String shopId = preferenceManager.getShopId();
            preferenceManager.close();
            data.put("type", "table");
            data.put("sub_type", "update_open_table_state");
            data.put("is_open_table_enable", PosSettings.getInstance().isOpenTableEnabled());
            data.put("open_table_select_method", connectType);
            data.put("shop_id", shopId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }

    /**
     * Must run after initView, which fills the views, networkSelection and the pending fields read
     * here.
     */
    private void initListener() {
        networkTvLeft.setText(getString(R.string.environmental_model));
        networkTvRight.setText(setRight(PosSettings.getInstance().isDefaultNetwork()));
        // Modes 1 and 2 share the LAN row. The stand-alone row is never lit here, and any other
        // value leaves every row off.
        switch (selectConnect) {
            case 0:
                onLineL.setActivated(true);
                break;
            case 1:
                lanL.setActivated(true);
                break;
            case 2:
                lanL.setActivated(true);
                break;
        }

        setTitleTextViewRight(R.string.auth_submitButton, new OpenTableSaveClickListener(this));
        // The network-type row and its view show only while the online row is active.
        on_line_view.setVisibility(onLineL.isActivated() ? View.VISIBLE : View.GONE);
        layoutNetworkType.setVisibility(onLineL.isActivated() ? View.VISIBLE : View.GONE);

        selectDialog = new ArraySelectDialog(getActivity(), networkSelection, new OpenTableNetworkSelectListener(this));
        layoutNetworkType.setOnClickListener(new OpenTableSelectDialogListener(this));
    }

    private void initView() {
        openTableSettingLl = findViewById(R.id.open_table_setting_ll);
        onLineL = findViewById(R.id.on_line_l);
        lanL = findViewById(R.id.lan_l);
        standAloneL = findViewById(R.id.stand_alone_l);
        layoutNetworkType = findViewById(R.id.layout_network_type);
        on_line_view = findViewById(R.id.on_line_view);
        networkTvRight = findViewById(R.id.item_layout_tv_right);
        networkTvLeft = findViewById(R.id.item_layout_tv_left);
        // Order matters: index 0 is the default network and 1 the weak one, matching
        // selectNetConnect and setRight.
        networkSelection = new String[]{getString(R.string.default_network), getString(R.string.weak_network_environment)};
        selectConnect = PosSettings.getInstance().getSelectConnect();
        selectNetConnect = (PosSettings.getInstance().isDefaultNetwork()) ? 0 : 1;
    }

    /**
     * True when the pending mode or profile differs from PosSettings; the profile is compared as
     * 0/1 against isDefaultNetwork.
     */
    final boolean isChanged() {
        return selectConnect != PosSettings.getInstance().getSelectConnect() ||
                selectNetConnect != (PosSettings.getInstance().isDefaultNetwork() ? 0 : 1);
    }

    /**
     * Returns whether a network was available. Without one, nothing is sent or saved and a toast
     * is shown.
     */
    final boolean save() {
        boolean isNetWork= NetworkUtils.isNetworkAvailable(getActivity());
        if(isNetWork){
            // A push with select method -1 goes out before either branch.
            sendMessageToMobile(-1);
            // A switch to the LAN leaves the open orders at the table service, where the LAN host keeps
            // its tables for its clients (OpenTableUtils.isRemoteMode): downloadTableOrder took them
            // onto this POS and dropped them there (delete-all-order), so they showed free.
            if (PosSettings.getInstance().getSelectConnect() != 0 && selectConnect == 0) {
                // The settings are not committed on this path here; the upload runs on an
                // OpenTableSyncThread started by uploadTableOrder.
                uploadTableOrder();
            } else {
                showWaitingDialog();
                // On the other path, a broadcast with action pos_activity_change_data_area goes
                // out and the choice is committed at once.
                sendBroadcast(new Intent("pos_activity_change_data_area"));
                handleDataSuccessAfter();
            }
        }
        else {
            ToastUtil.show(getString(R.string.pos_login_error_tip_2));
        }
        return isNetWork;
    }

    /**
     * Takes the picker's index (0 default, 1 weak) and updates the label; nothing is stored until
     * save.
     */
    final void setNetworkSelection(int type) {
        selectNetConnect = type;
        networkTvRight.setText(setRight(selectNetConnect == 0));
    }

    /**
     * Maps the flag to a label: true gives networkSelection[0] and false gives [1].
     */
    private String setRight(boolean isNetworkDefault) {
        return networkSelection[isNetworkDefault ? 0 : 1];
    }

    private void uploadTableOrder() {
        showWaitingDialog();
        new OpenTableSyncThread(this).start();
    }

    /**
     * Shows the waiting dialog while TableOrderSync loads tables, reporting back to
     * OpenTableSyncCallback.
     */
    public void downloadTableOrder() {
        showWaitingDialog();
        TableOrderSync.loadTables(new OpenTableSyncCallback(this));
    }

    /**
     * The null check covers calls before showWaitingDialog has ever run. Nothing is dismissed once
     * the activity is finishing.
     */
    public void hideWaitingDialog() {
        if (!isFinishing()) {
            if (null != waitingDialog) {
                waitingDialog.dismiss();
            }
        }
    }

    /**
     * Unsaved pending changes open the quit-and-save dialog instead of closing.
     */
    @Override
    public void onBackPressed() {
        if (isChanged()) {
            showConfirmDialog();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.open_table_setting_activity);
        setTitleTextView(R.string.pos_opentable_setting);
        initView();
        initListener();
    }

    /**
     * Handles the three connection rows and changes only pending state. Example: on a host device,
     * or with no server IP, LAN gives 1, while a non-host with an IP gives 2. The stand-alone id
     * takes the same branch and lights the LAN row.
     */
    public void selectConnection(View v) {
        switch (v.getId()) {
            case R.id.on_line_l: {
                onLineL.setActivated(true);
                lanL.setActivated(false);
                standAloneL.setActivated(false);
                selectConnect = 0;
                break;
            }
            case R.id.lan_l:
            case R.id.stand_alone_l:
                lanL.setActivated(true);
                onLineL.setActivated(false);
                standAloneL.setActivated(false);
                // The LAN host (1) serves the LAN; a POS of a shop whose LAN host the backend
                // named at login (lan_server_ip) becomes its client (2).
                selectConnect = PosSettings.getInstance().isHostDevice()
                        || TextUtils.isEmpty(PosSettings.getInstance().getServerIp()) ? 1 : 2;
                break;
        }
        on_line_view.setVisibility(onLineL.isActivated() ? View.VISIBLE : View.GONE);
        layoutNetworkType.setVisibility(onLineL.isActivated() ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends the push body, encoded by DesCipher, with the device id to orderStatusPushUrl. Any
     * exception is printed and swallowed, so a failed push does not stop the caller.
     */
    public void sendMessageToMobile(int connectType) {
        HashMap<String, Object> params = OpenTableUtils.getBaseParams();
        try {
            params.put("order_info", DesCipher.encode(getSendMessage(connectType)));
            params.put("device_id", MessageHelper.getDeviceIdentifier());
            ConfirmHelper.submit(params, RootUrlParameter.orderStatusPushUrl, new OpenTableEmptyCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showConfirmDialog() {
        ConfirmDialog deleteOrderDialog = new ConfirmDialog(this, new OpenTableDialogListener(this));
        deleteOrderDialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
        deleteOrderDialog.setMessage(getString(R.string.pos_quit_save_hint_dialog_msg));
        deleteOrderDialog.setPositiveText(getString(R.string.pos_quit_save_hint_dialog_sure));
        deleteOrderDialog.setNegativeText(getString(R.string.pos_quit_save_hint_dialog_cancel));
        deleteOrderDialog.show();
    }

    /**
     * Created once as non-cancelable, then reused on every later call.
     */
    public void showWaitingDialog() {
        if (null == waitingDialog) {
            waitingDialog = new WaitingDialog(getActivity());
            waitingDialog.setCancelable(false);
        }
        waitingDialog.show();
    }
}
