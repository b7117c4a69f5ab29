/*
 * Wraps a ViewSwitcher with two children: an edit-mode bar with delete and test-print buttons, and
 * a new-mode bar with a save-print button. The holders nest, so init on the switcher binds both
 * mode layouts, and each of those binds its own buttons.
 */
package com.ixsalia.ui.container;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.ixsalia.infrastructure.R;

public class EditModeSwitcher extends IdViewHolder<ViewSwitcher> {

    public EditModeLayout editModeLayout = new EditModeLayout(R.id.layout_mode_edit);

    public NewModeLayout newModeLayout = new NewModeLayout(R.id.layout_mode_new);

    public EditModeSwitcher(int id) {
        super(id);
    }

    /**
     * The button ids are searched only inside the layout_mode_edit view, not across the whole
     * switcher.
     */
    public static class EditModeLayout extends IdViewHolder<LinearLayout> {
        public IdViewHolder<Button> deleteButton = new IdViewHolder<>(R.id.btn_delete);
        public IdViewHolder<Button> testPrintButton = new IdViewHolder<>(R.id.btn_test_print);

        public EditModeLayout(int id) {
            super(id);
        }
    }

    public static class NewModeLayout extends IdViewHolder<LinearLayout> {
        public IdViewHolder<Button> savePrintButton = new IdViewHolder<>(R.id.btn_save_print);

        public NewModeLayout(int id) {
            super(id);
        }
    }

}
