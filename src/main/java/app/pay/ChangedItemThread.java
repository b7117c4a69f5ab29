/*
 * Runs off the calling thread to check a JSON order and pass it to the dispatcher when it has
 * changed items. The header is stored as an escaped JSON string, so it is cleaned and parsed a
 * second time. The order goes to the dispatcher only when the changed-item list is present and not
 * empty and the header's order status is 1.
 */
package app.pay;

import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ChangedItemThread extends Thread {

    final EventDispatcher dispatcher;
    final String orderJson;
    final boolean reprint;
    final int type;

    ChangedItemThread(EventDispatcher dispatcher, String orderJson, boolean reprint, int type) {
        this.dispatcher = dispatcher;
        this.orderJson = orderJson;
        this.reprint = reprint;
        this.type = type;
    }

    @Override
    public void run() {
        try {
            JSONObject jsonObject = new JSONObject(orderJson);
            // Backslashes are stripped so the embedded header string parses as an object; a
            // missing header throws and ends the run.
            String header = jsonObject.getString("header").replace("\\", "");
            JSONObject headerJson = new JSONObject(header);
            // Parsing happens before the filter below, so every order is parsed even when nothing
            // gets forwarded.
            PendingFullOrderDetail pendingFullOrderDetail = OpenTableUtils.parseOrderDetail(orderJson);
            // only orders that carry changed items and whose header status is 1 are forwarded
            if (jsonObject.has("changed_item") && !StringUtils.isNull(jsonObject.getString("changed_item")) && !"[]".equals(jsonObject.getString("changed_item"))) {
                if (headerJson.getInt("order_status") == 1) {
                    dispatcher.handleChangedItem(pendingFullOrderDetail, reprint, orderJson, type);
                }
            }
        } catch (JSONException e) {
            // Any JSON error, including a missing order_status, is printed and the thread ends
            // without dispatching.
            e.printStackTrace();
        }
    }
}
