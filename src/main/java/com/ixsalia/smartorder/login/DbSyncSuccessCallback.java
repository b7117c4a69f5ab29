/*
 * Upload callback that runs the app's post-sync initialisation once a sync succeeds, passing the
 * application context rather than the activity.
 */
package com.ixsalia.smartorder.login;

import app.upload2.UploadCallback;

import com.ixsalia.common.init.AppInitializer;

class DbSyncSuccessCallback implements UploadCallback {
        final LoginActivity loginActivity;

        DbSyncSuccessCallback(LoginActivity activity) {
            loginActivity = activity;
        }

        @Override
        public void onSuccess() {
            AppInitializer.initAfterSync(loginActivity.getApplicationContext());
        }
    }
