/*
 * Shows one printer's raster-support checkbox. It starts from the PrinterInfo passed under the
 * extra "printerInfo" and hands that object back under the same key when the screen finishes.
 * onCreate must inflate the content before the views are set up. The checkbox gets its initial
 * value before its listener is attached.
 */
package com.ixsalia.print;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.container.CheckBoxItem;
import com.ixsalia.ui.container.UiTitleBar;
import com.ixsalia.util.ToastUtil;

public class AdvancedPrinterSettingsActivity extends ActivityRoot {


    ContentHolder content;
    UiTitleBar titleBar;

    PrinterInfo printerInfo;

    /**
     * Callers read the edited printer from the result extra "printerInfo" that finish sets.
     */
    public static Intent getStarter(Context context, PrinterInfo printerInfo) {
        Intent starter = new Intent(context, AdvancedPrinterSettingsActivity.class);
        starter.putExtra("printerInfo", printerInfo);
        return starter;
    }

    private void setupViews() {
        content.rasterRow.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_only_click);

        content.rasterRow.tvLeft.getView().setText(getString(R.string.printer_settings_support_raster));

        titleBar.tvTitle.setText(getString(R.string.printer_settings_advanced_settings));
        titleBar.primaryActionView.setVisibility(View.GONE);
        titleBar.secondaryActionView.setVisibility(View.GONE);
    }

    private void setupValues() {
        printerInfo = (PrinterInfo) getIntent().getSerializableExtra("printerInfo");
        content.rasterRow.checkBox.getView().setChecked(printerInfo.isPrintEnabled());
    }

    private void setListeners() {
        content.rasterRow.checkBox.getView().setOnCheckedChangeListener(new AdvancedCheckedListener(this));
    }


    /**
     * Every exit through finish, back included, reports RESULT_OK with the current printerInfo, so
     * the caller always receives a result holding the printer.
     */
    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("printerInfo",printerInfo);
        setResult(RESULT_OK,data);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtil.applyActivitySettings(this);
        // Window features must be requested before ContentHolder.create sets the content view, or
        // Android throws.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        content = ContentHolder.create(getWindow());
        titleBar = UiTitleBar.create(this);


        setupViews();
        // Setting the checkbox before setListeners runs keeps its initial value from reaching the
        // checked listener.
        setupValues();
        setListeners();
    }

    /**
     * Inflates the settings layout, installs it as the window content, and binds the raster row
     * through its CheckBoxItem id.
     */
    private static class ContentHolder {
        public View root;

        public CheckBoxItem rasterRow;


        public ContentHolder(View root) {
            this.root = root;
            this.rasterRow = new CheckBoxItem(R.id.layout_support_raster);
            rasterRow.init(root.findViewById(rasterRow.getId()));
        }

        public static ContentHolder create(Window view) {
            View root = View.inflate(view.getContext(), R.layout.activity_advanced_printer_settings, null);
            view.setContentView(root);
            return new ContentHolder(root);
        }
    }

}
