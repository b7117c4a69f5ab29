/*
 * Mediates between the kitchen settings store and the preview screen. init loads a KitchenSettings
 * working copy, pushes every value to the view and renders a preview. Each setter validates with
 * the KitchenSettings range checks, then updates the copy, the view and the preview; nothing
 * reaches the store until saveSettings. isChanged compares the working copy with a fresh load, and
 * testPrint sends the current content to the kitchen printers.
 */
package com.ixsalia.print.usage.kitchen;

import android.content.Context;

import com.ixsalia.print.PrintUsage;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.settings.PrintDeviceManager;
import com.ixsalia.print.usage.kitchen.data.KitchenContentProvider;
import com.ixsalia.print.usage.kitchen.data.KitchenSettings;

import java.util.ArrayList;
import java.util.List;

public class KitchenPreviewPresenter {

    private Context mContext;
    private KitchenContentProvider mModel;
    private KitchenPreviewView mView;

    /**
     * Working copy edited by the setters; it is null until init runs, so every other method must
     * be called after init.
     */
    private KitchenSettings mSettings;
    private PrintDeviceManager printerRepository;
    private PrintManager printManager;

    public KitchenPreviewPresenter(Context context, KitchenPreviewView view) {
        mContext = context;
        mView = view;

        mModel = KitchenContentProvider.getInstance(mContext);
        printManager = PrintManager.INSTANCE;
        printerRepository = PrintDeviceManager.getInstance(mContext);
    }

    /**
     * Rebuilds the content from the working copy and shows it at the copy's width, so each
     * accepted edit appears at once.
     */
    private void refreshPreview() {
    	mView.setPreview(mModel.getPrintContent(mSettings), mSettings.getWidth());
    }

    public void showSettings() {
        mView.setWidth(mSettings.getWidth());
        mView.setCopies(mSettings.getCopies());
        mView.setBottonLines(mSettings.getBottomLines());
        mView.setFontSize(mSettings.getFontSize());
        mView.setSplitProducts(mSettings.isSplitProducts());
        mView.setPrintOrder(mSettings.getOrder());
    	
        mView.setPreview(mModel.getPrintContent(mSettings), mSettings.getWidth());
    }

    /**
     * KitchenSettings.setBottomLines stores any value, so this check is the guard: 0 or 21 returns
     * false and changes nothing, while 5 is stored, shown and previewed.
     */
    public boolean setBottomLines(int bottomlines) {
        if (KitchenSettings.isValidBottomLines(bottomlines)) {
            mSettings.setBottomLines(bottomlines);
            mView.setBottonLines(bottomlines);
            refreshPreview();
            return true;
        }
        return false;
    }

    public void saveSettings() {
        mModel.saveSettings(mSettings);
    }

    public void init() {
        mSettings = mModel.loadSettings();
        showSettings();
    }

    /**
     * Loads the stored settings again instead of keeping the first load, and compares through
     * KitchenSettings.equals, which looks only at the six scalar values, so area map edits do not
     * count as a change.
     */
    public boolean isChanged() {
        KitchenSettings saved = mModel.loadSettings();
        return !mSettings.equals(saved);
    }
    
    public boolean setCopies(int copies) {
        if (KitchenSettings.isValidCopies(copies)) {
            mSettings.setCopies(copies);
            mView.setCopies(copies);
            refreshPreview();
            return true;
        }
        return false;
    }
    
    public boolean setFontSize(int fontSize) {
        if (KitchenSettings.isValidFontSize(fontSize)) {
            mSettings.setFontSize(fontSize);
            mView.setFontSize(fontSize);
            refreshPreview();
            return true;
        }
        return false;
    }
    
    public boolean setPrintOrder(int order) {
        if (KitchenSettings.isValidPrintOrder(order)) {
            mSettings.setOrder(order);
            mView.setPrintOrder(order);
            refreshPreview();
            return true;
        }
        return false;
    }
    
    /**
     * A boolean has no range to check, so this always returns true.
     */
    public boolean setSplitProducts(boolean flag) {
        mSettings.setSplitProducts(flag);
        mView.setSplitProducts(flag);
        refreshPreview();
        return true;
    }
    
    public boolean setWidth(int width) {
        if (KitchenSettings.isValidWidth(width)) {
        	mSettings.setWidth(width);
            mView.setWidth(width);
            refreshPreview();
            return true;
        }
        return false;
    }
	
    // sends the current preview content to every kitchen printer
    public void testPrint(){   		
    	List<PrinterInfo> printers = printerRepository.getKitchenPrinters();
    	// Content is built once and the same list goes into every job; with no kitchen printers
    	// the loop does nothing.
    	ArrayList<PrintContent> testData = mModel.getPrintContent(mSettings);
		
    	for(PrinterInfo pi : printers) {
            // PrintManager.INSTANCE is the same object held in printManager, so controller lookup
            // and printing use one manager.
            PrintJob pj = PrintManager.INSTANCE.getController(pi).createJob(testData);
    		pj.setDeviceInfo("kitchen_total");
    		pj.setUsage(PrintUsage.KITCHEN.name());
            printManager.print(pj);
    	}	  	
   }
}
