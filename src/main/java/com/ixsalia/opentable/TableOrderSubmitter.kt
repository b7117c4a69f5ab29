package com.ixsalia.opentable

import app.crypto.DesCipher
import com.google.gson.Gson
import com.ixsalia.opentable.common.ConfirmHelper
import com.ixsalia.opentable.order.TableOrderListener
import com.ixsalia.pos.hold.PendingFullOrderDetail

/**
 * Takes an order that the order tool submits (a DES-encoded PendingFullOrderDetail) to the table
 * it names (header.tableName), among the tables this POS serves.
 */
object TableOrderSubmitter {

    fun submit(data: String, listener: TableOrderListener) {
        val detail = try {
            Gson().fromJson(DesCipher.decode(data), PendingFullOrderDetail::class.java)
        } catch (e: Exception) {
            null
        }
        if (detail == null) {
            listener.sendEncodedError("order unreadable")
            return
        }
        val table = ConfirmHelper.getTablesByArea("-1").firstOrNull { it.tableName == detail.header.tableName }
        if (table == null) {
            listener.onResult(false)
            return
        }
        listener.onEntityReady(table, detail)
        listener.onResult(true)
    }
}
