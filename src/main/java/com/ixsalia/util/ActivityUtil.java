package com.ixsalia.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ixsalia.infrastructure.R;

/**
 * 界面工具：输入框与窗口软键盘的绑定、尺寸换算等
 * <p>
 * The app brings its own on-screen keyboard, so the system soft input is kept off for the edit
 * texts bound here.
 */
public class ActivityUtil {

    private ActivityUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }

    /**
     * 输入框获得焦点时不弹出系统输入法
     */
    public static void disableSoftInput(Window window, EditText editText) {
        if (editText != null) {
            editText.setShowSoftInputOnFocus(false);
        }
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /**
     * 将编辑框绑定到窗口的键盘
     */
    public static void attachKeyboard(Window window, EditText editText) {
        disableSoftInput(window, editText);
    }

    public static void bindEditText(Window window, EditText editText) {
        disableSoftInput(window, editText);
    }

    public static void bindInputMethod(Window window, EditText editText) {
        disableSoftInput(window, editText);
    }

    public static void setupSoftInput(Window window, EditText editText) {
        disableSoftInput(window, editText);
    }

    public static void initInput(Window window, EditText editText) {
        disableSoftInput(window, editText);
    }

    /**
     * 绑定后让输入框获得焦点，窗口的键盘随之显示
     */
    public static void showKeyboard(Window window, EditText editText) {
        disableSoftInput(window, editText);
        if (editText != null) {
            editText.requestFocus();
        }
    }

    /**
     * 收起系统输入法，并保持不再弹出
     */
    public static void hideSoftInput(Window window, EditText editText) {
        disableSoftInput(window, editText);
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) editText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }

    /**
     * 用户 ID 的短码（36 进制）
     */
    public static String toShortId(long userId) {
        return Long.toString(userId, 36);
    }

    /**
     * 备份文件上传时的对象键：backup/用户ID/时间戳
     */
    public static String getUploadKey(long userId) {
        return "backup/" + userId + "/" + System.currentTimeMillis();
    }

    /**
     * 显示帮助说明
     */
    public static void showHelp(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.util_help_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
