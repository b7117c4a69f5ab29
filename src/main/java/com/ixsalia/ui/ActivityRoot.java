/*
 * Base activity that every screen builds on. Before creation it fixes the screen orientation from
 * a stored preference, it applies display density through ToastUtil on create and start, and it
 * routes back presses through the beforeCloseActivity hook. Subclasses call
 * setContentViewSetCustomTitle in onCreate and then the title helpers, which look up views in the
 * pos_title layout that method installs. A static handler thread and root shell are shared across
 * instances, and initializeInteractiveShell must run before closeInteractiveShell.
 */
package com.ixsalia.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CursorAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.dialog.ConfigurationHelper;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.ToastUtil;

/**
 * 程序的基类型，所有Activity的父类
 */
public abstract class ActivityRoot extends AppCompatActivity {

    protected String moneySymbol;
    /**
     * Static, so every ActivityRoot instance sees the thread, handler and shell most recently
     * created by initializeInteractiveShell.
     */
    private static HandlerThread handlerThread;
    public static Handler handler;
    public static eu.chainfire.libsuperuser.Shell.Interactive shellInteractive;
    LockHolder localValues;
    LockHolder inheritableValues;

    protected void initializeInteractiveShell() {
        handlerThread = new HandlerThread("handler");
        handlerThread.start();
        // The handler runs on the new thread's looper, so shell callbacks are delivered there
        // rather than on the UI thread.
        handler = new Handler(handlerThread.getLooper());

        eu.chainfire.libsuperuser.Shell.Builder builder = new eu.chainfire.libsuperuser.Shell.Builder();
        builder.useSU();
        builder.setHandler(handler);

        shellInteractive = builder.open();
    }

    /**
     * Must follow initializeInteractiveShell, otherwise the static fields are still null.
     * The shell closes first, while its callbacks can still run on the handler thread.
     * quitSafely exists only from API 18, so older devices use quit().
     */
    protected void closeInteractiveShell() {
        shellInteractive.close();
        if (Build.VERSION.SDK_INT >= 18) {
            handlerThread.quitSafely();
        } else {// < 18
            handlerThread.quit();
        }
    }

    public boolean getFinishStatus(Activity activity) {
        // isDestroyed exists only from API 17, so on older devices this part is false and the
        // result rests on isFinishing alone.
        boolean isFinishing = (Build.VERSION.SDK_INT >= 17) && activity.isDestroyed();
        return isFinishing || activity.isFinishing();
    }

    public void performClick(View view) {
        ToastUtil.performClick(view);
    }

    @Override
    public void finish() {
        // Lets ToastUtil react before the activity is finished; every subclass call to finish
        // passes through here.
        ToastUtil.onActivityFinish(this);
        super.finish();
    }

    public ActivityRoot getActivity() {
        return this;
    }

    /**
     * 获取title
     */
    public String getTitleTextView() {
        return ((TextView) findViewById(R.id.title_text)).getText()
            .toString();
    }

    /**
     * 在super.onBackPressed()之前被觸發<br/>
     *
     * @return 如果不想调用super.onBackPressed(),请返回true,  如果需要调用super.onBackPressed(),请返回false
     */
    public boolean beforeCloseActivity() {
        return false;
    }

    public void Callback() {
    }

    protected void addTitleBottomShadow() {
    }

    protected ViewGroup getTitleCenterCustomize() {
        return ((ViewGroup) findViewById(R.id.title_center_customize));
    }

    protected ViewGroup getTitleRightCustomize() {
        return ((ViewGroup) findViewById(R.id.title_right_customize));
    }

    /**
     * 设置title
     */
    protected TextView setTitleTextView(@StringRes int resid) {
        return setTitleTextView(getText(resid));
    }

    /**
     * 设置title
     */
    protected TextView setTitleTextView(CharSequence cs) {
        return setTitleTextViewRightView(cs, true);
    }

    private TextView setTitleTextViewRightView(CharSequence cs, boolean showRightView) {
        TextView titleText = findViewById(R.id.title_text);
        // Screens whose layout has no custom title get null back and nothing changes.
        if (titleText != null) {
            titleText.setText(cs);
            if (!showRightView) {
                // Hides only title_right_text; passing true leaves its visibility as it was rather
                // than showing it.
                findViewById(R.id.title_right_text).setVisibility(View.GONE);
            }
        }
        return titleText;
    }

    /**
     * 设置title和父容器不显示右侧
     */
    public void setTitleTextViewHideRightView(@StringRes int resid) {
        setTitleTextViewHideRightView(getText(resid));
    }

    /**
     * 设置title和父容器不显示右侧
     */
    protected void setTitleTextViewHideRightView(CharSequence cs) {
        setTitleTextViewRightView(cs, false);
    }

    /**
     * 设置右键文字
     */
    protected TextView setTitleTextViewRight(@StringRes int resid, View.OnClickListener onClickListener) {
        return setTitleTextViewRight(getText(resid), onClickListener);
    }

    /**
     * 设置右键文字
     */
    protected TextView setTitleTextViewRight(CharSequence cs, View.OnClickListener onClickListener) {
        // Requires the custom title from setContentViewSetCustomTitle to be in place, since the
        // view is used without a null check.
        TextView rightText = findViewById(R.id.title_right_text);

        rightText.setText(cs);
        rightText.setOnClickListener(onClickListener);
        return rightText;
    }

    /**
     * 把Activity关闭并触发
     */
    public void closeActivity(View view) {
        ActivityRoot.this.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        try {
            // A subclass that returns true takes over closing; SettingTakeAwayActivity, for
            // example, calls finish itself and returns true.
            if (beforeCloseActivity()) {
                return;
            }
            ActivityRoot.super.onBackPressed();
        } catch (IllegalStateException e) {
            // An IllegalStateException from the framework's back handling is handed to
            // CrashReportTask on a new thread instead of propagating.
            new Thread(new CrashReportTask(this, e)).start();
        }
    }

    public IxsaliaPreferenceManager getIxsaliaPreferenceManager() {
        return RootApplication.getIxsaliaPreferenceManager();
    }

    /**
     * 关闭时清空CursorAdatpter
     */
    protected void closeAdapterCursor(ListView listView) {
        if (listView != null) {
            ListAdapter adapter = listView.getAdapter();
            if (adapter != null && adapter instanceof CursorAdapter) {
                CursorAdapter cursorAdapter = (CursorAdapter) adapter;
                // changeCursor(null) closes the old cursor and leaves the adapter empty.
                cursorAdapter.changeCursor(null);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate so the request is in place before the
        // activity is set up; subclasses can opt out by overriding isNeedRequestedOrientation.
        if (isNeedRequestedOrientation()) {
            setRequestedOrientation();
        }
        super.onCreate(savedInstanceState);
        ToastUtil.applyDensity(this);
        //初始化货币符号
        moneySymbol = RootApplication.getMoneySymbol();
    }

    protected void setContentViewSetNoTitle(@LayoutRes int layoutResID) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResID);
    }

    protected void setContentViewSetCustomTitle(@LayoutRes int contentLayoutResID) {
        // The style and FEATURE_CUSTOM_TITLE must be applied before setContentView, and
        // setFeatureInt only after it, which is why these four steps run in this order.
        getTheme().applyStyle(R.style.CustomTitleWindow, true);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(contentLayoutResID);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.pos_title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Being destroyed without finishing means the system tore the screen down itself, for
        // example on a configuration change; that case is only printed through ToastUtil.
        if (!isFinishing()) {
            ToastUtil.println(this+"该页面无故被销毁了一次");
        }
    }

    @Override
    protected void onStart() {
        ToastUtil.applyDensity(this);
        super.onStart();
    }

    public boolean isNeedRequestedOrientation() {
        return true;
    }

    public void setRequestedOrientation() {
        int sdk = Build.VERSION.SDK_INT;
        // Mode 2 selects portrait and any other value selects landscape; from API 9 the sensor
        // variants allow either direction of that orientation.
        if (RootApplication.getIxsaliaPreferenceManager()
            .getOrientationMode() == 2) {
            if (sdk >= 9) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            if (sdk >= 9) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

    }

    /**
     * 获取当前的RootView
     */
    public View getContentView(){
        ViewGroup content = findViewById(android.R.id.content);
        // The first child of android.R.id.content is the root of the layout passed to
        // setContentView; before that call there is no child and this returns null.
        return content.getChildAt(0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards every configuration change to ConfigurationHelper after the framework has
        // handled it.
        ConfigurationHelper.onConfigurationChanged(this, newConfig);
    }
}
