package com.ixsalia.tableorder.pos.industry.weiorder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ixsalia.entity.UrlBinding;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.IxsaliaPreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;

/**
 * WeChat ordering settings as a page: ordering on or off, the binding type (a private binding
 * reads the shop address from a photo of the account's QR code), and the receipt settings, whose
 * sync button uploads them. Also holds the addresses of the WeChat shop's web pages.
 */
public class WeiOrderSettingFragment extends Fragment {

    public static final String applyUrl = RootUrlParameter.orderUrl + "weshop/apply";
    public static final String weshopApplyUrl = applyUrl;
    public static final String introUrl = RootUrlParameter.orderUrl + "weshop/introduction";
    public static final String APPLY_OFFICIAL_ACCOUNT_URL = RootUrlParameter.orderUrl + "wechat/official-account/apply";
    public static final String APPLY_OFFICIAL_ACCOUNT_PAGE = APPLY_OFFICIAL_ACCOUNT_URL;

    static final int REQUEST_TAKE_PHOTO = 1;
    static final int REQUEST_SELECT_PHOTO = 2;

    /** The binding page of the company's WeChat shop. */
    public static String getBindingUrl(String companyId) {
        return RootUrlParameter.orderUrl + "weshop/binding?company_id=" + companyId;
    }

    /** What the page edits: the shop's binding. */
    static class Settings {
        UrlBinding shopInfo;
    }

    /** A button that is either ready (1) or busy syncing (2). */
    static class SyncButton {
        final Button button;
        private int state = 1;

        SyncButton(Button button) {
            this.button = button;
        }

        int getState() {
            return state;
        }

        void setState(int state) {
            this.state = state;
            button.setText(state == 1 ? R.string.weshop_sync : R.string.weshop_syncing);
        }

        void setEnabled(boolean enabled) {
            button.setEnabled(enabled);
        }
    }

    /** The receipt settings: whether the shop's QR code is appended, and their sync button. */
    static class ReceiptSettings {
        boolean appendToReceipt;
        SyncButton syncButton;
    }

    static class ContentViews {
        CompoundButton wechatSwitch;
        TextView tvBindType;
        TextView tvUrl;
        CompoundButton appendToReceiptCheck;
    }

    Settings settings = new Settings();
    ReceiptSettings receiptSettings = new ReceiptSettings();
    ContentViews content = new ContentViews();
    File photoFile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_weiorder_setting, container, false);
        content.wechatSwitch = root.findViewById(R.id.cb_wechat);
        content.tvBindType = root.findViewById(R.id.tv_bind_type);
        content.tvUrl = root.findViewById(R.id.tv_url);
        content.appendToReceiptCheck = root.findViewById(R.id.cb_append_to_receipt);
        receiptSettings.syncButton = new SyncButton((Button) root.findViewById(R.id.btn_sync));
        photoFile = PhotoHelper.createPhotoFile(getActivity());

        SettingsRepository repository = SettingsRepository.getInstance(getActivity());
        settings.shopInfo = repository.getUrlBinding();
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(getActivity());
        receiptSettings.appendToReceipt = new PaymentSettings(preferences.getPaymentSettings()).isAppendToReceipt();
        preferences.close();

        root.findViewById(R.id.layout_wechat).setOnClickListener(new WechatSwitchClickListener(this));
        content.wechatSwitch.setChecked(settings.shopInfo.isWeixinOrderEnabled());
        content.wechatSwitch.setOnCheckedChangeListener(new WechatSwitchListener());
        content.tvBindType.setOnClickListener(new BindTypeClickListener(this));
        root.findViewById(R.id.tv_qrcode_photo).setOnClickListener(new PhotoPickClickListener(this));
        root.findViewById(R.id.tv_intro).setOnClickListener(new IntroClickListener(this));
        content.appendToReceiptCheck.setChecked(receiptSettings.appendToReceipt);
        receiptSettings.syncButton.setEnabled(receiptSettings.appendToReceipt);
        content.appendToReceiptCheck.setOnCheckedChangeListener(new AppendReceiptCheckListener(this));
        receiptSettings.syncButton.button.setOnClickListener(new SyncClickListener(this));
        refreshSettings(settings);
        return root;
    }

    private class WechatSwitchListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            settings.shopInfo.setEnabled(isChecked);
            saveBinding();
        }
    }

    /** Shows the binding and keeps it on this device. */
    void refreshSettings(Settings settings) {
        content.tvBindType.setText(settings.shopInfo.getBindingType() == WeshopBindingPresenter.BINDING_PRIVATE
                ? R.string.pos_wechat_set_bind_us_private : R.string.pos_wechat_set_bind_us_public);
        content.tvUrl.setText(settings.shopInfo.getUrl());
        saveBinding();
    }

    private void saveBinding() {
        com.ixsalia.models.ShopModel model = new com.ixsalia.models.ShopModel(getActivity());
        model.saveWeshopSettings(settings.shopInfo);
        model.close();
    }

    /** Keeps the receipt settings on this device; the sync button uploads them. */
    void updateReceiptSettings(ReceiptSettings receiptSettings) {
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(getActivity());
        PaymentSettings paymentSettings = new PaymentSettings(preferences.getPaymentSettings());
        paymentSettings.setAppendToReceipt(receiptSettings.appendToReceipt);
        preferences.setPaymentSettings(paymentSettings.toJson().toString());
        preferences.close();
    }

    void disableReceiptSettings() {
        receiptSettings.appendToReceipt = false;
        updateReceiptSettings(receiptSettings);
    }

    void takePhoto(File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    void startSelectPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != android.app.Activity.RESULT_OK) {
            return;
        }
        Bitmap photo = null;
        if (requestCode == REQUEST_TAKE_PHOTO) {
            photo = BitmapFactory.decodeFile(photoFile.getPath());
        } else if (requestCode == REQUEST_SELECT_PHOTO && data != null && data.getData() != null) {
            try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData())) {
                photo = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                photo = null;
            }
        }
        String url = WeshopBindingPresenter.decodeQrcode(photo);
        if (url == null) {
            Toast.makeText(getActivity(), R.string.weshop_read_qrcode_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        settings.shopInfo.setUrl(url);
        refreshSettings(settings);
    }

    /** Uploads the binding and the receipt settings. */
    class SyncTask extends AsyncTask<Void, Void, Boolean> {
        private android.content.Context context;

        @Override
        protected void onPreExecute() {
            context = getActivity().getApplicationContext();
            receiptSettings.syncButton.setState(2);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            SettingsRepository repository = SettingsRepository.getInstance(context);
            JSONObject json = new JSONObject();
            IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(context);
            try {
                json.put("url_binding", settings.shopInfo.toJson());
                json.put("payment_settings", new PaymentSettings(preferences.getPaymentSettings()).toJson());
            } catch (JSONException e) {
                return false;
            } finally {
                preferences.close();
            }
            return repository.update(json);
        }

        @Override
        protected void onPostExecute(Boolean synced) {
            receiptSettings.syncButton.setState(1);
            if (getActivity() != null) {
                Toast.makeText(getActivity(), synced ? R.string.weshop_settings_upload_success
                        : R.string.weshop_settings_upload_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
