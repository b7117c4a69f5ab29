package com.ixsalia.tableorder.product.network;

import android.content.Context;

import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.util.HttpRequestUtil;
import com.ixsalia.util.StringUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * Tells the back office that a product went on sale or was sold out.
 */
public class ProductStatusApi {

    private ProductStatusApi() {
    }

    /**
     * Address of the product status interface; read on each call, because the interface host is
     * chosen at run time.
     */
    public static String getUpdateStatusUrl() {
        return RootUrlParameter.interfaceUrl + "product/update-status";
    }

    /**
     * Posts the form (nProductStatus, nProductID and the shop login values) and returns true when
     * the server answers with result true. No network, a failed request or an unreadable answer
     * give false. Runs the request on the calling thread.
     */
    public static boolean updateProductStatus(Map<String, String> params, Context context) {
        String answer = HttpRequestUtil.post(getUpdateStatusUrl(), context, params);
        if (StringUtils.isNull(answer) || HttpRequestUtil.NO_NETWORK.equals(answer)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(answer);
            String result = json.optString("result");
            return "true".equalsIgnoreCase(result) || "1".equals(result);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
