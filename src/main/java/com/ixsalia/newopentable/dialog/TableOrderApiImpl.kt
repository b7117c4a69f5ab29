/*
 * Builds JSON request bodies for table-service operations, posts each one with
 * OrderRequestFactory.buildPostRequest and turns the reply into an LqkDataResponse. These
 * operations are opening, moving and updating a table order, listing areas and their tables,
 * submitting item additions and deletions, confirming payment and cancelling payment. Most replies
 * are read the same way. A transport failure returns the raw response, and a reply without
 * "result" becomes a failure with code 0 and an empty message. A false "result" carries the
 * server's code and message, and a true one yields success with an empty or rebuilt payload. The
 * timerSetting object starts from stored preferences and is brought in line with the shop's
 * settings on each successful getTablesInArea call. Item changes pass from buildNewItemsOrder or
 * buildOrderFromProducts through appendProductsJson, which keeps set-meal heads pending until
 * their components are collected, and then through appendProductJson, which writes each JSON row.
 */
package com.ixsalia.newopentable.dialog

import app.order.internal.OrderRequestFactory
import app.order.internal.TableOrderHelper
import app.pay.settings.PosSettings
import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.AreaEntity
import com.ixsalia.entity.BoxSeatTimeCalculationEntity
import com.ixsalia.entity.CartItem
import com.ixsalia.entity.PosActivityPayTypeItem
import com.ixsalia.entity.TableEntity as TableEntity2
import com.ixsalia.entity.TableOrderEntity
import com.ixsalia.entity.VipEntity
import com.ixsalia.member.report.MemberChargeDetailRecord
import com.ixsalia.models.VipModel
import com.ixsalia.network.LqkDataResponse
import com.ixsalia.network.NetworkResponse
import com.ixsalia.opentable.R
import com.ixsalia.opentable.common.OpenTableUtils
import com.ixsalia.pos.hardware.RootUrlParameter
import com.ixsalia.pos.hold.PendingFullOrderDetail
import com.ixsalia.util.JsonUtil
import com.ixsalia.util.IxsaliaPreferenceManager
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

/**
 * 开台相关网络请求的实现：拼装请求 JSON、发送请求并解析响应。
 */
class TableOrderApiImpl : TableListDialogMarker {

    /** 开台计费 / 打印设置，初始取自本地偏好，由 [getTablesInArea] 的响应同步更新。 */
    private val timerSetting: BoxSeatTimeCalculationEntity

    /**
     * Seeds timerSetting from the stored preferences, so applySettings writes a preference only
     * when a server value differs from these. The two boolean flags are stored as 1 or 0 so they
     * can be compared with the integer flags parsed from the server.
     */
    init {
        val lp = IxsaliaPreferenceManager(RootApplication.getApplication())
        timerSetting = BoxSeatTimeCalculationEntity(
            0L, if (lp.isOpenTimer) 1 else 0,
            lp.everyHourFee.toDouble(),
            lp.timerRule,
            if (lp.isOpenPrint) 1 else 0
        )
        // The manager opened here is closed once its values have been copied into timerSetting.
        lp.close()
    }

    // The request pieces (*Task) name these calls as the repository does.
    fun fetchAreaList() = getAreaList()

    /**
     * Passes the entity to openTable and returns that result unchanged.
     */
    fun updateTableOrder(tableOrderEntity: TableOrderEntity) = openTable(tableOrderEntity)

    /**
     * Sends a move-table request through moveTable: orderId goes out as "id" and tableId as
     * "newTableId".
     */
    fun fetchOrderRange(orderId: Long, tableId: Long) = moveTable(orderId, tableId)

    /**
     * Delegates to submitOrderModify. The caller's order is changed in place, because
     * buildNewItemsOrder removes from its product list every product whose lastModified is above
     * 0.
     */
    fun updateOrder(tableOrderEntity: TableOrderEntity, order: PendingFullOrderDetail, deleteOrder: PendingFullOrderDetail) =
        submitOrderModify(tableOrderEntity, order, deleteOrder)

    /**
     * Callers must pass CartItem elements. The cast is unchecked, so a foreign element fails only
     * when buildOrderFromProducts reads it, with a ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    fun editPendingOrder(tableOrderEntity: TableOrderEntity, order: PendingFullOrderDetail, products: ArrayList<*>) =
        submitOrderModifyProducts(tableOrderEntity, order, products as ArrayList<CartItem>)

    /**
     * Delegates to the eight-argument updateTableOrder, which leaves out of the request any
     * optional string that StringUtils.isNull reports as null.
     */
    fun saveStaffWorkRecord(orderId: Long, tableId: Long, person: String, hourlyRate: String, billingStartTime: String,
                            billingEndTime: String, orderState: String, note: String?) =
        updateTableOrder(orderId, tableId, person, hourlyRate, billingStartTime, billingEndTime, orderState, note)

    /**
     * Delegates to confirmOrder with the same arguments.
     */
    fun pay(outTradeNo: String, tableEntity: TableEntity2, tableOrderEntity: TableOrderEntity, payTypeItem: PosActivityPayTypeItem, vipEntity: VipEntity?) =
        confirmOrder(outTradeNo, tableEntity, tableOrderEntity, payTypeItem, vipEntity)

    // ===== 订单相关 HTTP 请求 =====

    fun updateTableOrder(
        orderId: Long,
        tableId: Long,
        person: String,
        hourlyRate: String,
        billingStartTime: String,
        billingEndTime: String,
        orderState: String,
        note: String?
    ): LqkDataResponse<TableOrderEntity> {
        // tableId and orderId are sent on every call. Each other field is added only when it is
        // present, so a partial update carries only the fields the caller filled in.
        val shopInfo = OrderRequestFactory.buildShopInfoJson()
        shopInfo.put("tableId", tableId)
        if (!StringUtils.isNull(billingStartTime)) shopInfo.put("startTimerTime", billingStartTime)
        if (!StringUtils.isNull(billingEndTime)) shopInfo.put("exceptEndTime", billingEndTime)
        if (!StringUtils.isNull(hourlyRate)) shopInfo.put("eachFee", hourlyRate)
        // The note is sent whenever it is non-null, so an empty string is still sent. The other
        // optional strings are dropped when StringUtils.isNull flags them.
        if (note != null) shopInfo.put("orderNote", note)
        if (!StringUtils.isNull(person)) shopInfo.put("person", person)
        if (!StringUtils.isNull(orderState)) shopInfo.put("orderStatus", orderState)
        shopInfo.put("orderId", orderId)
        val response = OrderRequestFactory.buildPostRequest(shopInfo, RootUrlParameter.updateTableOrderUrl)
        // On a transport failure the caller gets the original response, paired with an empty
        // TableOrderEntity.
        if (!response.success) return LqkDataResponse<TableOrderEntity>(response, TableOrderEntity())
        val map = JsonUtil.parseMap(response.message)
        return if (map.containsKey("result")) {
            // On success the server payload is not parsed, and the data part is a fresh, empty
            // TableOrderEntity.
            if (StringUtils.isTrueValue(map["result"].toString() + "")) {
                LqkDataResponse(NetworkResponse(true, 0, ""), TableOrderEntity())
            } else {
                // A rejected request reports the server's "code" as the error number and "info" as
                // the message.
                LqkDataResponse(
                    NetworkResponse(false, StringUtils.parseInt(map["code"].toString() + ""), map["info"].toString() + ""),
                    TableOrderEntity()
                )
            }
        } else {
            // A reply with no "result" key is treated as a failure with code 0 and an empty
            // message.
            LqkDataResponse(NetworkResponse(false, 0, ""), TableOrderEntity())
        }
    }

    fun getTablesInArea(area: AreaEntity): LqkDataResponse<ArrayList<TableEntity2>> {
        // The area's ID is sent as a string under "id", added to the common shop fields.
        val shopInfo = OrderRequestFactory.buildShopInfoJson().put("id", area.areaID.toString())
        val response = OrderRequestFactory.buildPostRequest(shopInfo, RootUrlParameter.areaTablesUrl)
        val list = ArrayList<TableEntity2>()
        // Each early return hands back the empty list, so callers can iterate the data part
        // without a null check.
        if (!response.success) return LqkDataResponse<ArrayList<TableEntity2>>(response, list)
        val map = JsonUtil.parseMap(response.message)
        if (!map.containsKey("result")) return LqkDataResponse<ArrayList<TableEntity2>>(NetworkResponse(false, 0, ""), list)
        if (!StringUtils.isTrueValue(map["result"].toString() + ""))
            return LqkDataResponse(
                NetworkResponse(false, StringUtils.parseInt(map["code"].toString() + ""), map["info"].toString() + ""),
                list
            )
        // The "info" object holds both the shop settings and the table list. Settings are applied
        // before the tables are read, so local billing settings follow the server on every
        // successful fetch.
        val infoObj = map["info"]
        applySettings(infoObj.toString() + "")
        val tables = JsonUtil.parseMap(infoObj.toString() + "")["tables"]
        val tableMaps = JsonUtil.toMapList(tables)
        for (tableMap in tableMaps) {
            // Only tables with a status above 0 have their orders read. For any other status,
            // orderNote stays "", createTime stays 0 and hasMultiOrders stays false.
            val tableStatus = StringUtils.parseInt(tableMap["status"].toString() + "")
            var tempSNumber = ""
            var dDateTime_create = 0L
            var bFlag = false
            val orderStatus = tableMap["orderStatus"].toString() + ""
            if (tableStatus > 0) {
                // Only the first order supplies the note and the creation time. A second order
                // only sets hasMultiOrders, so the table row stands for the earliest listed order.
                val ordersStr = JsonUtil.toListOfStringMaps(tableMap["orders"])
                if (ordersStr != null && ordersStr.isNotEmpty()) {
                    val order = ordersStr[0]
                    if (order != null) {
                        tempSNumber = order["sNote"]?.toString() ?: ""
                        // A missing nDateTime falls back to "0", so createTime becomes 0 rather
                        // than failing.
                        val calcStart = order["nDateTime"]?.toString() ?: "0"
                        dDateTime_create = StringUtils.parseLong(calcStart)
                    }
                    if (ordersStr.size > 1) {
                        bFlag = true
                    }
                }
            }
            val id = StringUtils.parseLong(tableMap["id"].toString() + "")
            val tableName = tableMap["tableName"].toString() + ""
            // TableEntity2 receives area.areaID in its second position and area.areaName in its
            // fourth, taken from the requested area rather than from the reply.
            val areaName = area.areaID
            val areaStr = area.areaName
            // eachFee is parsed to a Double and then passed through ToastUtil.formatDouble before
            // it is stored.
            val feePerHourRate = ToastUtil.formatDouble(StringUtils.parseDouble(tableMap["eachFee"].toString() + ""))
            val feeType = StringUtils.parseInt(tableMap["feeType"].toString() + "")
            val orderTotalPerson = tableMap["orderTotalPerson"].toString() + ""
            // maxPerson is parsed as a Long and turned back into text, so the value stored is
            // whatever parseLong produced, written out as a string.
            val maxPerson = StringUtils.parseLong(tableMap["maxPerson"].toString() + "")
                .toString() + ""
            list.add(
                TableEntity2(
                    id, areaName, tableName, areaStr, feePerHourRate, feeType, maxPerson, orderTotalPerson,
                    tableStatus,
                    orderStatus = orderStatus,
                    orderNote = tempSNumber,
                    hasMultiOrders = bFlag,
                    createTime = dDateTime_create
                )
            )
        }
        // Success is reported even when the area has no tables, and the list is then empty.
        return LqkDataResponse<ArrayList<TableEntity2>>(NetworkResponse(true, 0, ""), list)
    }

    fun cancelPayment(tableId: Long, orderId: Long): LqkDataResponse<String> {
        // The order ID is sent under "order_id", unlike the "orderId" and "id" keys used by the
        // other requests.
        val shopInfo = OrderRequestFactory.buildShopInfoJson().put("order_id", orderId)
        val response = OrderRequestFactory.buildPostRequest(shopInfo, RootUrlParameter.cancelPayUrl)
        // The reply follows the common pattern: transport failure, missing "result", false
        // "result" with "code"/"info", or success with an empty string.
        if (!response.success) return LqkDataResponse<String>(response, "")
        val map = JsonUtil.parseMap(response.message)
        return if (map.containsKey("result")) {
            if (StringUtils.isTrueValue(map["result"].toString() + "")) {
                LqkDataResponse(NetworkResponse(true, 0, ""), "")
            } else {
                LqkDataResponse(
                    NetworkResponse(false, StringUtils.parseInt(map["code"].toString() + ""), map["info"].toString() + ""),
                    ""
                )
            }
        } else {
            LqkDataResponse(NetworkResponse(false, 0, ""), "")
        }
    }

    /**
     * Fetching an existing table order is done entirely by TableOrderHelper.fetchTableOrder.
     */
    fun getTableOrder(shopId: Long, tableId: Long) = TableOrderHelper.fetchTableOrder(shopId, tableId)

    fun getAreaList(): LqkDataResponse<ArrayList<AreaEntity>> {
        // The request body holds only the common shop fields.
        val shopInfo = OrderRequestFactory.buildShopInfoJson()
        val response = OrderRequestFactory.buildPostRequest(shopInfo, RootUrlParameter.areaListUrl)
        val list = ArrayList<AreaEntity>()
        if (!response.success) return LqkDataResponse<ArrayList<AreaEntity>>(response, list)
        val map = JsonUtil.parseMap(response.message)
        if (!map.containsKey("result")) return LqkDataResponse<ArrayList<AreaEntity>>(NetworkResponse(false, 0, ""), list)
        if (!StringUtils.isTrueValue(map["result"].toString() + ""))
            return LqkDataResponse(
                NetworkResponse(false, StringUtils.parseInt(map["code"].toString() + ""), map["info"].toString() + ""),
                list
            )
        // "info" is read as a list of maps. Each entry's "id" and "name" become one AreaEntity, in
        // the order the server returns them.
        val infoArray = JsonUtil.toMapList(map["info"])
        for (map1 in infoArray) {
            list.add(AreaEntity(StringUtils.parseLong(map1["id"].toString() + ""), map1["name"].toString() + ""))
        }
        return LqkDataResponse<ArrayList<AreaEntity>>(NetworkResponse(true, 0, ""), list)
    }

    fun getVip(sourceShopId: Long, vipId: Long): VipEntity? {
        var multipleShopVip: VipEntity? = null
        // The nested try/finally blocks close the VipModel and the preference manager on both
        // paths, before the outer catch absorbs any exception.
        try {
            val lp = IxsaliaPreferenceManager(RootApplication.getApplication())
            try {
                if (lp.isMultiShop) {
                    // A sourceShopId of 0 falls back to the shop in preferences. For example, with
                    // sourceShopId 0 and a stored shopId of 12, the lookup uses "12"; a
                    // sourceShopId of 7 uses "7".
                    val shopid = if (sourceShopId != 0L) "" + sourceShopId else "" + lp.shopId
                    // In multi-shop mode the member is looked up by MemberChargeDetailRecord for
                    // the chosen shop. In other modes it is read from the local VipModel.
                    multipleShopVip = MemberChargeDetailRecord.getMultipleShopVip(vipId.toString() + "", shopid)
                } else {
                    val vipModel = VipModel(RootApplication.getApplication())
                    try {
                        multipleShopVip = vipModel.getEntityById(vipId.toString() + "")
                    } finally {
                        vipModel.close()
                    }
                }
            } finally {
                lp.close()
            }
        } catch (e: Exception) {
            // 查询失败时返回已取得的结果（或 null）
        }
        return multipleShopVip
    }

    fun moveTable(orderId: Long, tableId: Long): LqkDataResponse<String> {
        val shopInfo = OrderRequestFactory.buildShopInfoJson()
        // The order ID goes under "id" and the target table under "newTableId".
        shopInfo.put("id", orderId)
        shopInfo.put("newTableId", tableId)
        val response = OrderRequestFactory.buildPostRequest(shopInfo, RootUrlParameter.moveTableUrl)
        // On success the data part is an empty string. Only the status tells the caller whether
        // the move succeeded.
        if (!response.success) return LqkDataResponse<String>(response, "")
        val map = JsonUtil.parseMap(response.message)
        return if (map.containsKey("result")) {
            if (StringUtils.isTrueValue(map["result"].toString() + "")) {
                LqkDataResponse(NetworkResponse(true, 0, ""), "")
            } else {
                LqkDataResponse(
                    NetworkResponse(false, StringUtils.parseInt(map["code"].toString() + ""), map["info"].toString() + ""),
                    ""
                )
            }
        } else {
            LqkDataResponse(NetworkResponse(false, 0, ""), "")
        }
    }

    fun openTable(tableOrderEntity: TableOrderEntity): LqkDataResponse<TableOrderEntity> {
        val shopInfo = OrderRequestFactory.buildShopInfoJson()
        // The table, fee, fee type, head count, billing window and note all come from the entity
        // being opened.
        shopInfo.put("tableId", tableOrderEntity.tableEntity.tableID)
        shopInfo.put("eachFee", tableOrderEntity.hourFee)
        shopInfo.put("feeType", tableOrderEntity.feeType)
        // The timer flag is read from the current preferences, not from timerSetting.
        shopInfo.put("isOpenTimer", RootApplication.getIxsaliaPreferenceManager().isOpenTimer)
        shopInfo.put("person", tableOrderEntity.person)
        shopInfo.put("type", 0)
        shopInfo.put("openId", RootApplication.getIxsaliaPreferenceManager().userId)
        shopInfo.put("nickName", RootApplication.getIxsaliaPreferenceManager().nickName)
        shopInfo.put("exceptEndTime", tableOrderEntity.billingEndTime)
        shopInfo.put("startTimerTime", tableOrderEntity.billingStartTime)
        shopInfo.put("orderNote", tableOrderEntity.orderNote)
        // The platform tag depends on OpenTableUtils.isTableOrderPlatform: "tableOrder" when it
        // returns true, otherwise "tableOrderMobile".
        shopInfo.put("platform", if (OpenTableUtils.isTableOrderPlatform()) "tableOrder" else "tableOrderMobile")

        val response = OrderRequestFactory.buildPostRequest(shopInfo, RootUrlParameter.openOrderUrl)
        if (!response.success) return LqkDataResponse<TableOrderEntity>(response, TableOrderEntity())
        val map = JsonUtil.parseMap(response.message)
        if (!map.containsKey("result")) return LqkDataResponse<TableOrderEntity>(NetworkResponse(false, 0, ""), TableOrderEntity())
        if (!StringUtils.isTrueValue(map["result"].toString() + ""))
            return LqkDataResponse(
                NetworkResponse(false, StringUtils.parseInt(map["code"].toString() + ""), map["info"].toString() + ""),
                TableOrderEntity()
            )
        // "info" must have been parsed as a map. Anything else is reported as a failure with code
        // 0.
        if (map["info"] !is Map<*, *>) return LqkDataResponse<TableOrderEntity>(NetworkResponse(false, 0, ""), TableOrderEntity())
        // "info" is serialised again and read with org.json. A missing key or a wrongly typed
        // value in "order" throws JSONException from the getter calls below, out of openTable.
        val orderJson = JSONObject(map["info"].toString()).getJSONObject("order")
        val orderId = orderJson.getLong("id")
        val dDateTimeCreate = orderJson.getLong("nDateTime")
        val nFeeType = StringUtils.parseInt(orderJson.getString("nFeeType"))
        val fEachFee = StringUtils.parseDouble(orderJson.getString("fEachFee"))
        val nSerialNumber = orderJson.getString("nSerialNumber")
        // The serial number, formatted by TableOrderHelper.formatTableNumber, becomes the order's
        // customizeName.
        val tableName = TableOrderHelper.formatTableNumber(nSerialNumber)
        val nOrderStatus = orderJson.getInt("nOrderStatus")
        val nPerson = orderJson.getString("nPerson")
        val tableEntity = tableOrderEntity.tableEntity
        val nPerson1 = orderJson.getString("nPerson")
        // The result is a copy of the caller's entity. Its first six positional arguments fill the
        // server's order ID, status, head count, fee, fee type and creation time, in the order of
        // TableOrderEntity's constructor. Its nested table entity is copied with the server's head
        // count.
        val item = tableOrderEntity.copy(
            orderId,
            nOrderStatus,
            nPerson,
            fEachFee,
            nFeeType,
            dDateTimeCreate,
            customizeName = tableName,
            tableEntity = tableEntity.copy(person = nPerson1)
        )
        item.header.orderNo = orderJson.getString("sOrderNo")
        // The header gets the fixed order type 7. Its related order ID is the area ID of the
        // opened table.
        item.header.orderType = 7
        item.header.relatedOrderId = tableOrderEntity.tableEntity.areaID
        // nDateTime is read as epoch milliseconds, because java.util.Date(long) expects
        // milliseconds.
        item.header.createTime = Date(StringUtils.parseLong(orderJson.getString("nDateTime")))
        item.header.realPeople = StringUtils.parseInt(nPerson)
        item.header.tableNumber = orderJson.getLong("nTableID").toString()
        // The remark joins area and table names with "-" and appends the formatted serial after a
        // space. For example, sAreaName "Hall" and sTableName "A1" give "Hall-A1 " followed by the
        // formatted serial.
        item.header.tableCostRemark =
            orderJson.getString("sAreaName") + "-" + orderJson.getString("sTableName") + " " + TableOrderHelper.formatTableNumber(
                orderJson.getString("nSerialNumber")
            ).toString()
        // If TableOrderHelper.fillOrderFromJson reports false, the whole call becomes a failure
        // with an empty entity, and the partly filled item is discarded.
        if (!TableOrderHelper.fillOrderFromJson(orderJson, item)) return LqkDataResponse(NetworkResponse(false, 0, ""), TableOrderEntity())
        return LqkDataResponse(NetworkResponse(true, 0, ""), item)
    }

    /**
     * 把 JSONArray 解析为 [PendingFullOrderDetail.OrderModifyEntry]。
     */
    private fun parseProducts(array: JSONArray): PendingFullOrderDetail.OrderModifyEntry {
        // Rebuilds a modify entry from the JSON rows that submitOrderModify sent. The result holds
        // both addition and deletion rows, in array order, each converted by
        // TableOrderHelper.addProductFromJson.
        val modifyEntry = PendingFullOrderDetail.OrderModifyEntry()
        val length = array.length()
        for (i in 0 until length) {
            val productJson = array.getJSONObject(i)
            TableOrderHelper.addProductFromJson(productJson, modifyEntry.products)
        }
        return modifyEntry
    }

    /**
     * 应用店铺端 JSON 里的开台计费 / 打印配置到本地 [timerSetting] 及偏好设置。
     */
    private fun applySettings(json: String) {
        // The settings live under "setting" inside the table-list "info" object.
        val products = JsonUtil.parseMap(json)
        val json2 = JsonUtil.parseMap(products["setting"].toString() + "")

        val isOpenTimer = StringUtils.parseInt(StringUtils.parseInt(json2["isOpenTimer"].toString() + "").toString() + "")
        // Each of the four values is compared with timerSetting, and its preference is written
        // only on change, so repeated fetches with unchanged settings leave preferences alone.
        if (timerSetting.openTimer != isOpenTimer) {
            timerSetting.openTimer = isOpenTimer
            val lp = RootApplication.getIxsaliaPreferenceManager()
            // Only 1 enables hourly charging. A server value of 2, for example, is stored in
            // timerSetting as 2 but saved to the preference as false.
            lp.setHourlyChargingOpen(isOpenTimer == 1)
        }

        val everyHourFee = StringUtils.parseDouble(StringUtils.parseDouble(json2["everyHourFee"].toString() + "").toString() + "")
        // The fee is compared as a Double and stored as a Float. A server fee of 12.5 equal to the
        // current value writes nothing.
        if (timerSetting.everyHourFee != everyHourFee) {
            timerSetting.everyHourFee = everyHourFee
            val lp1 = RootApplication.getIxsaliaPreferenceManager()
            lp1.setDefaultHourlyRate(everyHourFee.toFloat())
        }
        val timerRule = StringUtils.parseInt(StringUtils.parseInt(json2["timerRule"].toString() + "").toString() + "")
        // The timer rule is stored as its integer value with no range check.
        if (timerSetting.timerRule != timerRule) {
            timerSetting.timerRule = timerRule
            val lp2 = RootApplication.getIxsaliaPreferenceManager()
            lp2.setTimerRule(timerRule)
        }
        val isOpenPrint = StringUtils.parseInt(StringUtils.parseInt(json2["isOpenPrint"].toString() + "").toString() + "")
        // As with the timer flag, only 1 enables box-seat printing; any other integer disables it
        // in preferences.
        if (timerSetting.openPrint != isOpenPrint) {
            timerSetting.openPrint = isOpenPrint
            val lp3 = RootApplication.getIxsaliaPreferenceManager()
            lp3.setBoxSeatPrintEnabled(isOpenPrint == 1)
        }
    }

    /**
     * 将购物车条目转换为完整订单对象，跳过锁定的套餐条目。
     */
    private fun buildOrderFromProducts(products: ArrayList<CartItem>): PendingFullOrderDetail {
        // The order's creation time is set to the current time. buildNewItemsOrder later copies it
        // into the entry's modifyTime.
        val order = PendingFullOrderDetail()
        order.header.createTime = Date(System.currentTimeMillis())
        val lp = RootApplication.getIxsaliaPreferenceManager()
        val shopId = lp.shopId
        val userId = lp.userId
        // Shop and user IDs are read as text, and the manager is closed before they are parsed
        // into the header.
        lp.close()
        order.header.userId = StringUtils.parseLong(userId)
        order.header.shopId = StringUtils.parseLong(shopId)
        val m_tableOrderEntity = order.header
        // Fixed channel and platform IDs are written into the header.
        m_tableOrderEntity.channelId = 100001L
        m_tableOrderEntity.platformId = 300002L

        for (cartItem in products) {
            // Bundle-locked cart items are left out, so they never appear as deletion rows.
            if (cartItem.isBundleLocked) {
                continue
            }
            val orderProduct = PendingFullOrderDetail.OrderProduct()
            orderProduct.id = cartItem.ID
            orderProduct.groupId = cartItem.groupId
            // sequenceNo is taken from lastUpdate. appendProductsJson later sends it as "deleteNo"
            // for deleted rows.
            orderProduct.sequenceNo = cartItem.lastUpdate
            orderProduct.lastModified = cartItem.lastModified
            // detailId1 receives the pick ID. submitOrderModify collects it into "relatedIds", and
            // appendProductJson sends it as "deleteRelatedId".
            orderProduct.detailId1 = cartItem.pickId
            orderProduct.detailId2 = cartItem.sourceOrderId
            orderProduct.kitchenId = cartItem.kitchenId
            orderProduct.sortIndex = cartItem.sortIndex
            orderProduct.locked = cartItem.isLocked
            orderProduct.qty = cartItem.quantity
            orderProduct.isPack = cartItem.isPack
            orderProduct.price = cartItem.unitPrice
            orderProduct.name = cartItem.name
            orderProduct.code = cartItem.code
            orderProduct.name2 = cartItem.name2
            orderProduct.typeId = cartItem.typeID
            orderProduct.basePrice = cartItem.basePrice
            orderProduct.category = cartItem.category.toLong()
            orderProduct.itemId = cartItem.sourceId
            orderProduct.modifiers = cartItem.attributes
            // A positive quantity gives status 1; zero or a negative quantity gives 2. For
            // example, a quantity of 0 gives status 2.
            orderProduct.orderStatus = if (cartItem.quantity > 0) 1 else 2
            // When the cart item has components, the tax list is copied into a new ArrayList,
            // together with the service charge and net amount. Otherwise these fields keep their
            // defaults.
            cartItem.components?.let {
                orderProduct.taxes = ArrayList(it)
                orderProduct.addPriceAmount = cartItem.serviceCharge
                orderProduct.noTaxAmount = cartItem.netAmount
            }
            // Only set-meal heads (category 2) with an attributes array carry the extra JSON and
            // the remark.
            if (orderProduct.category == 2L && cartItem.attributesArray != null) {
                orderProduct.extraJson = cartItem.attributesArray
                orderProduct.extraCode = cartItem.remark
            }
            order.baseProducts.add(orderProduct)
        }

        return order
    }

    fun confirmOrder(
        outTradeNo: String,
        tableEntity: TableEntity2,
        tableOrderEntity: TableOrderEntity,
        payTypeItem: PosActivityPayTypeItem,
        vipEntity: VipEntity?
    ): LqkDataResponse<String> {
        val shopInfo = OrderRequestFactory.buildShopInfoJson()
        // Without a member, vipId 0 and an empty vipInfo object are sent.
        if (vipEntity == null) {
            shopInfo.put("vipId", 0)
            shopInfo.put("vipInfo", JSONObject())
        } else {
            shopInfo.put("vipId", vipEntity.ID)
            val vipInfoJSON = JSONObject()
            vipInfoJSON.put("_id", vipEntity.ID)
            vipInfoJSON.put("sName", vipEntity.name)
            vipInfoJSON.put("sSpareField1", vipEntity.birthday)
            vipInfoJSON.put("nBPartnerType", vipEntity.levelNumber)
            vipInfoJSON.put("sBPartnerTypeName", vipEntity.levelName)
            vipInfoJSON.put("sContactMobilePhone", vipEntity.phone)
            vipInfoJSON.put("sNumber", vipEntity.card)
            vipInfoJSON.put("fAmount", vipEntity.newAmount)
            vipInfoJSON.put("fPoints", vipEntity.point)
            vipInfoJSON.put("fDiscount", vipEntity.discount)
            vipInfoJSON.put("nShopID", vipEntity.belongShopID)
            vipInfoJSON.put("shopLogo", "")
            vipInfoJSON.put("shopName", "")
            val setJSON = JSONObject()
            // discountMode is 0 when PosSettings applies discounts after tax, and 1 otherwise.
            setJSON.put("isOpenDiscount", true)
            setJSON.put(
                "discountMode",
                if (PosSettings.getInstance().isDiscountAfterTax) 0 else 1
            )
            vipInfoJSON.put("set", setJSON)
            vipInfoJSON.put("isChain", false)
            vipInfoJSON.put("isCharged", true)
            vipInfoJSON.put("chargeSlogan", "")
            shopInfo.put("vipInfo", vipInfoJSON)
        }
        shopInfo.put("type", "openTable")
        // resolvePayType turns the chosen payment item into the pair sent as "payType" and
        // "payTypeId".
        val payType = resolvePayType(payTypeItem)
        shopInfo.put("payType", payType.first)
        shopInfo.put("payTypeId", payType.second)
        shopInfo.put("products", "")
        shopInfo.put("note", "收银类型：" + RootApplication.getIxsaliaPreferenceManager().cashierType)
        shopInfo.put("isPickerPack", false)
        shopInfo.put("contact_address", "")
        shopInfo.put("contact_address_gps", JSONArray())
        shopInfo.put("contact_phone", "")
        shopInfo.put("contact_name", "")
        shopInfo.put("appointment", 0)
        shopInfo.put("serviceUser", JSONObject())
        shopInfo.put("serviceStartTimeInfo", 0)
        shopInfo.put("serviceDuration", 0)
        shopInfo.put("orderId", tableOrderEntity.id)
        shopInfo.put("businessType", "openTable")
        // The billing start time of the table order is sent as "dayStartTimestamp".
        shopInfo.put("dayStartTimestamp", tableOrderEntity.billingStartTime)
        shopInfo.put("outTradeNo", outTradeNo)
        shopInfo.put("isAutoNumber", true)
        // totalAmount is the raw payment amount. salesAmount below is the same amount after
        // ToastUtil.roundAmount, parsed back to a Double.
        shopInfo.put("totalAmount", payTypeItem.amount)
        shopInfo.put("discountMessage", "")
        shopInfo.put("rebateAmount", 0)
        shopInfo.put("dishwareAmount", 0)
        shopInfo.put("deliverAmount", 0)
        shopInfo.put("salesAmount", StringUtils.parseDouble(ToastUtil.roundAmount(payTypeItem.amount)))
        shopInfo.put("serviceAmount", 0)
        shopInfo.put("taxAmount", 0)
        shopInfo.put("rounding", 0)
        shopInfo.put("distance", 0)
        shopInfo.put("distance", 0)
        shopInfo.put("settlementID", RootApplication.getIxsaliaPreferenceManager().userId)
        shopInfo.put("fromOld", false)
        shopInfo.put("taxes", JSONArray())
        // Any discount other than 100.0 sends payable minus amount. For example, payable 100,
        // amount 80 and discount 80 send 20; a discount of exactly 100.0 sends 0.
        if (payTypeItem.discount != 100.0)
            shopInfo.put("discountAmount", payTypeItem.payable - payTypeItem.amount)
        else
            shopInfo.put("discountAmount", 0)
        // The table's time-based charge goes out separately as "timerFee".
        shopInfo.put("timerFee", tableOrderEntity.tableTimeCostCalculationAmount)
        shopInfo.put("sendProducts", JSONArray())
        shopInfo.put("coupons", JSONArray())
        shopInfo.put("purchasedSpecPriceProducts", JSONArray())
        shopInfo.put("vipDiscountAmount", 0)
        shopInfo.put("platform", if (OpenTableUtils.isTableOrderPlatform()) "tableOrder" else "tableOrderMobile")
        val response = OrderRequestFactory.buildPostRequest(
            shopInfo,
            RootUrlParameter.confirmOrderUrl
        )
        if (!response.success) return LqkDataResponse(response, "")
        val map = JsonUtil.parseMap(response.message)
        return if (map.containsKey("result")) {
            if (StringUtils.isTrueValue("${map["result"]}")) {
                LqkDataResponse(NetworkResponse(true, 0, ""), "")
            } else {
                // This endpoint reports errors under "msg_no" and "message", not the "code" and
                // "info" keys read by the other methods.
                LqkDataResponse(
                    NetworkResponse(
                        false,
                        StringUtils.parseInt(map["msg_no"].toString() + ""),
                        map["message"].toString() + ""
                    ),
                    ""
                )
            }
        } else {
            LqkDataResponse(NetworkResponse(false, 0, ""), "")
        }
    }

    /**
     * 将支付方式映射为接口要求的 (payType, payTypeId)。
     */
    private fun resolvePayType(info: PosActivityPayTypeItem): Pair<String, Long> {
        // Five listed IDs map to fixed pairs, and 10013 takes the item's name and nSpareField1.
        // Any other ID passes through as the item's name and the ID itself; payTypeID 10020, for
        // example, gives (name, 10020L).
        return when (info.payTypeID) {
            10001 -> Pair("COD", 1L)
            10009 -> Pair("JSAPI", 2L)
            10013 -> Pair(info.name, info.nSpareField1)
            10006 -> Pair("VIP", 4L)
            10007 -> Pair("KOUBEI", 3L)
            else -> Pair(info.name, info.payTypeID.toLong())
        }
    }

    /**
     * 取出 [newOrder] 中尚未提交的商品（会从 [newOrder] 中移除已提交的商品）。
     */
    fun buildNewItemsOrder(newOrder: PendingFullOrderDetail): PendingFullOrderDetail.OrderModifyEntry {
        val modifyEntry = PendingFullOrderDetail.OrderModifyEntry()
        // The entry's modify time is the order's creation time, not the time of submission.
        modifyEntry.modifyTime = newOrder.header.createTime
        var i = 0
        // Products with lastModified above 0 are removed from the caller's list in place. The i--
        // cancels the i++ so the element that shifted into slot i is checked next. For example,
        // lastModified values [5, 0, 7] leave [0].
        while (i < newOrder.baseProducts.size) {
            if (newOrder.baseProducts[i].lastModified > 0L) {
                newOrder.baseProducts.removeAt(i)
                i--
            }
            i++
        }
        // The remaining products are the same objects as in newOrder, added in their original
        // order.
        for (orderProduct in newOrder.baseProducts) {
            modifyEntry.products.add(orderProduct)
        }
        return modifyEntry
    }

    /**
     * 增量追加产品数据
     */
    fun appendProductsJson(
        products: ArrayList<PendingFullOrderDetail.OrderProduct>,
        jsonArray: JSONArray,
        deleted: Boolean
    ) {
        // Numbering continues after the rows already in jsonArray. In submitOrderModify, three
        // added rows take itemNo 1 to 3, and the deletion call then starts at 4.
        var itemNo = jsonArray.length() + 1
        var tastes = JSONArray()
        var mealset = JSONArray()
        var price = 0.0
        var memberPrice = 0.0
        var unitCost = 0.0
        var quantity = 0.0
        var productNumber: String? = null
        var kitchenId = 0L
        var productId = 0L
        var category = 0L
        var typeId = 0L
        var pickId = 0L
        var sourceOrderId = 0L
        var productName = ""
        var productCode: String? = ""
        var notDishware = ""
        var flag = ""
        var mealGroupIndex = 0
        var pendingGroup = false
        var isPack = false
        for (m_productEntity in products) {
            val category1 = m_productEntity.category
            // A category 2 head stays pending while its category 3 components are collected. It is
            // written out only when the next product that is not category 3 arrives, or after the
            // loop ends.
            if (pendingGroup && category1 != 3L) {
                appendProductJson(
                    productId,
                    productName,
                    category,
                    typeId,
                    price,
                    memberPrice,
                    unitCost,
                    quantity,
                    deleted,
                    tastes,
                    notDishware,
                    mealset,
                    flag,
                    pickId,
                    itemNo,
                    sourceOrderId,
                    isPack,
                    jsonArray,
                    kitchenId,
                    productCode,
                    productNumber
                )
                // itemNo advances only when a row is written, so components never use up a number,
                // and mealGroupIndex restarts for the next head.
                itemNo++
                mealGroupIndex = 0
                pendingGroup = false
            }
            // A set-meal head is captured into the pending variables. It gets a fresh tastes array
            // and a mealset holding one entry with an empty product list, which its components
            // then fill.
            if (category1 == 2L) {
                productId = m_productEntity.id
                productName = m_productEntity.name
                category = m_productEntity.category.toLong()
                typeId = m_productEntity.typeId
                price = m_productEntity.price
                memberPrice = m_productEntity.basePrice
                unitCost = m_productEntity.unitCost
                quantity = m_productEntity.qty
                pickId = m_productEntity.detailId1
                // A null sequenceNo becomes 0. It is sent as "deleteNo" only when the rows are
                // deletions.
                sourceOrderId = m_productEntity.sequenceNo ?: 0L
                tastes = JSONArray()
                isPack = m_productEntity.isPack
                productCode = m_productEntity.code
                // Packed items get the localised pack label as a bracketed prefix on the name sent
                // to the server.
                if (isPack) {
                    val packString = RootApplication.getAppResources().getString(
                        R.string.pos_activity_pack)
                    productName = "[$packString]$productName"
                }
                kitchenId = m_productEntity.kitchenId
                productNumber = m_productEntity.unit
                // 口味
                notDishware = ""
                for (attribute in m_productEntity.modifiers) {
                    val attributeJson = JSONObject()
                    attributeJson.put("id", attribute.id)
                    attributeJson.put("name", attribute.name)
                    attributeJson.put("price", attribute.value)
                    attributeJson.put("groupId", attribute.groupId)
                    attributeJson.put("typeId", attribute.typeID)
                    attributeJson.put("quantity", attribute.qty)
                    attributeJson.put("attrNumber", attribute.note ?: "")
                    tastes.put(attributeJson)
                    // Modifier names are joined with "/". For example, "Spicy" and "Large" give
                    // "Spicy/Large", which is sent as "tastesName".
                    notDishware =
                        if (StringUtils.isNull(notDishware)) notDishware + attribute.name else notDishware + "/" + attribute.name
                }
                // 餐组集合
                mealset = JSONArray()
                val mealsetItemJson = JSONObject()
                mealsetItemJson.put("products", JSONArray())
                mealsetItemJson.put("nQuantity", 1)
                mealsetItemJson.put("nSelectedQuantity", 1)
                mealset.put(mealsetItemJson)
                flag = ""
                pendingGroup = true
            } else if (category1 == 3L) {
                val mealsetPrefix = if (!StringUtils.isNull(flag)) "$flag," else flag
                // A leading "|-" marker is stripped from the component name before it is labelled
                // and listed.
                var mealsetFlag = if (m_productEntity.name.startsWith("|-"))
                    m_productEntity.name.substring(2) else m_productEntity.name
                if (m_productEntity.isPack) {
                    val packString = RootApplication.getAppResources().getString(
                        R.string.pos_activity_pack)
                    mealsetFlag = "[$packString]$mealsetFlag"
                }
                // The component's quantity is divided by the head's quantity. A ratio above 1
                // appends "x" and the parsed Double, so head quantity 2 and component quantity 4
                // give "Ricex2.0"; a ratio of 1 or less gives the name alone. Names are joined
                // into flag with commas.
                flag = mealsetPrefix + if (StringUtils.parseDouble(
                        ToastUtil.formatQuantity(RootApplication.getApplication(), m_productEntity.qty / quantity, false, true)
                    ) > 1
                ) {
                    mealsetFlag + "x" + StringUtils.parseDouble(
                        ToastUtil.formatQuantity(RootApplication.getApplication(), m_productEntity.qty / quantity, false, true)
                    )
                } else {
                    mealsetFlag
                }
                // These values overwrite the head's, so the row written for the head carries the
                // kitchenId and unit of its last component.
                kitchenId = m_productEntity.kitchenId
                productNumber = m_productEntity.unit
                val item = mealset.getJSONObject(0).getJSONArray("products")
                val mealProductJson = JSONObject()
                mealProductJson.put("nProductID", m_productEntity.id)
                mealProductJson.put("sProductName", mealsetFlag)
                mealProductJson.put("nProductType", m_productEntity.typeId)
                mealProductJson.put(
                    "quantity",
                    StringUtils.parseDouble(
                        ToastUtil.formatQuantity(RootApplication.getApplication(), m_productEntity.qty / quantity, false, true)
                    )
                )
                // Components are indexed from 0 within their group, in the order they appear.
                mealProductJson.put("index", mealGroupIndex)
                mealProductJson.put("isPack", m_productEntity.isPack)
                mealGroupIndex++
                if (!StringUtils.isNull(productNumber)) mealProductJson.put(
                    "productDescription",
                    productNumber
                )
                // A specificationId is added only for positive kitchen IDs.
                if (kitchenId > 0L) mealProductJson.put("specificationId", kitchenId)

                val tasteArray = JSONArray()
                var tasteNames = ""
                for (attribute in m_productEntity.modifiers) {
                    val attributeJson = JSONObject()
                    attributeJson.put("id", attribute.id)
                    attributeJson.put("name", attribute.name)
                    attributeJson.put("price", attribute.value)
                    attributeJson.put("groupId", attribute.groupId)
                    attributeJson.put("typeId", attribute.typeID)
                    attributeJson.put("quantity", attribute.qty)
                    attributeJson.put("attrNumber", attribute.note ?: "")
                    tasteArray.put(attributeJson)
                    tasteNames =
                        if (StringUtils.isNull(tasteNames)) tasteNames + attribute.name else tasteNames + "/" + attribute.name
                }
                mealProductJson.put("tastes", tasteArray)
                mealProductJson.put("tastesName", tasteNames)
                item.put(mealProductJson)
                mealset.getJSONObject(0).put("products", item)
            } else {
                // Any product that is neither a head nor a component is written straight away,
                // with an empty mealset and an empty mealsetNames.
                productId = m_productEntity.id
                productName = m_productEntity.name
                productCode = m_productEntity.code
                category = m_productEntity.category.toLong()
                typeId = m_productEntity.typeId
                price = m_productEntity.price
                memberPrice = m_productEntity.basePrice
                unitCost = m_productEntity.unitCost
                quantity = m_productEntity.qty
                pickId = m_productEntity.detailId1
                sourceOrderId = m_productEntity.sequenceNo ?: 0L
                tastes = JSONArray()
                isPack = m_productEntity.isPack
                kitchenId = m_productEntity.kitchenId
                productNumber = m_productEntity.unit
                if (isPack) {
                    val packString = RootApplication.getAppResources().getString(
                        R.string.pos_activity_pack)
                    productName = "[$packString]$productName"
                }
                // 口味
                notDishware = ""
                for (attribute in m_productEntity.modifiers) {
                    val attributeJson = JSONObject()
                    attributeJson.put("id", attribute.id)
                    attributeJson.put("name", attribute.name)
                    attributeJson.put("price", attribute.value)
                    attributeJson.put("groupId", attribute.groupId)
                    attributeJson.put("typeId", attribute.typeID)
                    attributeJson.put("quantity", attribute.qty)
                    attributeJson.put("attrNumber", attribute.note ?: "")
                    tastes.put(attributeJson)
                    notDishware =
                        if (StringUtils.isNull(notDishware)) notDishware + attribute.name else notDishware + "/" + attribute.name
                }
                mealset = JSONArray()
                appendProductJson(
                    productId,
                    productName,
                    category,
                    typeId,
                    price,
                    memberPrice,
                    unitCost,
                    quantity,
                    deleted,
                    tastes,
                    notDishware,
                    mealset,
                    "",
                    pickId,
                    itemNo,
                    sourceOrderId,
                    isPack,
                    jsonArray,
                    kitchenId,
                    productCode,
                    productNumber
                )
                itemNo++
                flag = ""
            }
        }
        // A head still pending when the list ends is written here, so a set meal at the end of the
        // list is not lost.
        if (pendingGroup) {
            appendProductJson(
                productId,
                productName,
                category,
                typeId,
                price,
                memberPrice,
                unitCost,
                quantity,
                deleted,
                tastes,
                notDishware,
                mealset,
                flag,
                pickId,
                itemNo,
                sourceOrderId,
                isPack,
                jsonArray,
                kitchenId,
                productCode,
                productNumber
            )
        }
    }

    /**
     * 追加单条产品数据
     */
    private fun appendProductJson(
        productId: Long,
        productName: String,
        category: Long,
        typeId: Long,
        price: Double,
        memberPrice: Double,
        originalPrice: Double,
        quantity: Double,
        deleted: Boolean,
        tastesJson: JSONArray,
        notDishware: String,
        mealsetJson: JSONArray,
        flag: String,
        pickId: Long,
        itemNo: Int,
        sourceOrderId: Long,
        isPack: Boolean,
        jsonArray: JSONArray,
        specificationId: Long,
        productNumber: String?,
        productDescription: String?
    ) {
        val productJson = JSONObject()
        productJson.put("id", productId)
        productJson.put("name", productName)
        // Callers pass the product code in as productNumber and the unit text in as
        // productDescription, and they are sent under those keys.
        productJson.put("productNumber", productNumber ?: "")
        productJson.put("price", price)
        productJson.put("memberPrice", memberPrice)
        productJson.put("image", "")
        productJson.put("selectMealset", false)
        productJson.put("sSpareField1", "")
        productJson.put("category", category)
        productJson.put("mealset", mealsetJson)
        productJson.put("mealsetNames", flag)
        productJson.put("description", "")
        productJson.put("typeid", typeId)
        productJson.put("notDishware", "")
        productJson.put("notDishware", 0)
        productJson.put("taxId", 0)
        productJson.put("weight", 0)
        productJson.put("status", 600001)
        productJson.put("takeawayProductStatus", 0)
        productJson.put("quantity", quantity)
        productJson.put("flag", "")
        productJson.put("tastes", tastesJson)
        productJson.put("tastesName", notDishware)
        productJson.put("inTaxPrice", 0)
        productJson.put("outTaxPrice", 0)
        // originalPrice carries the unitCost value supplied by appendProductsJson.
        productJson.put("originalPrice", originalPrice)
        productJson.put("itemNo", itemNo)
        productJson.put("isPack", isPack)
        // Deletion rows point back to the original item through its pick ID and sequence number.
        // Additions send 0 for both.
        if (deleted) {
            productJson.put("deleteRelatedId", pickId)
            productJson.put("deleteNo", sourceOrderId)
        } else {
            productJson.put("deleteRelatedId", 0)
            productJson.put("deleteNo", 0)
        }
        productJson.put("taxes", JSONArray())
        // productDescription is added only when StringUtils.isNull does not flag it, and
        // specificationId only when it is positive.
        if (!StringUtils.isNull(productDescription)) productJson.put(
            "productDescription",
            productDescription
        )
        if (specificationId > 0L) productJson.put("specificationId", specificationId)
        jsonArray.put(productJson)
    }

    /**
     * 提交商品变更：[order] 中未提交的商品作为新增，[deleteOrder] 中的商品作为删除。
     */
    fun submitOrderModify(
        tableOrderEntity: TableOrderEntity,
        order: PendingFullOrderDetail,
        deleteOrder: PendingFullOrderDetail
    ): LqkDataResponse<PendingFullOrderDetail.OrderModifyEntry> {
        // Pick IDs of the deleted products go into a HashSet, so a duplicate pick ID is listed
        // once in "relatedIds".
        val pickIds = HashSet<Long>()
        // This call removes already-submitted products from order, so only new items are sent as
        // additions.
        val newModifyEntry = buildNewItemsOrder(order)
        for (orderProduct in deleteOrder.baseProducts) {
            pickIds.add(orderProduct.detailId1)
        }
        // With nothing to add or delete, no request is made and an empty success is returned.
        if (newModifyEntry.products.isEmpty() && deleteOrder.baseProducts.isEmpty()) {
            return LqkDataResponse<PendingFullOrderDetail.OrderModifyEntry>(
                NetworkResponse(true, 0, ""),
                PendingFullOrderDetail.OrderModifyEntry()
            )
        }
        val pickIdParam = StringBuilder()
        var index = 0
        // IDs are joined with commas in HashSet iteration order. For example, {11, 12} gives
        // "11,12" or "12,11".
        for (pickId in pickIds) {
            if (index > 0) pickIdParam.append(",")
            pickIdParam.append(pickId)
            index++
        }
        val newProducts = JSONArray()
        // 新增订单
        appendProductsJson(newModifyEntry.products, newProducts, false)
        // 删除单
        appendProductsJson(deleteOrder.baseProducts, newProducts, true)
        val shopInfo = OrderRequestFactory.buildShopInfoJson()
        shopInfo.put("tableId", tableOrderEntity.tableEntity.tableID)
        shopInfo.put("orderId", tableOrderEntity.id)
        shopInfo.put("products", newProducts)
        shopInfo.put("orderStatus", "1")
        shopInfo.put("openId", RootApplication.getIxsaliaPreferenceManager().userId)
        shopInfo.put("nickName", RootApplication.getIxsaliaPreferenceManager().nickName)
        shopInfo.put("avatarUrl", "")
        shopInfo.put("platform", if (OpenTableUtils.isTableOrderPlatform()) "tableOrder" else "tableOrderMobile")
        shopInfo.put("disableSendMessage", true)
        shopInfo.put("note", "")
        shopInfo.put("relatedIds", pickIdParam.toString())

        val response = OrderRequestFactory.buildPostRequest(
            shopInfo,
            RootUrlParameter.updateOrderUrl
        )
        if (!response.success) return LqkDataResponse(
            response,
            PendingFullOrderDetail.OrderModifyEntry()
        )
        val map = JsonUtil.parseMap(response.message)
        return if (map.containsKey("result")) {
            if (StringUtils.isTrueValue(map["result"].toString() + "")) {
                // On success the returned entry is rebuilt from the request rows just sent, not
                // from the server's reply.
                val entity = parseProducts(newProducts)
                LqkDataResponse(NetworkResponse(true, 0, ""), entity)
            } else {
                LqkDataResponse(
                    NetworkResponse(false, StringUtils.parseInt(map["code"].toString() + ""), map["info"].toString() + ""),
                    PendingFullOrderDetail.OrderModifyEntry()
                )
            }
        } else {
            LqkDataResponse(
                NetworkResponse(false, 0, ""),
                PendingFullOrderDetail.OrderModifyEntry()
            )
        }
    }

    /**
     * 把 [products] 转换为删除单，与 [order] 一并提交。
     */
    fun submitOrderModifyProducts(
        tableOrderEntity: TableOrderEntity,
        order: PendingFullOrderDetail,
        products: ArrayList<CartItem>
    ): LqkDataResponse<PendingFullOrderDetail.OrderModifyEntry> {
        // The cart items become the deletion order; bundle-locked items are skipped by
        // buildOrderFromProducts. The additions come from the unsubmitted products left in order.
        return submitOrderModify(tableOrderEntity, order, buildOrderFromProducts(products))
    }

}
