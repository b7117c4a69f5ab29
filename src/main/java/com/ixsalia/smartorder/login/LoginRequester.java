/*
 * Makes a blocking login request to the POS API and reduces the reply to a status string. It adds
 * the phone, a hex digest of the password, user and shop ids of -1, and a nonce to the base
 * parameters, then encrypts them and posts the form. A successful decoded reply stores the
 * returned shop id, user id, role and credentials in preferences and yields "1". Other replies
 * yield the server's MsgNo, the raw short response, or "0".
 */
package com.ixsalia.smartorder.login;

import android.content.Context;

import app.crypto.DesCipher;
import app.crypto.HexDigest;
import app.db.archive.SyncDataType;

import com.ixsalia.common.HttpTask;
import com.ixsalia.tableorder.pos.api.ApiUrls;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.Logger;

import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequester extends HttpTask {

    public LoginRequester(Context context) {
        super(context);
    }

    public String login(String userPhone, String password){
        JSONObject a = buildBaseParams();
        String sEncryPassword = password;
        try {
            sEncryPassword = HexDigest.digestHex(password);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            // The sync window runs from -1 to the current time in milliseconds.
            a.put("FROMDATE",Long.toString(-1));
            a.put("TODATE",System.currentTimeMillis()+"");
            a.put("TABLE_NAMES",SyncDataType.LOGIN_TABLE_NAMES);
            a.put("SUSERPHONE", userPhone);
            a.put("NUSERID", "-1");
            a.put("NSHOPID", "-1");
            a.put("SPASSWORD", HexDigest.digestHex(password));
            a.put("SERVICE_TYPE", "161");
            String random = buildNonce(-1L);
            a.put("CHECK_FLAG", random);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<NameValuePair> nameValuePair = encryptParams(a);
        String resultJson = postForm(ApiUrls.url, nameValuePair, true);
        String value = "0";
        String sResultJsonStr;
        // A reply of ten characters or fewer skips decoding and is returned as-is, and a null
        // reply leaves "0". A longer reply has its last character dropped before DES decoding.
        if ((resultJson != null) && (resultJson.length() > 10)) {
            // A reply containing "Cannot open URL" sets "-2", but decoding still runs afterwards,
            // so a parsed JSON result can overwrite that value.
            if(resultJson.contains("Cannot open URL")) {
                value = "-2";
            }
            sResultJsonStr = resultJson.substring(0, resultJson.length() - 1);
            sResultJsonStr = DesCipher.decode(sResultJsonStr);

            Logger.info("sResultJsonStr="+sResultJsonStr);
            JSONObject result = null;
            try {
                result = new JSONObject(sResultJsonStr);
                String success = result.getString("success");
                if (success.equals("TRUE")) {
                    long nNewShopID = result.getLong("nShopID");
                    long nNewUserID = result.getLong("nUserID");
                    IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(context);

                    ixsaliaPreferenceManager.setUserId(nNewUserID + "");
                    ixsaliaPreferenceManager.setShopId(nNewShopID+ "");
                    ixsaliaPreferenceManager.setUserPhone(userPhone);
                    ixsaliaPreferenceManager.setEncryptedPassword(sEncryPassword);
                    ixsaliaPreferenceManager.setPassword(password);
                    ixsaliaPreferenceManager.setUserRole(result.getString("nUserRole"));

                    ixsaliaPreferenceManager.close();
                    value = "1";
                } else {
                    // On failure, the server's MsgNo becomes the result. A JSON error keeps
                    // whatever value was set before, either "0" or "-2".
                    value = result.getString("MsgNo");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (resultJson != null) {
            value = resultJson;
        }
        return value;
    }

}
