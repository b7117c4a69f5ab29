/*
 * Sends area create, delete and edit requests as JSON POSTs built on OrderRequestFactory's shop
 * info, then turns each reply into an LqkDataResponse that carries an area. All three methods read
 * the reply the same way. A failed transport response is passed through as is. A successful one is
 * parsed into a map whose "result" flag chooses between success and a failure built from "code"
 * and "info". A map without "result" gives a failure with code 0 and an empty message. The methods
 * do not suspend, so AreaRemoteRepository runs them inside withContext.
 */
package com.ixsalia.newopentable.dialog

import app.order.internal.OrderRequestFactory
import com.ixsalia.entity.AreaEntity
import com.ixsalia.network.LqkDataResponse
import com.ixsalia.network.NetworkResponse
import com.ixsalia.pos.hardware.RootUrlParameter
import com.ixsalia.util.JsonUtil
import com.ixsalia.util.StringUtils
import org.json.JSONObject

class AreaRemoteService : AreaService {

    /**
     * The request carries only the name. On success the returned area is a copy whose areaID is
     * the server's "id", so the id the caller passed in is dropped.
     */
    fun createArea(areaEntity: AreaEntity): LqkDataResponse<AreaEntity> {
        val request: JSONObject = OrderRequestFactory.buildShopInfoJson()
            .put("name", areaEntity.areaName)
        val url = RootUrlParameter.areaAddUrl
        val response = OrderRequestFactory.buildPostRequest(request, url)
        return if (response.isSuccess) {
            val resultHashMap: HashMap<String, Any?> = JsonUtil.toHashMap(response.message)
            if (resultHashMap.containsKey("result")) {
                // StringUtils.isTrue judges the string form of "result"; in Kotlin a null value's
                // toString gives "null".
                if (StringUtils.isTrue(resultHashMap["result"].toString())) {
                    // "info" is parsed as a JSON object here. getString throws JSONException when
                    // "id" is missing, and this method does not catch it.
                    val jsonObject = JSONObject(resultHashMap["info"].toString())
                    LqkDataResponse(
                        NetworkResponse(true, 0, ""),
                        areaEntity.copy(
                            areaID = StringUtils.parseLong(jsonObject.getString("id"))
                        )
                    )
                } else {
                    // On a false result, the server's "code" (through StringUtils.parseInt) and
                    // its "info" text form the failure. The entity goes back unchanged.
                    LqkDataResponse(
                        NetworkResponse(
                            false,
                            StringUtils.parseInt(resultHashMap["code"].toString()),
                            resultHashMap["info"].toString()
                        ),
                        areaEntity
                    )
                }
            } else {
                // The reply has no "result" key: failure with code 0 and an empty message.
                LqkDataResponse(NetworkResponse(false, 0, ""), areaEntity)
            }
        } else {
            // A transport-level failure is returned with its own status and message.
            LqkDataResponse(response, areaEntity)
        }
    }

    /**
     * Only the id is sent. On success the answer is a copy of the input, since the reply's "info"
     * is not read on this path.
     */
    fun deleteArea(aEntity: AreaEntity): LqkDataResponse<AreaEntity> {
        val request: JSONObject = OrderRequestFactory.buildShopInfoJson()
            .put("id", aEntity.areaID)
        val url = RootUrlParameter.areaDelUrl
        val response = OrderRequestFactory.buildPostRequest(request, url)
        return if (response.isSuccess) {
            val resultHashMap: HashMap<String, Any?> = JsonUtil.toHashMap(response.message)
            if (resultHashMap.containsKey("result")) {
                if (StringUtils.isTrue(resultHashMap["result"].toString())) {
                    LqkDataResponse(
                        NetworkResponse(true, 0, ""),
                        aEntity.copy()
                    )
                } else {
                    LqkDataResponse(
                        NetworkResponse(
                            false,
                            StringUtils.parseInt(resultHashMap["code"].toString()),
                            resultHashMap["info"].toString()
                        ),
                        aEntity
                    )
                }
            } else LqkDataResponse(NetworkResponse(false, 0, ""), aEntity)
        } else {
            LqkDataResponse(response, aEntity)
        }
    }

    /**
     * Both name and id are sent; the server finds the area by id. On success the caller's area is
     * copied back as it was sent.
     */
    fun editArea(areaEntity: AreaEntity): LqkDataResponse<AreaEntity> {
        val request: JSONObject = OrderRequestFactory.buildShopInfoJson()
            .put("name", areaEntity.areaName)
            .put("id", areaEntity.areaID)
        val url = RootUrlParameter.areaEditUrl
        val response = OrderRequestFactory.buildPostRequest(request, url)
        return if (response.isSuccess) {
            val resultHashMap: HashMap<String, Any?> = JsonUtil.toHashMap(response.message)
            if (resultHashMap.containsKey("result")) {
                if (StringUtils.isTrue(resultHashMap["result"].toString())) {
                    LqkDataResponse(
                        NetworkResponse(true, 0, ""),
                        areaEntity.copy()
                    )
                } else {
                    LqkDataResponse(
                        NetworkResponse(
                            false,
                            StringUtils.parseInt(resultHashMap["code"].toString()),
                            resultHashMap["info"].toString()
                        ),
                        areaEntity
                    )
                }
            } else {
                LqkDataResponse(NetworkResponse(false, 0, ""), areaEntity)
            }
        } else {
            LqkDataResponse(response, areaEntity)
        }
    }
}
