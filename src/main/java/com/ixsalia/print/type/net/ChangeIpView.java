package com.ixsalia.print.type.net;

/**
 * The change-IP screen as its presenter drives it.
 */
public interface ChangeIpView {
    void hideGenerateProgress();

    void hideModifyProgress();

    void notifyModifyFailed();

    void notifyModifySuccess();

    void setErrorInfo(String error);

    void setNewAddress(String address);

    void setOldAddress(String address);

    void showGenerateProgress();

    void showModifyProgress();

    void showSelectingBrand(String brand);
}
