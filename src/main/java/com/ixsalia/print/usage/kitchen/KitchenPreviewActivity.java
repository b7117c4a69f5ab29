package com.ixsalia.print.usage.kitchen;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.print.PrintFormatUtils;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.ui.container.AbstractActivity;
import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.vip.R;

import java.util.ArrayList;

/**
 * Settings screen for kitchen tickets: width, copies, bottom lines, font size, one ticket per
 * product, print order, with a preview of a sample ticket and a test print on the kitchen
 * printers. Each row opens a choice dialog whose pick goes to the presenter, which shows it on the
 * row and in the preview.
 */
public class KitchenPreviewActivity extends AbstractActivity implements KitchenPreviewView {

    KitchenContainer contentContainer = new KitchenContainer(android.R.id.content);

    KitchenPreviewPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(com.ixsalia.tableorder.R.layout.activity_kitchen_preview);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.ixsalia.eleme.R.layout.ui_titlebar);
        contentContainer.init(findViewById(contentContainer.getId()));
        initViews();
        mPresenter = new KitchenPreviewPresenter(this, this);
        mPresenter.init();
        setListeners();
    }

    private void initViews() {
        ((TextView) findViewById(com.ixsalia.eleme.R.id.ui_titlebar_txt)).setText(R.string.printer_usage_kitchen);
        ((Button) findViewById(com.ixsalia.eleme.R.id.ui_titlebar_help_btn)).setText(getString(R.string.print_usage_save));
        KitchenContainer.SettingsContainer rows = contentContainer.settingsContainer;
        bindView(rows.widthLayout.tvLeft, getString(R.string.printer_usage_size));
        bindView(rows.copiesLayout.tvLeft, getString(R.string.printer_usage_copies));
        bindView(rows.bottomLinesLayout.tvLeft, getString(R.string.printer_usage_bottom_line));
        bindView(rows.fontSizeLayout.tvLeft, getString(R.string.printer_usage_font_size));
        bindView(rows.splitLayout.tvLeft, getString(com.ixsalia.tableorder.R.string.printer_kitchen_split));
        bindView(rows.printOrderLayout.tvLeft, getString(com.ixsalia.tableorder.R.string.printer_kitchen_print_order));
    }

    private void setListeners() {
        KitchenContainer.SettingsContainer rows = contentContainer.settingsContainer;
        findViewById(com.ixsalia.eleme.R.id.ui_titlebar_help_btn).setOnClickListener(new SaveClickListener(this));
        findViewById(com.ixsalia.eleme.R.id.ui_titlebar_back_btn).setOnClickListener(new BackClickListener(this));
        rows.widthLayout.getView().setOnClickListener(new WidthLayoutClickListener(this));
        rows.copiesLayout.getView().setOnClickListener(new CopiesLayoutClickListener(this));
        rows.bottomLinesLayout.getView().setOnClickListener(new BottomClickListener(this));
        rows.fontSizeLayout.getView().setOnClickListener(new FontSizeClickListener(this));
        rows.splitLayout.getView().setOnClickListener(new SplitClickListener(this));
        rows.splitLayout.checkBox.getView().setOnCheckedChangeListener(new SplitCheckedListener(this));
        rows.printOrderLayout.getView().setOnClickListener(new PrintOrderClickListener(this));
        rows.testPrintButton.getView().setOnClickListener(new TestPrintClickListener(this));
    }

    private void choose(String title, String[] items, ChoiceDialog.ChoiceListener listener) {
        ChoiceDialog dialog = new ChoiceDialog(this, items, listener, true);
        dialog.setTitle(title);
        dialog.show();
    }

    private static String[] numbers(int count) {
        String[] items = new String[count];
        for (int i = 0; i < count; i++) {
            items[i] = String.valueOf(i + 1);
        }
        return items;
    }

    final void onWidthLayoutClick() {
        choose(getString(R.string.printer_usage_width_dialog_title), new String[]{"58mm", "80mm"}, new WidthSelectListener(this));
    }

    final void onLayoutCopiesClick() {
        choose(getString(R.string.printer_usage_copies), numbers(10), new CopiesSelectListener(this));
    }

    final void onLayoutBottomClick() {
        choose(getString(R.string.printer_usage_bottom_line), numbers(20), new BottomLinesSelectListener(this));
    }

    final void onLayoutFontSizeClick() {
        choose(getString(R.string.printer_usage_font_size_dialog), new String[]{
                getString(com.ixsalia.tableorder.R.string.printer_font_size_normal),
                getString(R.string.printer_font_size_large)}, new FontSizeSelectListener(this));
    }

    final void onLayoutPrintOrderClick() {
        choose(getString(com.ixsalia.tableorder.R.string.printer_kitchen_print_order), getPrintOrderNames(),
                new PrintOrderSelectListener(this));
    }

    private String[] getPrintOrderNames() {
        return new String[]{getString(com.ixsalia.tableorder.R.string.printer_kitchen_print_order_ordered),
                getString(com.ixsalia.tableorder.R.string.printer_kitchen_print_order_category)};
    }

    final void onTestPrintButtonClick() {
        mPresenter.testPrint();
    }

    final void save() {
        mPresenter.saveSettings();
        Toast.makeText(this, com.ixsalia.tableorder.R.string.pos_toast_save_suc, Toast.LENGTH_SHORT).show();
    }

    /**
     * With unsaved changes the user is asked whether to save them first.
     */
    @Override
    public void onBackPressed() {
        if (mPresenter.isChanged()) {
            ConfirmDialog dialog = new ConfirmDialog(this, new PreviewDialogListener(this));
            dialog.setTitle(getString(com.ixsalia.eleme.R.string.pos_quit_save_hint_dialog_title));
            dialog.setMessage(getString(com.ixsalia.eleme.R.string.pos_quit_save_hint_dialog_msg));
            dialog.setPositiveText(getString(com.ixsalia.eleme.R.string.pos_quit_save_hint_dialog_sure));
            dialog.setNegativeText(getString(com.ixsalia.eleme.R.string.pos_quit_save_hint_dialog_cancel));
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setWidth(int width) {
        bindView(contentContainer.settingsContainer.widthLayout.tvRight, width + "mm");
    }

    @Override
    public void setCopies(int copies) {
        bindView(contentContainer.settingsContainer.copiesLayout.tvRight, String.valueOf(copies));
    }

    @Override
    public void setPrintOrder(int printOrder) {
        bindView(contentContainer.settingsContainer.printOrderLayout.tvRight, getPrintOrderNames()[printOrder - 1]);
    }

    @Override
    public void setFontSize(int fontSize) {
        bindView(contentContainer.settingsContainer.fontSizeLayout.tvRight, getString(fontSize == 2
                ? R.string.printer_font_size_large : com.ixsalia.tableorder.R.string.printer_font_size_normal));
    }

    @Override
    public void setSplitProducts(boolean splitProducts) {
        contentContainer.settingsContainer.splitLayout.checkBox.getView().setChecked(splitProducts);
    }

    @Override
    public void setBottonLines(int bottomLineCount) {
        bindView(contentContainer.settingsContainer.bottomLinesLayout.tvRight, String.valueOf(bottomLineCount));
    }

    /**
     * The first ticket of the preview; with split products each product has its own.
     */
    @Override
    public void setPreview(ArrayList<PrintContent> previewContent, int width) {
        if (!previewContent.isEmpty()) {
            bindView(contentContainer.previewContainer.tv, PrintFormatUtils.buildSpannableContent(this, previewContent.get(0), width));
        }
    }
}
