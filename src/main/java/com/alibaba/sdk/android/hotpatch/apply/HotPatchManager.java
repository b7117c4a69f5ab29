/*
 * Applies hot patches through one shared manager. updatePatchInfo parses a server response, stores
 * expiry and certificate data, and fills a FIFO queue of patch groups; processNextPatch then takes
 * the groups one at a time. For each group, downloadPatch either reuses an installed copy of the
 * same version or starts a download into the files directory. onDownloadSuccess and
 * onDownloadFailed pass outcomes to PatchApplyTask or DownloadFailureTask on a background pool.
 * installPatch checks the MD5 and signer key through PatchUtils, loads the native hook library,
 * applies the patch and reports the result to analytics. currentPatch, the pending queue,
 * fallbackTried and installedPatches are shared by these paths, and the queue advances only
 * through processNextPatch.
 */
package com.alibaba.sdk.android.hotpatch.apply;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import app.hook.core.HookResult;
import app.hook.core.PatchLoader;
import app.download.DefaultDownloader;
import b.sdk.core.api.SdkContext;
import b.sdk.core.api.analytics.AnalyticsService;
import b.sdk.core.api.service.ServiceRegistry;
import b.sdk.core.api.storage.KeyValueStore;
import b.sdk.core.api.trace.TraceManager;
import b.sdk.core.api.trace.Tracer;

import com.alibaba.sdk.android.hotpatch.HotPatchService;
import com.alibaba.sdk.android.hotpatch.PatchDownloadInfo;
import com.alibaba.sdk.android.hotpatch.verify.PatchUtils;
import com.taobao.android.dexposed.XposedBridge;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.Serializable;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotPatchManager implements HotPatchService {

    /**
     * The only instance, since the constructor is private, so every caller shares the queue and
     * state below.
     */
    public static final HotPatchManager INSTANCE = new HotPatchManager();

    /**
     * Supplies KeyValueStore and AnalyticsService. installPatch, reportResult and updatePatchInfo
     * dereference it, so it must be set before they run; reportResult still tolerates a missing
     * analytics service.
     */
    public ServiceRegistry serviceLocator;

    private Context context;

    private SharedPreferences preferences;

    private boolean loading = false;

    /**
     * The group now being downloaded or reused. downloadPatch requires it to be non-null, and
     * processNextPatch leaves it null once the queue is empty.
     */
    PatchGroupInfo currentPatch;

    /**
     * Installed groups keyed by group name, in insertion order, which getInstalledPatchInfo keeps
     * when it lists them. downloadPatch consults it to skip a download when the same version is
     * already present.
     */
    Map<String, PatchGroupInfo> installedPatches = new LinkedHashMap<String, PatchGroupInfo>();

    private HotPatchService.PatchCallback listener;

    /**
     * FIFO of the groups from the last updatePatchInfo call, consumed one at a time by
     * processNextPatch.
     */
    private Queue<PatchGroupInfo> pendingPatches = new LinkedList<PatchGroupInfo>();

    /**
     * Static guard so that cancelAlarm calls AlarmManager only while an alarm is marked as
     * scheduled.
     */
    private static final AtomicBoolean alarmScheduled = new AtomicBoolean(false);

    /**
     * True once the current patch has used its single download retry; DownloadFailureTask reads
     * and sets it.
     */
    boolean fallbackTried = false;

    /**
     * Passed unchanged to PatchLoader.loadPatch for every patch.
     */
    private HashMap<String, Object> extraParams = new HashMap<String, Object>();
    private String sdkVersion = SdkContext.getVersion().toString();

    private HotPatchManager() {

    }
    
    // 单个的 patch 加载过程。
    private int installPatch(String patchName, String apkLocalPath, String version, String sign) {
        Tracer smtTracer = TraceManager.INSTANCE.createTracer(3, "hotpatch_sdk", "loadPatch");
        smtTracer.begin();

        // Stays ERROR_RESOURCE until verification overwrites it, so both early returns below yield
        // that code.
        int errorCode = HookResult.ERROR_RESOURCE;

        try {
            if (TextUtils.isEmpty(apkLocalPath)) {
                // ignore.
                return errorCode;
            }

            File apkFile = new File(apkLocalPath);

            if (!apkFile.exists()) {
                // ignore
                return errorCode;
            }

            KeyValueStore globalConfig = serviceLocator.getService(KeyValueStore.class);

            // The sign argument is compared with the file's MD5 hex digest, and the stored
            // certificate key with the APK signer key; 0 means both match.
            errorCode = PatchUtils.verifySignature(apkLocalPath, sign, globalConfig);
            if (errorCode != 0) {
                Log.w("hotpatch", "package verify failed, please check sign, the error code = " + errorCode);
                reportResult(patchName, version, smtTracer.getRecordId(), errorCode, null);
                smtTracer.fail();
                return errorCode;
            }

            // The library is loaded once per process; later calls return success at once.
            HookResult loadSoException = PatchUtils.loadDexposed(context);
            if (!loadSoException.isSuccess()) {
                Log.e("hotpatch", "Fail to load so files, the error message is " + loadSoException.getMessage());

                reportResult(patchName, version, smtTracer.getRecordId(), loadSoException.getErrorCode(), loadSoException);
                smtTracer.fail();
                return loadSoException.getErrorCode();
            }

            // by default, using the group name.
            XposedBridge.Eq(patchName);
            XposedBridge.setGroup(patchName);
            HookResult result = PatchLoader.loadPatch(context, apkLocalPath, extraParams);
            // Reported before the success check, so the analytics event carries the loader's own
            // code and message either way.
            reportResult(patchName, version, smtTracer.getRecordId(), result.getErrorCode(), result);

            if (result.isSuccess()) {
                // succcess 
                smtTracer.success();
            } else {
                Log.e("hotpatch", "Fail to apply the patch, the error code is "
                        + result.getErrorCode() + ", the error message is " + result.getMessage());
                smtTracer.fail();
                return result.getErrorCode();
            }

            // errorCode is 0 here, left over from the successful verification.
            return errorCode;
        } catch (Throwable e) {
            Log.e("hotpatch", "Fail to load the patch, the error message is " + e.getMessage());

            // Any exception becomes code 52 carrying the exception message.
            HookResult result = new HookResult(false, 52, e.getMessage());
            reportResult(patchName, version, smtTracer.getRecordId(), 52, result);
            smtTracer.fail();
            return 52;
        }
    }

    /**
     * Persists one group to SharedPreferences. Its name joins the pipe-separated hot_patch_list
     * once, and its fields are stored under keys prefixed by the name, such as name.version.
     * Example: the list a|b with group c becomes a|b|c, while group a leaves the list unchanged
     * and only rewrites the a.* keys.
     */
    private void savePatchInfo(PatchGroupInfo patchInfo) {
        String patchList = preferences.getString("hot_patch_list", "");

        boolean addName = true;
        // The regex [|] splits on a literal pipe; a bare | would be an empty alternation.
        String[] installedPatches = patchList.split("[|]");

        for (String pName : installedPatches) {
            if (pName.equals(patchInfo.name)) {
                addName = false;
                break;
            }
        }

        SharedPreferences.Editor editor = preferences.edit();

        String prefix = patchInfo.name;

        if (addName) {
            // Avoids a leading separator while the list is still empty.
            if (!TextUtils.isEmpty(patchList)) {
                patchList = patchList + "|";
            }

            patchList = patchList + prefix;
            editor.putString("hot_patch_list", patchList);
        }

        editor.putString(prefix + ".apkLocalPath", patchInfo.apkLocalPath);
        editor.putString(prefix + ".version", patchInfo.version);
        editor.putString(prefix + ".md5", patchInfo.md5);
        editor.putString(prefix + ".pri", patchInfo.priority);
        editor.putBoolean(prefix + ".useSupport", patchInfo.useSupport);
        // commit writes synchronously, so the values are stored before downloadPatch advances the
        // queue.
        editor.commit();
    }

    /**
     * Sends one sdk_hotpatch_result event. type is hotpatchSuccess only for code 0, msg is added
     * only when the result carries a non-empty message, and nothing is sent if no AnalyticsService
     * is registered.
     */
    private void reportResult(String patchName, String patchVersion, long recordId,
            int errorCode, HookResult result) {
        Map<String, String> parameters = new HashMap<String, String>();
        String type = "hotpatchSuccess";
        if (errorCode == 0) {
            type = "hotpatchSuccess";
        } else {
            type = "hotpatchFailed";
        }

        parameters.put("type", type);
        parameters.put("code", String.valueOf(errorCode));

        if (result != null && !TextUtils.isEmpty(result.getMessage())) {
            parameters.put("msg", result.getMessage());
        }

        parameters.put("name", patchName);
        parameters.put("version", patchVersion);

        AnalyticsService analyticsService = this.serviceLocator.getService(AnalyticsService.class);

        if (analyticsService != null) {
            analyticsService.report("sdk_hotpatch_result", recordId, type, parameters);
        }
    }

    /**
     * Reads certificate text as X.509 and returns its public key in encoded form. This is the same
     * form that readPublicKey extracts from a patch APK, so verifySignature can compare the bytes
     * directly. Returns null on any parse failure.
     */
    private static byte[] parsePublicKey(String certContent) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Certificate cert = cf.generateCertificate(new ByteArrayInputStream(certContent
                    .getBytes("UTF-8")));
            byte[] encodedKey = cert.getPublicKey().getEncoded();
            return encodedKey;
        } catch (Exception e) {
            // ignore
            Log.e("hotpatch", "Fail to parse the public key, the error message is "
                    + e.getMessage());
        }

        return null;
    }

    /**
     * Requires currentPatch to be set. If the same group and version is already installed, it
     * skips the download: a changed useSupport either reinstalls the stored APK or drops the
     * group, the new priority is saved, and the queue advances. Otherwise it starts a download
     * into files/hotpatch and does not advance the queue itself.
     */
    final void downloadPatch() {
        PatchGroupInfo installedPatch = this.installedPatches.get(this.currentPatch.name);

        if (installedPatch != null) {
            // A different version, or a group that is not yet installed, falls through to the
            // download.
            if (installedPatch.version.equals(this.currentPatch.version)) {
                // use support changed also need reload patch.
                if (installedPatch.useSupport != this.currentPatch.useSupport) {
                    installedPatch.useSupport = this.currentPatch.useSupport;

                    if (installedPatch.useSupport) {
                        // The stored md5 is passed as the sign argument, which verifySignature
                        // compares with the file's MD5.
                        installPatch(installedPatch.name, installedPatch.apkLocalPath,
                                installedPatch.version, installedPatch.md5);
                    } else {
                        try {
                            // remove the patch.
                            XposedBridge.Eq(installedPatch.name);
                        } catch (Throwable ingore) {
                            // ingore
                        }
                    }
                }

                installedPatch.priority = this.currentPatch.priority;
                savePatchInfo(installedPatch);
                this.processNextPatch();
                return;
            }
        }

        DefaultDownloader downloader = new DefaultDownloader(this.context);
        downloader.setListener(new PatchDownloadInfo(this.currentPatch.name,
                this.currentPatch.version, this.currentPatch.md5));

        File localDirectory = new File(context.getFilesDir(), "hotpatch");
        // Creates the hotpatch folder on first use.
        if (!localDirectory.exists()) {
            localDirectory.mkdirs();
        }

        Log.d("hotPatch", "start download the patch from url " + this.currentPatch.packageUrl
                + " path = " + localDirectory.getAbsolutePath());

        downloader.startDownload(this.currentPatch.packageUrl, localDirectory.getAbsolutePath(),
                this.currentPatch.size);
    }

    /**
     * Advances the queue: it takes the next group, gives it a fresh retry allowance and downloads
     * it. When the queue is empty, it cancels the alarm and tells the callback that processing is
     * complete.
     */
    final void processNextPatch() {
        this.currentPatch = this.pendingPatches.poll();
        // Reset for each patch, so a failed download of an earlier patch does not use up this
        // patch's retry.
        fallbackTried = false;

        if (this.currentPatch == null) {
            cancelAlarm();

            if (this.listener != null) {
                this.listener.onComplete();
            }

            return;
        }

        downloadPatch();
    }

    public synchronized void setPatchCallback(HotPatchService.PatchCallback listener) {
        this.listener = listener;
    }

    /**
     * Only passes the failure to a pool thread; the lock is held for the hand-off, not while
     * DownloadFailureTask runs.
     */
    public synchronized void onDownloadFailed(String patchName, String patchVersion,
            int errorCode, String errorMessage) {

        PatchUtils.runAsync(new DownloadFailureTask(this, patchName, patchVersion, errorCode,
                errorMessage));
    }

    /**
     * Replaces whatever was queued with the groups from a server response. Only code 1 with a data
     * object is processed: expireIn becomes an absolute expiry time, certVersion and the
     * certificate key are stored, and each patchList entry becomes a queued group. An exception
     * partway through is logged, and the groups queued up to that point are still processed.
     */
    public synchronized void updatePatchInfo(JSONObject patchInfo) {
        // 更新过程中，在pending 里面的应该被移除。
        this.pendingPatches.clear();
        // currentPatch is cleared too, so no earlier patch stays current while the new list is
        // built.
        this.currentPatch = null;

        try {
            // A missing code reads as -1 and is logged as a failure.
            int code = patchInfo.optInt("code", -1);

            if (code != 1) {
                Log.e("hotpatch",
                        "Fail to update hotpatch info, the error code " + code + ", the message is "
                                + patchInfo.optString("message"));
            } else {
                JSONObject data = patchInfo.optJSONObject("data");
                if (data == null) {
                    Log.i("hotpatch", "No hotpatch update data");
                } else {
                    SharedPreferences.Editor editor = preferences.edit();

                    long expireIn = data.optLong("expireIn");
                    if (expireIn != 0) {
                        // expireIn is in relative milliseconds: 3600000 received at time T stores
                        // T + 3600000, and isExpired reports true after that instant.
                        editor.putLong("expireIn", System.currentTimeMillis() + expireIn);
                    }

                    String certVersion = data.optString("certVersion", "");
                    if (!TextUtils.isEmpty(certVersion)) {
                        editor.putString("certVersion", certVersion);
                    }

                    editor.commit();

                    // reset to store
                    String certContent = data.optString("certContent", "");

                    if (!TextUtils.isEmpty(certContent)) {
                        // Only a certificate that parses is stored; otherwise the key stored
                        // earlier stays in place.
                        byte[] certContents = parsePublicKey(certContent);

                        if (certContents != null) {
                            // 升级之后就认为有效了，无论patch 的安装成败。
                            KeyValueStore globalConfig = serviceLocator.getService(KeyValueStore.class);
                            // verifySignature later matches this key against each patch APK's
                            // signer key.
                            globalConfig.putBytes("hotpatch.certContents", certContents);
                        }
                    }

                    JSONArray patchList = data.optJSONArray("patchList");
                    if (patchList.length() == 0) {
                        Log.i("hotpatch", "No hotpatch update info");
                    } else {
                        int count = patchList.length();
                        for (int i = 0; i < count; i++) {
                            JSONObject item = patchList.optJSONObject(i);

                            // Entries that are not objects are skipped.
                            if (item == null) {
                                continue;
                            }

                            PatchGroupInfo patchGroupInfo = new PatchGroupInfo();
                            patchGroupInfo.name = item.optString("group");
                            patchGroupInfo.packageUrl = item.optString("url");
                            patchGroupInfo.version = item.optString("version");
                            // A missing size reads as 0.
                            patchGroupInfo.size = item.optInt("size");
                            patchGroupInfo.priority = item.optString("pri");
                            patchGroupInfo.md5 = item.optString("md5");
                            // A missing useSupport reads as false here, unlike the true default in
                            // PatchGroupInfo.
                            patchGroupInfo.useSupport = item.optBoolean("useSupport");

                            this.pendingPatches.add(patchGroupInfo);
                        }
                    }
                }
            }

        } catch (Exception e) {
            Log.e("hotpatch", "Fail to process patch info, the error message is " + e.getMessage()
                    + " " + patchInfo.toString(), e);
        }

        // An empty queue, whether from an error code, no data, no entries or an early exception,
        // stops the alarm instead of starting processing.
        if (this.pendingPatches.size() == 0) {
            cancelAlarm();
        } else {
            // 开始加载这个patch 的升级
            processNextPatch();
        }
    }

    @Override
    public void onDownloadProgress(String patchName, String patchVersion, int process) {
    }

    /**
     * As with failures, only the hand-off to PatchApplyTask happens under the lock.
     */
    public synchronized void onDownloadSuccess(String patchName, String patchVersion,
            String apkLocalPath, String sign) {
        PatchUtils.runAsync(new PatchApplyTask(this, patchVersion, apkLocalPath, patchName, sign));
    }

    // 安装的 patch 信息，包含 certVersion， installedPatchList
    public synchronized JSONObject getInstalledPatchInfo() {
        // Builds the result from stored and in-memory state. certVersion is included only when
        // stored, and there is one item per installed group in insertion order, with useSupport as
        // the string true or false. A JSON error ends the build early and returns what was built
        // so far.
        JSONObject ret = new JSONObject();

        try {
            String certVersion = preferences.getString("certVersion", "");

            if (!TextUtils.isEmpty(certVersion)) {
                ret.put("certVersion", certVersion);
            }

            JSONArray patchList = new JSONArray();
            ret.put("installedPatchList", patchList);

            for (PatchGroupInfo group : installedPatches.values()) {
                JSONObject item = new JSONObject();
                item.put("group", group.name);
                item.put("version", group.version);
                item.put("priority", group.priority);
                item.put("useSupport", String.valueOf(group.useSupport));
                patchList.put(item);
            }

        } catch (Exception e) {
            // ignore
        }

        return ret;
    }

    /**
     * Returns true when there are no preferences yet, when no expiry has been stored (default -1),
     * or when the stored time has passed. Example: a stored T + 3600000 checked at T + 10 returns
     * false. A still-valid expiry also cancels the alarm.
     */
    public boolean isExpired() {
        if (preferences == null) {
            return true;
        }

        long expireIn = preferences.getLong("expireIn", -1);

        if (expireIn == -1) {
            // ignore default
            return true;
        }

        long currentTime = System.currentTimeMillis();
        if (currentTime > expireIn) {
            return true;
        }

        cancelAlarm();
        return false;
    }

    /**
     * AlarmManager.cancel removes alarms whose PendingIntent matches this one by action, package
     * and request code 0, so these values must equal the ones the alarm was set with.
     */
    public void cancelAlarm() {
        if (!alarmScheduled.get()) {
            return;
        }

        try {
            Intent intent = new Intent("com.alibaba.sdk.android.hotpatch.action.HOT_PATCH");
            intent.setPackage(this.context.getPackageName());
            PendingIntent operation = PendingIntent.getBroadcast(context.getApplicationContext(),
                    0, intent, 0);
            AlarmManager alarmManager = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(operation);
            // Cleared only after the cancel succeeds, so a failed attempt runs again on the next
            // call.
            alarmScheduled.set(false);
        } catch (Exception e) {
            Log.e("hotpatch", e.getMessage());
        }
    }

    /**
     * One patch group from the server list or from storage. priority keeps the raw pri string, and
     * apkLocalPath is the local APK path that savePatchInfo persists and installPatch loads.
     */
    static class PatchGroupInfo implements Serializable {
        public String name;
        public String packageUrl;
        public String version;
        public int size;
        public String priority;
        public String md5;
        /**
         * Defaults to true, but updatePatchInfo always sets it from the item, and an item without
         * the field gives false.
         */
        public boolean useSupport = true;
        public String apkLocalPath;

        @Override
        public String toString() {
            return "PatchGroupInfo [name=" + name + ", packageUrl=" + packageUrl + ", version="
                    + version + ", size=" + size + ", pri=" + priority + ", md5=" + md5
                    + ", useSupport=" + useSupport + ", apkLocalPath=" + apkLocalPath + "]";
        }
    }
}
