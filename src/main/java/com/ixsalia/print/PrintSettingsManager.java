package com.ixsalia.print;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixsalia.print.usage.delivery.model.DeliveryPrintSettings;
import com.ixsalia.print.usage.kitchen.data.KitchenSettings;
import com.ixsalia.print.usage.receipt.model.ReceiptPrintSettings;
import com.ixsalia.print.usage.tag.receipt.PrintTagSettings;

/**
 * Stores the print settings of each usage as JSON in the "print_settings" shared preferences. A
 * usage that was never saved, or whose stored text cannot be read, gets its default settings.
 */
public class PrintSettingsManager implements PrintSettingsProvider {
    private static final String TAG = "PrintSettingsManager";
    private static final String PREFS_NAME = "print_settings";
    private static final String KEY_DELIVERY = "delivery_settings";
    private static final String KEY_KITCHEN = "kitchen_settings";
    private static final String KEY_RECEIPT = "receipt_settings";
    private static final String KEY_TAG = "tag_settings";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public PrintSettingsManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public DeliveryPrintSettings getDeliverySettings() {
        DeliveryPrintSettings settings = read(KEY_DELIVERY, DeliveryPrintSettings.class);
        return settings != null ? settings : new DeliveryPrintSettings();
    }

    @Override
    public boolean saveDeliverySettings(DeliveryPrintSettings settings) {
        return write(KEY_DELIVERY, settings);
    }

    @Override
    public KitchenSettings getKitchenSettings() {
        KitchenSettings settings = read(KEY_KITCHEN, KitchenSettings.class);
        return settings != null ? settings : new KitchenSettings();
    }

    @Override
    public boolean saveKitchenSettings(KitchenSettings settings) {
        return write(KEY_KITCHEN, settings);
    }

    @Override
    public ReceiptPrintSettings getReceiptSettings() {
        ReceiptPrintSettings settings = read(KEY_RECEIPT, ReceiptPrintSettings.class);
        return settings != null ? settings : new ReceiptPrintSettings();
    }

    @Override
    public boolean saveReceiptSettings(ReceiptPrintSettings settings) {
        return write(KEY_RECEIPT, settings);
    }

    @Override
    public PrintTagSettings getTagSettings() {
        PrintTagSettings settings = read(KEY_TAG, PrintTagSettings.class);
        return settings != null ? settings : new PrintTagSettings();
    }

    @Override
    public boolean saveTagSettings(PrintTagSettings settings) {
        return write(KEY_TAG, settings);
    }

    private <T> T read(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            Log.w(TAG, "cannot read " + key, e);
            return null;
        }
    }

    private boolean write(String key, Object settings) {
        if (settings == null) {
            return false;
        }
        return preferences.edit().putString(key, gson.toJson(settings)).commit();
    }
}
