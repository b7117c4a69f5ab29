/*
 * Keeps a view's editable shop information and moves it to and from SettingsRepository.
 * attachAndLoad must come first: its task loads the stored info into savedShopInfo and a working
 * clone in shopInfo, and the setters, validateInput and isChanged need those copies. Edits go into
 * shopInfo through setters that reject empty text. save writes and then syncs shopInfo, and
 * afterwards either makes a clone of it the new saved copy or rolls it back from the saved copy
 * and refills the view.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixsalia.entity.WeshopInfo;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.WifiSettingDialog;
import com.ixsalia.util.NetworkUtils;

public class WeshopInfoPresenter {
    Context          mContext;
    WeshopInfo shopInfo;
    /**
     * Last state known to match the store. isChanged compares the working copy against it, and a
     * failed save restores from it.
     */
    WeshopInfo savedShopInfo;
    WeshopInfoView mView;
    /**
     * The Wi-Fi settings dialog is created the first time it is needed and reused after that.
     */
    ConfirmDialog pcdSettingWifi;

    public WeshopInfoPresenter(Context context) {
        mContext = context;
    }

    /**
     * Pushes every field of shopInfo into the view. It needs shopInfo to be non-null and is called
     * only after a load result or a rollback.
     */
    private void setupData() {
        mView.setShopName(shopInfo.getShopName());
        mView.setDetailedAddress(shopInfo.getDetailedAddress());
        mView.setContact(shopInfo.getContact());
        mView.setBusinessHours(shopInfo.getBusinessHours());
        mView.setCoverFigure(shopInfo.getCoverFigure());
        mView.setOpenShop(shopInfo.isOpenShop());
        mView.setShopinfo(shopInfo.getShopinfo());
    }
    public void attachView(WeshopInfoView view) {
        mView = view;
    }
    /**
     * Joins the two values with a hyphen without checking them; for example, 09:00 and 18:00
     * become 09:00-18:00.
     */
    public boolean setBusinessHoursRange(String start, String end) {
        shopInfo.setBusinessHours(start + "-" + end);
        return true;
    }

    /**
     * Checks name, address and contact in that order and shows a toast only for the first missing
     * one. A shop with all three empty therefore shows just the name message.
     */
    public boolean validateInput() {
        if (TextUtils.isEmpty(shopInfo.getShopName())) {
            Toast.makeText(mContext, R.string.shop_name_null, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(shopInfo.getDetailedAddress())) {
            Toast.makeText(mContext, R.string.shop_detailed_address_null, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(shopInfo.getContact())) {
            Toast.makeText(mContext, R.string.shop_contact_null, Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Returns false when either copy is missing, as before a load finishes; otherwise the result
     * depends on WeshopInfo.equals.
     */
    public boolean isChanged () {
        if(shopInfo != null && savedShopInfo != null) {
            return !shopInfo.equals(savedShopInfo);
        }
        return false;
    }

    public void save() {
        SaveShopInfoTask task = new SaveShopInfoTask();
        task.execute();
    }

    /**
     * Null or empty text returns false and leaves the stored value unchanged. The address, name
     * and shop info setters follow the same rule, while the cover figure and open flag setters
     * accept any value.
     */
    public boolean setContact(String contact) {
        if (TextUtils.isEmpty(contact))
            return false;
        shopInfo.setContact(contact);
        return true;
    }

    public boolean setCoverFigure(String coverFigure) {
        shopInfo.setCoverFigure(coverFigure);
        return true;
    }

    public boolean setDetailedAddress(String detailedAddress) {
        if (TextUtils.isEmpty(detailedAddress))
            return false;
        shopInfo.setDetailedAddress(detailedAddress);
        return true;
    }

    public boolean setOpenShop(boolean openShop) {
        shopInfo.setOpenShop(openShop);
        return true;
    }

    public boolean setShopName(String shopName) {
        if (TextUtils.isEmpty(shopName))
            return false;
        shopInfo.setShopName(shopName);
        return true;
    }

    public boolean setShopinfo(String shopinfo) {
        if (TextUtils.isEmpty(shopinfo))
            return false;
        shopInfo.setShopinfo(shopinfo);
        return true;
    }

    public void showWifiDialog() {
        if (null == pcdSettingWifi) {
            pcdSettingWifi = new WifiSettingDialog(mContext);
        }
        pcdSettingWifi.show();
    }

    public void attachAndLoad(WeshopInfoView view) {
        attachView(view);
        LoadShopInfoTask task = new LoadShopInfoTask();
        task.execute();
    }
    /**
     * onPreExecute runs on the UI thread, shows progress and records whether the network is
     * available. doInBackground saves and syncs only when it was, and onPostExecute applies the
     * result.
     */
    public class SaveShopInfoTask extends AsyncTask<Void, Void, Boolean> {
        boolean networkReady = false;

        private boolean check () {
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                showWifiDialog();
                return false;
            }
            return true;
        }
        @Override
        protected void onPostExecute(Boolean result) {
            // A result that arrives when mView.isAdd() is false is dropped before any view call.
            if(!mView.isAdd()) {
                return;
            }
            try {
                mView.hideSaveProgress();
            } catch (Exception e) {
            }
            // With no network the Wi-Fi dialog has already been shown, so the task ends without a
            // message and without rolling back edits.
            if(!networkReady) {
                return;
            }
            if(result) {
                savedShopInfo = shopInfo.clone();
                mView.showError(mContext.getString(R.string.weshop_save_payment_settings_success));
            } else {
                mView.showError(mContext.getString(R.string.weshop_save_payment_settings_failed));
                shopInfo = savedShopInfo.clone();
                setupData();
            }
        }

        @Override
        protected void onPreExecute() {
            mView.showSaveProgress();
            networkReady = check();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if(networkReady) {
                SettingsRepository registery = SettingsRepository.getInstance(mContext);
                // Short-circuit evaluation runs sync only after a successful save, and either call
                // returning false counts as a failed save.
                if(registery.saveShopInfo(shopInfo) && registery.syncShopInfo(shopInfo)) {
                    return true;
                }
            }
            return false;
        }

    }

    /**
     * doInBackground reads the stored info off the UI thread and sets both copies there, and
     * onPostExecute then fills the view or falls back to defaults.
     */
    private class LoadShopInfoTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPostExecute(Boolean result) {
            if(!mView.isAdd()) {
                return;
            }
            try {
                mView.hideProgress();
            } catch (Exception e) {
            }
            if(result) {
                mView.loadSuccess();
                setupData();
            } else {
                mView.loadFail();
                Toast.makeText(mContext, mContext.getString(R.string.weshop_get_payment_settings_failed), Toast.LENGTH_SHORT).show();
                // On failure both copies become a fresh WeshopInfo, so the view shows its defaults
                // and later edits are compared against them.
                savedShopInfo = new WeshopInfo();
                shopInfo = savedShopInfo.clone();
                setupData();
            }
        }

        @Override
        protected void onPreExecute() {
            mView.showProgress();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            SettingsRepository registery = SettingsRepository.getInstance(mContext);
            savedShopInfo = registery.loadShopInfo();
            // A null from the repository counts as a failure and leaves shopInfo unchanged until
            // onPostExecute replaces it.
            if (null == savedShopInfo) {
                return false;
            }
            shopInfo = savedShopInfo.clone();
            return true;
        }
    }
}
