package app.pay.report.trade.order;

import android.content.Context;

import com.ixsalia.util.LogUtil;

/**
 * Reports how an order transaction ended on a screen to the app log: the order confirm screen
 * reports event 2001 with method 1004 (no server call), result 0 and no data when its wait for
 * the table server runs out and it closes.
 */
public class reportTransorderTimeBO {

    private reportTransorderTimeBO() {
    }

    public static void setNullCode(Context context, int event, int method, int result, String data) {
        String screen = context == null ? "" : context.getClass().getSimpleName();
        LogUtil.log("reportTransorderTimeBO", screen + " event " + event + ", method " + method
                + ", result " + result + (data == null || data.isEmpty() ? "" : ", data " + data));
    }
}
