/*
 * Describes the receipt print screen as a tree of holders keyed by resource ids, built the same
 * way as the kitchen screen. A root over a ScrollView holds a preview holder and a settings
 * holder, each over a RelativeLayout. The settings holder lists twelve rows and a test-print
 * button: header and footer are PrinterEditItem rows, unit price is the only CheckBoxItem, and the
 * rest are PrinterTextItem rows.
 */
package com.ixsalia.print.usage.receipt;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.container.IdViewHolder;
import com.ixsalia.ui.container.CheckBoxItem;
import com.ixsalia.ui.container.PrinterEditItem;
import com.ixsalia.ui.container.PrinterTextItem;

public class ReceiptContainer extends IdViewHolder<ScrollView> {

    /**
     * Uses the same layout_preview and layout_settings id names as KitchenContainer.
     */
    public ReceiptPreviewContainer previewContainer = new ReceiptPreviewContainer(R.id.layout_preview);

    public ReceiptSettingsContainer settingsContainer = new ReceiptSettingsContainer(R.id.layout_settings);

    public ReceiptContainer(int rootViewId) {
        super(rootViewId);
    }

    public static class ReceiptPreviewContainer extends IdViewHolder<RelativeLayout> {

        public IdViewHolder<TextView> tv = new IdViewHolder<>(R.id.tv_preview);

        public ReceiptPreviewContainer(int rootViewId) {
            super(rootViewId);
        }
    }

    public static class ReceiptSettingsContainer extends IdViewHolder<RelativeLayout> {

        public PrinterTextItem widthRow = new PrinterTextItem(R.id.layout_width);

        public PrinterTextItem copiesRow = new PrinterTextItem(R.id.layout_copies);

        public PrinterTextItem delayRow = new PrinterTextItem(R.id.layout_delay);

        public PrinterTextItem logoRow = new PrinterTextItem(R.id.layout_logo);

        /**
         * The header row's id comes from the com.ixsalia.takeaway R class, while the footer row
         * uses the tableorder R class.
         */
        public PrinterEditItem pageHeaderRow = new PrinterEditItem(com.ixsalia.takeaway.R.id.layout_header);

        public PrinterTextItem titleSizeRow = new PrinterTextItem(R.id.layout_title_size);

        public PrinterTextItem fontSizeRow = new PrinterTextItem(R.id.layout_font_size);

        public CheckBoxItem showUnitPriceRow = new CheckBoxItem(R.id.layout_show_unit_price);

        public PrinterTextItem qrCodeRow = new PrinterTextItem(R.id.layout_qrcode);

        public PrinterEditItem pageFooterRow = new PrinterEditItem(R.id.layout_footer);

        public PrinterTextItem bottomLineRow = new PrinterTextItem(R.id.layout_bottom);

        public PrinterTextItem columnNameRow = new PrinterTextItem(R.id.layout_column_name);

        /**
         * As in KitchenContainer, the test-print button id comes from the com.ixsalia.vip R class.
         */
        public IdViewHolder<Button> testPrintRow = new IdViewHolder<>(com.ixsalia.vip.R.id.btn_test_print);

        public ReceiptSettingsContainer(int rootViewId) {
            super(rootViewId);
        }
    }
}
