/*
 * Connects a receipt preview screen to the stored delivery print settings. init() must run first:
 * it loads the settings into mSettings, which every other method reads or changes, and then pushes
 * each value into the view. Each setter checks the new value with a static DeliveryPrintSettings
 * check, updates mSettings and the matching view field, and then rebuilds the preview. Nothing is
 * stored until saveSettings() is called, and isChanged() compares the working copy against a fresh
 * load. testPrint() turns the same in-memory settings into print jobs and hands them to
 * PrintManager.
 */
package com.ixsalia.print.usage.delivery;

import android.content.Context;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.settings.PrintDeviceManager;
import com.ixsalia.print.usage.delivery.model.DeliveryPrintContentBuilder;
import com.ixsalia.print.usage.delivery.model.DeliveryPrintSettings;
import com.ixsalia.print.usage.delivery.model.DeliveryPrintSettingsModel;
import com.ixsalia.print.usage.receipt.ReceiptPreviewView;

import java.util.ArrayList;

public class DeliveryPreviewPresenter {
    private Context mContext;
    private DeliveryPrintSettingsModel mModel;
    private ReceiptPreviewView mView;
    private DeliveryPrintSettings mSettings;

    private PrintManager printManager;
    private PrintDeviceManager printerRepository;

    public DeliveryPreviewPresenter(Context context, ReceiptPreviewView view) {
        mContext = context;
        mView = view;
        // The model is a process-wide singleton, so every presenter instance loads from and saves
        // to the same store.
        mModel = DeliveryPrintSettingsModel.getInstance(mContext);
        this.printManager = PrintManager.INSTANCE;
        this.printerRepository = PrintDeviceManager.getInstance(context);
    }

    /**
     * Only the first PrintContent from the builder is previewed, so an empty list from the builder
     * would throw IndexOutOfBoundsException here.
     */
    private void updatePreview() {
        mView.setPreview(
                DeliveryPrintContentBuilder.getInstance(mContext).getPrintContents(mSettings).get(0),
                mSettings.getWidth());
    }

    /**
     * Copies every field of mSettings into the view, with no checks, and builds the preview the
     * same way updatePreview() does.
     */
    public void refreshView() {
        mView.setWidth(mSettings.getWidth());
        mView.setCopies(mSettings.getCopies());
        mView.setPageHeader(mSettings.getTitle());
        mView.setLogo(mSettings.getLogoId());
        mView.setQrCode(mSettings.getQrCode());
        mView.setPageFooter(mSettings.getBottom());
        mView.setBottomMargin(mSettings.getBottomLines());
        mView.setTitleSize(mSettings.getTitleSize());
        mView.setFontSize(mSettings.getFontSize());
        mView.setPreview(
                DeliveryPrintContentBuilder.getInstance(mContext).getPrintContents(mSettings).get(0),
                mSettings.getWidth());
        mView.setDelay(mSettings.getDelay());
    }

    /**
     * Accepts 1 to 20 lines. A value outside that range, such as 0 or 21, returns false and leaves
     * both the settings and the view untouched.
     */
    public boolean setBottomLines(int nBottomLines) {
        if (DeliveryPrintSettings.isValidBottomLines(nBottomLines)) {
            mSettings.setBottomLines(nBottomLines);
            mView.setBottomMargin(nBottomLines);
            updatePreview();
            return true;
        }
        return false;
    }

    public void saveSettings() {
        mModel.saveSettings(mSettings);
    }

    /**
     * Must be called before any other method; until then mSettings is null and every other call
     * would throw NullPointerException.
     */
    public void init() {
        mSettings = mModel.loadSettings();
        refreshView();
    }

    /**
     * Reloads from storage and compares all fields through equals(). Because both copies pass
     * through the same title fill-in in loadSettings(), a title that was never set does not count
     * as a change.
     */
    public boolean isChanged() {
        DeliveryPrintSettings value = mModel.loadSettings();
        return !mSettings.equals(value);
    }

    /**
     * Takes any id and path without a check and always returns true.
     */
    public boolean setLogo(int id, String path) {
        mSettings.setLogoId(id);
        mSettings.setLogo(path);
        mView.setLogo(id);
        updatePreview();
        return true;
    }

    public boolean setQrCode(int id, String path) {
        mSettings.setQrCode(id);
        mSettings.setQrCodePath(path);
        mView.setQrCode(id);
        updatePreview();
        return true;
    }

    public boolean setCopies(int copies) {
        if (DeliveryPrintSettings.isValidCopies(copies)) {
            mSettings.setCopies(copies);
            // Only a count of 1 passes the check and reaches this branch, and it forces the stored
            // delay to 0.
            if (copies <= 1) {
                mSettings.setDelay(0);
            }
            mView.setCopies(copies);
            updatePreview();
            return true;
        }
        return false;
    }

    public boolean setDelay(int delay) {
        mSettings.setDelay(delay);
        mView.setDelay(delay);
        updatePreview();
        return true;
    }

    public boolean setFontSize(@DeliveryPrintSettings.Size int systemId) {
        if (DeliveryPrintSettings.isValidFontSize(systemId)) {
            mSettings.setFontSize(systemId);
            mView.setFontSize(systemId);
            updatePreview();
            return true;
        }
        return false;
    }

    /**
     * Any non-null text is accepted, including an empty string. Only the preview is rebuilt here,
     * not a separate footer field.
     */
    public boolean setFooter(String text) {
        if (DeliveryPrintSettings.isValidBottom(text)) {
            mSettings.setBottom(text);
            updatePreview();
            return true;
        }
        return false;
    }

    public boolean setTitleSize(@DeliveryPrintSettings.Size int systemId) {
        if (DeliveryPrintSettings.isValidFontSize(systemId)) {
            mSettings.setTitleSize(systemId);
            mView.setTitleSize(systemId);
            updatePreview();
            return true;
        }
        return false;
    }

    public boolean setWidth(int width) {
        if (DeliveryPrintSettings.isValidWidth(width)) {
            mSettings.setWidth(width);
            mView.setWidth(width);
            updatePreview();
            return true;
        }
        return false;
    }

    /**
     * Prints from the in-memory settings, so unsaved edits show up in the test print.
     */
    public void testPrint() {
        ArrayList<PrintContent> pc = DeliveryPrintContentBuilder.getInstance(mContext).getPrintContents(mSettings);
        ArrayList<PrintJob> jobs = DeliveryPrintContentBuilder.getInstance(mContext)
                .getPrintJobs(pc, mSettings);
        PrintManager.INSTANCE.print(jobs);
    }
}
