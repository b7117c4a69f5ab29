package com.ixsalia.tableorder.pos.industry.weiorder;

import android.graphics.drawable.Drawable;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.tableorder.pos.industry.weiorder.auth.WebPageLauncher;

/**
 * View side of the shop info screen. The presenter calls these to drive loading, saving, QR code
 * and preview state; the QR code, preview and binding members only concern the binding screens,
 * so a plain shop-info screen (WeshopInfoActivity) does without them.
 */
public interface WeshopInfoView {
    default void showIntro() {
    }
    /**
     * The presenter checks this before touching widgets once async work completes.
     */
    boolean isAdd();
    default void setBindingType(int port) {
    }
    default void setPreview(PrintContent printContent, int label) {
    }
    default void showPreview() {
    }
    default void notifyNoQrcode(int status) {
    }
    default void setQrcodeDrawable(Drawable drawable) {
    }

    void showProgress();
    void hideProgress();
    void loadSuccess();
    void loadFail();

    /**
     * Takes the message to show when a save fails.
     */
    default void notifySaveFailed(String msg) {
    }
    void showSaveProgress();
    void hideSaveProgress();

    default void notifyReadQrcodeFailed() {
    }
    default void notifyQueryQrcodeSuccess() {
    }
    default void notifyQueryQrcodeFailed() {
    }
    /**
     * 通知选取图片
     */
    default void notifySelectPhoto() {
    }
    default void setOfficialAccount(WebPageLauncher officialAccount) {
    }
    default void setUrl(String url) {
    }
    default void setAppendToReceipt(boolean b) {
    }

    void setShopName(String shopName);
    void setContact(String contact);
    void setDetailedAddress(String detailedAddress);
    void setShopinfo(String shopinfo);
    void setOpenShop(boolean openShop);
    void setBusinessHours(String businessHours);
    void setCoverFigure(String coverFigure);
    void showError(String error);
}
