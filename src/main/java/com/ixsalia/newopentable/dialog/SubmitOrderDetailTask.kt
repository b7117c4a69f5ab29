/*
 * Holds an area id, a timestamp and six strings, forwarded in constructor order to
 * saveStaffWorkRecord on the repository's service.
 */
package com.ixsalia.newopentable.dialog

class SubmitOrderDetailTask(
    private val repository: OpenTableRemoteRepository,
    private val areaId: Long,
    private val timestamp: Long,
    private val phone: String,
    private val name: String,
    private val remark: String,
    private val code: String,
    private val address: String,
    private val contact: String
) {
    /**
     * The six String arguments share one type, so a swapped order here or at construction compiles
     * unnoticed.
     */
    suspend operator fun invoke() = OpenTableRemoteRepository.getService(repository).saveStaffWorkRecord(areaId, timestamp, phone, name, remark, code, address, contact)
}
