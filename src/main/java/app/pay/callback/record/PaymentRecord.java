/*
 * Appends a payment entry to a JSON array kept as a string in the app preferences. saveRecord
 * reads the stored array, adds the object built by toJson, and writes the whole array back.
 */
package app.pay.callback.record;

import com.ixsalia.basic.RootApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentRecord {
    public double amount;
    public String outTradeNo;
    public String status;

    /**
     * 保存支付记录
     */
    public void saveRecord() {
        JSONArray paymentRecord;
        try {
            paymentRecord = new JSONArray(RootApplication.getIxsaliaPreferenceManager().getPaymentRecords());
        } catch (JSONException e) {
            e.printStackTrace();
            paymentRecord = new JSONArray();
        }
        paymentRecord.put(toJson());
        RootApplication.getIxsaliaPreferenceManager().setPaymentRecords(String.valueOf(paymentRecord));
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The JSON keys are short codes. A NaN or infinite amount makes put throw, and because
            // amount is written first, the object is returned empty.
            jsonObject.put("TC", amount);
            jsonObject.put("OTN", outTradeNo);
            jsonObject.put("STAT", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;

    }
}
