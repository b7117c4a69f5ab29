/*
 * Retrofit callback for a version query. It parses the body's content as JSON and branches on
 * msg_no: 0 opens MyEvaluationActivity and -6 opens DoEvaluateActivity with FROM set to 2, both
 * carrying the version id. Any other code shows the server failure toast.
 */
package com.ixsalia.tableorder.main;

import android.content.Intent;
import android.widget.Toast;

import com.ixsalia.network.ApiResponse;
import com.ixsalia.tableorder.R;
import com.ixsalia.version.view.DoEvaluateActivity;
import com.ixsalia.version.view.MyEvaluationActivity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class VersionCheckCallback implements Callback<ApiResponse> {
    final TableOrderActivity activity;
    final String versionId;
    VersionCheckCallback(TableOrderActivity activity, String versionId) {
        this.activity = activity;
        this.versionId = versionId;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        try {
            // A null body, malformed JSON or a missing msg_no shows the failure toast.
            ApiResponse body = response.body();
            // Retrofit also reaches onResponse for non-2xx status codes, with a null body, so
            // server errors land here rather than in onFailure.
            if (body == null) {
                Toast.makeText(activity, R.string.pos_upgrade_server_process_fail, Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject json = new JSONObject(body.getContent());
            int msg_no = json.getInt("msg_no");

            if (msg_no == 0) {
                Intent intent = new Intent(activity, MyEvaluationActivity.class);
                intent.putExtra("version_id", versionId);
                activity.startActivity(intent);
            } else if (msg_no == -6) {
                Intent intent = new Intent(activity, DoEvaluateActivity.class);
                intent.putExtra("FROM", 2);
                intent.putExtra("version_id", versionId);
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, R.string.pos_upgrade_server_process_fail, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, R.string.pos_upgrade_server_process_fail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // Retrofit calls this only when no response arrives, such as on a connection error or
        // timeout, so it shows the network toast rather than the server failure toast.
        Toast.makeText(activity, R.string.pos_upgrade_check_network, Toast.LENGTH_SHORT).show();
    }
}
