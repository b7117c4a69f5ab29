/*
 * Presenter contract for phone orders: create an order from cart items, look up a customer and
 * order by two string keys, and edit an order given its old and new cart items and order details.
 * Results go to PhoneOrderView.
 */
package pos.pending.presenter;

import com.ixsalia.entity.CartItem;
import com.ixsalia.entity.VipProfileEntity;
import com.ixsalia.pos.hold.PendingFullOrderDetail;

import java.util.ArrayList;

public interface PhoneOrderPresenter {
    void createPhoneOrder(
            VipProfileEntity customerData,
            ArrayList<CartItem> cartItems,
            PendingFullOrderDetail orderDetail);

    void queryCustomerVipEntityAndOrderDataByID(String customerId, String orderNo);
    void editPhoneOrder(
            ArrayList<CartItem> oldCartItems,
            PendingFullOrderDetail oldOrderHandle,
            ArrayList<CartItem> newCartItems,
            PendingFullOrderDetail newOrderHandle);
}
