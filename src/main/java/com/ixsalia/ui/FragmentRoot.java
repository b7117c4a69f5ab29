/*
 * Base fragment that gives access to the application-wide preference manager. Before the framework
 * saves its own state, it adds one fixed string entry, so the saved bundle always holds at least
 * that entry.
 */
package com.ixsalia.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.IxsaliaPreferenceManager;

public class FragmentRoot extends Fragment {
    public IxsaliaPreferenceManager getIxsaliaPreferenceManager() {
        return RootApplication.getIxsaliaPreferenceManager();
    }

    /**
     * 写入占位数据，规避保存状态时的已知问题。
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }
}
