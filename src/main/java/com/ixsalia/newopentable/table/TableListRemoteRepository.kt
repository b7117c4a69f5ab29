/*
 * Performs the table-list request and turns its JSON reply into a LqkDataResponse of TableEntity
 * objects, while keeping the hourly-timer and print settings in step with the server. The
 * constructor copies the local preferences into timerConfig. Each successful fetchTables passes
 * the reply's info through applySettings before parsing tables, and applySettings writes to the
 * app-wide preference manager only the values that differ from that copy. fetchAreas delegates to
 * TableOrderHelper.
 */
package com.ixsalia.newopentable.table

import app.order.internal.OrderRequestFactory
import app.order.internal.TableOrderHelper
import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.AreaEntity
import com.ixsalia.entity.BoxSeatTimeCalculationEntity
import com.ixsalia.entity.TableEntity as TableEntity2
import com.ixsalia.network.LqkDataResponse
import com.ixsalia.network.NetworkResponse
import com.ixsalia.pos.hardware.RootUrlParameter
import com.ixsalia.util.JsonUtil
import com.ixsalia.util.IxsaliaPreferenceManager
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil

class TableListRemoteRepository {

    /**
     * Cached timer and print settings, with booleans held as 1 or 0, used to detect which server
     * values changed.
     */
    private val timerConfig: BoxSeatTimeCalculationEntity

    init {
        val shopIxsaliaPreferenceManager = IxsaliaPreferenceManager(RootApplication.getApplication())
        timerConfig = BoxSeatTimeCalculationEntity(
            0,
            if (shopIxsaliaPreferenceManager.isOpenTimer()) 1 else 0,
            shopIxsaliaPreferenceManager.getEveryHourFee().toDouble(),
            shopIxsaliaPreferenceManager.getTimerRule(),
            if (shopIxsaliaPreferenceManager.isOpenPrint()) 1 else 0
        )
        // This manager was opened only for this read. Later writes go through
        // RootApplication.getIxsaliaPreferenceManager().
        shopIxsaliaPreferenceManager.close()
    }

    /**
     * Parses info as JSON and reads its setting object. For each of isOpenTimer, everyHourFee,
     * timerRule and isOpenPrint, it updates timerConfig and the stored preference only when the
     * server value differs, so a reply matching the cache causes no preference writes.
     */
    private fun applySettings(info: String) {
        val infoMap = JsonUtil.jsonToMap(info)
        val setting = JsonUtil.jsonToMap(infoMap["setting"].toString())

        // 是否开启计时
        val isOpenTimer = StringUtils.parseInt(
            StringUtils.parseInt(setting["isOpenTimer"].toString()).toString()
        )
        // Example: with openTimer cached as 0 and a server isOpenTimer of 1, the cache becomes 1
        // and hourly charging is stored as enabled; any value other than 1 is stored as disabled.
        if (timerConfig.openTimer != isOpenTimer) {
            timerConfig.openTimer = isOpenTimer
            RootApplication.getIxsaliaPreferenceManager()
                .setHourlyChargingOpen(isOpenTimer == 1)
        }

        // 每小时的钱
        val everyHourFee = StringUtils.parseDouble(
            StringUtils.parseDouble(setting["everyHourFee"].toString()).toString()
        )
        // The fee is compared as a double but stored as a float.
        if (timerConfig.everyHourFee != everyHourFee) {
            timerConfig.everyHourFee = everyHourFee
            RootApplication.getIxsaliaPreferenceManager()
                .setDefaultHourlyRate(everyHourFee.toFloat())
        }

        // 计时规则
        val timerRule = StringUtils.parseInt(
            StringUtils.parseInt(setting["timerRule"].toString()).toString()
        )
        if (timerConfig.timerRule != timerRule) {
            timerConfig.timerRule = timerRule
            RootApplication.getIxsaliaPreferenceManager()
                .setTimerRule(timerRule)
        }

        // 是否开启打印
        val isOpenPrint = StringUtils.parseInt(
            StringUtils.parseInt(setting["isOpenPrint"].toString()).toString()
        )
        if (timerConfig.openPrint != isOpenPrint) {
            timerConfig.openPrint = isOpenPrint
            RootApplication.getIxsaliaPreferenceManager()
                .setBoxSeatPrintEnabled(isOpenPrint == 1)
        }
    }

    /**
     * Posts the shop info plus areaId, sent as a string, to the table-list URL on the calling
     * thread. The returned list is never null and stays empty unless the reply reports success.
     */
    fun fetchTables(areaId: Long): LqkDataResponse<ArrayList<TableEntity2>> {
        val mJson = OrderRequestFactory.buildShopInfoJson().put(
            "areaId", areaId.toString()
        )
        val baseResponse = OrderRequestFactory.buildPostRequest(mJson, RootUrlParameter.tableListUrl)
        val data = ArrayList<TableEntity2>()

        // A transport failure returns the original response unchanged.
        return if (baseResponse.isSuccess) {
            //请求成功
            val msg = JsonUtil.jsonToMap(baseResponse.message)
            // A reply without a result key becomes a failure with code 0 and an empty message.
            if (msg.containsKey("result")) {
                // A false result becomes a failure that carries the reply's code, with its info
                // text as the message.
                if (StringUtils.isTrue(msg["result"].toString())) {
                    // 请求成功
                    val info = msg["info"]
                    // Settings are applied before the tables are parsed, so they update even when
                    // the tables array is empty.
                    applySettings(info.toString())
                    val infoMap = JsonUtil.jsonToMap(info.toString())
                    JsonUtil.jsonToMapList(infoMap["tables"])
                            .forEach {
                                // Maps id, areaId and status to tableID, areaID and state. eachFee
                                // is parsed and then formatted by ToastUtil.formatDouble into
                                // hourFee, and maxPerson stays a string.
                                data.add(
                                        TableEntity2(
                                                tableID = StringUtils.parseLong(it["id"].toString()),
                                                tableName = it["tableName"].toString(),
                                                areaID = StringUtils.parseLong(it["areaId"].toString()),
                                                hourFee = ToastUtil.formatDouble(
                                                        StringUtils.parseDouble(
                                                                it["eachFee"].toString()
                                                        )
                                                ),
                                                feeType = StringUtils.parseInt(
                                                        it["feeType"].toString()
                                                ),
                                                maxPerson = it["maxPerson"].toString(),
                                                state = StringUtils.parseInt(
                                                        it["status"].toString()
                                                ))
                                )
                            }
                    // Example: a result true reply with two tables yields success code 0, an empty
                    // message and a two-element list.
                    LqkDataResponse(NetworkResponse(true, 0, ""), data)
                } else {
                    // 请求失败
                    LqkDataResponse(
                            NetworkResponse(
                                    false,
                                    StringUtils.parseInt(msg["code"].toString()),
                                    msg["info"].toString()
                            ), data
                    )
                }
            } else {
                //请求失败
                LqkDataResponse(
                        NetworkResponse(false, 0, ""), data
                )
            }
        } else {
            // 请求失败
            LqkDataResponse(baseResponse, data)
        }
    }

    /**
     * Does not touch timerConfig, so fetching areas never refreshes the cached settings.
     */
    fun fetchAreas(): LqkDataResponse<ArrayList<AreaEntity>> {
        return TableOrderHelper.fetchAreaList()
    }
}
