/*
 * Loads, shows and saves SMS settings for an SmsSettingView using two copies: backupSettings is
 * the last loaded or saved state, and settings is the working copy that the setters edit. init
 * runs LoadSettingsTask, which fetches in the background, clones the result into settings and
 * pushes the values to the view through setupData. save runs SaveSettingsTask, which either adopts
 * settings as the new backup or restores it from the backup. The setters and getSmsQuantityLeft
 * need a finished load first.
 */
package com.ixsalia.member.setting.sms;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixsalia.member.setting.MemberSettingHelper;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.vip.R;

public class SmsSettingPresenter {
    private Context mContext;
    private SmsSettingView mView;

    /**
     * Restore point used when a save fails; replaced only after a load or a successful save.
     */
    SmsSettings backupSettings;
    /**
     * Working copy that stays null until the load either succeeds in the background or falls back
     * in onPostExecute.
     */
    SmsSettings settings;

    public SmsSettingPresenter(Context context, SmsSettingView view) {
        mContext = context;
        mView = view;
    }

    /**
     * Each setter changes only the working copy; nothing reaches the helper until save runs.
     */
    public void setMarketingEnabled(boolean marketingEnabled) {
        settings.marketingEnabled = marketingEnabled;
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        settings.notifyEnabled = notifyEnabled;
    }

    public void setReminderEnabled(boolean reminderEnabled) {
        settings.reminderEnabled = reminderEnabled;
    }

    public void setSmsEnabled(boolean smsEnabled) {
        settings.smsEnabled = smsEnabled;
    }

    public void setSmsQuantityLeft(int smsQuantityLeft) {
        settings.nSMSQuantityLeft = smsQuantityLeft;
    }

    /*
     * Initializing
     */
    public void init() {
        new LoadSettingsTask().execute();
    }

    private class LoadSettingsTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            mView.showProgress();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            MemberSettingHelper helper = MemberSettingHelper.getInstance();
            // Runs off the UI thread, so the helper's fetch does not block the screen; a null
            // result marks the load as failed.
            backupSettings = helper.getSmsSettings();
            if (backupSettings == null)
                return false;
            // Cloning lets the user's edits leave backupSettings untouched, so a failed save can
            // roll back to it.
            settings = backupSettings.clone();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Returns before any view call when isAdd is false; after a failed load this also
            // leaves settings unassigned.
            if (!mView.isAdd()){
                return;
            }
            // Any exception from hiding the progress indicator is ignored so the data is still
            // displayed.
            try {
                mView.hideProgress();
            } catch (Exception e) {
            }

            if (success) {
                mView.loadSuccess();
                setupData();
            } else {
                mView.loadFail();
                // If the load fails, both copies start from a fresh SmsSettings, so the view shows
                // its values and the setters have an object to write to.
                backupSettings = new SmsSettings();
                settings = backupSettings.clone();
                setupData();
            }
        }
    }

    public void setupData() {
        mView.setSmsEnabled(settings.smsEnabled);

        mView.setReminderEnabled(settings.reminderEnabled);
        mView.setNotifyEnabled(settings.notifyEnabled);
        mView.setMarketingEnabled(settings.marketingEnabled);
        mView.setSmsQuantityLeft(settings.nSMSQuantityLeft);
    }

    /**
     * Always reports the settings as unchanged.
     */
    public boolean isChanged() {
		return false;
    }

    public void save() {
        new SaveSettingsTask().execute();
    }

    public int getSmsQuantityLeft() {
        return settings.nSMSQuantityLeft;
    }

    public class SaveSettingsTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Written on the UI thread in onPreExecute and read in both later phases; AsyncTask runs
         * those phases in order, so doInBackground sees the value.
         */
        boolean networkOk = false;

        private boolean check() {
            // check is called from onPreExecute on the UI thread, which is why it can show a Toast
            // directly.
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                Toast.makeText(mContext, mContext.getString(R.string.please_check_network),
                        Toast.LENGTH_SHORT).show();
                return false;
            }

            return true;
        }

        @Override
        protected void onPreExecute() {
            mView.showSaveProgress();
            networkOk = check();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (networkOk) {
                // Sends the working copy; a false result from the helper and a failed network
                // check both make the task return false.
                if (MemberSettingHelper.getInstance().saveSmsSettings(settings)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (!mView.isAdd()){
                return;
            }
            try {
                mView.hideSaveProgress();
            } catch (Exception e) {
            }

            // With no network, check has already shown its toast, so no save message and no
            // rollback follow.
            if (!networkOk)
                return;

            if (success) {
                // The saved working copy becomes the new restore point for later failed saves.
                backupSettings = settings.clone();
                mView.showError(mContext.getString(R.string.save_success));
            } else {
                mView.showError(mContext.getString(R.string.save_settings_failed));
                // Discards the user's edits back to the last known state and redisplays them so
                // the controls match the rolled-back values.
                settings = backupSettings.clone();
                setupData();
            }
        }
    }
}
