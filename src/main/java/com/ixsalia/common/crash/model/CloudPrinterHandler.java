/*
 * Sends print tasks for cloud printers to a remote print endpoint, and reads cloud printer records
 * from local storage to check and list them. printJson wraps the caller's task array with shop,
 * login and device fields, posts it, and reduces the reply to 0 or 5. connect and getPrinterList
 * each open a BPartnerTypeModel, read the records and close the model before using them.
 * getPrinterList copies each record's id into the CloudPrinterInfo it builds, and connect reads
 * that id back to find the record again.
 */
package com.ixsalia.common.crash.model;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.CloudPrintEntity;
import com.ixsalia.message.MessageHelper;
import com.ixsalia.models.BPartnerTypeModel;
import com.ixsalia.network.NetworkResponseClient;
import com.ixsalia.network.NetworkResponse;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.type.cloud.CloudPrinterInfo;
import com.ixsalia.print.model.type.cloud.CloudDriver;
import com.ixsalia.print.util.ThreadUtil;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class CloudPrinterHandler implements CloudDriver {
    final CrashApplication application;

    CloudPrinterHandler(CrashApplication application) {
        this.application = application;
    }

    // Result codes: 0 = success, 5 = failed
    @Override
    public int printJson(JSONArray jsonArray, PrinterInfo printer) {
        // Any exception here returns 5, whether it comes from building the JSON, from the request
        // or from parsing the reply.
        try {
            String shopId = RootApplication.getIxsaliaPreferenceManager().getShopId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("shop_id", shopId);
            jsonObject.put("user_name", RootApplication.getIxsaliaPreferenceManager().getUserName());
            jsonObject.put("password", RootApplication.getIxsaliaPreferenceManager().getPassword());
            jsonObject.put("version", "1");
            jsonObject.put("deviceID", MessageHelper.getDeviceIdentifier());
            jsonObject.put("tasks", jsonArray);
            String url;
            NetworkResponse data_obj;
            url = RootUrlParameter.cloudPrinterPrintUrl;
            // printJson waits for sendRequest to return, so it blocks for the whole request.
            data_obj = new NetworkResponseClient().sendRequest(jsonObject.toString(), url, 1);
            if (data_obj.success) {
                String message = data_obj.message;
                if (StringUtils.isNull(message)) {
                    return 5;
                }
                // A successful reply must be a JSON array whose first element has an integer
                // "code". For example, "[{\"code\":0}]" returns 0 and "[{\"code\":3}]" returns 5.
                // An empty array or a missing key throws, which also ends in 5.
                JSONArray recordArray = new JSONArray(message);
                int code = recordArray.getJSONObject(0).getInt("code");
                if (code == 0) {
                    return 0;
                } else {
                    return 5;
                }
            } else {
                String message = data_obj.message;
                if (!StringUtils.isNull(message)) {
                    // The toast is posted through runInMainThread, so it shows on the main thread
                    // whatever thread printJson runs on.
                    ThreadUtil.runInMainThread(() -> ToastUtil.show(message));
                }
                return 5;
            }
        } catch (Exception e) {
            return 5;
        }
    }

    @Override
    public boolean connect(PrinterInfo printer) {
        if (!(printer instanceof CloudPrinterInfo)) {
            return false;
        }
        long id = ((CloudPrinterInfo) printer).getRecordID();
        BPartnerTypeModel bPartnerTypeModel = new BPartnerTypeModel(RootApplication.getApplication());
        CloudPrintEntity entity = bPartnerTypeModel.getCloudPrinter(id);
        // The model is closed right after the single lookup, and the entity is used only after
        // that.
        bPartnerTypeModel.close();
        // A missing record (null) or an inactive one returns false even when the network is up.
        if (NetworkUtils.isNetworkAvailable(RootApplication.getApplication()) && entity != null && entity.isActive()) {
            return true;
        }
        return false;
    }

    @Override
    public ArrayList<CloudPrinterInfo> getPrinterList() {
        BPartnerTypeModel bPartnerTypeModel = new BPartnerTypeModel(RootApplication.getApplication());
        ArrayList<CloudPrintEntity> printerEntitys = bPartnerTypeModel.getCloudPrinters();
        bPartnerTypeModel.close();
        ArrayList<CloudPrinterInfo> printerInfoArrayList = new ArrayList<>();
        for (CloudPrintEntity entity : printerEntitys) {
            // Each stored record becomes one CloudPrinterInfo keyed by its serial number and
            // carrying the record id that connect later reads back. No records gives an empty
            // list.
            CloudPrinterInfo info = new CloudPrinterInfo(entity.getSn(), 1, entity.getId());
            info.setName(entity.getName());
            printerInfoArrayList.add(info);
        }
        return printerInfoArrayList;
    }
}
