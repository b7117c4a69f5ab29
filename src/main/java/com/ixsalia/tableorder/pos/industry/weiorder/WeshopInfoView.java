package com.ixsalia.tableorder.pos.industry.weiorder;

import android.graphics.drawable.Drawable;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.tableorder.pos.industry.weiorder.auth.WebPageLauncher;

/**
 * View side of the shop info screen. The presenter calls these to drive loading, saving, QR code
 * and preview state.
 */
public interface WeshopInfoView {
    void showIntro();
    /**
     * The presenter checks this before touching widgets once async work completes.
     */
    boolean isAdd();
    void setBindingType(int port);
    void setPreview(PrintContent printContent, int label);
    void showPreview();
    void notifyNoQrcode(int status);
    void setQrcodeDrawable(Drawable drawable);

    void showProgress();
    void hideProgress();
    void loadSuccess();
    void loadFail();

    /**
     * Takes the message to show when a save fails.
     */
    void notifySaveFailed(String msg);
    void showSaveProgress();
    void hideSaveProgress();

    void notifyReadQrcodeFailed();
    void notifyQueryQrcodeSuccess();
    void notifyQueryQrcodeFailed();
    /**
     * 通知选取图片
     */
    void notifySelectPhoto();
    void setOfficialAccount(WebPageLauncher officialAccount);
    void setUrl(String url);
    void setAppendToReceipt(boolean b);

    void setShopName(String shopName);
    void setContact(String contact);
    void setDetailedAddress(String detailedAddress);
    void setShopinfo(String shopinfo);
    void setOpenShop(boolean openShop);
    void setBusinessHours(String businessHours);
    void setCoverFigure(String coverFigure);
    void showError(String error);
}
