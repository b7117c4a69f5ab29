package com.ixsalia.member.setting.points;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixsalia.member.setting.MemberSettingHelper;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.WifiSettingDialog;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.vip.R;

/**
 * Keeps two copies of the points setting. savedSettings is the last loaded or stored state, and
 * currentSettings collects edits. Both stay null until LoadTask finishes.
 */
public class PointsPresenter {
    PointsSetting currentSettings;
    PointsSetting savedSettings;
    ConfirmDialog pcdSettingWifi;
    private Context mContext;
    private PointsSettingView mView;
    public PointsPresenter(Context context, PointsSettingView mView) {
        mContext = context;
        this.mView = mView;
    }

    private void setupData() {
        mView.showPointsEnabled(currentSettings.isRatioEnabled());
        mView.showAutoEnabled(currentSettings.isPointsEnabled());
        mView.showRatio(currentSettings.getRatio());
    }

    public void setAutoEnabled(boolean isAutoEnabled) {
        currentSettings.setPointsEnabled(isAutoEnabled);
    }

    public void setPointsEnabled(boolean isEnabled) {
        currentSettings.setRatioEnabled(isEnabled);
    }

    public void init() {
        new LoadTask().execute();
    }

    /**
     * Returns false until loading has filled both copies, so an early check never reports unsaved
     * edits.
     */
    public boolean isChanged() {
        if (currentSettings == null || savedSettings == null) {
            return false;
        }
        return !currentSettings.equals(savedSettings);
    }

    private class LoadTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            mView.showProgress();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            MemberSettingHelper helper = MemberSettingHelper.getInstance();
            savedSettings = helper.getPointsSetting();
            if (savedSettings == null) return false;
            // Edits go to a clone, so savedSettings stays the baseline for isChanged and for
            // rollback after a failed save.
            currentSettings = savedSettings.clone();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                mView.hideProgress();
            }catch (Exception e){

            }
            if(result){
                setupData();
            }else{
                // fall back to default settings when loading fails
                Toast.makeText(mContext, mContext.getString(R.string.save_settings_failed), Toast.LENGTH_SHORT).show();
                // A default PointsSetting becomes the baseline, so the screen still renders and
                // the setters have an object to write to.
                savedSettings = new PointsSetting();
                currentSettings = savedSettings.clone();
                setupData();
            }
        }
    }

    public void setRatio(int ratio) {
        currentSettings.setRatio(ratio);
    }

    public void save() {
        new SaveTask().execute();
    }

    public class SaveTask extends AsyncTask<Void, Void, Boolean> {
        boolean networkReady = false;

        private boolean check() {
            if(!NetworkUtils.isNetworkConnected(mContext)) {
                showWifiDialog();
                return false;
            }else {
                return true;
            }
        }

        @Override
        protected void onPreExecute() {
            mView.showSaveProgress();
            // The network check runs on the UI thread before the background work. When offline, it
            // opens the Wi-Fi dialog and the save is skipped.
            networkReady = check();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if(networkReady){
                boolean result = MemberSettingHelper.getInstance().savePointsSetting(currentSettings);
                if(result) return true;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // When mView.isAdd() is false, no UI is touched at all.
            if (!mView.isAdd()) {
                return;
            }

            try {
                mView.hideSaveProgress();
            }catch (Exception e){}
            // When offline, the edits are kept as they are, with no message and no rollback.
            if(!networkReady) return;

            if(result){
                // The baseline follows the saved edits, so isChanged turns false.
                savedSettings = currentSettings.clone();
                mView.showError(mContext.getString(R.string.save_success));
            }else{
                mView.showError(mContext.getString(R.string.save_settings_failed));
                // The edits are discarded and the screen is redrawn from the last baseline.
                currentSettings = savedSettings.clone();
                setupData();
            }
        }
    }

    public void showWifiDialog() {
        // The dialog is created once and reused on later calls.
        if (pcdSettingWifi == null) {
            pcdSettingWifi = new WifiSettingDialog(mContext);
        }
        pcdSettingWifi.show();
    }


}
