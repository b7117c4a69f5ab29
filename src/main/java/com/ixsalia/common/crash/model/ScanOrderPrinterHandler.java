/*
 * Acts as a LAN driver that forwards print jobs for printers of print type 1 to a push-order
 * endpoint as SCAN_ORDER_MACHINE messages. printJob converts the job to JSON, wraps it with shop,
 * login and device fields, posts it and maps the outcome to 0, 1 or 5. connect reports ready only
 * when scan ordering is enabled. getPrinterList offers one fixed entry, and isConnected returns
 * true.
 */
package com.ixsalia.common.crash.model;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.message.MessageHelper;
import com.ixsalia.network.NetworkResponseClient;
import com.ixsalia.network.NetworkResponse;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.PrintContentJsonConverter;
import com.ixsalia.print.model.connection.lan.LanDriver;
import com.ixsalia.print.model.connection.lan.LanPrinterInfo;
import com.ixsalia.print.util.ThreadUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.vip.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class ScanOrderPrinterHandler implements LanDriver {
    final CrashApplication application;

    ScanOrderPrinterHandler(CrashApplication application) {
        this.application = application;
    }

    // Result codes: 0 = success, 1 = unsupported printer, 5 = failed
    @Override
    public int printJob(PrintJob printJob) {
        // A printer that is not a LanPrinterInfo returns 1 before any conversion is done.
        PrinterInfo printer = printJob.getPrinter();
        if (!(printer instanceof LanPrinterInfo)) {
            return 1;
        }
        // The conversion runs before the print type check, so it also runs for jobs that then
        // return 0 without a request.
        String printTaskJob = PrintContentJsonConverter.toJson(printJob);
        // Printers of any other print type return 0, the success code, without sending anything.
        if (((LanPrinterInfo) printer).getPrintType() != 1) {
            return 0;
        }
        try {
            String shopId = RootApplication.getIxsaliaPreferenceManager().getShopId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("shopId", shopId);
            jsonObject.put("shop_id", shopId);
            jsonObject.put("user_name", RootApplication.getIxsaliaPreferenceManager().getUserName());
            jsonObject.put("password", RootApplication.getIxsaliaPreferenceManager().getPassword());
            jsonObject.put("version", "1");
            jsonObject.put("messageType", "SCAN_ORDER_MACHINE");
            jsonObject.put("device_id", MessageHelper.getDeviceIdentifier());
            jsonObject.put("device_id", MessageHelper.getDeviceIdentifier());
            // The converted job goes as a string value under "message", not as a nested JSON
            // object.
            jsonObject.put("message", printTaskJob);
            JSONArray pushTypes = new JSONArray();
            pushTypes.put(1);
            jsonObject.put("pushTypes", pushTypes);
            String url;
            NetworkResponse data_obj;
            url = RootUrlParameter.pushOrderUrl;
            data_obj = new NetworkResponseClient().sendRequest(jsonObject.toString(), url, 1);
            if (data_obj.success) {
                // Any non-empty reply counts as success. Unlike the cloud handler, its content is
                // not parsed.
                if (StringUtils.isNull(data_obj.message)) {
                    return 5;
                }
                return 0;
            } else {
                String message = data_obj.message;
                if (!StringUtils.isNull(message)) {
                    ThreadUtil.runInMainThread(() -> {
                        if (!StringUtils.isNull(message)) {
                            com.ixsalia.util.ToastUtil.show(message);
                        }
                    });
                }
                return 5;
            }
        } catch (Exception e) {
            // Exceptions are printed and then reduced to the failure code 5.
            e.printStackTrace();
            return 5;
        }
    }

    @Override
    public boolean connect(PrinterInfo printer) {
        if (!(printer instanceof LanPrinterInfo)) {
            return false;
        }
        // Together with the instanceof check, this makes connect true only for a LAN printer of
        // print type 1 when the scan-order preference is on.
        if (((LanPrinterInfo) printer).getPrintType() != 1) {
            return false;
        }
        return RootApplication.getIxsaliaPreferenceManager().isScanOrderEnabled();
    }

    @Override
    public ArrayList<LanPrinterInfo> getPrinterList() {
        ArrayList<LanPrinterInfo> printerInfoArrayList = new ArrayList<>();
        // The list always holds this one fixed entry, named from the main_device_type_printer
        // string resource.
        LanPrinterInfo info = new LanPrinterInfo("ThirdParty_1", 1, 1L);
        info.setName(RootApplication.getApplication().getString(R.string.main_device_type_printer));
        printerInfoArrayList.add(info);
        return printerInfoArrayList;
    }

    @Override
    public boolean isConnected(PrinterInfo printer) {
        // isConnected returns true for any printer, even a non-LAN one. The type and preference
        // checks live only in connect.
        return true;
    }
}
