package com.ixsalia.mealorder.editorder;

import androidx.annotation.IntDef;
import androidx.annotation.StringRes;

import com.ixsalia.entity.CartItem;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.pos.hold.PendingFullOrderDetail;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * The order confirm screen as its presenter (OrderConfirmPresenter) drives it; OrderConfirmView is
 * the presenter side.
 */
public interface OrderConfirmContract {

    interface IOrderConfirmView {

        /**
         * What a footer button does: 1 settlement, 2 add food or products, 3 complete (submit).
         */
        @IntDef({1, 2, 3})
        @Retention(RetentionPolicy.SOURCE)
        @interface ACTION {
        }

        void setTitleText(CharSequence title);

        void setTableName(CharSequence tableName);

        void setPersonCount(CharSequence personCount);

        void setDrawerName(CharSequence drawerName);

        void setOrderTime(CharSequence time);

        void setBillingStartTime(String time);

        void setBillingEndTime(String time);

        void setHourlyFee(String hourlyFee);

        void setElapsedTime(String elapsedTime);

        void setOrderNote(String orderNote);

        void setTotalAmount(CharSequence totalAmount);

        void setTotalQuantity(CharSequence totalQuantity);

        /** Enables the settlement action, which needs at least one item. */
        void setQuantityEnabled(boolean enabled);

        /** Edited (already submitted) orders can be printed. */
        void setEditMode(boolean edited);

        void setLeftButton(@StringRes int stringId, @ACTION int type);

        void setRightButton(@StringRes int stringId, @ACTION int type);

        void setLeftButtonVisible(boolean visible);

        void showProducts(List<CartItem> products, List<CartItem> submittedProducts, long orderTime);

        void addProduct(CartItem product);

        void notifyDataSetChanged();

        void showPageLoading(boolean visible);

        void showSubmitLoading(boolean inProgress);

        void onSubmitResult(int result);

        /** The table was opened from this screen: go on to picking its products. */
        void onTableCreated();

        /** 1 submit, 2 return food, 3 add food, 4 several changes. */
        void showExitDialog(int type);

        void refreshMenu();

        void refreshOrderView();

        void dismissDialogs();

        void confirmOrder();

        void clearOrder();

        void openOrderDetail();

        void openCheckout(TableEntity tableEntity, PendingFullOrderDetail orderDetail, String order, String totalAmount);

        void finishWithProducts(List<CartItem> products, TableEntity tableEntity, String totalAmount, String totalQty, int actualPerson);

        void finish();
    }
}
