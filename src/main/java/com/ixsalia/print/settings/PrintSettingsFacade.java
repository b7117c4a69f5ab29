/*
 * Forwards each tag, receipt, kitchen and delivery settings read and save to a provider given at
 * construction, adding no logic of its own. The provider type is the one imported from
 * com.ixsalia.print, not the same-named interface in this package. create wires in a
 * PrintSettingsManager built from a Context, while the public constructor accepts any provider.
 */
package com.ixsalia.print.settings;

import android.content.Context;

import com.ixsalia.print.PrintSettingsManager;
import com.ixsalia.print.PrintSettingsProvider;
import com.ixsalia.print.usage.delivery.model.DeliveryPrintSettings;
import com.ixsalia.print.usage.kitchen.data.KitchenSettings;
import com.ixsalia.print.usage.receipt.model.ReceiptPrintSettings;
import com.ixsalia.print.usage.tag.receipt.PrintTagSettings;

public class PrintSettingsFacade implements PrintSettingsProvider {

	/**
	 * Set once in the constructor and used by every method, so a null provider makes each call
	 * throw NullPointerException.
	 */
	private PrintSettingsProvider impl;

	public PrintSettingsFacade(PrintSettingsProvider impl) {
		this.impl = impl;
	}

	public static PrintSettingsFacade create(Context context) {
		return new PrintSettingsFacade(new PrintSettingsManager(context));
	}

	@Override
	public PrintTagSettings getTagSettings() {
		return impl.getTagSettings();
	}

	@Override
	public ReceiptPrintSettings getReceiptSettings() {
		return impl.getReceiptSettings();
	}

	@Override
	public KitchenSettings getKitchenSettings() {
		return impl.getKitchenSettings();
	}

	/**
	 * The save methods return whatever boolean the provider reports, unchanged.
	 */
	@Override
	public boolean saveTagSettings(PrintTagSettings tagSettings) {
		return impl.saveTagSettings(tagSettings);
	}

	@Override
	public DeliveryPrintSettings getDeliverySettings() {
		return impl.getDeliverySettings();
	}

	@Override
	public boolean saveReceiptSettings(ReceiptPrintSettings receiptSettings) {
		return impl.saveReceiptSettings(receiptSettings);
	}

	@Override
	public boolean saveKitchenSettings(KitchenSettings settings) {
		return impl.saveKitchenSettings(settings);
	}

	@Override
	public boolean saveDeliverySettings(DeliveryPrintSettings deliverySettings) {
		return impl.saveDeliverySettings(deliverySettings);
	}
}
