package com.ixsalia.print.usage.tag;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.print.PrintFormatUtils;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.ui.RankTextWatcher;
import com.ixsalia.ui.container.AbstractActivity;
import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.vip.R;

/**
 * Settings screen for product labels (tags): label size, footer, print direction, what a label is
 * printed for, weight and price lines, which products get labels, with a preview of a sample label
 * and a test print on the label printers.
 */
public class TagPreviewActivity extends AbstractActivity implements TagPreviewView {

    TagPreviewLayout contentLayout = new TagPreviewLayout(android.R.id.content);

    TagPreviewPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(com.ixsalia.tableorder.R.layout.activity_tag_preview);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.ixsalia.eleme.R.layout.ui_titlebar);
        contentLayout.init(findViewById(contentLayout.getId()));
        initViews();
        mPresenter = new TagPreviewPresenter(this, this);
        mPresenter.init();
        setListeners();
    }

    private void initViews() {
        ((TextView) findViewById(com.ixsalia.eleme.R.id.ui_titlebar_txt)).setText(R.string.printer_usage_tag);
        ((Button) findViewById(com.ixsalia.eleme.R.id.ui_titlebar_help_btn)).setText(getString(R.string.print_usage_save));
        TagPreviewLayout.SettingsLayout rows = contentLayout.settingsLayout;
        bindView(rows.sizeLayout.tvLeft, getString(R.string.printer_usage_size));
        bindView(rows.footerLayout.tvLeft, getString(R.string.printer_usage_bottom));
        bindView(rows.layoutDirection.tvLeft, getString(com.ixsalia.tableorder.R.string.printer_tag_reverse));
        bindView(rows.printModeLayout.tvLeft, getString(com.ixsalia.tableorder.R.string.printer_tag_mode));
        bindView(rows.weightLayout.tvLeft, getString(com.ixsalia.tableorder.R.string.printer_tag_weight));
        bindView(rows.priceLayout.tvLeft, getString(com.ixsalia.tableorder.R.string.printer_tag_price));
        bindView(rows.printRangeLayout.tvLeft, getString(com.ixsalia.tableorder.R.string.printer_tag_range));
        // The tag settings keep no header; the row stays hidden.
        rows.headerLayout.getView().setVisibility(View.GONE);
    }

    private void setListeners() {
        TagPreviewLayout.SettingsLayout rows = contentLayout.settingsLayout;
        findViewById(com.ixsalia.eleme.R.id.ui_titlebar_help_btn).setOnClickListener(new SaveClickListener(this));
        findViewById(com.ixsalia.eleme.R.id.ui_titlebar_back_btn).setOnClickListener(new BackClickListener(this));
        rows.sizeLayout.getView().setOnClickListener(new SizeLayoutClickListener(this));
        rows.printModeLayout.getView().setOnClickListener(new ModeLayoutClickListener(this));
        rows.printRangeLayout.getView().setOnClickListener(new RangeLayoutClickListener(this));
        rows.layoutDirection.checkBox.getView().setOnCheckedChangeListener(new DirectionListener(this));
        rows.weightLayout.checkBox.getView().setOnCheckedChangeListener(new PrintWeightListener(this));
        rows.priceLayout.checkBox.getView().setOnCheckedChangeListener(new PrintPriceListener(this));
        rows.footerLayout.editText.getView().addTextChangedListener(new RankTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.setFooter(s.toString());
            }
        });
        rows.testPrintButton.getView().setOnClickListener(new TestPrintClickListener(this));
    }

    private void choose(String title, String[] items, ChoiceDialog.ChoiceListener listener) {
        ChoiceDialog dialog = new ChoiceDialog(this, items, listener, true);
        dialog.setTitle(title);
        dialog.show();
    }

    final void onSizeLayoutClick() {
        choose(getString(R.string.printer_usage_size), new String[]{"40x30mm", "60x40mm"}, new SizeSelectListener(this));
    }

    final void onModeLayoutClick() {
        choose(getString(com.ixsalia.tableorder.R.string.printer_tag_mode), mPresenter.modeNames, new ModeSelectListener(this));
    }

    final void onRangeLayoutClick() {
        choose(getString(com.ixsalia.tableorder.R.string.printer_tag_range), mPresenter.rangeNames, new RangeSelectListener(this));
    }

    final void onTestPrintButtonClick() {
        mPresenter.testPrint();
    }

    final void save() {
        mPresenter.save();
        Toast.makeText(this, com.ixsalia.tableorder.R.string.pos_toast_save_suc, Toast.LENGTH_SHORT).show();
    }

    /**
     * With unsaved changes the user is asked whether to save them first.
     */
    @Override
    public void onBackPressed() {
        if (mPresenter.isChanged()) {
            ConfirmDialog dialog = new ConfirmDialog(this, new SaveDialogListener(this));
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
    public void setSize(int width, int height) {
        bindView(contentLayout.settingsLayout.sizeLayout.tvRight, width + "x" + height + "mm");
    }

    @Override
    public void setFooter(String footer) {
        bindView(contentLayout.settingsLayout.footerLayout.editText, footer);
    }

    /**
     * The box is ticked for the reversed direction.
     */
    @Override
    public void setDirection(boolean direction) {
        contentLayout.settingsLayout.layoutDirection.checkBox.getView().setChecked(!direction);
    }

    @Override
    public void setPreview(PrintContent drawContent) {
        bindView(contentLayout.previewLayout.tv, PrintFormatUtils.buildSpannableContent(this, drawContent, 58));
    }

    @Override
    public void setMode(String modeName, int index) {
        bindView(contentLayout.settingsLayout.printModeLayout.tvRight, modeName);
    }

    @Override
    public void setPrintRange(String rangeName, int index) {
        bindView(contentLayout.settingsLayout.printRangeLayout.tvRight, rangeName);
    }

    @Override
    public void setPrintWeight(boolean printWeight) {
        contentLayout.settingsLayout.weightLayout.checkBox.getView().setChecked(printWeight);
    }

    @Override
    public void setPrintPrice(boolean printPrice) {
        contentLayout.settingsLayout.priceLayout.checkBox.getView().setChecked(printPrice);
    }
}
