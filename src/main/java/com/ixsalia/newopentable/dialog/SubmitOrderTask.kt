/*
 * Invoking calls pay on the repository's service with the order id, payment entity, table, pay
 * type and optional VIP.
 */
package com.ixsalia.newopentable.dialog

import com.ixsalia.entity.TableEntity as TableEntity2
import com.ixsalia.entity.TableOrderEntity
import com.ixsalia.entity.PosActivityPayTypeItem
import com.ixsalia.entity.VipEntity

class SubmitOrderTask(
    private val repository: OpenTableRemoteRepository,
    private val orderId: String,
    private val paymentEntity: TableEntity2,
    private val tableEntity: TableOrderEntity,
    private val payType: PosActivityPayTypeItem,
    private val vip: VipEntity?
) {
    suspend operator fun invoke() = OpenTableRemoteRepository.getService(repository).pay(orderId, paymentEntity, tableEntity, payType, vip)
}
