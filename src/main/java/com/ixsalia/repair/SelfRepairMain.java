package com.ixsalia.repair;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.common.NetTasks;
import com.ixsalia.infrastructure.R;
import com.ixsalia.pos.server.ServerUrls;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.HttpRequestUtil;
import com.ixsalia.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Self repair: the user types the repair code that the service desk gives, the code is looked up
 * at the backend and the item found is repaired on this device after a confirm.
 */
public class SelfRepairMain extends ActivityRoot {
    EditText keyword;
    View repairNetworking_text;
    View repairNetworking_progress;
    WaitingDialog mWaitingDialog;
    ConfirmDialog mFailedRetryDialog;
    String mKw = "";
    Handler handler = new RepairMessageHandler(this);
    private TextView resultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_self_repair);
        setTitleTextView(R.string.pos_repair_self_title);
        keyword = findViewById(R.id.repair_keyword);
        repairNetworking_text = findViewById(R.id.repair_search_text);
        repairNetworking_progress = findViewById(R.id.repair_search_progress);
        resultView = findViewById(R.id.repair_result);
        findViewById(R.id.repair_search).setOnClickListener(new SearchClickListener(this));
        mWaitingDialog = new WaitingDialog(this);
        mFailedRetryDialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                handler.obtainMessage(8).sendToTarget();
            }

            @Override
            public void onCancel() {
                handler.obtainMessage(9).sendToTarget();
            }
        });
        mFailedRetryDialog.setMessage(getString(R.string.pos_repair_self_lookup_failed));
    }

    /** Asks before the members are downloaded again. */
    void downloadVipMemberData(String code) {
        ConfirmDialog dialog = new ConfirmDialog(this, new MainRepairDialogCallback(this));
        dialog.setMessage(getString(R.string.pos_repair_self_vip_download));
        dialog.show();
    }

    void showResult(RepairItem item, boolean repaired) {
        resultView.setText(item.title + ": " + getString(repaired ? R.string.pos_repair_self_repairing_suc : R.string.pos_repair_self_repairing_fail));
    }

    /** Looks the code up at the backend: what 1 with the items found, 4 when it could not ask, -1 with the server's refusal. */
    class LookupThread extends Thread {
        private final String code;

        LookupThread(String code) {
            this.code = code;
        }

        @Override
        public void run() {
            HashMap<String, String> params = new HashMap<>();
            params.put("code", code);
            params.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
            String answer = HttpRequestUtil.post(ServerUrls.repairLookupUrl, SelfRepairMain.this, params);
            try {
                JSONObject json = new JSONObject(answer);
                if (!"TRUE".equals(json.optString("success"))) {
                    handler.obtainMessage(-1, json.optString("Msg")).sendToTarget();
                    return;
                }
                ArrayList<RepairCandidate> items = new ArrayList<>();
                JSONArray data = json.optJSONArray("data");
                for (int i = 0; data != null && i < data.length(); i++) {
                    items.add(new RepairCandidate(data.getJSONObject(i)));
                }
                handler.obtainMessage(1, items).sendToTarget();
            } catch (Exception e) {
                handler.obtainMessage(4).sendToTarget();
            }
        }
    }

    /** Downloads the members again, then closes the waiting dialog. */
    class VipMemberTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected void onPreExecute() {
            handler.obtainMessage(6).sendToTarget();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            return NetTasks.syncTables(getApplicationContext(), "t_bpartner");
        }

        @Override
        protected void onPostExecute(Integer result) {
            handler.obtainMessage(9).sendToTarget();
            ToastUtil.show(SelfRepairMain.this, result == 1 ? R.string.pos_repair_self_repairing_suc : R.string.pos_repair_self_repairing_fail);
        }
    }
}
