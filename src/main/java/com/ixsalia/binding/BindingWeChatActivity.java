/*
 * Screen that shows the shop's WeChat binding QR code. onCreate starts a QrcodeLoadTask that
 * encodes the bind URL with the shop id into an image file, and this activity acts as the task's
 * QrcodeView. The task calls load before it works, which shows a cancelable waiting dialog.
 * Afterwards it calls loadSuccess to dismiss the dialog and setQrcodeDrawable to place the image.
 */
package com.ixsalia.binding;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.pos.ShopQrCodeHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.wallet.R;

public class BindingWeChatActivity extends ActivityRoot implements QrcodeView{

    private ImageView imageView;
    private WaitingDialog waitingDialog;

    @Override
    public void load() {
        // The dialog is created once and reused by later loads.
        if (waitingDialog == null){
            waitingDialog = new WaitingDialog(this);
            waitingDialog.setCancelable(true);
        }
        waitingDialog.show();
    }

    public void loadFail() {
        if (waitingDialog != null){
            waitingDialog.dismiss();
        }
        Toast.makeText(this, getString(R.string.pos_wallet_error_network), Toast.LENGTH_SHORT).show();
    }

    public void loadImageQrcode() {
        // The first task parameter is the text to encode. The second is the file path the image is
        // written to, the same path the task later reads back.
        new QrcodeLoadTask(this,this).execute(RootUrlParameter.minshengBindUrl+
                "?shop_id="
                + RootApplication.getIxsaliaPreferenceManager().getShopId(), ShopQrCodeHelper.getQrCodePath(this));
    }

    @Override
    public void loadSuccess() {
        if (waitingDialog != null){
            waitingDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentViewSetCustomTitle(R.layout.bing_wechat_activity);
        this.setTitleTextView(R.string.pos_paytype_binding_wechar_title);
        imageView = findViewById(R.id.iv_qrcode);
        loadImageQrcode();
    }

    @Override
    public void setQrcodeDrawable(Drawable drawable){
        imageView.setImageDrawable(drawable);
    }

    @Override
    public boolean isAdd() {
        return true;
    }
}
