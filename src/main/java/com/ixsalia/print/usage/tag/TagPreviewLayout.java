/*
 * Describes the tag preview screen as nested holders, each bound to a resource id. The root
 * ScrollView holds a preview area with one text view. It also holds a settings area with rows for
 * size, header, footer, direction, print mode, weight, price and print range, plus a test print
 * button. In this file each holder only stores its id; nothing here looks up or changes views.
 */
package com.ixsalia.print.usage.tag;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.container.IdViewHolder;
import com.ixsalia.ui.container.CheckBoxItem;
import com.ixsalia.ui.container.PrinterEditItem;
import com.ixsalia.ui.container.PrinterTextItem;

public class TagPreviewLayout extends IdViewHolder<ScrollView> {

    /**
     * Field initializers run after the super constructor, so these child holders exist once the
     * outer holder is built.
     */
    public PreviewLayout previewLayout = new PreviewLayout(R.id.layout_preview);
    public SettingsLayout settingsLayout = new SettingsLayout(R.id.layout_settings);

    /**
     * The id given here is the root ScrollView's; the child areas always use their fixed ids.
     */
    public TagPreviewLayout(int linearLayoutRelativelayout1LayoutMainRl) {
        super(linearLayoutRelativelayout1LayoutMainRl);
    }

    public static class PreviewLayout extends IdViewHolder<RelativeLayout> {
        public PreviewLayout(int relativelayout2LayoutPreviewRelativelayout) {
            super(relativelayout2LayoutPreviewRelativelayout);
        }

        public IdViewHolder<TextView> tv = new IdViewHolder<>(R.id.tv_preview);
    }

    public static class SettingsLayout extends IdViewHolder<RelativeLayout> {
        public SettingsLayout(int layoutSettingsLinearlayout) {
            super(layoutSettingsLinearlayout);
        }

        public PrinterTextItem sizeLayout = new PrinterTextItem(R.id.layout_size);
        /**
         * This id, and the test button's id below, come from other packages' R classes than the
         * rest of the rows.
         */
        public PrinterEditItem headerLayout = new PrinterEditItem(com.ixsalia.takeaway.R.id.layout_header);
        public PrinterEditItem footerLayout = new PrinterEditItem(R.id.layout_footer);
        public CheckBoxItem layoutDirection = new CheckBoxItem(R.id.layout_direction);
        public PrinterTextItem printModeLayout = new PrinterTextItem(R.id.layout_print_mode);
        public CheckBoxItem weightLayout = new CheckBoxItem(R.id.layout_weight);
        public CheckBoxItem priceLayout = new CheckBoxItem(R.id.layout_price);
        public PrinterTextItem printRangeLayout = new PrinterTextItem(R.id.layout_print_range);

        public IdViewHolder<Button> testPrintButton = new IdViewHolder<>(com.ixsalia.vip.R.id.btn_test_print);
    }
}
