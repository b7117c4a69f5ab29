/*
 * Runs the login screen of the ordering app: it wipes cached shop tables and pending orders on
 * create, lays out the form for the current orientation, and fills the phone field from saved
 * accounts through a filterable drop-down adapter. The login button stays disabled until the
 * runtime permission flow reaches init, which can first require the overlay settings screen when a
 * presentation display is present. checkAfterLogin does blocking network and database work, then
 * reports failures back to the UI thread through posted runnables. goToMain chooses the next
 * screen and rewrites the shared server URL statics to carry the shop id.
 */
package com.ixsalia.smartorder.login;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import app.backup.AppContextBase;
import app.database.DatabaseHelper;
import app.debug.log.AppInitializer;
import app.push.login.PushLoginScheduler;
import app.pay.settings.PosSettings;
import app.db.archive.SyncDataType;
import app.upload2.UploadConfig;
import app.core.sync.upload.UploadManager;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.common.NetTasks;
import com.ixsalia.mealorder.ExtendedMealOrderActivity;
import com.ixsalia.member.setting.MemberSettingHelper;
import com.ixsalia.message.MessageHelper;
import com.ixsalia.mobileopentable.layout.ActivityStack;
import com.ixsalia.models.BPartnerTypeModel;
import com.ixsalia.models.PendingOrderDao;
import com.ixsalia.network.ReportKeys;
import com.ixsalia.network.service.ApkDownloader;
import com.ixsalia.network.service.AppInstallReceiver;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.pos.server.ServerUrls;
import com.ixsalia.print.dualscreen.DualScreenService;
import com.ixsalia.smartorder.entrance.EntranceActivity;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.main.ExtendedTableOrderActivity;
import com.ixsalia.tableorder.main.TableOrderHelper;
import com.ixsalia.tableorder.pos.api.ApiUrls;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ImageCheckBox;
import com.ixsalia.ui.keybord.KeyBoardLinearlayout;
import com.ixsalia.ui.keybord.KeyboardBinder;
import com.ixsalia.util.AliLogHelper;
import com.ixsalia.util.DensityUtils;
import com.ixsalia.util.HttpRequestUtil;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.LogUtil;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.SoundPoolHolder;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.UpgradeUtil;
import com.ixsalia.util.logger.AliLog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements ContextProvider by returning the application context rather than the activity. The
 * three onCreate steps setViews, setListens and initData fill the view and listener fields the
 * other methods depend on, so those methods assume onCreate has run.
 */
public class LoginActivity extends ActivityRoot implements ContextProvider
{
    /**
     * Passed to RxPermissions.requestEach, which emits one result per entry, so the consumer in
     * checkPermission runs up to three times for one request.
     */
    public static final String[] permissionGroup = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Matched in onActivityResult to recognise a return from the overlay permission screen; the
     * result code itself is never read, and canDrawOverlays is queried again instead.
     */
    private int PermissionRequestCode = 1000;

    View relativelayout_password;
    ImageCheckBox icb_save_password;
    AutoCompleteTextView userPhoneEditText;
    EditText passwordEditText;
    /**
     * relativelayout_login is disabled in onCreate and enabled only by init; tv_login and
     * pro_login are reset by onStop to the label shown and the progress view hidden.
     */
    View relativelayout_login, tv_login, pro_login;

    /**
     * Filled by setSP from the trimmed field text; checkAfterLogin hands them to checkAccount, so
     * setSP has to run before it.
     */
    String sPhone, sPassword;
    boolean bSavePassword;
    //	出错信息
    private TextView tvErrorLog;
    //不显示的密码
    ImageCheckBox icbPassword;

	/**
	 * Created in initData with a DbSyncSuccessCallback bound to this activity.
	 */
	UploadManager manager = null;
    private LoginPhoneListAdapter loginPhoneListAdapter;
    /**
     * Assigned in initData before the adapter and showUser(null) read the saved accounts from it.
     */
    LoginContract mPresenter;

    /**
     * Built during construction with this activity; onResume asks it for an update check whenever
     * the APK download service is not running.
     */
    UpgradeManager loginController = new UpgradeManager(this);

    /**
     * 检测登录出现意外时，显示登录按钮，恢复原始状态
     */
    final void loginFinish(){
        // The runnable is posted with runOnUiThread, so this can be called from a worker thread
        // that is running the login check.
        runOnUiThread(new ShowLoginButtonRunnable(this));
    }

	/**
	 * 显示错误信息
	 * @param sError
	 */
    @MainThread
	final void showErrorLog(String sError){
        // If the phone field is empty, the error appears as a red hint there; otherwise the
        // password is cleared and the hint goes on the password field. For example, with phone
        // typed and a wrong password, the password box empties and shows sError in red. Clearing
        // the text is what makes the hint visible.
        if (this.userPhoneEditText != null && TextUtils.isEmpty(this.userPhoneEditText.getText().toString())) {
            this.userPhoneEditText.setText("");
            this.userPhoneEditText.setHint(sError);
            this.userPhoneEditText.setHintTextColor(this.getResources().getColor(com.ixsalia.eleme.R.color.red_color_10500));
        } else if (this.passwordEditText != null){
            this.passwordEditText.setText("");
            this.passwordEditText.setHint(sError);
            this.passwordEditText.setHintTextColor(this.getResources().getColor(com.ixsalia.eleme.R.color.red_color_10500));
        }
    }

    UpdateView verifyCallback = new LoginCallbackImpl(this);

    /**
     * Does blocking work (an HTTP post in getShopInfo, the full sync and the LAN status check), so
     * it must not run on the main thread; all UI feedback goes through runOnUiThread. It returns
     * true on only two paths, LAN mode and cloud status 3 with cloud enabled, and both call
     * saveNetworkParameters first. An exception anywhere, including one from
     * saveNetworkParameters, is printed and yields false without posting any UI task.
     */
    final boolean checkAfterLogin(){
        try {
            // Its boolean result is not checked; the sync runs whether or not the VIP settings
            // were saved.
            getShopInfo();

            int synchronizeBaseTableAllResult = NetTasks.syncAll(this);

            new IxsaliaPreferenceManager(this.getApplication());
            AliLogHelper.info(AliLog.Platform.ANDROID_CLIENT, AliLogHelper.LogModule.SMARTORDER_LOGIN, "登陆验证通过，开始检测其他项");

            if (synchronizeBaseTableAllResult == 1) {//1:操作成功。-->其它状态都为错误
                PosSettings settings = PosSettings.getInstance();
                // Settings are reloaded after a successful sync and before isLanMode and
                // isCloudEnabled are read below.
                settings.initSettings();

                AliLogHelper.info(AliLog.Platform.ANDROID_CLIENT, AliLogHelper.LogModule.SMARTORDER_LOGIN, "数据库合并成功");

                AppContextBase appContextBase = new AppContextBase(this);
                // Only index 0 of the returned array is examined; -3 means the account did not
                // verify and ends the check. The context is closed at once, since nothing else
                // here uses it.
                long[] accountResult = appContextBase.checkAccount(sPhone, sPassword);
                appContextBase.close();
                // 账号校验未通过
                if(accountResult[0] == -3L){
                    runOnUiThread(new LoginErrorTask(this));
                    return false;
                }
                // LAN mode skips the remote status check entirely and succeeds after saving the
                // user's network parameters.
                if(PosSettings.getInstance().isLanMode()){
                    saveNetworkParameters();
                    return true;
                }else{
                    int checkLanStatusResult;
                    try {
                        // An exception here is treated as a failure to determine the order mode
                        // and shows a different toast from the retry case below.
                        checkLanStatusResult = NetTasks.checkLanStatus();
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new OrderModeFailToastRunnable(this));
                        return false;
                    }
                    //云模式
                    if(checkLanStatusResult == 3 && PosSettings.getInstance().isCloudEnabled()){
                        saveNetworkParameters();
                        return true;
                    }else if(checkLanStatusResult == 2){
                        startActivity(new Intent(this, GuideToOpenTableActivity.class));
                        return false;
                    }else{
                        runOnUiThread(new OrderModeFailRetryToastRunnable(this));
                        return false;
                    }
                }
            }
            // Reached for every sync result other than 1; the code is passed to LoginErrorRunnable
            // for display.
            AliLogHelper.error(AliLog.Platform.ANDROID_CLIENT, AliLogHelper.LogModule.SMARTORDER_LOGIN, "数据库下载合并失败");
            runOnUiThread(new LoginErrorRunnable(this, synchronizeBaseTableAllResult));
            return false;
		} catch (Exception e) {
			e.printStackTrace();
		}

        return false;
    }

    private DownloadReceiver downloadReceiver;

    /**
     * Registered in initData for the "android.intent.action.DOWNLOAD_RECEIVER" action. Progress
     * below 100 is only logged; at 100 the receiver unregisters itself and forwards the unzip
     * outcome to the install handler.
     */
    private class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            int p = extras.getInt("progress");
            boolean unZipSuccess = extras.getBoolean("unzip");

            LogUtil.verbose("Activity中的进度" + p + "%");
            if (p == 100){
                    // Nulling the field after unregistering keeps onDestroy from unregistering it
                    // a second time, which Android rejects with an IllegalArgumentException.
                    if(downloadReceiver != null){
                        unregisterReceiver(downloadReceiver);//解绑downloadReceiver
                        downloadReceiver = null;
                    }

                    // The message carries the string "1" when unzipping succeeded and "0"
                    // otherwise; no what or arg fields are set.
                    Message message = new Message();
                    if(unZipSuccess){
                        message.obj = "1";
                    }else{
                        message.obj = "0";
                    }
                    if(downloadAPKHandler.get() != null){
						downloadAPKHandler.get().sendMessage(message);
					}
			}
        }
	}

    /**
     * Held strongly by this final field so that the weak reference below keeps resolving while the
     * activity exists.
     */
    private final Handler upgradeInstallHandler = new UpgradeInstallHandler(this);

    /**
     * upgradeInstallHandler holds the handler strongly for the activity's lifetime; callers still
     * check get() as onReceive does.
     */
    WeakReference<Handler> downloadAPKHandler = new WeakReference<Handler>(upgradeInstallHandler);

    /**
     * Posts the stored shop id synchronously to the partner check URL. A non-empty response is
     * handed to saveVipSettings and its result returned; an empty response returns false.
     */
    private boolean getShopInfo() {
        IxsaliaPreferenceManager ixsaliaPreferenceManager = RootApplication.getIxsaliaPreferenceManager();
        String shopId = ixsaliaPreferenceManager.getShopId();
        HashMap<String,String> params = new HashMap<>();
        Log.e("request_shopid",shopId);
        params.put("shopid", shopId);
        String result = HttpRequestUtil.post(ServerUrls.interfaceCheckBpartnerUrl,RootApplication.getApplication().getApplicationContext(),params);
        Log.e("QueryVipSettingTask",result);
        if(!TextUtils.isEmpty(result)){
            MemberSettingHelper memberSettingHelper = MemberSettingHelper.getInstance();
            return memberSettingHelper.saveVipSettings(result);
        }
        return false;
    }

    /**
     * Order matters: mPresenter must exist before the adapter is built from its users, and
     * showUser(null) needs both. The two receivers registered here are released in onDestroy, or
     * earlier for the download receiver once it reaches 100%.
     */
    public void initData() {
        manager= new UploadManager(getActivity());
        manager.setCallback(new DbSyncSuccessCallback(this));

        mPresenter = new AccountListModel(this);
        loginPhoneListAdapter = new LoginPhoneListAdapter(this, mPresenter.getUsers(),mItemListener);
        showUser(null);

        downloadReceiver = new DownloadReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.DOWNLOAD_RECEIVER");
        registerReceiver(downloadReceiver, intentFilter);

        // Package broadcasts carry a package: data URI, so the filter needs the "package" scheme
        // or none of the three actions would match.
        apkInstallReceiver = new AppInstallReceiver();
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        packageFilter.addDataScheme("package");
        registerReceiver(apkInstallReceiver, packageFilter);

        /**
         * 获取软件版本名称
         */
        try {
            // Reads this app's own version name and stores it in preferences; a missing package
            // only prints the stack trace.
            PackageInfo packInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            IxsaliaPreferenceManager lpm = new IxsaliaPreferenceManager(this);
            lpm.setVersionName(packInfo.versionName);
            lpm.close();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the overlay-permission request is handled, and only on Android M and later, where
     * canDrawOverlays exists. The recheck runs 500 ms later on the main looper; if overlays are
     * now allowed the login button is enabled, otherwise the user is asked to set the permission
     * manually.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PermissionRequestCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (mHandler == null) {
                    mHandler = new Handler(Looper.getMainLooper());
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Settings.canDrawOverlays(LoginActivity.this)) {
                            init(true);
                        } else {
                            pleaseSetItManually();
                        }
                    }
                }, 500);
            }
        }
    }

    /**
     * The layout, and the ToastUtil display set by setDP, follow the current orientation. setViews
     * must precede setListens because the listeners attach to the views it finds, and cleanData
     * empties the cached tables before initData reads saved accounts. The button stays disabled
     * until a permission path calls init; below M permissions are granted at install, so init is
     * called directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int orientation = this.getResources().getConfiguration().orientation;
        setDP(orientation);
        if (orientation == Configuration.ORIENTATION_PORTRAIT){
            this.setContentView(R.layout.login_activity_portrait);
        }else if (orientation == Configuration.ORIENTATION_LANDSCAPE){
            this.setContentView(R.layout.login_activity_landscape);
        }
        setViews();
        setListens();
        cleanData();
        initData();

        relativelayout_login.setEnabled(false);

        boolean permission = TableOrderHelper.hasWriteStoragePermission(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission(permission);
        } else {
            init(permission);
        }
    }

    private void pleaseSetItManually() {
        ToastUtil.showToast(R.string.please_allow_all_permissions_below);
    }

    /**
     * For each granted permission, if a presentation display exists and overlays are not allowed,
     * a toast is shown and the overlay settings screen opened, with the answer arriving in
     * onActivityResult; otherwise init enables login. Because requestEach emits per permission,
     * several grants can repeat either branch. Both denial branches show the same toast and leave
     * the button disabled.
     */
    private void checkPermission(final boolean hasStoragePermission) {
        new RxPermissions(this)
                .requestEach(permissionGroup)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        if (permission.granted) {
                            //表示已经被允许
                            if (DualScreenService.hasPresentationDisplay(RootApplication.getApplication()) && !Settings.canDrawOverlays(LoginActivity.this)) {
                                ToastUtil.showToast(R.string.dual_screen_turn_on_device);
                                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                                Uri.parse("package:" + getPackageName())),
                                        PermissionRequestCode);
                            } else {
                                init(hasStoragePermission);
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            //shouldShowRequestPermissionRationale 第一次请求权限时返回false,第二次请求并选择禁止后,返回值为true
                            pleaseSetItManually();
                        } else {
                            //表示拒绝并选择不再提示，不允许再次弹出提示框
                            pleaseSetItManually();
                        }
                    }
                });
    }

    /**
     * Runs on every onCreate: deletes all rows (null where clause) from the twelve listed tables,
     * then clears pending orders, so the next login starts from an empty local cache that the sync
     * in checkAfterLogin refills.
     */
    private void cleanData() {
        String[] tables = "t_shop,t_user,t_product,t_food_table,t_string,t_bpartner,t_role,t_account,t_tax,t_tax_customer,t_tax_product,t_product_ext1".split(",");
        SQLiteDatabase db = DatabaseHelper.getInstance(this).getWritableDatabase();
        for (String table : tables) {
            db.delete(table, null, null);
        }
        db.close();
        PendingOrderDao.clearAll(this);
    }

    /**
     * Its only effect is to enable the login button that onCreate disabled.
     */
    private void init(boolean hasStoragePermission) {
        relativelayout_login.setEnabled(true);
    }

    private AppInstallReceiver apkInstallReceiver;

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * Overrides the no-argument hook with an empty body, so calling it here changes nothing.
     */
    @Override
    public void setRequestedOrientation() {

    }

    /**
     * Each time the screen comes back it records the user as logged out and finishes every other
     * activity on the stack, leaving only this one. The update check is skipped while the APK
     * download service is running, so an ongoing download is not restarted.
     */
    @Override
    public void onResume() {
        super.onResume();

        IxsaliaPreferenceManager sp = new IxsaliaPreferenceManager(this);
        sp.setLoginState(false);
        sp.close();

        //清除非本类的所有Activity。
        ActivityStack.getInstance().finishActivitiesExceptClass(LoginActivity.class);

        if (!UpgradeUtil.isServiceRunning(this,"com.ixsalia.network.service.DownloadApkService")) {
            ApkDownloader.close();
            loginController.checkForUpdate();
        }
    }

    /**
     * Restores the button to its idle look (label shown, spinner hidden), so a screen returned to
     * later is not left showing progress.
     */
    @Override
    protected void onStop() {
        super.onStop();
        tv_login.setVisibility(View.VISIBLE);
        pro_login.setVisibility(View.GONE);
    }

    /**
     * Either receiver may already be null, the download one after it hit 100%; the null checks
     * avoid a second unregister.
     */
    @Override
    protected void onDestroy() {
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
        if (apkInstallReceiver != null) {
            unregisterReceiver(apkInstallReceiver);
            apkInstallReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * The push-login schedule (interval 1000*60*60 = 3,600,000 ms) is started only when a network
     * is connected. lastOpenMode is read before the preference object is closed, and settings are
     * reloaded before the next screen is chosen.
     */
    public void goToMain() {
        if(NetworkUtils.isNetworkConnected(LoginActivity.this)) {
            PushLoginScheduler myAlarmService = PushLoginScheduler.getInstance();
            myAlarmService.configure(getApplicationContext(), 1000 * 60 * 60);// 1 小时
            myAlarmService.start();
        }

        com.ixsalia.common.init.AppInitializer.initialize(LoginActivity.this);

        IxsaliaPreferenceManager sp = new IxsaliaPreferenceManager(LoginActivity.this);
        sp.setLoginState(false);
        int lastOpenMode = sp.getLastOpenMode();
        sp.close();

        PosSettings.getInstance().initSettings();

        // A device where no agreement is recorded shows the agreement first; agreeing leads on to
        // the first-run setup or the main screen (AgreementActivity.AgreeHandler).
        // Otherwise 1 opens table ordering, 2 opens meal ordering, -1 opens the entrance; any other
        // value starts no activity.
        if (!new BPartnerTypeModel(LoginActivity.this).isAgreed()) {
            startActivity(new Intent(LoginActivity.this, AgreementActivity.class));
        } else switch ( lastOpenMode ) {
            case 1: {// 上次开菜是开台 登录直接进开台
                startActivity(new Intent(LoginActivity.this, ExtendedTableOrderActivity.class));
                break;
            }
            case 2:{
                startActivity(new Intent(LoginActivity.this, ExtendedMealOrderActivity.class));
                break;
            }
            case -1: {
                startActivity(new Intent(LoginActivity.this, EntranceActivity.class));
                break;
            }
        }

        // 增加shopId 到URL中去
        IxsaliaPreferenceManager manager = new IxsaliaPreferenceManager(LoginActivity.this);
        String shopID = manager.getShopId();
        manager.close();

        // Each login appends "?id=" plus the current shop id to the base URLs; with shop id 34 the
        // suffix is "?id=34".
        String suffix = "?id=" + shopID;
        // Stripping any previous suffix first keeps repeated logins from stacking ids:
        // "base?id=12" becomes "base?id=34", not "base?id=12?id=34".
        ServerUrls.url = recoveryToPlainUrl(ServerUrls.url) + suffix;
        // ServerUrls.lib, UploadConfig.url, SyncDataType.url and lib, ApiUrls.lib and
        // ApiUrls.shopUrl all receive this same string, while transactionUrl and ApiUrls.url keep
        // their own bases with the suffix added.
        ReportKeys.url = ServerUrls.url;
        ServerUrls.lib = ReportKeys.url;
        UploadConfig.url = ReportKeys.url;
        SyncDataType.url = ReportKeys.url;
        ApiUrls.lib = ReportKeys.url;
        SyncDataType.lib = ReportKeys.url;

        RootUrlParameter.transactionUrl = recoveryToPlainUrl(RootUrlParameter.transactionUrl) + suffix;

        ApiUrls.url = recoveryToPlainUrl(ApiUrls.url) + suffix;
        ApiUrls.shopUrl = ServerUrls.url;
    }

    /**
     * Cuts at the last "?id=" only: "a?id=7" gives "a", "x?id=1?id=2" gives "x?id=1", and a URL
     * without the marker is returned unchanged.
     */
    private String recoveryToPlainUrl(String url) {
        int index = url.lastIndexOf("?id=");
        if (index == -1) {
            return url;
        } else {
            return url.substring(0, index);
        }
    }

    /**
     * The stored user id must parse as a long; a NumberFormatException propagates to the catch in
     * checkAfterLogin, which then returns false. If the user row is found, its password, phone,
     * mail and name are copied into the "settings" preferences; if not, those keys are removed so
     * an earlier user's values do not remain. commit writes synchronously before the table mode is
     * recorded.
     */
    private void saveNetworkParameters(){
        AppContextBase appContextBase = new AppContextBase(this);
        IxsaliaPreferenceManager lpm = new IxsaliaPreferenceManager(this);
        long lUserId = Long.parseLong(lpm.getUserId());
        lpm.close();
        Cursor cursor = appContextBase.queryUser(lUserId);

        SharedPreferences.Editor editor = this.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();

        if (cursor != null && cursor.getCount() != 0){
            cursor.moveToFirst();
            editor.putString(ReportKeys.USER_PASSWORD_KEY, cursor.getString(cursor.getColumnIndex("sUserPassword")));
            editor.putString(ReportKeys.USER_PHONE_KEY, cursor.getString(cursor.getColumnIndex("sUserPhone")));
            editor.putString(ReportKeys.MAIL_KEY, cursor.getString(cursor.getColumnIndex("sMail")));
            editor.putString(ReportKeys.USER_NAME_KEY, cursor.getString(cursor.getColumnIndex("sUserName")));
        } else {
            editor.remove(ReportKeys.USER_PASSWORD_KEY);
            editor.remove(ReportKeys.USER_PHONE_KEY);
            editor.remove(ReportKeys.MAIL_KEY);
            editor.remove(ReportKeys.USER_NAME_KEY);
        }
        editor.commit();

        AppInitializer appInitializer = new AppInitializer(this);
        appInitializer.setTableMode(OpenTableUtils.getTableMode());
        appInitializer.close();

        if(cursor != null){
            cursor.close();
        }
        appContextBase.close();
    }

    /**
     * The phone field uses HideReturnsTransformationMethod so its text shows in plain characters.
     * Portrait layouts have the error text view; landscape layouts bind the on-screen keypad to
     * both fields instead, so tvErrorLog stays null in landscape.
     */
    public void setViews() {
        relativelayout_password = this.findViewById(R.id.rl_password);
        icb_save_password=this.findViewById(R.id.save_password);
        tv_login = this.findViewById(R.id.tv_login);
        pro_login = this.findViewById(R.id.pro_login);
        userPhoneEditText = this.findViewById(R.id.l_userPhone);
        userPhoneEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        passwordEditText = this.findViewById(R.id.l_password);
        relativelayout_login = this.findViewById(R.id.l_login);
        icbPassword = this.findViewById(R.id.icbPassword);

        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT){
            tvErrorLog = this.findViewById(R.id.tvErrorLog);
        }else if (orientation == Configuration.ORIENTATION_LANDSCAPE){
            KeyBoardLinearlayout keyBoardLinearlayout = this.findViewById(com.ixsalia.vip.R.id.myKeyBoard);
            new KeyboardBinder(this, new EditText[] {userPhoneEditText, passwordEditText}, keyBoardLinearlayout, new SoundPoolHolder());
        }
    }

    /**
     * The password field is masked here by default; the icbPassword listener is what switches
     * visibility afterwards.
     */
    public void setListens() {
        relativelayout_password.setOnClickListener(lsnSavePassword);
        relativelayout_login.setOnClickListener(lsnLogin);
        passwordEditText.addTextChangedListener(new PasswordWatcher(this));
        icbPassword.setOnCheckedChangeListener(new PasswordVisibilityListener(this));

        passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        userPhoneEditText.setOnFocusChangeListener(new DropDownFocusListener(this));
    }

    /**
     * Reads both fields trimmed, so leading or trailing spaces never reach the account check, and
     * stores them through AppInitializer as well as in the fields.
     */
    final void setSP() {
        sPhone = userPhoneEditText.getText().toString().trim();
        sPassword = passwordEditText.getText().toString().trim();
        AppInitializer appInitializer = new AppInitializer(this);
        appInitializer.setPhone(sPhone);
        appInitializer.setPassword(sPassword);
        appInitializer.close();
    }

    /**
     * Up to three saved accounts let the drop-down wrap its content; four or more cap it at 120 dp
     * converted to pixels, so for example five accounts scroll inside that height.
     */
    public void restrictHeight(int count) {
        if (count <= 3) {
            this.userPhoneEditText.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {//列表超过3个，限制长度
            this.userPhoneEditText.setDropDownHeight(
                    DensityUtils.dpToPx(120,getResources()));
        }
    }

    /**
     * Called in onCreate before setContentView; orientations other than portrait and landscape
     * leave the ToastUtil display untouched.
     */
    protected void setDP(int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT){
            com.ixsalia.util.ToastUtil.setPortraitDisplay(this);
        }else if (orientation == Configuration.ORIENTATION_LANDSCAPE){
            com.ixsalia.util.ToastUtil.setLandscapeDisplay(this);
        }
    }

    View.OnClickListener lsnSavePassword = new SavePasswordToggleListener(this);
    View.OnClickListener lsnLogin = new LoginButtonClickListener(this);

    /**
     * A null argument falls back to the presenter's current user. With no phone, focus goes to the
     * phone field; with a phone but no password, the password is cleared, focused and "save
     * password" unchecked; with both, they are filled in, the box checked and the drop-down
     * closed. The drop-down height follows the adapter's full account count.
     */
    public void showUser(@Nullable Account user) {
        if (user == null) {
            user = mPresenter.getCurrentUser();
        }
        this.userPhoneEditText.setAdapter(loginPhoneListAdapter);
        this.restrictHeight(loginPhoneListAdapter.getCount());
        userPhoneEditText.setText(user.getPhone());
        if (TextUtils.isEmpty(user.getPhone())) {
            userPhoneEditText.requestFocus();
        } else if (TextUtils.isEmpty(user.getPassword())){
            passwordEditText.setText("");
            passwordEditText.requestFocus();
            icb_save_password.setChecked(false);
        }else {
            passwordEditText.setText(user.getPassword());
            icb_save_password.setChecked(true);
            userPhoneEditText.dismissDropDown();
        }
    }

    /**
     * Field initializers run when the activity object is constructed, so this listener already
     * exists when initData passes it to the adapter.
     */
    UserSelectListener mItemListener =(new PhoneFilterCallback(this));

    public interface UserSelectListener{
        void onUserSelected(Account user);
    }

    /**
     * Backs the phone field's drop-down. users is the list the rows are drawn from; filteredUsers
     * is set on the first filtering pass to that same list and then used as the source every later
     * pass filters from.
     */
    class LoginPhoneListAdapter extends BaseAdapter implements Filterable{

        ArrayList<Account> users;
        private ArrayList<Account> filteredUsers;//不发生变化
        UserSelectListener mItemListener;
        private PhoneFilter phoneFilter;
        private Context mContext;
        final LoginActivity loginActivity = LoginActivity.this;

        public LoginPhoneListAdapter(Context context, ArrayList<Account> users, UserSelectListener itemListener) {
            this.mItemListener = itemListener;
            this.users = users;
            mContext = context;
        }

        @Override
        public int getCount() {
            // A null list shows as an empty drop-down instead of failing.
            return users == null ? 0 : users.size();
        }

        @Override
        public Account getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Filter getFilter() {
            // Created on first request and reused, so the snapshot in filteredUsers lives as long
            // as the adapter.
            if (phoneFilter == null)
                phoneFilter = new PhoneFilter();
            return phoneFilter;
        }

        /**
         * A new row is inflated and its click listeners wired once; reused rows only get their
         * tag, user and text refreshed for the new position. The divider is hidden on the last
         * row: with three accounts, position 2 satisfies 2 + 1 == 3.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.login_user_phone_list_item, null);
                holder = new ViewHolder();
                holder.tv_phone = convertView.findViewById(R.id.tvUserPhone);
                holder.ivDelete = convertView.findViewById(R.id.ivDelete);
                holder.ivDelete.setOnClickListener(onDeleteClickListener);
                holder.ivDelete.setTag(getItem(position));
                holder.rlUserPhone = convertView.findViewById(R.id.rlUserPhone);
                holder.rlUserPhone.setOnClickListener(onPhoneClickListener);
                holder.vLine = convertView.findViewById(R.id.vLine);
                holder.setUser(getItem(position));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A reused row takes this position's account, as its text does.
            holder.ivDelete.setTag(getItem(position));
            holder.setUser(getItem(position));
            if (position + 1 == getCount()){
                holder.vLine.setVisibility(View.GONE);
            } else {
                holder.vLine.setVisibility(View.VISIBLE);
            }
            holder.tv_phone.setText(getItem(position).getPhone());
            return convertView;
        }

        /**
         * One listener instance is shared by every row's phone area, and one by every delete icon;
         * each delete icon's tag holds the Account of its row.
         */
        View.OnClickListener onPhoneClickListener = new UserItemClickListener(this);

        View.OnClickListener onDeleteClickListener = new UserRemoveClickListener(this);

            /**
             * Caches a row's views and the Account it currently shows, stored as the row's tag.
             */
            class ViewHolder{
                public TextView tv_phone;
                public View ivDelete, rlUserPhone, vLine;
                public Account user;
                public void setUser(Account user){
                    this.user = user;
                }
                public Account getUser(){
                    return user;
                }
            }

        /**
         * Filter runs performFiltering on a worker thread and publishResults on the main thread.
         * Matching is a prefix test on the phone: constraint "138" keeps "13800000000" and drops
         * "13900000000". Null accounts or null phones are skipped; an empty or null constraint
         * returns the whole source list. The constraint is lowercased, which leaves digits
         * unchanged.
         */
        private class PhoneFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (filteredUsers == null)
                    filteredUsers = users;

                if (constraint != null && constraint.length() != 0) {
                    String prefix = constraint.toString().toLowerCase();
                    ArrayList<Account> arrayList = filteredUsers;
                    int count = arrayList.size();
                    final ArrayList<Account> newValues = new ArrayList<>(count);
                    for (int i = 0; i < count; i++) {
                        Account value = arrayList.get(i);
                        if (value != null && value.getPhone() != null && value.getPhone().startsWith(prefix)) {
                            newValues.add(value);
                        }
                    }
                    results.values = newValues;
                    results.count = newValues.size();
                } else {
                    ArrayList<Account> values = filteredUsers;
                    results.values = values;
                    results.count = values.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A non-empty result tells the list its data changed; an empty one invalidates it,
                // which makes the drop-down treat the adapter as having no valid data.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        }
    }

    /**
     * Created lazily in onActivityResult on the main looper and used only for the delayed overlay
     * recheck.
     */
    Handler mHandler;

    MessageHelper.ResultCallback resultDeviceIDCallBack = new PushRegisterResultListener(this);

}
