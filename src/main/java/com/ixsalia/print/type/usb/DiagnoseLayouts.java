/*
 * Gathers one holder object per row of a printer layout, covering edit rows, text rows,
 * click-through rows and an edit-mode button bar, under an IdViewHolder rooted at a
 * RelativeLayout.
 */
package com.ixsalia.print.type.usb;

import android.widget.RelativeLayout;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.container.IdViewHolder;
import com.ixsalia.ui.container.ClickMoreItem;
import com.ixsalia.ui.container.EditModeSwitcher;
import com.ixsalia.ui.container.PrinterEditItem;
import com.ixsalia.ui.container.PrinterTextItem;

public class DiagnoseLayouts extends IdViewHolder<RelativeLayout> {
	/**
	 * Each holder is built during field initialization from nothing but a view id taken from
	 * com.ixsalia.tableorder.R, so every one of these ids must exist in that module's resources
	 * for this class to compile.
	 */
	public PrinterEditItem nameItem = new PrinterEditItem(R.id.layout_name);
	public PrinterTextItem usageItem = new PrinterTextItem(R.id.layout_usage);
	public PrinterEditItem typeItem = new PrinterEditItem(R.id.layout_type);
	public ClickMoreItem printSettingsItem = new ClickMoreItem(R.id.layout_print_settings);
	public ClickMoreItem kitchenPrintItem = new ClickMoreItem(R.id.layout_kitchen_print);
	public ClickMoreItem kitchenAreaIgnoreItem = new ClickMoreItem(R.id.layout_kitchen_area_ignore);
	public PrinterTextItem statusItem = new PrinterTextItem(R.id.layout_status);
	public ClickMoreItem advancedSettingsItem = new ClickMoreItem(R.id.layout_advanced_settings);
	public ClickMoreItem diagnoseItem = new ClickMoreItem(R.id.layout_diagnose);
	public EditModeSwitcher buttonBar = new EditModeSwitcher(R.id.layout_btn);

	/**
	 * The view argument is passed unchanged to IdViewHolder.
	 */
	public DiagnoseLayouts(int view) {
		super(view);
	}
}
