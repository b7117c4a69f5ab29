/*
 * Callback that hands one customer profile entity back to the caller.
 */
package pos.pending.callback;

import com.ixsalia.entity.VipProfileEntity;

public interface OnCustomerResult {
    void onCustomer(VipProfileEntity customer);
}
