/*
 * Revokes each group coupon code in orderDetails.groupList through a remote API, one at a time
 * from the head of the list. The outcome goes to orderDetails.mainHandler as message 66. Each
 * revoked code is removed from the list, so a later run starts at the first code not yet revoked.
 * The first failure of any kind stops the loop.
 */
package com.ixsalia.tableorder.report.ui;

import com.ixsalia.meituan.MeituanGroupApi;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

class RevokeGroupRunnable implements Runnable {
    final OrderDetailsByReturn orderDetails;

    RevokeGroupRunnable(OrderDetailsByReturn orderDetails) {
        this.orderDetails = orderDetails;
    }

    @Override
    public void run() {
        int total = orderDetails.groupList.size();
        int okCount = 0;
        String revokeErrorMessage = null;
        // Always reads index 0, because each success removes that code; a break leaves the failing
        // code and all later codes in the list.
        while (orderDetails.groupList.size()>0 ) {
            String grouponCode = orderDetails.groupList.get(0);
            HashMap backHashMap = MeituanGroupApi.revokeGroupCoupon(grouponCode);
            ToastUtil.println("撤销团购券的返回值：" + backHashMap);
            // A null result maps to the no-network message.
            if (backHashMap == null) {
                revokeErrorMessage = orderDetails.getString(R.string.new_pos_no_network_title);
                break;
            } else {
                Object objData = backHashMap.get("data");
                Object objErr = backHashMap.get("error");
                // A call fails when data is missing, or when an error is present whose text
                // StringUtils.isNull does not flag; in that case the error's message is used if an
                // error object exists.
                if (objData == null || (objErr != null && !StringUtils.isNull(objErr.toString()))) {
                    if (objErr == null) {
                        revokeErrorMessage = "异常，返回值错误";
                        break;
                    } else {
                        revokeErrorMessage = ((JSONObject) objErr).optString("message");
                        break;
                    }
                } else {
                    // A result of 0 in data means success. A missing result defaults to -1 and so
                    // counts as a failure, with data's message as the error.
                    int result = ((JSONObject) objData).optInt("result", -1);
                    if (result == 0) {
                        orderDetails.groupList.remove(grouponCode);
                        okCount++;
                    } else {
                        revokeErrorMessage = ((JSONObject) objData).optString("message");
                        break;
                    }
                }
            }
        }
        // arg1 is the success count and arg2 counts every code not revoked, including codes never
        // tried. For 3 codes where the second one fails, arg1 is 1 and arg2 is 2; obj carries the
        // error text or null.
        orderDetails.mainHandler.obtainMessage(66, okCount, total - okCount, revokeErrorMessage).sendToTarget();
    }
}
