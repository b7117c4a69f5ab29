/*
 * Describes the kitchen print screen as a tree of holders keyed by resource ids. A root over a
 * ScrollView owns a preview holder and a settings holder, each over a RelativeLayout. The settings
 * holder has six rows named after the six values the presenter edits, plus a test-print button,
 * and SplitClickListener reaches its check-box row through settingsContainer.splitLayout.
 */
package com.ixsalia.print.usage.kitchen;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.container.IdViewHolder;
import com.ixsalia.ui.container.CheckBoxItem;
import com.ixsalia.ui.container.PrinterTextItem;

public class KitchenContainer extends IdViewHolder<ScrollView> {
    public PreviewContainer previewContainer = new PreviewContainer(R.id.layout_preview);

    public SettingsContainer settingsContainer = new SettingsContainer(R.id.layout_settings);

    public KitchenContainer(int rootViewId) {
        super(rootViewId);
    }

    public static class PreviewContainer extends IdViewHolder<RelativeLayout> {
        public IdViewHolder<TextView> tv = new IdViewHolder<>(R.id.tv_preview);

        public PreviewContainer(int rootViewId) {
            super(rootViewId);
        }
    }

    public static class SettingsContainer extends IdViewHolder<RelativeLayout> {
        public PrinterTextItem widthLayout = new PrinterTextItem(R.id.layout_width);

        public PrinterTextItem copiesLayout = new PrinterTextItem(R.id.layout_copies);

        public PrinterTextItem bottomLinesLayout = new PrinterTextItem(R.id.layout_bottom_lines);

        public PrinterTextItem fontSizeLayout = new PrinterTextItem(R.id.layout_font_size);

        /**
         * The only check-box row here; SplitClickListener turns a click anywhere on the row into a
         * click on its checkBox view.
         */
        public CheckBoxItem splitLayout = new CheckBoxItem(R.id.layout_split);

        public PrinterTextItem printOrderLayout = new PrinterTextItem(R.id.layout_print_order);

        /**
         * Unlike the other ids in this file, this one comes from the com.ixsalia.vip R class.
         */
        public IdViewHolder<Button> testPrintButton = new IdViewHolder<>(com.ixsalia.vip.R.id.btn_test_print);

        public SettingsContainer(int rootViewId) {
            super(rootViewId);
        }
    }
}
