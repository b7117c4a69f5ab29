/*
 * Callbacks a view implements so that another object can drive view setup, loading and sending
 * progress, the result dialogs and the remaining SMS count.
 */
package com.ixsalia.member.setting.marketing;

public interface Dispatcher {
    void initView();
    void initRecipient();

    void showProgress();
    void hideProgress();

    void loadSuccess();
    void loadFail();

    void showSendProgress();
    void hideSendProgress();

    void showSendFailedDialog();
    void showSendCompleteDialog();

    void setSmsQuantityLeft(int smsQuantityLeft);
}
