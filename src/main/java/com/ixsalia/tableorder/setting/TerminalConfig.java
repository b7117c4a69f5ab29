package com.ixsalia.tableorder.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixsalia.basic.RootApplication;

/**
 * Per-device bill number settings: the terminal number printed in front of bill numbers, and the
 * running bill sequence that restarts when the bill number mode changes.
 */
public final class TerminalConfig {
    private static final String PREFS_NAME = "terminal_config";
    private static final String KEY_TERMINAL_NO = "terminal_no";
    private static final String KEY_BILL_SEQUENCE = "bill_sequence";
    private static final String KEY_BILL_SEQUENCE_DATE = "bill_sequence_date";

    private TerminalConfig() {
    }

    private static SharedPreferences prefs() {
        return RootApplication.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored terminal number, or null when none has been set. */
    public static String getTerminalNo() {
        return prefs().getString(KEY_TERMINAL_NO, null);
    }

    public static void setTerminalNo(String terminalNo) {
        prefs().edit().putString(KEY_TERMINAL_NO, terminalNo).apply();
    }

    /**
     * The numbering rule (continuous or by day) has changed, so the running sequence restarts
     * from the beginning.
     */
    public static void onBillNumberModeChanged() {
        prefs().edit().remove(KEY_BILL_SEQUENCE).remove(KEY_BILL_SEQUENCE_DATE).apply();
    }
}
