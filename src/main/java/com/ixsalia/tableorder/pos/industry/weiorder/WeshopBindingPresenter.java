package com.ixsalia.tableorder.pos.industry.weiorder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.ixsalia.entity.UrlBinding;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.industry.weiorder.auth.WebPageLauncher;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.QrCodeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The WeChat shop binding of WeChatWeshopBindingActivity: binding type and shop address (from
 * the official account's QR code for a private binding), the official account's switches and
 * whether the shop's QR code is appended to the receipt. It loads them from the server (the local
 * copy when it does not answer) and saves them there and locally.
 */
public class WeshopBindingPresenter {

    static final int BINDING_PUBLIC = 1;
    static final int BINDING_PRIVATE = 2;

    private static final int QRCODE_SIZE = 300;

    final Context context;
    WeshopInfoView view;

    UrlBinding binding;
    UrlBinding savedBinding;
    PaymentSettings settings;
    PaymentSettings savedSettings;
    OfficialAccountEntity officialAccount = new OfficialAccountEntity();
    OfficialAccountEntity savedOfficialAccount;
    boolean officialAccountLoaded;

    public WeshopBindingPresenter(Context context, WeshopInfoView view) {
        this.context = context;
        this.view = view;
    }

    /** Loads the binding and shows it. */
    public void init() {
        new LoadTask(false).execute();
    }

    /** Loads again and tells the view whether the shop's QR code could be queried. */
    public void refresh() {
        new LoadTask(true).execute();
    }

    /** Uploads the settings as they are now. */
    public void sync() {
        save();
    }

    public void save() {
        if (binding != null) {
            new SaveTask().execute();
        }
    }

    public boolean isChanged() {
        return binding != null && (!binding.equals(savedBinding) || !settings.equals(savedSettings)
                || !officialAccount.equals(savedOfficialAccount));
    }

    /** 1: the platform's public account; 2: the shop's own account, whose QR code gives the address. */
    public void setBindingType(int bindingType) {
        binding.setBindingType(bindingType);
        binding.setUrl("");
        view.setBindingType(bindingType);
        view.setUrl("");
        showQrcode();
        if (bindingType == BINDING_PRIVATE) {
            view.notifySelectPhoto();
        }
    }

    public void setEnabled(boolean enabled) {
        binding.setEnabled(enabled);
    }

    public void setAppendToReceipt(boolean append) {
        settings.setAppendToReceipt(append);
    }

    public void setMenuAuthEnabled(boolean enabled) {
        officialAccount.menuAuth = enabled;
    }

    public void setOrderPushEnabled(boolean enabled) {
        officialAccount.orderPush = enabled;
    }

    public void setPaymentPushEnabled(boolean enabled) {
        officialAccount.paymentPush = enabled;
    }

    public void setMessagePushEnabled(boolean enabled) {
        officialAccount.messagePush = enabled;
    }

    /** The shop's address read from a photo of its official account's QR code. */
    public void readQrcode(Bitmap photo) {
        String url = decodeQrcode(photo);
        if (url == null) {
            view.notifyReadQrcodeFailed();
            return;
        }
        binding.setUrl(url);
        view.setUrl(url);
        showQrcode();
    }

    /** The text of the QR code in the photo; null when there is none. */
    static String decodeQrcode(Bitmap photo) {
        if (photo == null) {
            return null;
        }
        int[] pixels = new int[photo.getWidth() * photo.getHeight()];
        photo.getPixels(pixels, 0, photo.getWidth(), 0, 0, photo.getWidth(), photo.getHeight());
        try {
            String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(photo.getWidth(), photo.getHeight(), pixels)))).getText();
            return TextUtils.isEmpty(text) ? null : text;
        } catch (Exception e) {
            return null;
        }
    }

    private boolean showQrcode() {
        if (TextUtils.isEmpty(binding.getUrl())) {
            view.notifyNoQrcode(binding.getBindingType());
            return false;
        }
        try {
            Bitmap bitmap = QrCodeUtils.createQrBitmap(binding.getUrl(), QRCODE_SIZE);
            view.setQrcodeDrawable(new BitmapDrawable(context.getResources(), bitmap));
            return true;
        } catch (Exception e) {
            view.notifyNoQrcode(binding.getBindingType());
            return false;
        }
    }

    private void show() {
        view.setBindingType(binding.getBindingType());
        view.setUrl(binding.getUrl());
        view.setAppendToReceipt(settings.isAppendToReceipt());
        view.setOfficialAccount(new WebPageLauncher(context.getString(R.string.pos_wechat_official_account),
                binding.getUrl()));
    }

    private class LoadTask extends AsyncTask<Void, Void, Boolean> {
        private final boolean refresh;
        private UrlBinding loadedBinding;
        private PaymentSettings loadedSettings;
        private OfficialAccountEntity loadedAccount;

        LoadTask(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        protected void onPreExecute() {
            view.showProgress();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            SettingsRepository repository = SettingsRepository.getInstance(context);
            JSONObject message = repository.requestShopInfo();
            if (message == null) {
                loadedBinding = repository.getUrlBinding();
                IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(context);
                loadedSettings = new PaymentSettings(preferences.getPaymentSettings());
                preferences.close();
                loadedAccount = new OfficialAccountEntity();
                return false;
            }
            JSONObject bindingJson = message.optJSONObject("url_binding");
            loadedBinding = bindingJson != null ? UrlBinding.fromJson(bindingJson) : null;
            if (loadedBinding == null) {
                loadedBinding = repository.getUrlBinding();
            }
            JSONObject settingsJson = message.optJSONObject("payment_settings");
            loadedSettings = new PaymentSettings(settingsJson != null ? settingsJson.toString() : null);
            loadedAccount = OfficialAccountEntity.fromJson(message.optJSONObject("official_account"));
            return true;
        }

        @Override
        protected void onPostExecute(Boolean loaded) {
            if (!view.isAdd()) {
                return;
            }
            view.hideProgress();
            binding = loadedBinding;
            savedBinding = cloneBinding(loadedBinding);
            settings = loadedSettings;
            savedSettings = new PaymentSettings(loadedSettings.toJson().toString());
            officialAccount = loadedAccount;
            savedOfficialAccount = loadedAccount.clone();
            officialAccountLoaded = loaded;
            show();
            boolean hasQrcode = showQrcode();
            if (loaded) {
                view.loadSuccess();
            } else {
                view.loadFail();
            }
            if (refresh) {
                if (loaded && hasQrcode) {
                    view.notifyQueryQrcodeSuccess();
                } else {
                    view.notifyQueryQrcodeFailed();
                }
            }
        }
    }

    private static UrlBinding cloneBinding(UrlBinding binding) {
        return UrlBinding.fromJson(binding.toJson());
    }

    private class SaveTask extends AsyncTask<Void, Void, Boolean> {
        private UrlBinding sentBinding;
        private PaymentSettings sentSettings;
        private OfficialAccountEntity sentAccount;

        @Override
        protected void onPreExecute() {
            view.showSaveProgress();
            sentBinding = cloneBinding(binding);
            sentSettings = new PaymentSettings(settings.toJson().toString());
            sentAccount = officialAccount.clone();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            SettingsRepository repository = SettingsRepository.getInstance(context);
            JSONObject json = new JSONObject();
            try {
                json.put("url_binding", sentBinding.toJson());
                if (officialAccountLoaded || !sentAccount.equals(savedOfficialAccount)) {
                    json.put("official_account", sentAccount.toJson());
                }
            } catch (JSONException e) {
                return false;
            }
            if (!repository.update(json) || !repository.saveSettings(sentSettings)) {
                return false;
            }
            com.ixsalia.models.ShopModel model = new com.ixsalia.models.ShopModel(context);
            model.saveWeshopSettings(sentBinding);
            model.close();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            if (!view.isAdd()) {
                return;
            }
            view.hideSaveProgress();
            if (saved) {
                savedBinding = sentBinding;
                savedSettings = sentSettings;
                savedOfficialAccount = sentAccount;
            } else {
                view.notifySaveFailed(context.getString(R.string.weshop_settings_upload_failed));
            }
        }
    }
}
