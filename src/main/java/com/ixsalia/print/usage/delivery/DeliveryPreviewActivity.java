package com.ixsalia.print.usage.delivery;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.print.PrintFormatUtils;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.usage.receipt.ReceiptPreviewView;
import com.ixsalia.ui.container.AbstractActivity;
import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.vip.R;

/**
 * Settings of the delivery slip: its text size and QR code, with a live preview and a test print
 * on the delivery printers. The presenter keeps the edits until the title bar's save.
 */
public class DeliveryPreviewActivity extends AbstractActivity implements ReceiptPreviewView {

    DeliveryPreviewPresenter mPresenter;
    private TextView tvPreview;
    private TextView tvFontSize;
    private TextView tvQrCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(com.ixsalia.tableorder.R.layout.activity_delivery_preview);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.ixsalia.eleme.R.layout.ui_titlebar);
        ((TextView) findViewById(com.ixsalia.eleme.R.id.ui_titlebar_txt)).setText(R.string.printer_usage_delivery);
        Button save = findViewById(com.ixsalia.eleme.R.id.ui_titlebar_help_btn);
        save.setText(getString(R.string.print_usage_save));
        save.setOnClickListener(v -> {
            mPresenter.saveSettings();
            Toast.makeText(this, com.ixsalia.tableorder.R.string.pos_toast_save_suc, Toast.LENGTH_SHORT).show();
            finish();
        });
        findViewById(com.ixsalia.eleme.R.id.ui_titlebar_back_btn).setOnClickListener(v -> finish());
        tvPreview = findViewById(com.ixsalia.tableorder.R.id.tv_preview);
        View fontSizeRow = findViewById(com.ixsalia.tableorder.R.id.layout_font_size);
        View qrCodeRow = findViewById(com.ixsalia.tableorder.R.id.layout_qrcode);
        ((TextView) fontSizeRow.findViewById(com.ixsalia.tableorder.R.id.item_layout_tv_left)).setText(R.string.printer_usage_font_size);
        ((TextView) qrCodeRow.findViewById(com.ixsalia.tableorder.R.id.item_layout_tv_left)).setText(R.string.printer_usage_qrcode);
        tvFontSize = fontSizeRow.findViewById(com.ixsalia.tableorder.R.id.item_layout_tv_right);
        tvQrCode = qrCodeRow.findViewById(com.ixsalia.tableorder.R.id.item_layout_tv_right);
        fontSizeRow.setOnClickListener(new FontSizeClickListener(this));
        qrCodeRow.setOnClickListener(new QrCodeClickListener(this));
        findViewById(R.id.btn_test_print).setOnClickListener(v -> mPresenter.testPrint());
        mPresenter = new DeliveryPreviewPresenter(this, this);
        mPresenter.init();
    }

    /**
     * Position 0 is size 1 (normal), 1 is size 2 (large).
     */
    final void onLayoutFontSizeClick() {
        String[] sizes = {getString(com.ixsalia.tableorder.R.string.printer_font_size_normal),
                getString(R.string.printer_font_size_large)};
        ChoiceDialog dialog = new ChoiceDialog(this, sizes, position -> mPresenter.setFontSize(position + 1), true);
        dialog.setTitle(getString(R.string.printer_usage_font_size_dialog));
        dialog.show();
    }

    /**
     * Position 0 prints no QR code, 1 the shop's own.
     */
    final void onLayoutQrCodeClick() {
        String[] sources = {getString(R.string.printer_usage_image_none), getString(R.string.printer_usage_image_store)};
        ChoiceDialog dialog = new ChoiceDialog(this, sources, position -> mPresenter.setQrCode(position, null), true);
        dialog.setTitle(getString(R.string.printer_usage_qrcode_dialog_title));
        dialog.show();
    }

    @Override public void setPreview(PrintContent content, int width) {
        bindView(tvPreview, PrintFormatUtils.buildSpannableContent(this, content, width));
    }

    @Override public void setFontSize(int value) {
        bindView(tvFontSize, getString(value == 1 ? com.ixsalia.tableorder.R.string.printer_font_size_normal
                : R.string.printer_font_size_large));
    }

    @Override public void setQrCode(int value) {
        bindView(tvQrCode, getString(value == 0 ? R.string.printer_usage_image_none
                : value == 1 ? R.string.printer_usage_image_store : R.string.printer_usage_image_custom));
    }

    @Override public void setBottomMargin(int value) {
    }

    @Override public void setColumnMode(int mode, String value) {
    }

    @Override public void setCopies(int value) {
    }

    @Override public void setDelay(int value) {
    }

    @Override public void setLogo(int value) {
    }

    @Override public void setPageFooter(String value) {
    }

    @Override public void setPageHeader(String value) {
    }

    @Override public void setShowUnitPrice(boolean value) {
    }

    @Override public void setTitleSize(int value) {
    }

    @Override public void setWidth(int value) {
    }
}
