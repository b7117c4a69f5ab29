package com.ixsalia.print.usage.receipt;

import android.content.Context;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.usage.receipt.model.ReceiptContentProvider;
import com.ixsalia.print.usage.receipt.model.ReceiptPrintSettings;
import com.ixsalia.print.settings.PrintSettingsFacade;
import com.ixsalia.vip.R;

import java.util.ArrayList;

/**
 * Links the receipt settings screen to the stored receipt settings. Every change is kept in
 * mSettings, shown on its row and in the preview, and stored only by save(). init() must run
 * before any setter.
 */
public class ReceiptPreviewPresenter {

    /**
     * The column-name choices; position + 1 is the stored layout type.
     */
    final String[] job;

    private final Context mContext;
    private final ReceiptPreviewView mView;
    private final ReceiptContentProvider mModel;
    private ReceiptPrintSettings mSettings;

    public ReceiptPreviewPresenter(Context context, ReceiptPreviewView view) {
        mContext = context;
        mView = view;
        mModel = ReceiptContentProvider.getInstance(context);
        job = new String[]{context.getString(R.string.printer_column_name_full),
                context.getString(R.string.printer_column_name_short)};
    }

    public void init() {
        mSettings = mModel.loadSettings();
        mView.setWidth(mSettings.getWidth());
        mView.setCopies(mSettings.getCopies());
        mView.setDelay(mSettings.getDelay());
        mView.setFontSize(mSettings.getLogoSize());
        mView.setTitleSize(mSettings.getTitleSize());
        mView.setPageHeader(mSettings.getTitle());
        mView.setPageFooter(mSettings.getBottom());
        mView.setBottomMargin(mSettings.getBlankLines());
        mView.setShowUnitPrice(mSettings.getShowUnitPrice());
        mView.setLogo(ReceiptPrintSettings.hasLogo(mSettings.getLogo()) ? 2 : 0);
        String qrCode = mSettings.getFooter();
        mView.setQrCode(qrCode == null ? 0 : qrCode.isEmpty() ? 1 : 2);
        if (ReceiptPrintSettings.isValidLayout(mSettings.getLayoutType())) {
            mView.setColumnMode(mSettings.getLayoutType(), job[mSettings.getLayoutType() - 1]);
        }
        refreshPreview();
    }

    private void refreshPreview() {
        ArrayList<PrintContent> contents = mModel.buildSampleContents(mSettings);
        if (!contents.isEmpty()) {
            mView.setPreview(contents.get(0), mSettings.getWidth());
        }
    }

    /**
     * Compares against a fresh load, so unsaved edits count as changes.
     */
    public boolean isChanged() {
        return !mSettings.equals(mModel.loadSettings());
    }

    public void save() {
        PrintSettingsFacade.create(mContext).saveReceiptSettings(mSettings);
    }

    /**
     * Prints the sample receipt, laid out with the settings on screen, on every receipt printer.
     */
    public void testPrint() {
        PrintManager.INSTANCE.print(mModel.buildJobsWithSettings(mModel.buildSampleContents(mSettings), mSettings));
    }

    public void setWidth(int width) {
        mSettings.setWidth(width);
        mView.setWidth(width);
        refreshPreview();
    }

    public void setCopies(int copies) {
        if (ReceiptPrintSettings.isValidCopies(copies)) {
            mSettings.setCopies(copies);
            mView.setCopies(copies);
            refreshPreview();
        }
    }

    public void setDelay(int delay) {
        mSettings.setDelay(delay);
        mView.setDelay(delay);
    }

    /**
     * 1 normal, 2 large; the receipt layout reads it as the text size.
     */
    public void setFontSize(int size) {
        mSettings.setLogoSize(size);
        mView.setFontSize(size);
        refreshPreview();
    }

    public void setTitleSize(int size) {
        mSettings.setTitleSize(size);
        mView.setTitleSize(size);
        refreshPreview();
    }

    public void setPageHeader(String header) {
        mSettings.setTitle(header);
        refreshPreview();
    }

    public void setPageFooter(String footer) {
        mSettings.setBottom(footer);
        refreshPreview();
    }

    /**
     * The number of blank lines fed after the receipt.
     */
    public void onNumberPicked(int lines) {
        mSettings.setBlankLines(lines);
        mView.setBottomMargin(lines);
        refreshPreview();
    }

    public void selectColumnName(int position) {
        mSettings.setLayoutType(position + 1);
        mView.setColumnMode(position + 1, job[position]);
        refreshPreview();
    }

    public void setShowUnitPrice(boolean show) {
        mSettings.setShowUnitPrice(show);
        refreshPreview();
    }

    /**
     * type 0 none, 2 the image at path.
     */
    public void setLogoImage(int type, String path) {
        mSettings.setLogo(type == 0 ? null : path);
        mView.setLogo(type);
        refreshPreview();
    }

    /**
     * The QR code printed under the receipt: type 0 none, 1 the shop's own, 2 the image at path.
     */
    public void updateLogo(int type, String path) {
        mSettings.setFooter(type == 0 ? null : type == 1 ? "" : path);
        mView.setQrCode(type);
        refreshPreview();
    }

    public void setQrCodeImage(int type, String path) {
        updateLogo(type, path);
    }
}
