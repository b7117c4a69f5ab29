/*
 * Callback delivering a list of TakeOrderEntity objects to the caller.
 */
package pos.pending.callback;

import com.ixsalia.entity.TakeOrderEntity;

import java.util.List;

public interface OnTakeOrderListResult {
    void onTakeOrders(List<TakeOrderEntity> orders);
}
