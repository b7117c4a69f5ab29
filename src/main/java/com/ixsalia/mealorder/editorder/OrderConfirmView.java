/*
 * Declares the operations of the order confirmation screen. These load, save, submit, confirm and
 * clear an order, open its detail or table view, search for and weigh products, and close dialogs
 * and the keyboard. The click, search and broadcast listeners call methods with these names
 * through the activity's mPresenter field.
 */
package com.ixsalia.mealorder.editorder;

import android.content.Intent;

import com.ixsalia.entity.CartItem;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.ordertool.PendingOrderDetailHolder;
import com.ixsalia.ordertool.CarriedStringResultRecord;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public interface OrderConfirmView {

    /**
     * Tells whether the order has been edited, for example before the screen is left.
     */
    boolean isOrderChanged();

    TableEntity getCurrentTable();

    void handleReturnIntent(Intent intent);

    void handleMergeIntent(Intent intent);

    void setCustomerCount(int customerCount);

    void refreshOrderView();

    void saveOrder();

    void reloadOrderData();

    void submitOrder();

    void confirmOrder();

    void openOrderDetail();

    void showErrorMessage(String string);

    void showOrderNote(String szOrderNote);

    /**
     * Annotated to take the submission result as a sticky EventBus event delivered on the main
     * thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReturnSubmitEvent(CarriedStringResultRecord carriedStringResultRecord);

    void addProductByWeight(double weightOfProduct, CartItem item);

    void refreshMenu();

    void openTableOrder();

    /**
     * ProductSearchListener passes the selected list index as isPaganation.
     */
    void searchProductByName(String name, long isPaganation);

    void searchProductByCode(String code,long isPaganation);

    /**
     * Takes the pending order detail as a sticky EventBus event on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReturnOrderDetailByID(PendingOrderDetailHolder pendingOrderDetailHolder);

    void clearOrder();

    void hideKeyboard();

    void dismissDialogs();

    void stop();
}
