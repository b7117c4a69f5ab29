/*
 * Reads and writes the box seat time charge settings by posting the shop info JSON to the setting
 * detail and update URLs. Both methods wrap the reply in an LqkDataResponse in the same way: a
 * transport failure passes through, a reply with no "result" key fails with code 0, a false result
 * carries the server's code and info, and only a true result succeeds. The requests return their
 * results directly, so OpenTableSettingPresenter calls them inside withContext on its dispatcher.
 */
package com.ixsalia.newopentable.setting

import app.order.internal.OrderRequestFactory
import com.ixsalia.entity.BoxSeatTimeCalculationEntity
import com.ixsalia.network.LqkDataResponse
import com.ixsalia.network.NetworkResponse
import com.ixsalia.pos.hardware.RootUrlParameter
import com.ixsalia.util.JsonUtil
import com.ixsalia.util.StringUtils

class OpenTableSettingRepository : OpenTableSettingDataSource {

    // 上传计费信息
    fun uploadCalculation(calculationEntity: BoxSeatTimeCalculationEntity): LqkDataResponse<BoxSeatTimeCalculationEntity> {
        // Entity fields go out under different keys, for example openTimer as "isOpenTimer" and
        // openPrint as "isOpenPrint"; settlementTicket is not sent.
        val getParams = OrderRequestFactory.buildShopInfoJson().apply {
            put("id", calculationEntity.id)
            put("isOpenTimer", calculationEntity.openTimer)
            put("everyHourFee", calculationEntity.everyHourFee)
            put("timerRule", calculationEntity.timerRule)
            put("isOpenPrint", calculationEntity.openPrint)
        }
        val response = OrderRequestFactory.buildPostRequest(
            getParams,
            RootUrlParameter.settingUpdateUrl
        )
        // This is only the transport result; the server's own verdict is in the "result" field of
        // the message.
        if (response.success) {
            // 保存成功时返回 result -> true
            val jsonData = JsonUtil.toMap(response.message)
            return if (jsonData.containsKey("result")) {
                // The result value is turned into a string, so a boolean true or the text "true"
                // both go through StringUtils.isTrue.
                if (StringUtils.isTrue(jsonData["result"].toString())) {
                    // On success the entity passed in is returned as is, not a copy read back from
                    // the server.
                    LqkDataResponse(NetworkResponse(true, 0, ""), calculationEntity)
                } else {
                    // If "code" or "info" is missing, toString on null gives the text "null",
                    // which is then parsed or shown as the message.
                    LqkDataResponse(
                        NetworkResponse(
                            false,
                            StringUtils.parseInt(jsonData["code"].toString()),
                            jsonData["info"].toString()
                        ), calculationEntity
                    )
                }
            } else {
                LqkDataResponse(NetworkResponse(false, 0, ""), calculationEntity)
            }
        } else {
            // The transport failure is returned unchanged with the entity that was to be saved.
            return LqkDataResponse(response, calculationEntity)
        }
    }

    // 获取计费信息
    fun fetchCalculation(): LqkDataResponse<BoxSeatTimeCalculationEntity> {
        val getParams = OrderRequestFactory.buildShopInfoJson()
        val response = OrderRequestFactory.buildPostRequest(
            getParams,
            RootUrlParameter.settingDetailUrl
        )
        if (response.success) {
            // 如果结果成功，会返回result -> true，info -> JSON对象字符串
            val jsonData = JsonUtil.toMap(response.message)
            // A missing "result" key is treated as a failure with code 0 and an empty message.
            return if (jsonData.containsKey("result")) {
                if (StringUtils.isTrue(jsonData["result"].toString())) {
                    // "info" holds a second JSON object as a string, so it is parsed into its own
                    // map.
                    val info = JsonUtil.toMap(
                        jsonData["info"].toString()
                    )
                    // For example, an info with no "settlementTicket" key yields settlementTicket
                    // -1, while the other fields are parsed from their "is…" or plain keys.
                    LqkDataResponse(
                        NetworkResponse(true, 0, ""),
                        data = BoxSeatTimeCalculationEntity(
                            id = StringUtils.parseLong(info["id"].toString()),
                            openTimer = StringUtils.parseInt(info["isOpenTimer"].toString()),
                            everyHourFee = StringUtils.parseDouble(info["everyHourFee"].toString()),
                            timerRule = StringUtils.parseInt(info["timerRule"].toString()),
                            openPrint = StringUtils.parseInt(info["isOpenPrint"].toString()),
                            settlementTicket = if (info.containsKey("settlementTicket")) StringUtils.parseInt(info["settlementTicket"].toString()) else -1
                        )
                    )
                } else {
                    // Every failure path returns a default-constructed entity, so callers must
                    // check success before reading data, as getTimerRule does.
                    LqkDataResponse(
                        NetworkResponse(
                            false,
                            StringUtils.parseInt(jsonData["code"].toString()),
                            jsonData["info"].toString()
                        ),
                        data = BoxSeatTimeCalculationEntity()
                    )
                }
            } else {
                LqkDataResponse(
                    NetworkResponse(false, 0, ""),
                    data = BoxSeatTimeCalculationEntity()
                )
            }
        } else {
            return LqkDataResponse(response, data = BoxSeatTimeCalculationEntity())
        }
    }
}
