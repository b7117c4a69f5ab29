/*
 * Loads the points setting off the UI thread, keeps an editable clone beside the stored copy,
 * pushes its values to the view and saves edits back. init runs LoadTask, which reads from
 * MemberSettingHelper or falls back to a new PointsSetting and then calls setupData. The setters
 * change only pointsSetting. save runs SaveTask, which checks the network on the UI thread first.
 * On success the stored copy takes the edits; on failure the edits are reset from it and the view
 * is redrawn.
 */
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
 * pointsSetting collects edits. Both stay null until LoadTask finishes.
 */
public class PointsPresenter {
    PointsSetting pointsSetting;
    PointsSetting savedSettings;
    ConfirmDialog pcdSettingWifi;
    private Context mContext;
    private PointsSettingView mView;
    public PointsPresenter(Context context, PointsSettingView mView) {
        mContext = context;
        this.mView = mView;
    }

    /**
     * Redraws all three controls from the edit copy, so it needs pointsSetting to be non-null.
     */
    private void setupData() {
        mView.showPointsEnabled(pointsSetting.isPointsEnabled());
        mView.showAutoEnabled(pointsSetting.isRatioEnabled());
        mView.showRatio(pointsSetting.getRatio());
    }

    /**
     * Like setPointsEnabled and setRatio, this needs LoadTask to have finished, because
     * pointsSetting is null until then.
     */
    public void setRatioEnabled(boolean isAutoEnabled) {
        pointsSetting.setRatioEnabled(isAutoEnabled);
    }

    public void setPointsEnabled(boolean isEnabled) {
        pointsSetting.setPointsEnabled(isEnabled);
    }

    public void init() {
        new LoadTask().execute();
    }

    /**
     * Before loading ends nothing counts as changed; after that the result depends on
     * PointsSetting.equals.
     */
    public boolean isChanged() {
        if (pointsSetting == null || savedSettings == null) {
            return false;
        }
        return !pointsSetting.equals(savedSettings);
    }

    private class LoadTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            mView.showProgress();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            MemberSettingHelper helper = MemberSettingHelper.getInstance();
            // Runs on the background thread; a null from the helper sends onPostExecute to the
            // default fallback.
            savedSettings = helper.getPointsSetting();
            if (savedSettings == null) return false;
            // Edits go to the clone, while savedSettings keeps the loaded state for isChanged and
            // for rollback after a failed save.
            pointsSetting = savedSettings.clone();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Errors from hideProgress are swallowed so the loaded or default values are still
            // shown.
            try {
                mView.hideProgress();
            }catch (Exception e){

            }
            if(result){
                setupData();
            }else{
                // fall back to default settings when loading fails
                Toast.makeText(mContext, mContext.getString(R.string.save_settings_failed), Toast.LENGTH_SHORT).show();
                // Both copies start from a default PointsSetting, so isChanged stays false until
                // the user edits.
                savedSettings = new PointsSetting();
                pointsSetting = savedSettings.clone();
                setupData();
            }
        }
    }

    public void setRatio(int ratio) {
        pointsSetting.setRatio(ratio);
    }

    public void save() {
        new SaveTask().execute();
    }

    public class SaveTask extends AsyncTask<Void, Void, Boolean> {
        boolean networkReady = false;

        /**
         * Runs in onPreExecute on the UI thread, so the dialog can be shown there; doInBackground
         * reads the result through networkReady.
         */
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
            networkReady = check();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Without a network the helper is never called and the task returns false.
            if(networkReady){
                boolean result = MemberSettingHelper.getInstance().savePointsSetting(pointsSetting);
                if(result) return true;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Once the view is no longer added, nothing is updated, and savedSettings keeps its
            // old value even after a successful save.
            if (!mView.isAdd()) {
                return;
            }

            try {
                mView.hideSaveProgress();
            }catch (Exception e){}
            // With no network the Wi-Fi dialog was already shown, so there is no message and no
            // rollback, and the edits are kept.
            if(!networkReady) return;

            if(result){
                // The stored copy now matches the edits, so isChanged returns false.
                savedSettings = pointsSetting.clone();
                mView.showError(mContext.getString(R.string.save_success));
            }else{
                mView.showError(mContext.getString(R.string.save_settings_failed));
                // A failed save discards the edits by copying the stored state back and redraws
                // the controls.
                pointsSetting = savedSettings.clone();
                setupData();
            }
        }
    }

    /**
     * The dialog is created on first use and reused after that.
     */
    public void showWifiDialog() {
        if (pcdSettingWifi == null) {
            pcdSettingWifi = new WifiSettingDialog(mContext);
        }
        pcdSettingWifi.show();
    }


}
