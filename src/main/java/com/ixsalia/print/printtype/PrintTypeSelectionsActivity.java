package com.ixsalia.print.printtype;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.print.PrintUsage;
import com.ixsalia.print.PrinterUsageConfig;
import com.ixsalia.print.settings.PrintRangeOptions;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.container.AbstractActivity;
import com.ixsalia.ui.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The copies a printer prints of each print type of its usages (the "selection" extra): one row
 * a print type with minus and plus. Save returns the edited selection under the same extra.
 */
public class PrintTypeSelectionsActivity extends AbstractActivity {

    private static final String KEY_SELECTION = "selection";

    private PrinterUsageConfig selection;
    private final List<ItemHolder> holders = new ArrayList<>();

    public static Intent getStarter(Context context, PrinterUsageConfig selection) {
        Intent intent = new Intent(context, PrintTypeSelectionsActivity.class);
        intent.putExtra(KEY_SELECTION, selection);
        return intent;
    }

    public static PrinterUsageConfig getResultSelection(Intent data) {
        return (PrinterUsageConfig) data.getSerializableExtra(KEY_SELECTION);
    }

    /** One print type's row and the value it shows. */
    static class ItemHolder {
        final PrintUsage usage;
        final TextView tvCopies;
        final View btnDecrement;
        final View btnIncrement;
        PrintTypeItem item;

        ItemHolder(PrintUsage usage, View row) {
            this.usage = usage;
            tvCopies = row.findViewById(R.id.tv_print_type_copies);
            btnDecrement = row.findViewById(R.id.btn_print_type_decrement);
            btnIncrement = row.findViewById(R.id.btn_print_type_increment);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_print_type_selections);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.ixsalia.eleme.R.layout.ui_titlebar);
        ((TextView) findViewById(com.ixsalia.eleme.R.id.ui_titlebar_txt)).setText(R.string.print_type_selections_title);
        Button save = findViewById(com.ixsalia.eleme.R.id.ui_titlebar_help_btn);
        save.setText(getString(R.string.print_type_selections_save));
        save.setOnClickListener(new SaveClickListener(this));
        findViewById(com.ixsalia.eleme.R.id.ui_titlebar_back_btn).setOnClickListener(new BackClickListener(this));

        // A copy, so leaving without saving changes nothing in the caller's selection.
        selection = new PrinterUsageConfig((PrinterUsageConfig) getIntent().getSerializableExtra(KEY_SELECTION));
        LinearLayout rows = findViewById(R.id.print_type_rows);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (PrintRangeOptions options : selection.getSettings()) {
            for (String printType : typesOf(options.getUsage())) {
                View row = inflater.inflate(R.layout.item_print_type, rows, false);
                ((TextView) row.findViewById(R.id.tv_print_type_name)).setText(printType);
                ItemHolder holder = new ItemHolder(options.getUsage(), row);
                PrintTypeItem item = options.findItem(printType);
                // A type the printer has no item for prints one copy.
                bindView(holder, item != null ? item : new PrintTypeItem(printType, 1));
                holders.add(holder);
                rows.addView(row);
            }
        }
    }

    private static Set<String> typesOf(PrintUsage usage) {
        switch (usage) {
            case KITCHEN:
                return PrintTypeRegistry.KITCHEN_TYPES;
            case TAG:
                return PrintTypeRegistry.TAG_TYPES;
            case DELIVERY:
                return PrintTypeRegistry.DELIVERY_TYPES;
            case RECEIPT:
            default:
                return PrintTypeRegistry.RECEIPT_TYPES;
        }
    }

    /** Shows item on its row; the buttons then count from it. */
    final void bindView(ItemHolder holder, PrintTypeItem item) {
        holder.item = item;
        holder.tvCopies.setText(String.valueOf(item.copies));
        holder.btnDecrement.setOnClickListener(new DecrementClickListener(this, item, holder));
        holder.btnIncrement.setOnClickListener(new IncrementClickListener(this, holder, item));
    }

    private void applyItems() {
        for (ItemHolder holder : holders) {
            selection.getSettingsByUsage(holder.usage).putItem(holder.item);
        }
    }

    final void saveAndFinish() {
        applyItems();
        Intent data = new Intent();
        data.putExtra(KEY_SELECTION, selection);
        setResult(RESULT_OK, data);
        finish();
    }

    private boolean isChanged() {
        for (ItemHolder holder : holders) {
            PrintTypeItem saved = selection.getSettingsByUsage(holder.usage).findItem(holder.item.printType);
            if (saved != null ? !saved.equals(holder.item) : holder.item.copies != 1) {
                return true;
            }
        }
        return false;
    }

    /** With unsaved changes the user chooses to save or to leave them. */
    @Override
    public void onBackPressed() {
        if (!isChanged()) {
            finish();
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this, new DialogCallback(this));
        dialog.setTitle(getString(com.ixsalia.eleme.R.string.pos_quit_save_hint_dialog_title));
        dialog.setMessage(getString(com.ixsalia.eleme.R.string.pos_quit_save_hint_dialog_msg));
        dialog.show();
    }
}
