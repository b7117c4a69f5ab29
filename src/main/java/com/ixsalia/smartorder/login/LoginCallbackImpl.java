/*
 * Receives the outcome of a remote login on a worker thread. On success it records the account
 * with the save-password choice and runs the activity's post-login check. If that check passes, it
 * opens the main screen, reports device info, starts the message request service and initialises
 * push; otherwise it ends the login. On failure it posts the message to the UI thread and ends the
 * login.
 */
package com.ixsalia.smartorder.login;

import android.os.Build;
import android.util.Log;

import androidx.annotation.WorkerThread;

import com.igexin.sdk.PushManager;
import com.ixsalia.message.MessageHelper;
import com.ixsalia.mobileopentable.orderprint.TableNumberRemover;
import com.ixsalia.util.ImageCacheManager;

import java.io.File;

class LoginCallbackImpl implements UpdateView {
    final LoginActivity loginActivity;

    LoginCallbackImpl(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    @WorkerThread
    public void dismissProgress() {
        // The account is rebuilt from the phone and password that LoginButtonClickListener stored
        // on the activity, because this callback receives no account.
        Account account = new Account(loginActivity.sPhone,
                loginActivity.sPassword, null, null, null);
        loginActivity.mPresenter.setUserSelected(account,
                loginActivity.bSavePassword);
        loginActivity.setSP();
        if (loginActivity.checkAfterLogin()) {
            ImageCacheManager.init();
            loginActivity.goToMain();
            MessageHelper.reportDeviceInfo(loginActivity.resultDeviceIDCallBack);
            MessageHelper.startRequestService();

            {
                //初始化 push
                PushManager.getInstance().initialize(loginActivity.getApplicationContext());

                int currentapiVersion = Build.VERSION.SDK_INT;
                Log.d("_LQK", "cpu arch = " + (currentapiVersion < Build.VERSION_CODES.LOLLIPOP ? Build.CPU_ABI : Build.SUPPORTED_ABIS[0]));
                Log.e("_LQK", "libgetuiext2.so exist = " + new File(loginActivity.getApplicationInfo().nativeLibraryDir + File.separator + "libgetuiext2.so").exists());
            }

            TableNumberRemover.getInstance(loginActivity).close();
        } else {
            loginActivity.loginFinish();
        }
    }

    /**
     * 弹出错误报告
     */
    @Override
    @WorkerThread
    public void showMessage(String msg) {
        // Only the error display is posted to the UI thread; loginFinish is called directly from
        // the worker thread.
        loginActivity.runOnUiThread(new ShowErrorLogRunnable(this, msg));
        loginActivity.loginFinish();
    }
}
