/*
 * Asks the presenter to cancel payment for one table's order through fetchOrderStatus and clears
 * the view model's loading flag whatever the outcome. On success it reloads that order; on failure
 * it shows a toast with the server message, or the cancellation_of_payment_failed string when
 * StringUtils.isNull holds for that message.
 */
package com.ixsalia.newopentable.dialog

import com.ixsalia.opentable.R
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil

/**
 * 取消支付协程调用
 */
internal class CancelPaymentCoroutine(private val model: TableListDialogViewModel,
                                      private val tableId: Long,
                                      private val orderId: Long) {
    suspend operator fun invoke() {
        val dataResponse = model.presenter.fetchOrderStatus(tableId, orderId)
        model.loadingMutable.value = false
        if (dataResponse.lqkResponse.isSuccess) {
            model.reloadOrderInRange(tableId, orderId)
        } else {
            ToastUtil.show(if (StringUtils.isNull(dataResponse.lqkResponse.message))
                model.applicationContext
                        .getString(R.string.cancellation_of_payment_failed)
            else
                dataResponse.lqkResponse.message)
        }
    }
}
