package com.ixsalia.member.setting;

/** A member setting screen as its presenter drives it: loading and saving shown, errors told. */
public interface BaseView {
    void showProgress();

    void hideProgress();

    void showSaveProgress();

    void hideSaveProgress();

    void showError(String message);

    /** Whether the screen is still shown, so that a late result may touch it. */
    boolean isAdd();
}
