package com.ixsalia.tableorder.pos.industry.weiorder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.industry.weiorder.auth.WebPageLauncher;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.pay.cancel.CancelPayProgressDialog;
import app.pay.config.AppConfig;

/**
 * WeChat shop binding: whether WeChat ordering is on, the binding type (the platform's public
 * account, or the shop's own account whose QR code photo gives the shop address), the shop's QR
 * code with its export to a USB disk or by e-mail, whether it is appended to the receipt, and the
 * official account's menu authorisation and pushes. The title bar's right button saves.
 */
public class WeChatWeshopBindingActivity extends ActivityRoot implements WeshopInfoView {

    static final int REQUEST_TAKE_PHOTO = 1;
    static final int REQUEST_SELECT_PHOTO = 2;

    ContentViews content;
    WeshopBindingPresenter presenter;
    OfficialAccountEntity officialAccountEntity = new OfficialAccountEntity();
    /** False while the screen sets the switches itself, so their listeners ask nothing. */
    boolean isUserAction;
    ChoiceDialog exportDialog;
    private Drawable qrcodeDrawable;
    private File photoFile;

    static class ContentViews {
        View layoutLoadFailed;
        View progress;
        View layoutBinding;
        CompoundButton bindingSwitch;
        TextView tvBindingType;
        TextView tvUrl;
        ImageView ivQrcode;
        TextView tvNoQrcode;
        CompoundButton appendToReceiptCheck;
        CompoundButton menuAuthSwitch;
        CompoundButton orderPushSwitch;
        CompoundButton paymentPushSwitch;
        CompoundButton messagePushSwitch;

        ContentViews(ActivityRoot activity) {
            layoutLoadFailed = activity.findViewById(R.id.ll_refresh);
            progress = activity.findViewById(R.id.ivProgress);
            layoutBinding = activity.findViewById(R.id.layout_binding);
            bindingSwitch = activity.findViewById(R.id.cb_binding);
            tvBindingType = activity.findViewById(R.id.tv_binding_type);
            tvUrl = activity.findViewById(R.id.tv_url);
            ivQrcode = activity.findViewById(R.id.iv_qrcode);
            tvNoQrcode = activity.findViewById(R.id.tv_no_qrcode);
            appendToReceiptCheck = activity.findViewById(R.id.cb_append_to_receipt);
            menuAuthSwitch = activity.findViewById(R.id.cb_menu_auth);
            orderPushSwitch = activity.findViewById(R.id.cb_order_push);
            paymentPushSwitch = activity.findViewById(R.id.cb_payment_push);
            messagePushSwitch = activity.findViewById(R.id.cb_message_push);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_wechat_weshop_binding);
        setTitleTextView(R.string.weshop_binding_title);
        setTitleTextViewRight(R.string.save, new SaveClickListener(this));
        findViewById(R.id.title_back).setOnClickListener(new WeChatBindingBackListener(this));

        content = new ContentViews(this);
        presenter = new WeshopBindingPresenter(this, this);
        content.layoutLoadFailed.setOnClickListener(new WeChatInitClickListener(this));
        content.layoutBinding.setOnClickListener(new WeChatBindingClickListener(this));
        content.bindingSwitch.setOnCheckedChangeListener(new BindingSwitchListener());
        content.tvBindingType.setOnClickListener(new BindingDialogClickListener(this));
        content.tvUrl.setOnClickListener(new NotEditableToastListener(this));
        findViewById(R.id.btn_refresh).setOnClickListener(new WeChatPresenterRefreshListener(this));
        findViewById(R.id.btn_export).setOnClickListener(new ExportButtonClickListener(this));
        findViewById(R.id.tv_vip_intro).setOnClickListener(new WeChatBindingVipIntroClickListener(this));
        findViewById(R.id.tv_apply).setOnClickListener(new WeChatBindingApplyListener(this));
        content.appendToReceiptCheck.setOnCheckedChangeListener(new AppendToReceiptListener(this));
        content.menuAuthSwitch.setOnCheckedChangeListener(new MenuAuthCheckListener(this));
        content.orderPushSwitch.setOnCheckedChangeListener(new WeChatBindingFirstSwitchListener(this));
        content.paymentPushSwitch.setOnCheckedChangeListener(new WeChatBindingSecondSwitchListener(this));
        content.messagePushSwitch.setOnCheckedChangeListener(new WeChatBindingThirdSwitchListener(this));
        presenter.init();
    }

    /** The binding switch turns WeChat ordering on or off. */
    private class BindingSwitchListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (presenter.binding != null) {
                presenter.setEnabled(isChecked);
            }
        }
    }

    void save() {
        presenter.save();
    }

    void enableMenuAuth(boolean enabled) {
        presenter.setMenuAuthEnabled(enabled);
    }

    void showBindingDialog() {
        new ChoiceDialog(this, new String[]{getString(R.string.pos_wechat_set_bind_us_public),
                getString(R.string.pos_wechat_set_bind_us_private)}, new WeChatBindingTypeSelectListener(this)).show();
    }

    /** Offers the QR code's export: to a USB disk or by e-mail (ExportSourceSelectListener). */
    void onButtonExportClick() {
        if (qrcodeDrawable == null) {
            Toast.makeText(this, getString(R.string.weshop_no_qrcode), Toast.LENGTH_SHORT).show();
            return;
        }
        exportDialog = new ChoiceDialog(this, new String[]{getString(R.string.pos_report_export_to_u),
                getString(R.string.pos_report_export_to_mail)}, new ExportSourceSelectListener(this), false);
        exportDialog.show();
    }

    /** Writes the QR code to the first USB disk; true when written. */
    boolean exportViaUsb() {
        java.util.ArrayList<String> disks = ToastUtil.getUdiskList(this, true);
        return !disks.isEmpty() && writeQrcode(new File(disks.get(0), "weshop_qrcode.png"));
    }

    private boolean writeQrcode(File file) {
        if (!(qrcodeDrawable instanceof BitmapDrawable)) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return ((BitmapDrawable) qrcodeDrawable).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The e-mail address popup: name, domain chosen from a list, send (BindingSubmitClickListener). */
    void showEmailInput() {
        View contentView = View.inflate(this, R.layout.pos_export_mail, null);
        TextView etAddress = contentView.findViewById(R.id.address);
        TextView tvDomain = contentView.findViewById(R.id.domain);
        TextView tvError = contentView.findViewById(R.id.tvError);
        String[] domains = AppConfig.getInstance().isEnglish()
                ? new String[]{"@yahoo.com", "@hotmail.com", "@gmail.com", "@icloud.com", "@163.com"}
                : new String[]{"@qq.com", "@163.com", "@aliyun.com", "@sina.com", "@126.com", "@foxmail.com"};
        tvDomain.setText(domains[0]);
        tvDomain.setOnClickListener(new MenuDialogClickListener(this,
                new ChoiceDialog(this, domains, new TextArraySelectListener(this, tvDomain, domains))));
        PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        contentView.findViewById(R.id.send).setOnClickListener(new BindingSubmitClickListener(this, etAddress, tvError, tvDomain));
        contentView.findViewById(R.id.canal).setOnClickListener(new DismissPopupClickListener(this, popupWindow));
        View anchorView = exportDialog.getAnchorView();
        Rect popupRect = new Rect();
        anchorView.getGlobalVisibleRect(popupRect);
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, popupRect.right, popupRect.top);
    }

    void takePhoto(File file) {
        photoFile = file;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    void startSelectPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        Bitmap photo = null;
        if (requestCode == REQUEST_TAKE_PHOTO && photoFile != null) {
            photo = BitmapFactory.decodeFile(photoFile.getPath());
        } else if (requestCode == REQUEST_SELECT_PHOTO && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                photo = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                photo = null;
            }
        }
        presenter.readQrcode(photo);
    }

    /** Mails the QR code to the address typed in the popup. */
    class SubmitBindingThread extends Thread {
        private final String address;

        SubmitBindingThread(String address) {
            this.address = address;
        }

        @Override
        public void run() {
            File file = new File(getCacheDir(), "weshop_qrcode.png");
            boolean sent = writeQrcode(file) && ToastUtil.sendMail(new String[]{address},
                    getString(R.string.weshop_qrcode_mail_subject), getString(R.string.weshop_qrcode_mail_subject),
                    new String[]{file.getPath()}, new String[]{file.getName()});
            runOnUiThread(new WeChatBindingExportResultRunnable(new ExportTask(WeChatWeshopBindingActivity.this), sent));
            runOnUiThread(new HideProgressRunnable());
        }
    }

    private class HideProgressRunnable implements Runnable {
        @Override
        public void run() {
            CancelPayProgressDialog.hideProgress(WeChatWeshopBindingActivity.this);
        }
    }

    /** An export's end: WeChatBindingExportResultRunnable tells its result on this screen. */
    static class ExportTask {
        final WeChatWeshopBindingActivity activity;

        ExportTask(WeChatWeshopBindingActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    public void showProgress() {
        content.progress.setVisibility(View.VISIBLE);
        content.layoutLoadFailed.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        content.progress.setVisibility(View.GONE);
    }

    @Override
    public void loadSuccess() {
        content.layoutLoadFailed.setVisibility(View.GONE);
    }

    @Override
    public void loadFail() {
        content.layoutLoadFailed.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isAdd() {
        return !isFinishing();
    }

    @Override
    public void setBindingType(int type) {
        isUserAction = false;
        content.tvBindingType.setText(type == WeshopBindingPresenter.BINDING_PRIVATE
                ? R.string.pos_wechat_set_bind_us_private : R.string.pos_wechat_set_bind_us_public);
        content.bindingSwitch.setChecked(presenter.binding.isWeixinOrderEnabled());
        officialAccountEntity = presenter.officialAccount;
        content.menuAuthSwitch.setChecked(officialAccountEntity.menuAuth);
        content.orderPushSwitch.setChecked(officialAccountEntity.orderPush);
        content.paymentPushSwitch.setChecked(officialAccountEntity.paymentPush);
        content.messagePushSwitch.setChecked(officialAccountEntity.messagePush);
        isUserAction = true;
    }

    @Override
    public void setUrl(String url) {
        content.tvUrl.setText(url);
    }

    @Override
    public void setAppendToReceipt(boolean append) {
        content.appendToReceiptCheck.setChecked(append);
    }

    @Override
    public void setQrcodeDrawable(Drawable drawable) {
        qrcodeDrawable = drawable;
        content.ivQrcode.setImageDrawable(drawable);
        content.ivQrcode.setVisibility(View.VISIBLE);
        content.tvNoQrcode.setVisibility(View.GONE);
    }

    @Override
    public void notifyNoQrcode(int status) {
        qrcodeDrawable = null;
        content.ivQrcode.setVisibility(View.GONE);
        content.tvNoQrcode.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifySelectPhoto() {
        new ChoiceDialog(this, new String[]{getString(R.string.wechat_product_photo_take),
                getString(R.string.wechat_product_photo_sel)}, new WeChatBindingPhotoSourceSelectListener(this)).show();
    }

    @Override
    public void notifyReadQrcodeFailed() {
        Toast.makeText(this, getString(R.string.weshop_read_qrcode_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void notifyQueryQrcodeSuccess() {
        Toast.makeText(this, getString(R.string.weshop_query_qrcode_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void notifyQueryQrcodeFailed() {
        Toast.makeText(this, getString(R.string.weshop_no_qrcode), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSaveProgress() {
        CancelPayProgressDialog.showProgress(this);
    }

    @Override
    public void hideSaveProgress() {
        CancelPayProgressDialog.hideProgress(this);
    }

    @Override
    public void notifySaveFailed(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setOfficialAccount(WebPageLauncher officialAccount) {
    }

    @Override
    public void showIntro() {
    }

    @Override
    public void setPreview(PrintContent printContent, int label) {
    }

    @Override
    public void showPreview() {
    }

    @Override
    public void setShopName(String shopName) {
    }

    @Override
    public void setContact(String contact) {
    }

    @Override
    public void setDetailedAddress(String detailedAddress) {
    }

    @Override
    public void setShopinfo(String shopinfo) {
    }

    @Override
    public void setOpenShop(boolean openShop) {
    }

    @Override
    public void setBusinessHours(String businessHours) {
    }

    @Override
    public void setCoverFigure(String coverFigure) {
    }
}
