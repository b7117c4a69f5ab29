/*
 * Screen for editing receipt print settings while showing a formatted preview. setListeners gives
 * each settings row a click, text or check listener; most of them open a ChoiceDialog whose choice
 * listener calls a setter on mPresenter. The activity is handed to the presenter as its
 * ReceiptPreviewView, and those setters write values into the rows and the preview text. Logo and
 * QR code images come from the camera or the gallery. They are placed in fixed files on external
 * storage and passed through CropImageActivity, and only then is the file path given to the
 * presenter.
 */
package com.ixsalia.print.usage.receipt;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.print.PrintFormatUtils;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.ui.container.AbstractActivity;
import com.ixsalia.ui.cropper.CropImageActivity;
import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.BitmapFileUtil;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class ReceiptPreviewActivity extends AbstractActivity implements ReceiptPreviewView {

    /**
     * The file names are fixed under <external storage>/ixsalia/, so every new logo or QR code
     * image reuses the same path.
     */
    private final String logoFileName = "logo";
    private final String qrCodeFileName = "qrcode";
    /**
     * These request codes are also reused for the crop request, so onActivityResult can tell logo
     * from QR code and camera from gallery at both steps. LogoSelectListener passes the literals 1
     * and 3, which must stay equal to these values.
     */
    private static final int REQUEST_LOGO_CAPTURE = 1;
    private static final int REQUEST_QRCODE_CAPTURE = 2;
    private static final int REQUEST_LOGO_GALLERY = 3;
    private static final int REQUEST_QRCODE_GALLERY = 4;
    private CheckBox openAddToReceipts;
    /**
     * Holds the path of the image being captured, copied or cropped. It is set in
     * startCameraCapture or onActivityResult and read when the crop returns, so it tracks one
     * image flow at a time.
     */
    private String filePath = "";
    /**
     * Bound to the view with id android.R.id.content in onCreate. All settings rows and the
     * preview text are reached through this container.
     */
    private ReceiptContainer contentContainer = new ReceiptContainer(android.R.id.content);

    /**
     * Created in onCreate. The listener classes reach it through activity.mPresenter, so it must
     * exist before any listener is attached.
     */
    ReceiptPreviewPresenter mPresenter = null;

    boolean blockTextWatcher = false;

    /**
     * Turns a delay index into its label. Index 0 gives the no-delay string, and 1 to 3 give the
     * number plus the seconds unit (2 gives "2 " followed by that unit). Any other index gives an
     * empty string. The dialog entries and setDelay both use this method, so a shown label always
     * matches its dialog position.
     */
    private String getDelayString(int position){
        switch (position){
            case 0:
                return getString(R.string.printer_usage_no_delay);
            case 1:
            case 2:
            case 3:
                return String.format("%d %s", position, getString(R.string.unit_second));
            default:
                return "";
        }
    }

    /**
     * Fills the custom title bar, wires the save and back buttons, and sets each row's background
     * drawable and left-hand label.
     */
    private void initViews(){
        ((TextView)findViewById(com.ixsalia.eleme.R.id.ui_titlebar_txt)).setText(R.string.printer_usage_receipt);
        ((Button)findViewById(com.ixsalia.eleme.R.id.ui_titlebar_help_btn)).setText(getString(R.string.print_usage_save));
        findViewById(com.ixsalia.eleme.R.id.ui_titlebar_help_btn).setOnClickListener(new SaveClickListener(this));
        findViewById(com.ixsalia.eleme.R.id.ui_titlebar_back_btn).setOnClickListener(new BackClickListener(this));
        // Each row's background is picked by its place in its group; setCopies later replaces the
        // copies row background again.
        contentContainer.settingsContainer.widthRow.getView().setBackgroundResource(com.ixsalia.tableorder.R.anim.shape_rounded_rectangle_up_click);
        contentContainer.settingsContainer.copiesRow.getView().setBackgroundResource(com.ixsalia.tableorder.R.anim.shape_rounded_rectangle_unupdown_click);
        contentContainer.settingsContainer.delayRow.getView().setBackgroundResource(com.ixsalia.tableorder.R.anim.shape_rounded_rectangle_down);
        contentContainer.settingsContainer.logoRow.getView().setBackgroundResource(com.ixsalia.tableorder.R.anim.shape_rounded_rectangle_up_click);
        contentContainer.settingsContainer.pageHeaderRow.getView().setBackgroundResource(com.ixsalia.tableorder.R.anim.shape_rounded_rectangle_unupdown_click);
        contentContainer.settingsContainer.titleSizeRow.getView().setBackgroundResource(com.ixsalia.tableorder.R.anim.shape_rounded_rectangle_down_click);
        contentContainer.settingsContainer.fontSizeRow.getView().setBackgroundResource(com.ixsalia.tableorder.R.anim.shape_rounded_rectangle_up_click);
        contentContainer.settingsContainer.showUnitPriceRow.getView().setBackgroundResource(com.ixsalia.tableorder.R.anim.shape_rounded_rectangle_down_click);
        contentContainer.settingsContainer.columnNameRow.getView().setBackgroundResource(com.ixsalia.tableorder.R.anim.shape_rounded_rectangle_up_click);
        contentContainer.settingsContainer.qrCodeRow.getView().setBackgroundResource(com.ixsalia.tableorder.R.anim.shape_rounded_rectangle_up_click);
        contentContainer.settingsContainer.pageFooterRow.getView().setBackgroundResource(com.ixsalia.tableorder.R.anim.shape_rounded_rectangle_unupdown);
        contentContainer.settingsContainer.bottomLineRow.getView().setBackgroundResource(com.ixsalia.tableorder.R.anim.shape_rounded_rectangle_down);

        bindView(contentContainer.settingsContainer.widthRow.tvLeft, getString(R.string.printer_usage_size));
        bindView(contentContainer.settingsContainer.copiesRow.tvLeft, getString(R.string.printer_usage_copies));
        bindView(contentContainer.settingsContainer.pageHeaderRow.tvLeft, getString(R.string.printer_usage_title));
        bindView(contentContainer.settingsContainer.titleSizeRow.tvLeft, getString(R.string.printer_usage_title_size));
        bindView(contentContainer.settingsContainer.fontSizeRow.tvLeft, getString(R.string.printer_usage_font_size));
        bindView(contentContainer.settingsContainer.columnNameRow.tvLeft, getString(com.ixsalia.tableorder.R.string.printer_column_name));
        bindView(contentContainer.settingsContainer.showUnitPriceRow.tvLeft, getString(com.ixsalia.tableorder.R.string.receipt_preview_show_unit_price_label));
        bindView(contentContainer.settingsContainer.logoRow.tvLeft, getString(R.string.printer_usage_logo));
        bindView(contentContainer.settingsContainer.qrCodeRow.tvLeft, getString(R.string.printer_usage_qrcode));
        bindView(contentContainer.settingsContainer.pageFooterRow.tvLeft, getString(R.string.printer_usage_bottom));
        bindView(contentContainer.settingsContainer.bottomLineRow.tvLeft, getString(R.string.printer_usage_bottom_line));
        bindView(contentContainer.settingsContainer.delayRow.tvLeft, getString(R.string.printer_usage_delay));

        // A numeric keyboard and a one-character limit keep a typed copies value to a single
        // digit, the same 0 to 9 range that onLayoutCopiesClick offers.
        contentContainer.settingsContainer.copiesRow.tvRight.getView().setInputType(InputType.TYPE_CLASS_NUMBER);
        contentContainer.settingsContainer.copiesRow.tvRight.getView().setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        // The copies row is hidden, but setListeners still attaches its click listener.
        contentContainer.settingsContainer.copiesRow.getView().setVisibility(View.GONE);
    }

    /**
     * The entry at position p reads p + 1, so position 0 is "1" and position 19 is "20".
     * NumberPickListener receives the position.
     */
    final void onLayoutBottomClick() {
        String[] job = new String[] { "1", "2", "3", "4", "5", "6",
                "7", "8", "9", "10", "11", "12", "13", "14",
                "15", "16", "17", "18", "19", "20"
        };
        ChoiceDialog dialog = new ChoiceDialog(this, job, new NumberPickListener(this), true);
        dialog.setTitle(getString(R.string.printer_usage_bottom_line));
        dialog.show();
    }

    final void onLayoutColumnNameClick() {
        // The entries come from the presenter's job array, so the position that
        // ColumnNameSelectListener forwards indexes that same array.
        ChoiceDialog dialog = new ChoiceDialog(this, (mPresenter).job, new ColumnNameSelectListener(this), true);
        dialog.setTitle(getString(com.ixsalia.tableorder.R.string.package_selector_hint));
        dialog.show();
    }

    final void onLayoutCopiesClick() {
        // Each entry's text equals its position, so the position that CopiesSelectListener passes
        // on is the copy count itself.
        String[] job = new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        ChoiceDialog dialog = new ChoiceDialog(this, job, new CopiesSelectListener(this), true);
        dialog.setTitle(getString(R.string.printer_usage_copies));
        dialog.show();
    }

    final void onLayoutDelayClick() {
        // Entries are built with getDelayString, so position n is labelled n seconds and
        // DelaySelectListener can pass the position on unchanged.
        String[] job = new String[]{getDelayString(0), getDelayString(1), getDelayString(2), getDelayString(3)};
        ChoiceDialog dialog = new ChoiceDialog(this, job, new DelaySelectListener(this), true);
        dialog.setTitle(getString(R.string.printer_usage_delay));
        dialog.show();
    }

    final void onLayoutFontSizeClick() {
        // The order matters here. FontSizeSelectListener maps position 0 to code 1 and position 1
        // to code 2, and setFontSize maps 1 back to the normal label and 2 to large.
        String[] job = new String[] { getString(com.ixsalia.tableorder.R.string.printer_font_size_normal), getString(R.string.printer_font_size_large)};
        ChoiceDialog dialog = new ChoiceDialog(this, job, new FontSizeSelectListener(this), true);
        dialog.setTitle(getString(R.string.printer_usage_font_size_dialog));
        dialog.show();
    }

    final void onLayoutLogoClick() {
        // Positions 0 to 2 are none, camera and gallery. LogoSelectListener clears the logo for 0
        // and starts the camera or gallery request for 1 or 2.
        String[] job = new String[] { getString(R.string.printer_usage_image_none),
                getString(R.string.printer_usage_image_camera),
                getString(R.string.printer_usage_image_gallery)};
        ChoiceDialog dialog = new ChoiceDialog(this, job, new LogoSelectListener(this), true);
        dialog.setTitle(getString(R.string.printer_usage_logo_dialog_title));
        dialog.show();
    }

    final void onLayoutQrCodeClick() {
        // Four entries (none, store, camera, gallery) handled by LogoSourceListener. Unlike the
        // logo dialog, this list has a store entry.
        String[] job = new String[] { getString(R.string.printer_usage_image_none),
                getString(R.string.printer_usage_image_store),
                getString(R.string.printer_usage_image_camera),
                getString(R.string.printer_usage_image_gallery) };
        ChoiceDialog dialog = new ChoiceDialog(this, job, new LogoSourceListener(this), true);
        dialog.setTitle(getString(R.string.printer_usage_qrcode_dialog_title));
        dialog.show();
    }

    final void onLayoutTitleSizeClick() {
        // Small comes first and large second; TitleSizeSelectListener turns them into codes 1 and
        // 2, and setTitleSize shows them back.
        String[] job = new String[] {getString(R.string.printer_font_size_small), getString(R.string.printer_font_size_large)};
        ChoiceDialog dialog = new ChoiceDialog(this, job, new TitleSizeSelectListener(this), true);
        dialog.setTitle(getString(R.string.printer_usage_title_size));
        dialog.show();
    }

    final void onTestPrintButtonClick(){
        mPresenter.testPrint();
    }

    final void onWidthLayoutClick() {
        // WidthSelectListener turns positions 0 and 1 into widths 58 and 80, which setWidth shows
        // again as "58mm" or "80mm".
        String[] job = new String[] {"58mm", "80mm"};
        ChoiceDialog dialog = new ChoiceDialog(this, job, new WidthSelectListener(this), true);
        dialog.setTitle(getString(R.string.printer_usage_width_dialog_title));
        dialog.show();
    }

    /**
     * Saves through the presenter and then shows a short success toast. Callers that leave the
     * screen, such as SaveClickListener, call finish afterwards.
     */
    final void save() {
        mPresenter.save();
        Toast.makeText(this, com.ixsalia.tableorder.R.string.pos_toast_save_suc, Toast.LENGTH_SHORT).show();
    }

    /**
     * Attaches one listener object per row. Each listener holds this activity and forwards either
     * to an onLayout method or straight to mPresenter. The header and footer use text watchers,
     * and the unit price row uses a checkbox listener instead of a row click.
     */
    private void setListeners() {
        contentContainer.settingsContainer.widthRow.getView().setOnClickListener(new WidthClickListener(this));
        contentContainer.settingsContainer.testPrintRow.getView().setOnClickListener(new TestPrintClickListener(this));
        contentContainer.settingsContainer.logoRow.getView().setOnClickListener(new LogoClickListener(this));
        contentContainer.settingsContainer.pageHeaderRow.editText.getView().addTextChangedListener(new PageHeaderWatcher(this));
        contentContainer.settingsContainer.titleSizeRow.getView().setOnClickListener(new TitleSizeClickListener(this));
        contentContainer.settingsContainer.fontSizeRow.getView().setOnClickListener(new FontSizeClickListener(this));
        contentContainer.settingsContainer.columnNameRow.getView().setOnClickListener(new ColumnNameClickListener(this));
        contentContainer.settingsContainer.showUnitPriceRow.checkBox.getView().setOnCheckedChangeListener(new ShowUnitPriceListener(this));
        contentContainer.settingsContainer.qrCodeRow.getView().setOnClickListener(new QrCodeClickListener(this));
        contentContainer.settingsContainer.pageFooterRow.editText.getView().addTextChangedListener(new PageFooterWatcher(this));
        contentContainer.settingsContainer.bottomLineRow.getView().setOnClickListener(new BottomClickListener(this));
        contentContainer.settingsContainer.copiesRow.getView().setOnClickListener(new CopiesClickListener(this));
        contentContainer.settingsContainer.delayRow.getView().setOnClickListener(new DelayClickListener(this));
    }

    /**
     * Asks whether to save before leaving; the user's answer goes to ExitDialogListener.
     */
    private void showExitingDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, new ExitDialogListener(this));
        dialog.setTitle(getString(com.ixsalia.eleme.R.string.pos_quit_save_hint_dialog_title));
        dialog.setMessage(getString(com.ixsalia.eleme.R.string.pos_quit_save_hint_dialog_msg));
        dialog.setPositiveText(getString(com.ixsalia.eleme.R.string.pos_quit_save_hint_dialog_sure));
        dialog.setNegativeText(getString(com.ixsalia.eleme.R.string.pos_quit_save_hint_dialog_cancel));
        dialog.show();
    }

    /**
     * Any request code other than REQUEST_QRCODE_CAPTURE selects the logo file, so code 1 writes
     * to <external storage>/ixsalia/logo. That path is kept in filePath for the crop step.
     */
    final void startCameraCapture(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // camera captures go to the logo or the QR code file, depending on the request
        filePath = Environment.getExternalStorageDirectory() + "/ixsalia/"
                + (requestCode == REQUEST_QRCODE_CAPTURE ? qrCodeFileName : logoFileName);
        File out = new File(filePath);

        // Any exception while building the file URI is only printed. The intent is then sent
        // without EXTRA_OUTPUT.
        try {
            Uri uri = Uri.fromFile(out);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If no activity handles the capture intent, ActivityNotFoundException is caught and a
        // short toast is shown instead.
        try {
            this.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(ReceiptPreviewActivity.this, "找不到相机应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * flag becomes the request code, so it must be REQUEST_LOGO_GALLERY or REQUEST_QRCODE_GALLERY
     * for onActivityResult to choose the target file. In both branches, an exception while
     * starting the picker is only printed.
     */
    final void startGallerySelect(int flag) {
        if (Build.VERSION.SDK_INT >= 19) {
            // api level 19及以上的处理
            try {
                Intent imageIntent = new Intent(Intent.ACTION_GET_CONTENT);
                imageIntent.addCategory(Intent.CATEGORY_OPENABLE);
                imageIntent.setType("image/*");
                this.startActivityForResult(imageIntent, flag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 19以下的处理逻辑
            try {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                this.startActivityForResult(intent, flag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A captured or picked image arrives with RESULT_OK, and CropImageActivity is then started on
     * filePath under the same request code. Result code 13 with a true PHOTO_CROP_RESULT extra
     * hands filePath to the presenter with mode 2, the value that setLogo and setQrCode show as
     * the custom label.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Every code other than the two capture codes is treated as a gallery result. A code
            // other than 3 or 4 still copies the stream, but to the unchanged filePath.
            if (requestCode != REQUEST_LOGO_CAPTURE && requestCode != REQUEST_QRCODE_CAPTURE) {
                // copy the picked gallery image into the local file before cropping
                Uri inputUri = data.getData();
                InputStream inputStream = null;
                try {
                    // A FileNotFoundException leaves inputStream null, which the check below turns
                    // into an early return.
                    inputStream = getContentResolver().openInputStream(inputUri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // The target file depends on the request: the logo or the QR code file in the
                // ixsalia folder on external storage.
                if (requestCode == REQUEST_LOGO_GALLERY) {
                    filePath = Environment.getExternalStorageDirectory() + "/ixsalia/" + logoFileName;
                } else if (requestCode == REQUEST_QRCODE_GALLERY) {
                    filePath = Environment.getExternalStorageDirectory() + "/ixsalia/" + qrCodeFileName;
                }
                // If the stream could not be opened, nothing is written and cropping is not
                // started.
                if (inputStream == null) {
                    return;
                }
                BitmapFileUtil.copyStreamToFile(inputStream, filePath);
            }

            // The original request code is passed on, so the crop result can still be routed to
            // the logo or the QR code setting.
            Intent intent = CropImageActivity.starter(this, filePath, false);
            startActivityForResult(intent, requestCode);
        } else if (resultCode == 13) {
            // result of the crop screen
            if (data.getAction() != null || data.getExtras() != null) {
                // A missing or false PHOTO_CROP_RESULT extra ends the flow here and leaves the
                // presenter unchanged.
                if (!data.getBooleanExtra("PHOTO_CROP_RESULT", false)) {
                    return;
                }

                // Both QR requests and both logo requests pass mode 2 and filePath, so only the
                // target setting differs. Any other request code does nothing.
                switch (requestCode) {
                    case REQUEST_QRCODE_CAPTURE:
                        mPresenter.setQrCodeImage(2, filePath);
                        break;
                    case REQUEST_QRCODE_GALLERY:
                        mPresenter.setQrCodeImage(2, filePath);
                        break;
                    case REQUEST_LOGO_GALLERY:
                    case REQUEST_LOGO_CAPTURE:
                        mPresenter.setLogoImage(2, filePath);
                        break;
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        // If the presenter reports unsaved changes, back opens the save prompt instead of leaving;
        // otherwise back behaves normally.
        if (mPresenter.isChanged()) {
            showExitingDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The custom title feature must be requested before setContentView, and the title layout is
     * set right after it. The container is initialised before the presenter and initViews touch
     * its rows, and listeners are attached last. Any view updates made during mPresenter.init()
     * therefore happen before the watchers and the checkbox listener exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtil.keepScreenOn(this);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(com.ixsalia.tableorder.R.layout.activity_receipt_preview);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.ixsalia.eleme.R.layout.ui_titlebar);
        contentContainer.init(findViewById(contentContainer.getId()));
        mPresenter = new ReceiptPreviewPresenter(this, this);
        mPresenter.init();
        initViews();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ToastUtil.keepScreenOn(this);
    }

    @Override public void setBottomMargin(int value) {
        bindView(contentContainer.settingsContainer.bottomLineRow.tvRight, Integer.valueOf(value));
    }

    @Override public void setColumnMode(int mode, String value) {
        bindView(contentContainer.settingsContainer.columnNameRow.tvRight, value);
    }

    /**
     * A count of 0 or 1 switches the copies row to the down_click background, and larger counts
     * switch it to unupdown_click. For example, 3 copies gives unupdown_click.
     */
    @Override public void setCopies(int value) {
        bindView(contentContainer.settingsContainer.copiesRow.tvRight, Integer.valueOf(value));
        if (value <= 1) {
            contentContainer.settingsContainer.copiesRow.getView().setBackgroundResource(com.ixsalia.tableorder.R.anim.shape_rounded_rectangle_down_click);
        } else {
            contentContainer.settingsContainer.copiesRow.getView().setBackgroundResource(com.ixsalia.tableorder.R.anim.shape_rounded_rectangle_unupdown_click);
        }

    }

    @Override public void setDelay(int value){
        // Uses the same labels as the delay dialog, so a value outside 0 to 3 shows an empty
        // string.
        bindView(contentContainer.settingsContainer.delayRow.tvRight, getDelayString(value));
    }
    @Override public void setFontSize(int value) {
        // Only codes 1 and 2 are shown; any other value leaves the row text unchanged.
        if (value == 1) {
            bindView(contentContainer.settingsContainer.fontSizeRow.tvRight, getString(com.ixsalia.tableorder.R.string.printer_font_size_normal));
        } else if (value == 2) {
            bindView(contentContainer.settingsContainer.fontSizeRow.tvRight, getString(R.string.printer_font_size_large));
        }
    }

    @Override public void setLogo(int value) {
        // Codes 0, 1 and 2 show none, store and custom; any other value leaves the label as it
        // was.
        switch (value) {
            case 1:
                bindView(contentContainer.settingsContainer.logoRow.tvRight, getString(R.string.printer_usage_image_store));
                break;
            case 2:
                bindView(contentContainer.settingsContainer.logoRow.tvRight, getString(R.string.printer_usage_image_custom));
                break;
            case 0:
                bindView(contentContainer.settingsContainer.logoRow.tvRight, getString(R.string.printer_usage_image_none));
                break;
        }
    }

    @Override public void setPageFooter(String value) {
        bindView(contentContainer.settingsContainer.pageFooterRow.editText, value);
    }

    @Override public void setPageHeader(String value) {
        bindView(contentContainer.settingsContainer.pageHeaderRow.editText, value);
    }

    @Override public void setPreview(PrintContent content, int width) {
        // Rebuilds the whole preview text from the content and the paper width on every call.
        bindView(contentContainer.previewContainer.tv, PrintFormatUtils.buildSpannableContent(this, content, width));
    }

    @Override public void setQrCode(int value) {
        // The same codes as setLogo apply here: 0 none, 1 store, 2 custom; other values change
        // nothing.
        switch (value) {
            case 1:
                bindView(contentContainer.settingsContainer.qrCodeRow.tvRight, getString(R.string.printer_usage_image_store));
                break;
            case 2:
                bindView(contentContainer.settingsContainer.qrCodeRow.tvRight, getString(R.string.printer_usage_image_custom));
                break;
            case 0:
                bindView(contentContainer.settingsContainer.qrCodeRow.tvRight, getString(R.string.printer_usage_image_none));
                break;
        }
    }

    @Override public void setShowUnitPrice(boolean value) {
        // setChecked notifies ShowUnitPriceListener when the state actually changes, so once
        // listeners are attached the value is passed back to the presenter.
        contentContainer.settingsContainer.showUnitPriceRow.checkBox.getView().setChecked(value);
    }

    @Override public void setTitleSize(int value) {
        // Code 1 shows small and code 2 shows large, matching TitleSizeSelectListener; other
        // values change nothing.
        if (value == 1) {
            bindView(contentContainer.settingsContainer.titleSizeRow.tvRight, getString(R.string.printer_font_size_small));
        } else if (value == 2) {
            bindView(contentContainer.settingsContainer.titleSizeRow.tvRight, getString(R.string.printer_font_size_large));
        }
    }

    @Override public void setWidth(int value) {
        // The width is in millimetres; for example, 80 becomes "80mm".
        bindView(contentContainer.settingsContainer.widthRow.tvRight, String.format("%dmm", value));
    }
}
