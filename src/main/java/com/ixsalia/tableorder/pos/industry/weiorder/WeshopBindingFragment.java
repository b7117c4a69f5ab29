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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.industry.weiorder.auth.WebPageLauncher;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import app.pay.cancel.CancelPayProgressDialog;

/**
 * The WeChat shop binding as a page (the fragment generation of WeChatWeshopBindingActivity, on
 * the same WeshopBindingPresenter): binding type, the shop's QR code and its export, append to
 * receipt, the official account's menu and pushes, its authorisation page, and a sync button.
 */
public class WeshopBindingFragment extends FragmentRoot implements WeshopInfoView {

    static final int REQUEST_TAKE_PHOTO = 1;
    static final int REQUEST_SELECT_PHOTO = 2;

    static class ContentViews {
        View progress;
        View layoutLoadFailed;
        TextView tvBindingType;
        TextView tvUrl;
        ImageView ivQrcode;
        TextView tvNoQrcode;
        CompoundButton appendToReceiptCheck;
        CompoundButton menuSwitch;
        CompoundButton orderPushSwitch;
        CompoundButton paymentPushSwitch;
        CompoundButton messagePushSwitch;
        View actionButton;
    }

    ContentViews content = new ContentViews();
    WeshopBindingPresenter presenter;
    OfficialAccountEntity officialAccountEntity = new OfficialAccountEntity();
    boolean isUserAction;
    ChoiceDialog exportDialog;
    private ChoiceDialog bindingDialog;
    private Drawable qrcodeDrawable;
    private Uri photoUri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_weshop_binding, container, false);
        content.progress = root.findViewById(R.id.ivProgress);
        content.layoutLoadFailed = root.findViewById(R.id.ll_refresh);
        content.tvBindingType = root.findViewById(R.id.tv_binding_type);
        content.tvUrl = root.findViewById(R.id.tv_url);
        content.ivQrcode = root.findViewById(R.id.iv_qrcode);
        content.tvNoQrcode = root.findViewById(R.id.tv_no_qrcode);
        content.appendToReceiptCheck = root.findViewById(R.id.cb_append_to_receipt);
        content.menuSwitch = root.findViewById(R.id.cb_menu_auth);
        content.orderPushSwitch = root.findViewById(R.id.cb_order_push);
        content.paymentPushSwitch = root.findViewById(R.id.cb_payment_push);
        content.messagePushSwitch = root.findViewById(R.id.cb_message_push);
        content.actionButton = root.findViewById(R.id.btn_auth);

        presenter = new WeshopBindingPresenter(getActivity(), this);
        bindingDialog = new ChoiceDialog(getActivity(), new String[]{getString(R.string.pos_wechat_set_bind_us_public),
                getString(R.string.pos_wechat_set_bind_us_private)}, new BindingTypeSelectListener(this));
        content.layoutLoadFailed.setOnClickListener(new InitClickListener(this));
        content.tvBindingType.setOnClickListener(new WeshopBindingDialogClickListener(this));
        root.findViewById(R.id.iv_binding_type).setOnClickListener(new BindingDialogShowListener(this, bindingDialog));
        root.findViewById(R.id.btn_sync).setOnClickListener(new WeshopSyncClickListener(this));
        root.findViewById(R.id.btn_export).setOnClickListener(new ExportClickListener(this));
        root.findViewById(R.id.tv_vip_intro).setOnClickListener(new VipIntroClickListener(this));
        root.findViewById(R.id.tv_apply).setOnClickListener(new OpenApplyClickListener(this));
        root.findViewById(R.id.layout_auth).setOnClickListener(new ForwardPerformClickListener(this));
        root.findViewById(R.id.tv_auth).setOnClickListener(new WechatAutoAuthClickListener(this));
        content.actionButton.setOnClickListener(new WechatAutoAuthButtonClickListener(this));
        content.appendToReceiptCheck.setOnCheckedChangeListener(new AppendToReceiptCheckListener(this));
        content.menuSwitch.setOnCheckedChangeListener(new OfficialAccountSwitchListener(this));
        content.orderPushSwitch.setOnCheckedChangeListener(new OrderPushSwitchListener(this));
        content.paymentPushSwitch.setOnCheckedChangeListener(new PaymentPushSwitchListener(this));
        content.messagePushSwitch.setOnCheckedChangeListener(new MessagePushSwitchListener(this));
        presenter.init();
        return root;
    }

    void showBindingDialog() {
        bindingDialog.show();
    }

    void enableMenuAuth(boolean enabled) {
        presenter.setMenuAuthEnabled(enabled);
    }

    void onButtonExportClick() {
        if (qrcodeDrawable == null) {
            Toast.makeText(getActivity(), getString(R.string.weshop_no_qrcode), Toast.LENGTH_SHORT).show();
            return;
        }
        exportDialog = new ChoiceDialog(getActivity(), new String[]{getString(R.string.pos_report_export_to_u),
                getString(R.string.pos_report_export_to_mail)}, new ExportCallback(), false);
        exportDialog.show();
    }

    /** The export's choice (0: USB disk, 1: e-mail); ExportResultRunnable tells the result. */
    class ExportCallback implements ChoiceDialog.ChoiceListener {
        final WeshopBindingFragment weshopBindingFragment = WeshopBindingFragment.this;

        @Override
        public void onChoice(int position) {
            if (position == 1) {
                showEmailInput();
                return;
            }
            ArrayList<String> disks = ToastUtil.getUdiskList(getActivity(), true);
            if (disks.isEmpty()) {
                Toast.makeText(getActivity(), getString(R.string.pos_no_udisk_tip), Toast.LENGTH_SHORT).show();
                return;
            }
            new ExportResultRunnable(this, writeQrcode(new File(disks.get(0), "weshop_qrcode.png"))).run();
        }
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

    private void showEmailInput() {
        View contentView = View.inflate(getActivity(), R.layout.pos_export_mail, null);
        TextView etAddress = contentView.findViewById(R.id.address);
        TextView tvDomain = contentView.findViewById(R.id.domain);
        tvDomain.setText("@qq.com");
        PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        contentView.findViewById(R.id.send).setOnClickListener(new MailSendClickListener(this, etAddress,
                (TextView) contentView.findViewById(R.id.tvError), tvDomain));
        contentView.findViewById(R.id.canal).setOnClickListener(new PopupDismissClickListener(this, popupWindow));
        View anchorView = exportDialog.getAnchorView();
        Rect popupRect = new Rect();
        anchorView.getGlobalVisibleRect(popupRect);
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, popupRect.right, popupRect.top);
    }

    /** Mails the QR code to the address typed in the popup. */
    class MailSendThread extends Thread {
        private final String address;

        MailSendThread(String address) {
            this.address = address;
        }

        @Override
        public void run() {
            android.app.Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            File file = new File(activity.getCacheDir(), "weshop_qrcode.png");
            boolean sent = writeQrcode(file) && ToastUtil.sendMail(new String[]{address},
                    activity.getString(R.string.weshop_qrcode_mail_subject), activity.getString(R.string.weshop_qrcode_mail_subject),
                    new String[]{file.getPath()}, new String[]{file.getName()});
            activity.runOnUiThread(new ExportResultRunnable(new ExportCallback(), sent));
            activity.runOnUiThread(() -> CancelPayProgressDialog.hideProgress(activity));
        }
    }

    void takePhoto(Uri uri) {
        photoUri = uri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    void startSelectPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != android.app.Activity.RESULT_OK || getActivity() == null) {
            return;
        }
        Uri uri = requestCode == REQUEST_TAKE_PHOTO ? photoUri : data != null ? data.getData() : null;
        Bitmap photo = null;
        if (uri != null) {
            try (InputStream in = getActivity().getContentResolver().openInputStream(uri)) {
                photo = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                photo = null;
            }
        }
        presenter.readQrcode(photo);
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
        return isAdded();
    }

    @Override
    public void setBindingType(int type) {
        isUserAction = false;
        content.tvBindingType.setText(type == WeshopBindingPresenter.BINDING_PRIVATE
                ? R.string.pos_wechat_set_bind_us_private : R.string.pos_wechat_set_bind_us_public);
        officialAccountEntity = presenter.officialAccount;
        content.menuSwitch.setChecked(officialAccountEntity.menuAuth);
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
        new ChoiceDialog(getActivity(), new String[]{getString(R.string.wechat_product_photo_take),
                getString(R.string.wechat_product_photo_sel)}, new PhotoSourceSelectListener(this)).show();
    }

    @Override
    public void notifyReadQrcodeFailed() {
        showError(getString(R.string.weshop_read_qrcode_failed));
    }

    @Override
    public void notifyQueryQrcodeSuccess() {
        showError(getString(R.string.weshop_query_qrcode_success));
    }

    @Override
    public void notifyQueryQrcodeFailed() {
        showError(getString(R.string.weshop_no_qrcode));
    }

    @Override
    public void showSaveProgress() {
        CancelPayProgressDialog.showProgress(getActivity());
    }

    @Override
    public void hideSaveProgress() {
        CancelPayProgressDialog.hideProgress(getActivity());
    }

    @Override
    public void notifySaveFailed(String msg) {
        showError(msg);
    }

    @Override
    public void showError(String error) {
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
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
