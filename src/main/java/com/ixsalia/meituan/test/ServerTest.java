/*
 * Drives load rounds against three test endpoints. Each request method resets the round counters
 * and starts requestCount worker threads, and each thread runs one request task that posts its
 * time and response back through handler. ResultHandler then sums the times into totalTime, counts
 * replies in count, and writes the mean and the responses into tvTime and tvResult.
 * setRequestCount, and setShopId for receive rounds, must be called before a round starts.
 * buildLoginParams supplies the encoded login value sent with pending and all-orders requests.
 */
package com.ixsalia.meituan.test;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.meituan.R;
import com.ixsalia.util.IxsaliaPreferenceManager;

import app.crypto.DesCipher;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerTest {

    public int requestCount = 0;
    public int shopId;
    public long totalTime, averageTime;
    public String pendingUrl = "https://test-server.example/order/pending";
    public String allUrl = "https://test-server.example/order/all";
    public String pushUrl = "https://test-server.example/mt/push";
    /**
     * Seeded from the clock at construction and incremented under a lock by each
     * ReceiveRequestTask, so orders in one session get increasing ids.
     */
    long orderId;
    public TextView tvTime, tvResult;
    public Context context;
    /**
     * Replies received in the current round. It is reset at the start of each round and compared
     * with requestCount by ResultHandler.
     */
    int  count ;
    /**
     * Created as a field initializer, so it binds to the Looper of the thread running the
     * constructor.
     */
    Handler handler = new ResultHandler(this);

    public ServerTest(Context context, TextView tvTime, TextView tvResult) {
        this.count = 0;
        this.orderId = System.currentTimeMillis();
        this.context = context;
        this.tvTime =tvTime;
        this.tvResult =tvResult;
    }

	/**
     * 构建登陆串码
     *
     * @param updateEnabled 是否只是更新
     */
    public static String buildLoginParams(Context context,boolean updateEnabled) {
        IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(context);
        String sName = ixsaliaPreferenceManager.getUserName();
        String sPwd = ixsaliaPreferenceManager.getPassword();
        String loginString = "";
        // An empty stored user name returns null rather than a string. The preference manager is
        // closed on this path too.
        if("".equals(sName)){
            ixsaliaPreferenceManager.close();
            return null;
        }
        JSONObject jsRet = new JSONObject();
        // With updateEnabled true nothing is added, so jsRet stays empty, encoding is skipped and
        // the result is the empty string.
        if(!updateEnabled){
            //微信
            try {
                {
                    JSONObject jsObj = new JSONObject();

                    jsObj.put("sName", sName);
                    jsObj.put("sPwd", sPwd);
                    jsRet.put("weixin", jsObj);
                }

                // This entry is added only when the preference flag is on. The object therefore
                // holds three or four entries, each with the same name and password.
                if (ixsaliaPreferenceManager.isKoubeiEnabled()) {
                    //口碑
                    JSONObject jsObj = new JSONObject();
                    jsObj.put("sName", sName);
                    jsObj.put("sPwd", sPwd);
                    jsRet.put("koubei", jsObj);
                }

                //堂食
                {
                    JSONObject jsObj = new JSONObject();
                    jsObj.put("sName", sName);
                    jsObj.put("sPwd", sPwd);
                    jsRet.put("weixin_eat_in", jsObj);
                }

                //美团
                {
                    JSONObject jsObj = new JSONObject();
                    jsObj.put("sName", sName);
                    jsObj.put("sPwd", sPwd);
                    jsRet.put("meituan", jsObj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ixsaliaPreferenceManager.close();

        try {
            // An encoding failure is only printed, which leaves loginString empty.
            if (jsRet.length() > 0) {
                loginString = DesCipher.encode(jsRet.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loginString;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public void requestReceive() {
        totalTime = 0;
        count = 0;
        // Each request gets its own thread. A requestCount of zero starts none, so ResultHandler
        // receives no message for that round.
        for (int i = 0; i < requestCount; i++) {

            new Thread(new ReceiveRequestTask(this)).start();
        }
    }
    public void requestPending() {
        totalTime = 0;
        count = 0;
        for (int i = 0; i < requestCount; i++) {

            // Each request gets a fresh map holding the login value, the shop id from application
            // preferences, the locale and the version name. buildLoginParams runs once per
            // request.
            final HashMap params = new HashMap<String,String>();
            params.put("c", buildLoginParams(context,false));
            params.put("shopid", RootApplication.getIxsaliaPreferenceManager().getShopId());
            params.put("page", "no");
            params.put("language", context.getResources().getConfiguration().locale.toString());
            params.put("client_type", context.getString(R.string.version_name));
            new Thread(new PendingRequestTask(this, params)).start();
        }
    }

    public void requestAll() {
        totalTime = 0;
        count = 0;
        for (int i = 0; i < requestCount; i++) {

            // Same parameters as requestPending; only the task, and so the target URL, differs.
            final HashMap params = new HashMap<String,String>();
            params.put("c", buildLoginParams(context, false));
            params.put("shopid", RootApplication.getIxsaliaPreferenceManager().getShopId());
            params.put("page", "no");
            params.put("language", context.getResources().getConfiguration().locale.toString());
            params.put("client_type", context.getString(R.string.version_name));
            new Thread(new AllRequestTask(this, params)).start();
        }
        }
}
