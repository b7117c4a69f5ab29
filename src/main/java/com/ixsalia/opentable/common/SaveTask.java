package com.ixsalia.opentable.common;

import android.os.AsyncTask;

/**
 * Run after a setting screen has stored its changes: the open-table service reads the settings
 * again in the background, as it does before the main screen opens (OpenTableUtils.prepare).
 */
public class SaveTask extends AsyncTask<Void, Void, Void> {

    @Override
    protected Void doInBackground(Void... params) {
        OpenTableUtils.prepare();
        return null;
    }
}
