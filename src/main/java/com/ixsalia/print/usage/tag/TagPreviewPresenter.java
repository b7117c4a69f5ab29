/*
 * Mediates between the tag settings screen and the stored tag configuration. init loads a working
 * copy of the settings and pushes every value to the view. After that, each setter changes the
 * copy and usually redraws the preview from a freshly built sample tag. Nothing is stored until
 * save is called. isChanged compares the copy with the stored config, and testPrint prints the
 * unsaved copy.
 */
package com.ixsalia.print.usage.tag;

import android.content.Context;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.usage.tag.receipt.PrintTagSettings;
import com.ixsalia.print.usage.tag.receipt.ProductTagPrinter;
import com.ixsalia.tableorder.R;

public class TagPreviewPresenter {
    /**
     * Obtained as a shared instance. It loads and saves the configuration, builds sample tags and
     * sends them to printers.
     */
    private ProductTagPrinter settingsStore;
    /**
     * Null until init runs, so refreshView, the setters, save and testPrint must not be called
     * before init.
     */
    private PrintTagSettings mSettings;
    private PrintManager printManager;
    private Context mContext;
    private TagPreviewView mView;
    public String[] modeNames;
    public String[] rangeNames;

    public TagPreviewPresenter(Context context, TagPreviewView view) {
        mContext = context;
        mView = view;
        settingsStore = ProductTagPrinter.getInstance(mContext);
        printManager = PrintManager.INSTANCE;

        // refreshView indexes these arrays with the settings' copies and left margin values, so
        // both must stay 0 or 1.
        modeNames = new String[]{mContext.getString(R.string.print_qty), mContext.getString(R.string.print_product)};
        rangeNames = new String[]{mContext.getString(R.string.print_all_product),mContext.getString(R.string.print_pack_product)};
    }

    public void refreshView() {
        mView.setSize(mSettings.getWidth(), mSettings.getHeight());
        mView.setFooter(mSettings.getFooter());
        mView.setDirection(mSettings.getDirection());
        // Only the first of the sample tags built is shown.
        mView.setPreview(settingsStore.buildSampleTag(mSettings).get(0));
        mView.setMode(modeNames[mSettings.getCopies()], mSettings.getCopies());
        mView.setPrintRange(rangeNames[mSettings.getLeftMargin()] , mSettings.getLeftMargin());
        mView.setPrintWeight(mSettings.getPrintWeight());
        mView.setPrintPrice(mSettings.getPrintPrice());
    }

    private void updatePreview() {
        mView.setPreview(settingsStore.buildSampleTag(mSettings).get(0));
    }

    public void save() {
        settingsStore.saveSettings(mSettings);
    }

    public void init() {
        mSettings = settingsStore.getTagConfig();
        refreshView();
    }

    /**
     * Loads the stored config again and compares it with equals. The result therefore depends on
     * PrintTagSettings defining equality by value.
     */
    public boolean isChanged() {
        PrintTagSettings settings = settingsStore.getTagConfig();
        return !mSettings.equals(settings);
    }

    public void changeMode(int mode, String modeName) {
        mSettings.setCopies(mode);
        mView.setMode(modeName, mode);
        updatePreview();
    }

    /**
     * Unlike the other setters, this one does not redraw the preview.
     */
    public void changeRange(int range, String rangeName) {
        mSettings.setLeftMargin(range);
        mView.setPrintRange(rangeName, range);
    }

    public boolean setDirection(boolean direction) {
        mSettings.setDirection(direction);
        updatePreview();
        return true;
    }

    public boolean setFooter(String footer) {
        // An empty or rejected footer leaves the settings unchanged and returns false, so the
        // caller can react.
        if (PrintTagSettings.isPresent(footer)) {
            mSettings.setFooter(footer);
            updatePreview();
            return true;
        } else {
            return false;
        }
    }

    public boolean setPrintPrice(boolean printPrice) {
        mSettings.setPrintPrice(printPrice);
        updatePreview();
        return true;
    }

    public boolean setPrintWeight(boolean printWeight) {
        mSettings.setPrintWeight(printWeight);
        updatePreview();
        return true;
    }

    public boolean setSize(int width, int height) {
        // Invalid sizes are refused without touching the settings or the view.
        if (PrintTagSettings.isValidSize(width, height)) {
            mSettings.setSize(width, height);
            mView.setSize(width, height);
            updatePreview();
            return true;
        } else {
            return false;
        }
    }

    public void testPrint() {
        // Prints the current unsaved settings, so a test print can show changes before they are
        // saved.
        PrintContent drawContent = settingsStore.buildSampleTag(mSettings).get(0);
        settingsStore.printToDevices(drawContent, true);
    }

}
