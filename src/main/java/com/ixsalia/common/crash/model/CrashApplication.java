package com.ixsalia.common.crash.model;

import app.json.JsonUtils;
import app.upload2.UploadCallback;
import com.ixsalia.models.AddressProvider;
import com.squareup.moshi.Moshi;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.print.model.PrintManager;

import com.ixsalia.network.RetrofitHolder;
import com.ixsalia.pos.hardware.RootUrlParameter;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * The app's Application: gives the version data, registers the cloud and scan-order print drivers,
 * and turns an uncaught exception into a saved report that CrashMethod offers to send.
 */
public class CrashApplication extends RootApplication {
    /** The main screen of the chosen business mode (set by the entrance screen). */
    public static Class<?> mainActivityClass;
    /** The screen that the entrance opens. */
    public static Class<?> launchActivityClass;
    /** The screen a restart goes back to (the launcher sets itself here). */
    public static Class<?> launcherActivity;
    /**
     * Told when an upload that the app makes for itself, not for a screen, has stored its rows:
     * the app's state is then reloaded (CrashSuccessCallback).
     */
    public static UploadCallback uploadCallback;

    @NonNull
    @Override
    protected LQKVersion.VersionProvider createVersionProvider() {
        return new CrashAppConfig(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        uploadCallback = new CrashSuccessCallback(this);
        PrintManager.INSTANCE.setCloudDriver(new CloudPrinterHandler(this));
        PrintManager.INSTANCE.setLanDriver(new ScanOrderPrinterHandler(this));
        // The Moshi that JsonUtils converts with; the address book's adapters build its tree.
        JsonUtils.moshi = new Moshi.Builder().add(new AddressProvider.Country.CountryJsonAdapter())
                .add(new AddressProvider.Province.ProvinceJsonAdapter()).add(new AddressProvider.City.CityJsonAdapter())
                .add(new AddressProvider.District.DistrictJsonAdapter()).build();
        // The Retrofit of the version-comment API (VersionApi), whose calls name whole URLs;
        // answers are handed back on the main thread, as Retrofit does on a device.
        Handler main = new Handler(Looper.getMainLooper());
        RetrofitHolder.retrofit = new Retrofit.Builder()
                .baseUrl(RootUrlParameter.versionInfoUrl.replaceFirst("[^/]*$", ""))
                .addConverterFactory(MoshiConverterFactory.create(JsonUtils.moshi))
                .callbackExecutor(main::post).build();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            String path = "";
            try {
                File file = new File(getFilesDir(), "crash-" + System.currentTimeMillis() + ".log");
                try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
                    e.printStackTrace(writer);
                }
                path = file.getAbsolutePath();
            } catch (Exception ignored) {
            }
            // Named, not linked: the crash screen reaches the whole app, which the Application must not need.
            Intent intent = new Intent().setClassName(this, "com.ixsalia.common.crash.CrashMethod");
            intent.putExtra("path", path);
            intent.putExtra("crashtime", time);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            android.os.Process.killProcess(android.os.Process.myPid());
        });
    }
}
