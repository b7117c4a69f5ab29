/*
 * Builds and posts the create, edit and delete table requests, each on top of the shop info JSON,
 * and wraps the reply in a LqkDataResponse holding a table. All three read the reply the same way.
 * A failed transport response is returned as is. A reply with no result key is a failure with code
 * 0 and an empty message. A false result carries the reply's code and info text. A true result is
 * a success with code 0. TableRepository calls these inside withContext.
 */
package com.ixsalia.newopentable.dialog

import app.order.internal.OrderRequestFactory
import com.ixsalia.entity.TableEntity as TableEntity2
import com.ixsalia.network.LqkDataResponse
import com.ixsalia.network.NetworkResponse
import com.ixsalia.pos.hardware.RootUrlParameter
import com.ixsalia.util.JsonUtil
import com.ixsalia.util.StringUtils
import org.json.JSONObject

class TableApi() : TableActionListener {
    fun createTable(tableEntity: TableEntity2, areaId: Long): LqkDataResponse<TableEntity2> {
        val jsonObject = OrderRequestFactory.buildShopInfoJson()
        // Create sends no tableId; the new id comes back in the reply's info object.
        jsonObject.put("areaId", areaId)
        jsonObject.put("tableName", tableEntity.tableName)
        jsonObject.put("maxPerson", tableEntity.maxPerson)
        jsonObject.put("hourFee", tableEntity.hourFee)
        val lqkNetworkResponse =
            OrderRequestFactory.buildPostRequest(jsonObject, RootUrlParameter.tableAddUrl)

        // Only a successful transport response is parsed; its message is read as JSON into a map.
        if (lqkNetworkResponse.success) {
            val hashMap = JsonUtil.toHashMap(lqkNetworkResponse.message)
            return if (hashMap.containsKey("result")) {
                if (StringUtils.isTrue(hashMap["result"].toString())) {
                    // On success, info is itself JSON, and its id string becomes the tableID of
                    // the returned table.
                    val info = JSONObject(hashMap["info"].toString())
                    val tableEntity2 = tableEntity.copy(tableID = StringUtils.parseLong(info.getString("id")))
                    LqkDataResponse(NetworkResponse(true, 0, ""), tableEntity2)
                } else {
                    // The failure code and message come from the reply's code and info fields,
                    // both read through toString.
                    LqkDataResponse(
                        NetworkResponse(
                            false,
                            StringUtils.parseInt(hashMap["code"].toString()),
                            hashMap["info"].toString()
                        ), tableEntity
                    )
                }
            } else {
                LqkDataResponse(NetworkResponse(false, 0, ""), tableEntity)
            }
        }
        // Reached only when transport failed, so the caller gets that response together with the
        // table it passed in.
        return LqkDataResponse(lqkNetworkResponse, tableEntity)
    }

    fun editTable(tableEntity: TableEntity2, areaId: Long): LqkDataResponse<TableEntity2> {
        val jsonObject = OrderRequestFactory.buildShopInfoJson()
        jsonObject.put("areaId", areaId)
        // Edit names the existing table by tableId and resends every field, along with the target
        // areaId.
        jsonObject.put("tableId", tableEntity.tableID)
        jsonObject.put("tableName", tableEntity.tableName)
        jsonObject.put("maxPerson", tableEntity.maxPerson)
        jsonObject.put("hourFee", tableEntity.hourFee)
        val lqkNetworkResponse =
            OrderRequestFactory.buildPostRequest(jsonObject, RootUrlParameter.tableEditUrl)

        if (lqkNetworkResponse.success) {
            val hashMap = JsonUtil.toHashMap(lqkNetworkResponse.message)
            return if (hashMap.containsKey("result")) {
                if (StringUtils.isTrue(hashMap["result"].toString())) {
                    val tableEntity2 = tableEntity.copy(tableID = tableEntity.tableID)
                    // On success nothing is read from the reply, so the returned table holds the
                    // submitted values.
                    LqkDataResponse(NetworkResponse(true, 0, ""), tableEntity2)
                } else {
                    LqkDataResponse(
                        NetworkResponse(
                            false,
                            StringUtils.parseInt(hashMap["code"].toString()),
                            hashMap["info"].toString()
                        ), tableEntity
                    )
                }
            } else {
                LqkDataResponse(NetworkResponse(false, 0, ""), tableEntity)
            }
        }
        return LqkDataResponse(lqkNetworkResponse, tableEntity)
    }

    fun deleteTable(tableEntity: TableEntity2): LqkDataResponse<TableEntity2> {
        val jsonObject = OrderRequestFactory.buildShopInfoJson()
        // Delete sends only the table id on top of the shop info; no area is sent.
        jsonObject.put("tableId", tableEntity.tableID)
        val lqkNetworkResponse =
            OrderRequestFactory.buildPostRequest(jsonObject, RootUrlParameter.tableDelUrl)

        if (lqkNetworkResponse.success) {
            val hashMap = JsonUtil.toHashMap(lqkNetworkResponse.message)
            return if (hashMap.containsKey("result")) {
                if (StringUtils.isTrue(hashMap["result"].toString())) {
                    // Success returns the input table untouched, since nothing is read from info.
                    LqkDataResponse(NetworkResponse(true, 0, ""), tableEntity)
                } else {
                    LqkDataResponse(
                        NetworkResponse(
                            false,
                            StringUtils.parseInt(hashMap["code"].toString()),
                            hashMap["info"].toString()
                        ), tableEntity
                    )
                }
            } else {
                LqkDataResponse(NetworkResponse(false, 0, ""), tableEntity)
            }
        }
        return LqkDataResponse(lqkNetworkResponse, tableEntity)
    }
}
