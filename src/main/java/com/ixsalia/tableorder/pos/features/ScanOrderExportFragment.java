/*
 * Builds a QR code image for each table and exports a range of them, either as JPEG files on a
 * chosen storage device or as mail attachments. onCreateView inflates the layout, binds views,
 * attaches the export click listener and runs initData, which loads the frame bitmap, reads the
 * shop name and id, shows a preview for table 1 and probes devices. The export flow runs from the
 * confirm dialog to showExportOptionDialog, then to device choice and ExportThread, or to the mail
 * popup and ExportMailThread. createQrBitmap needs initData to have set qrFrameBitmap, shopId,
 * shopName and mContext, and the mail result reaches the UI through handler.
 */
package com.ixsalia.tableorder.pos.features;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixsalia.models.ShopModel;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.deletedata.DataDeleter;
import com.ixsalia.tableorder.pos.industry.weiorder.Savable;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.container.UiTitleBar;
import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.QrCodeUtils;
import com.ixsalia.util.ToastUtil;

import app.pay.cancel.CancelPayProgressDialog;
import app.pay.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 导出台位二维码片段
 */
public class ScanOrderExportFragment extends FragmentRoot implements Savable {

    /**
     * Visible only while an export is running; isChanged reports true exactly while it is visible.
     */
    View ivExportProgress;
    /**
     * Row that opens the export flow; ExportDialogCallback.onDismiss makes it clickable again.
     */
    View rlExport;
    private View arrow;
    TextView btnExport;
    private TextView tv_path;
    private ImageView iv_qrcode;
    EditText etBeginTableNumber;
    EditText etEndTableNumber;

    private View rootView;
    Context mContext;

    /**
     * 当前选择的设备路径
     */
    String sSelDevicePath;

    /**
     * 可用的设备路径
     */
    ArrayList<String> arrDevicePath;

    /**
     * 选择的设备
     */
    int selectedDevicePosition = 0;

    private int exportState = 0;//0表示未选择导出设备,1表示已选择好导出设备


    private String shopName;
    private String shopId;
    /**
     * Template decoded once in initData; its width, height and config fix the size of every
     * generated QR image, and it is drawn as the background.
     */
    private Bitmap qrFrameBitmap;

    /**
     * Created at field initialisation, before any view exists; it is attached to rlExport only in
     * bindListeners.
     */
    private View.OnClickListener exportClickListener = new ExportClickListener(this);

    /**
     * Must run after bindViews, because rlExport is null until then.
     */
    private void bindListeners() {
        rlExport.setOnClickListener(exportClickListener);
    }

    /**
     * 导出提示确认弹窗
     */
    final void showExportConfirmDialog() {
        // Confirming reads the table range and moves on to the option dialog; dismissing
        // re-enables rlExport.
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), new ExportDialogCallback(this));
        confirmDialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
        confirmDialog.setMessage(getString(R.string.pos_export_tip));
        confirmDialog.setNegativeButton(getString(R.string.pos_pay_print_no_title));
        confirmDialog.setPositiveButton(getString(R.string.pos_pay_print_yes_title));
        confirmDialog.show();
    }

    /**
     * Lookups go through the private findViewById on rootView, so rootView must be inflated first.
     */
    private void bindViews() {
        ivExportProgress = findViewById(R.id.ivExportProgress);
        rlExport = findViewById(R.id.rlExport);
        arrow = findViewById(R.id.arrow);
        btnExport = (TextView) findViewById(R.id.btnExport);
        tv_path = (TextView) findViewById(R.id.tv_path);
        iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);

        etBeginTableNumber = (EditText) findViewById(R.id.etBeginTableNumber);
        etEndTableNumber = (EditText) findViewById(R.id.etEndTableNumber);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // rootView has to be set before bindViews, and views must be bound before initData writes
        // into the table fields and preview image.
        rootView = inflater.inflate(R.layout.fragment_export_qrcode, container, false);

        bindViews();
        bindListeners();

        initData();

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 选择导出设备并导出
     */
    final void chooseDeviceAndExport(int beginTableNumber, int endTableNumber) {
        // Returns without action when the fragment has no activity, since the device lookup needs
        // one.
        if (getActivity() == null) {
            return;
        }
        arrDevicePath = ToastUtil.getDevicePaths(getActivity(), true);
        // With exactly one device path the export starts at once; otherwise a picker opens whose
        // listener carries the table range, preselecting selectedDevicePosition.
        if (arrDevicePath.size() == 1) {
            sSelDevicePath = arrDevicePath.get(0);
            startExport(sSelDevicePath, beginTableNumber, endTableNumber);
        } else {
            String[] sItems = new String[arrDevicePath.size()];
            for (int i = 0; i < arrDevicePath.size(); i++) {
                sItems[i] = arrDevicePath.get(i);
            }
            ChoiceDialog choiceDialog = new ChoiceDialog(mContext, sItems, new DevicePathListener(this, sItems, beginTableNumber, endTableNumber));
            choiceDialog.setWidth(500);
            choiceDialog.setSelect(selectedDevicePosition);
            // Cancelling the picker is handled by ExportDialogCancelListener.
            choiceDialog.setOnCancelListener(new ExportDialogCancelListener(this));
            choiceDialog.show();
        }
    }

    final void startExport(String path, int beginTableNumber, int endTableNumber) {
        // Progress is shown and the button hidden before the thread starts; isChanged reads this
        // visibility to tell that an export is under way.
        ivExportProgress.setVisibility(View.VISIBLE);
        btnExport.setVisibility(View.GONE);
        // start returns at once, so the rendering and writing run off this thread.
        new ExportThread(this, beginTableNumber, endTableNumber, path).start();
    }

    /**
     * 显示邮箱输入框
     */
    final void showMailDialog(int beginTableNumber, int endTableNumber) {
        // Without an activity there is nothing to inflate the popup into, so it returns.
        if (getActivity() == null) {
            return;
        }
        final View contentView = View.inflate(getActivity(), R.layout.pos_export_mail, null);
        final TextView etAddress = contentView.findViewById(R.id.address);
        final TextView tvDomain = contentView.findViewById(R.id.domain);
        String[] domains;
        // The domain list depends on the English setting; its first entry is the default when no
        // address was saved.
        if (AppConfig.getInstance().isEnglish()) {
            domains = new String[]{"@yahoo.com", "@hotmail.com", "@gmail.com", "@icloud.com", "@163.com"};
        } else {
            domains = new String[]{"@qq.com", "@163.com", "@aliyun.com", "@sina.com", "@sina.cn", "@139.com", "@sohu.com", "@189.cn", "@126.com", "@tom.com", "@foxmail.com"};
        }
        // recent[0] is the part before the domain and recent[1] is the domain of the last address
        // mailed to, null when there is none. Send joins them back together.
        String[] recent = DataDeleter.savedMailAddress(getActivity());
        // With a saved address focus goes to the container and no keyboard is forced; otherwise
        // the address field is emptied, focused and the keyboard shown.
        if (recent != null) {
            etAddress.setText(recent[0]);
            tvDomain.setText(recent[1]);
            contentView.requestFocus();
        } else {
            etAddress.setText("");
            etAddress.requestFocus();
            tvDomain.setText(domains[0]);
            ToastUtil.showKeyboard(getActivity(), etAddress);
        }
        // Tapping tvDomain opens this dialog through DomainClickListener, and a pick updates
        // tvDomain through DomainChoiceListener.
        final ChoiceDialog choiceDialog = new ChoiceDialog(getActivity(), domains, new DomainChoiceListener(this, tvDomain, domains));
        tvDomain.setOnClickListener(new DomainClickListener(this, choiceDialog));
        // The popup is sized to its content and focusable so the address field can take typing; a
        // background drawable is set together with outside-touchable so a touch outside closes it.
        final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        final TextView tvError = contentView.findViewById(R.id.tvError);
        // Send validates and starts the mail thread with the range; cancel only dismisses the
        // popup.
        contentView.findViewById(R.id.send).setOnClickListener(new SendMailClickListener(this, etAddress, tvError, tvDomain, beginTableNumber, endTableNumber));
        contentView.findViewById(R.id.canal).setOnClickListener(new PopupDismissClickListener(this, popupWindow));
        // Puts the popup's top-left at the top-right of the option dialog's anchor, e.g. a visible
        // rect of (100,200)-(600,500) gives showX 600 and showY 200; exportDialog must already
        // exist from showExportOptionDialog.
        Rect popupRect = new Rect();
        View anchorView = exportDialog.getAnchorView();
        anchorView.getGlobalVisibleRect(popupRect);
        int showX = popupRect.right;
        int showY = popupRect.top;
        tvError.setText(null);
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, showX, showY);
    }

    /**
     * 导出方式选择弹窗
     */
    ChoiceDialog exportDialog;

    /**
     * Offers export to U disk or to mail, with ExportTargetChoiceListener holding the range; the
     * dialog is kept in exportDialog so showMailDialog can anchor its popup to it.
     */
    final void showExportOptionDialog(final int beginTableNumber, final int endTableNumber) {
        if (getActivity() == null) {
            return;
        }
        exportDialog = new ChoiceDialog(getActivity(), new String[]{getString(R.string.pos_report_export_to_u), getString(R.string.pos_report_export_to_mail)}, new ExportTargetChoiceListener(this, beginTableNumber, endTableNumber), false);
        exportDialog.show();
    }

    /**
     * Scoped to rootView, so it works only after onCreateView has inflated the layout.
     */
    private View findViewById(
            int id) {
        return rootView.findViewById(id);
    }

    /**
     * Listener for the picker opened by getDevice, created at field initialisation with this
     * fragment.
     */
    ChoiceDialog.ChoiceListener selectListeners = new DevicePickListener(this);

    /**
     * 获取设备
     */
    private void getDevice() {
        // Only probes and records a device and starts no export: one path is selected directly
        // with state 1, several open a picker, none resets to state 0.
        if (getActivity() == null) {
            return;
        }
        arrDevicePath = new ArrayList<>();
        arrDevicePath = ToastUtil.getDevicePaths(getActivity(), true);
        if (arrDevicePath.size() == 1) {
            sSelDevicePath = arrDevicePath.get(0);
            setExportState(1);
        } else if (arrDevicePath.size() >= 1) {
            String[] sItems = new String[arrDevicePath.size()];
            for (int i = 0; i < arrDevicePath.size(); i++) {
                sItems[i] = arrDevicePath.get(i);
            }
            ChoiceDialog choiceDialog = new ChoiceDialog(mContext, sItems, selectListeners);
            choiceDialog.setWidth(500);
            choiceDialog.setSelect(selectedDevicePosition);
            choiceDialog.setOnCancelListener(new ExportCancelListener(this));
            choiceDialog.show();
        } else {
            setExportState(0);
        }
    }

    private void initData() {
        //默认设置
        etBeginTableNumber.setText("1");
        // The default range covers tables 1 to 10 inclusive.
        etEndTableNumber.setText("10");

        mContext = getActivity();
        // bitmap配置
        InputStream frameStream = getResources().openRawResource(R.raw.scan_order_qrcode_frame);
        try {
            qrFrameBitmap = BitmapFactory.decodeStream(frameStream);
        } finally {
            try {
                frameStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // shopId is kept as text because it is passed as a format argument of the QR URL.
        ShopModel.ShopInfo shopInfo = new ShopModel(mContext).getShopInfo();
        this.shopName = shopInfo.shopName;
        this.shopId = shopInfo.id + "";
        // 设置预览图
        this.iv_qrcode.setImageBitmap(createQrBitmap(1));
        //获取设备
        getDevice();
    }

    /**
     * 创建二维码bitmap
     *
     * @param tableNumber 台位号
     * @return bitmap对象
     */
    final Bitmap createQrBitmap(int tableNumber) {
        // The URL template takes the shop id and the table number as its two format arguments.
        String url = String.format(RootUrlParameter.koubeiShopUrl,
                shopId, tableNumber + "");
        // 如果当前是英文模式, 那么添加标志
        if (AppConfig.getInstance().isEnglish()) {
            url = url + SCAN_ORDER_EN_SUFFIX;
        }

        // The output has the frame's size and config, and the frame is drawn first as the
        // background.
        Bitmap bitmap = Bitmap.createBitmap(qrFrameBitmap.getWidth(), qrFrameBitmap.getHeight(), qrFrameBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        canvas.drawBitmap(qrFrameBitmap, 0, 0, paint);

        // MULTIPLY is used for the QR and the text: dark pixels darken the frame, while white
        // pixels leave the frame as it is.
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
        paint.setXfermode(porterDuffXfermode);

        Bitmap qrBitmap = null;
        try {
            qrBitmap = QrCodeUtils.createStyledQrBitmap(url, 540);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The QR's top-left corner is placed at (261, 320) on the frame.
        canvas.drawBitmap(qrBitmap, 261, 320, paint);

        int width = qrFrameBitmap.getWidth();
        int inset = width / 50;
        paint.setColor(-13421773);//0xFF333333
        paint.setTextSize(80);

        paint.setTypeface(Typeface.DEFAULT_BOLD);

        // e.g. table 7 gives the table label, four spaces, then 7.
        String text = mContext.getString(R.string.pos_dc_tableno) + "    " + tableNumber;

        Paint.FontMetrics fm = paint.getFontMetrics();
        // Baseline that centres the text vertically on y = 81: 81 - descent + (descent - ascent) /
        // 2 equals 81 - (ascent + descent) / 2, so ascent -74 and descent 20 give 108.
        float textY = 81 - fm.descent + (fm.descent - fm.ascent) / 2;
        float centerX = width / 2f;
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, centerX, textY, paint);

        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(56);
        // Centres the shop name around y = 920 with the same formula, using the fm metrics taken
        // for the table-number text.
        textY = 920 - fm.descent + (fm.descent - fm.ascent) / 2;
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(shopName, centerX, textY, paint);
        return bitmap;
    }

    /**
     * 设置导出状态
     *
     * @param exportState 导出状态, 0或1
     */
    final void setExportState(int exportState) {
        // State 0 clears the chosen path and position and shows the arrow; state 1 shows the path
        // after its label and hides the arrow; other values are stored but change no view.
        this.exportState = exportState;
        switch (this.exportState) {
            case 0:    //未选择导出设备

                selectedDevicePosition = 0;
                sSelDevicePath = "";
                tv_path.setText(sSelDevicePath);
                btnExport.setText(getString(R.string.pos_has_udisk));
                arrow.setVisibility(View.VISIBLE);
                break;
            case 1:    //已选择导出设备
                tv_path.setText(mContext.getString(R.string.pos_udisk_path) + sSelDevicePath);
                btnExport.setText(getString(R.string.pos_has_udisk));
                arrow.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void save(UiTitleBar titleBar) {
    }

    @Override
    public void save() {
    }

    @Override
    public boolean isChanged() {
        // True while an export is running, judged from the progress view; false before the views
        // exist.
        return ivExportProgress != null && ivExportProgress.getVisibility() == View.VISIBLE;
    }

    /**
     * 将二维码的Bitmap对象保存到文件
     *
     * @param deviceUrl   设备路径
     * @param bitmap      二维码的Bitmap对象
     * @param tableNumber 台位号
     * @throws Exception 文件写入失败
     */
    final void saveBitmapToFile(String deviceUrl, final Bitmap bitmap, int tableNumber) throws Exception {
        // The file name is the table label plus the number, e.g. table 7 gives the label, then
        // 7.jpg, inside deviceUrl; an existing file of that name is overwritten.
        File file = new File(deviceUrl + "/" + mContext.getString(R.string.pos_dc_tableno) + tableNumber + ".jpg");
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        fileOutputStream.close();
    }

    /**
     * Renders every table from beginTableNumber to endTableNumber inclusive, writes each as JPEG
     * into the external cache dir, then mails them all; a begin above end gives no attachments.
     */
    class ExportMailThread extends Thread {
        private String mailAddress;
        private int beginTableNumber;
        private int endTableNumber;

        @Override
        public void run() {
            try {
                final File externalCacheDir = getActivity().getExternalCacheDir();
                // Without an external cache dir it returns before anything reaches handler; the
                // finally still hides the progress.
                if (externalCacheDir == null) {
                    return;
                }
                ArrayList<String> attachments = new ArrayList<>();
                ArrayList<String> attachmentNames = new ArrayList<>();
                for (int i = beginTableNumber; i <= endTableNumber; i++) {
                    Bitmap bitmap = createQrBitmap(i);
                    // An IOException skips only that table, and the rest are still attached.
                    try {
                        String filePath = externalCacheDir.getAbsolutePath() + File.separator + "scan_order_" + i + ".jpg";
                        FileOutputStream fileOutputStream = new FileOutputStream(filePath);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        attachments.add(filePath);
                        // Shown attachment names use the title label plus number, apart from the
                        // cache file names scan_order_N.jpg.
                        attachmentNames.add(getString(R.string.pos_table_number_title) + i + ".jpg");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                boolean success = ToastUtil.sendMail(new String[]{mailAddress},
                        getString(R.string.scan_order_export_mail_title),
                        getString(R.string.scan_order_export_mail_content),
                        attachments.toArray(new String[attachments.size()]),
                        attachmentNames.toArray(new String[attachmentNames.size()]));
                // The address is stored only after a successful send.
                if (success) {
                    getIxsaliaPreferenceManager().saveMailAddress(mailAddress);
                }
                // The result goes to handler as a Boolean in message.obj.
                Message message = new Message();
                message.obj = success;
                handler.sendMessage(message);
            } finally {
                // Runs on every exit, the early return included, hiding the progress that
                // SendMailClickListener showed.
                CancelPayProgressDialog.hideProgress(getActivity());
            }
        }

        ExportMailThread(String mailAddress, int beginTableNumber, int endTableNumber) {
            this.mailAddress = mailAddress;
            this.beginTableNumber = beginTableNumber;
            this.endTableNumber = endTableNumber;
        }
    }
    /**
     * Appended to the QR URL in English mode.
     */
    private static final String SCAN_ORDER_EN_SUFFIX = "&en=1";

    /**
     * Receives the mail thread's Boolean result; created with this fragment at field
     * initialisation.
     */
    Handler handler = new ExportResultHandler(this);

}
