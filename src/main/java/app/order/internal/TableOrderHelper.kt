/*
 * Turns the server's table-order JSON into TableOrderEntity, OrderProduct and AreaEntity values,
 * and sends a finished table order to the printer. fetchTableOrder posts the shop info with the
 * table and order ids. It then builds either a table-only entity, when no orders are open, or a
 * full entity whose header it fills before passing the raw JSON to fillOrderFromJson for the
 * product lines. fillOrderFromJson walks the user orders from last to first and shares one map of
 * deleted quantities with addOrderItem, so deletion lines met first reduce the earlier lines they
 * point to. In both addProductFromJson and addOrderItem, a set-meal product becomes a parent row
 * of category 2 followed by zero-priced child rows of category 3, with parseTastes supplying the
 * add-on lists.
 */
package app.order.internal

import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.AreaEntity
import com.ixsalia.entity.TableEntity as TableEntity2
import com.ixsalia.entity.TableNumberEntity as TableNumberEntity2
import com.ixsalia.entity.TableOrderEntity
import com.ixsalia.entity.TableOrderProduct
import com.ixsalia.network.LqkDataResponse
import com.ixsalia.network.NetworkResponse
import com.ixsalia.opentable.R
import com.ixsalia.opentable.common.OpenTableUtils
import com.ixsalia.pos.hardware.RootUrlParameter
import com.ixsalia.pos.hold.PendingFullOrderDetail
import com.ixsalia.pos.hold.PendingFullOrderDetail.OrderModifyEntry
import com.ixsalia.pos.hold.PendingFullOrderDetail.OrderProduct
import com.ixsalia.print.PrintContentBuilder
import com.ixsalia.print.model.PrintManager
import com.ixsalia.product.models.ProductAddon
import com.ixsalia.product.pricing.ProductBuilder
import com.ixsalia.util.JsonUtil
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil

import java.util.Collections
import java.util.Date

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Table order parsing, formatting and printing logic.
 *
 * All network calls are synchronous (blocking on the calling thread).
 */
object TableOrderHelper {

    // ==================== Formatting ====================

    fun formatDuration(durationMs: Long): String {
        // Zero and negative durations, such as a start time later than the clock, give the
        // all-zero text.
        if (durationMs <= 0) return "0天0小时0分钟"
        val dayMs = 86400000L
        val hourMs = 3600000L
        val minuteMs = 60000L
        // Each unit is the remainder of the larger unit divided down, so 90061000 ms is 1 day, 1
        // hour, 1 minute and 1 second, and the returned text is "1天1小时1分钟" because it carries only
        // days, hours and minutes.
        val day = durationMs / dayMs
        val hour = (durationMs % dayMs) / hourMs
        // The remainder by hourMs equals the remainder left after whole days and hours, because a
        // day is a whole number of hours.
        val min = (durationMs % hourMs) / minuteMs
        val sec = (durationMs % minuteMs) / 1000L
        return "${day}天${hour}小时${min}分钟"
    }

    /**
     * The serial is read as a Long, so the label is the open_table_number string followed by its
     * decimal value, e.g. "12" gives that string plus 12. A serial that parses to 0 gives an empty
     * string.
     */
    fun formatTableNumber(serialNumber: String): String {
        val sn = StringUtils.parseLong(serialNumber)
        return if (sn == 0L) "" else RootApplication.getApplication().getString(R.string.open_table_number) + sn
    }

    // ==================== Product parsing ====================

    @Throws(JSONException::class)
    fun addProductFromJson(productJson: JSONObject, products: ArrayList<OrderProduct>) {
        // Builds one order row from a product JSON object and appends it to products, plus one
        // child row per set-meal item. Required keys such as name, price, quantity, memberPrice
        // and typeid are read with get calls, so a missing one throws JSONException, and rows
        // already added before the throw stay in products.
        val product = OrderProduct()
        val tastes = parseTastes(productJson)
        val useCase = ProductBuilder()
        var name = productJson.getString("name")
        val price = productJson.getDouble("price")
        val tastePrice: Double
        // When tastes are present, the add-on amount comes from ProductAddon.applyAddons using the
        // attribute settings returned by a ProductBuilder run, and the taste names are appended to
        // the name in brackets. Without tastes, the add-on amount is 0.
        if (tastes.isNotEmpty()) {
            val response = useCase.execute(ProductBuilder.RequestValues())
            tastePrice = ProductAddon.applyAddons(price, tastes, response.attributeSettings)
            ProductAddon.appendNames(null, tastes).toString()
            name = name + "[" + ProductAddon.appendNames(null, tastes).toString() + "]"
        } else {
            tastePrice = 0.0
        }
        product.qty = productJson.getDouble("quantity")
        product.isPack = productJson.optBoolean("isPack", false)
        // The add-on amount is added to both the sale price and the member price, so a dish at 20
        // with a 3 add-on and a member price of 18 stores price 23 and basePrice 21.
        product.price = price + tastePrice
        product.name = name
        product.code = if (productJson.has("productNumber")) productJson.getString("productNumber") else ""
        product.basePrice = productJson.getDouble("memberPrice") + tastePrice
        product.typeId = productJson.getLong("typeid")
        // A non-empty mealsetNames marks a set meal. The parent row is added first, then the items
        // of every group in mealset, a string holding a JSON array whose objects each carry a
        // products array.
        if (productJson.has("mealsetNames") && !StringUtils.isNull(productJson.getString("mealsetNames"))) {
            product.category = 2L
            products.add(product)
            val mealSetJsonArray = JSONArray(productJson.getString("mealset"))
            var i = 0
            val length = mealSetJsonArray.length()
            while (i < length) {
                val jsonArray = mealSetJsonArray.getJSONObject(i).getJSONArray("products")
                val length2 = jsonArray.length()
                var index = 0
                while (index < length2) {
                    val childProduct = jsonArray.getJSONObject(index)
                    val child = OrderProduct()
                    child.id = childProduct.getLong("nProductID")
                    // Child quantity is per set and scaled by the parent's quantity: two sets of a
                    // meal holding 2 of an item give 4, and a missing quantity counts as 1.
                    child.qty = childProduct.optDouble("quantity", 1.0) * product.qty
                    child.isPack = childProduct.optBoolean("isPack", false)
                    // Children carry no price or cost of their own, so the set is charged only
                    // through the parent row. Their names get the "|-" prefix ahead of the product
                    // name.
                    child.price = 0.0
                    child.unitCost = 0.0
                    child.modifiers = parseTastes(childProduct)
                    child.barcodeAlt = ProductAddon.joinWithSlash(child.modifiers)
                    child.name = "|-" + childProduct.getString("sProductName")
                    child.typeId = childProduct.optLong("nProductType")
                    child.basePrice = 0.0
                    child.category = 3L
                    products.add(child)
                    index++
                }
                i++
            }
        } else {
            product.category = 0L
            products.add(product)
        }
    }

    // ==================== Network calls ====================

    fun fetchTableOrder(tableId: Long, orderId: Long): LqkDataResponse<TableOrderEntity> {
        // orderId is sent only when positive, so 0 asks for the table's orders without naming one.
        val rpJson = OrderRequestFactory.buildShopInfoJson()
        if (orderId > 0) rpJson.put("orderId", orderId)
        rpJson.put("tableId", tableId)

        val response = OrderRequestFactory.buildPostRequest(rpJson, RootUrlParameter.tableOrderInfoUrl)
        // Outcomes nest as follows: a failed transport response is passed back unchanged, a body
        // without result fails with code 0, and a false result carries the code and info from the
        // body, each with an empty TableOrderEntity. JSON errors inside the info payload are not
        // caught here and propagate to the caller.
        if (response.isSuccess) {
            val map = JsonUtil.parseJsonToMap(response.message)
            if (map.containsKey("result")) {
                if (StringUtils.parseBoolean(map["result"].toString())) {
                    val info = map["info"].toString()
                    val object2 = JSONObject(info)
                    val array = object2.getJSONArray("allTableOrders")
                    // An empty allTableOrders means the table has no open order, so only the table
                    // fields are filled. A tableInfo without an id still counts as success, with
                    // an empty entity.
                    if (array.length() == 0) {
                        val tableJson = object2.getJSONObject("tableInfo")
                        if (!tableJson.has("id")) {
                            return LqkDataResponse(NetworkResponse(true, 0, ""), TableOrderEntity())
                        }
                        val tableId2 = ToastUtil.parseLong(tableJson.getString("id"))
                        val nAreaID = ToastUtil.parseLong(tableJson.getString("nAreaID"))
                        val sName = tableJson.getString("sName")
                        val sAreaName = tableJson.getString("areaName")
                        val fEachFee = tableJson.getString("fEachFee")
                        val nFeeType = StringUtils.parseInt(tableJson.getString("nFeeType"))
                        val nTableStatus = StringUtils.parseInt(tableJson.getString("nTableStatus"))
                        val nPerson = object2.getString("totalPerson")
                        val nMaxPerson = tableJson.getString("nMaxPerson")
                        val nStatus = StringUtils.parseInt(tableJson.getString("nStatus"))
                        val tableEntity = TableEntity2(tableId2, nAreaID, sName, sAreaName, fEachFee, nFeeType, nMaxPerson, nPerson, nTableStatus, nStatus)
                        val orderEntity = TableOrderEntity(tableEntity = tableEntity)
                        return LqkDataResponse(NetworkResponse(true, 0, ""), orderEntity)
                    } else {
                        // One TableNumberEntity is built per entry of allTableOrders, each
                        // labelled through formatTableNumber. The list becomes tableNumberList,
                        // and hasMultiOrders is true when there is more than one entry.
                        val numberList = ArrayList<TableNumberEntity2>()
                        var i = 0
                        val length = array.length()
                        while (i < length) {
                            val json = array.getJSONObject(i)
                            val sSerialNumber = json.getString("nSerialNumber")
                            val number = formatTableNumber(sSerialNumber)
                            val nTableID = json.getLong("nTableID")
                            val id = json.getLong("id")
                            val nOrderStatus = json.getInt("nOrderStatus")
                            val nPerson2 = json.getInt("nPerson")
                            val nBusinessType = json.getInt("nBusinessType")
                            val nOperationTime = json.getLong("nOperationTime")
                            val nExceptEndTime = json.getLong("nExceptEndTime")
                            val nStartTimerTime = json.getLong("nStartTimerTime")
                            val isOpenTiming = json.getInt("nIsOpenTiming") == 1
                            val sNote = json.getString("sNote")
                            numberList.add(TableNumberEntity2(nTableID, id, number, nOrderStatus, nPerson2, nBusinessType, nOperationTime, nExceptEndTime, nStartTimerTime, isOpenTiming, sNote))
                            i++
                        }
                        val orderJson = object2.getJSONObject("order")
                        val tableJson = object2.getJSONObject("tableInfo")
                        // Elapsed time counts from the timer start when one is set and from the
                        // order time otherwise. With no timer and an order placed 5400000 ms ago,
                        // the text is "0天1小时30分钟".
                        val nDateTime = if (StringUtils.parseLong(orderJson.getString("nStartTimerTime")) > 0) StringUtils.parseLong(orderJson.getString("nStartTimerTime")) else StringUtils.parseLong(orderJson.getString("nDateTime"))
                        val time = System.currentTimeMillis() - nDateTime
                        val id3 = orderJson.getLong("id")
                        val nOrderStatus2 = orderJson.getInt("nOrderStatus")
                        val nPerson3 = orderJson.getString("nPerson")
                        val fEachFee2 = StringUtils.parseDouble(orderJson.getString("fEachFee"))
                        val nFeeType2 = StringUtils.parseInt(orderJson.getString("nFeeType"))
                        val isOpenTiming2 = orderJson.getInt("nIsOpenTiming") == 1
                        val nDateTime2 = StringUtils.parseLong(orderJson.getString("nDateTime"))
                        val nStartTimerTime2 = StringUtils.parseLong(orderJson.getString("nStartTimerTime"))
                        val nExceptEndTime2 = StringUtils.parseLong(orderJson.getString("nExceptEndTime"))
                        val sSerialNumber2 = orderJson.getString("nSerialNumber")
                        val tableOrderNum = formatTableNumber(sSerialNumber2)
                        val sVipInfo = orderJson.getString("sVipInfo")
                        val nMemberID = orderJson.getString("nMemberID")
                        val sPayOrderNo = orderJson.getString("sPayOrderNo")
                        val fTableAmount = orderJson.getString("fTableAmount")
                        val fRebateAmount = orderJson.getString("fRebateAmount")
                        val fSaleAmount = orderJson.getString("fSaleAmount")
                        val fVipDiscountAmount = orderJson.getString("fVipDiscountAmount")
                        val fReceivedAmount = orderJson.getString("fReceivedAmount")
                        val sActivities = orderJson.optString("sActivities", "")
                        val durationText = formatDuration(time)
                        val tableId2 = ToastUtil.parseLong(tableJson.getString("id"))
                        val nAreaID = ToastUtil.parseLong(tableJson.getString("nAreaID"))
                        val sName = tableJson.getString("sName")
                        val sAreaName = tableJson.getString("areaName")
                        val fEachFee = tableJson.getString("fEachFee")
                        val nFeeType = StringUtils.parseInt(tableJson.getString("nFeeType"))
                        val nTableStatus = StringUtils.parseInt(tableJson.getString("nTableStatus"))
                        val nPerson = object2.getString("totalPerson")
                        val nMaxPerson = tableJson.getString("nMaxPerson")
                        val nStatus = StringUtils.parseInt(tableJson.getString("nStatus"))
                        val sNote = orderJson.getString("sNote")
                        // Unlike the table-only branch, this table entity also carries the order
                        // note and the several-orders flag.
                        val tableEntity = TableEntity2(tableId2, nAreaID, sName, sAreaName, fEachFee, nFeeType, nMaxPerson, nPerson, nTableStatus, nStatus, orderNote = sNote, hasMultiOrders = array.length() > 1)
                        val orderSNote = orderJson.getString("sNote")
                        val entity = TableOrderEntity(
                            id = id3, orderStatus = nOrderStatus2, person = nPerson3,
                            hourFee = fEachFee2, feeType = nFeeType2,
                            orderTime = nDateTime2, billingStartTime = nStartTimerTime2, billingEndTime = nExceptEndTime2,
                            elapsedTime = durationText, isOpenTimer = isOpenTiming2,
                            customizeName = tableOrderNum, payOrderNo = sPayOrderNo,
                            saleAmount = fSaleAmount, tableAmount = fTableAmount,
                            rebateAmount = fRebateAmount,
                            vipInfo = sVipInfo, nMemberID = nMemberID,
                            vipDiscountAmount = fVipDiscountAmount,
                            receivedAmount = fReceivedAmount,
                            activities = sActivities,
                            tableEntity = tableEntity,
                            tableNumberList = numberList,
                            orderNote = orderSNote
                        )

                        // Header fields are copied from the order and table JSON after
                        // construction: relatedOrderId takes the table's area id, and vipId takes
                        // the member id.
                        entity.tableEntity.orderStatus = orderJson.getString("nOrderStatus")
                        entity.header.orderNo = orderJson.getString("sOrderNo")
                        entity.header.orderType = 7
                        entity.header.relatedOrderId = StringUtils.parseLong(tableJson.getString("nAreaID"))
                        entity.header.firstPayType = StringUtils.parseLong(orderJson.getString("nPayWay"))
                        entity.header.vipId = StringUtils.parseLong(orderJson.getString("nMemberID"))
                        entity.header.realPeople = StringUtils.parseInt(orderJson.getString("nPerson"))
                        entity.header.firstPayName = orderJson.getString("sPayName")
                        entity.header.settlementID = orderJson.getString("sPayOpenID")
                        entity.header.createTime = Date(ToastUtil.parseLong(orderJson.getString("nDateTime")))
                        entity.header.tableNumber = orderJson.getLong("nTableID").toString()
                        // The remark reads area, a dash, the table name, a space, then the number
                        // label, e.g. "Hall-A1 " followed by the label for serial 3. A zero serial
                        // leaves only the trailing space.
                        entity.header.tableCostRemark = orderJson.getString("sAreaName") + "-" + orderJson.getString("sTableName") + " " + formatTableNumber(orderJson.getString("nSerialNumber")).toString()
                        // The detail lines are parsed after the header is set. A failure inside it
                        // gives a failed response with an empty entity.
                        if (!fillOrderFromJson(object2, entity)) return LqkDataResponse(NetworkResponse(false, 0, ""), TableOrderEntity())
                        return LqkDataResponse(NetworkResponse(true, 0, ""), entity)
                    }
                } else {
                    return LqkDataResponse(
                        NetworkResponse(false, StringUtils.parseInt(map["code"].toString()), map["info"].toString()),
                        TableOrderEntity()
                    )
                }
            } else {
                return LqkDataResponse(NetworkResponse(false, 0, ""), TableOrderEntity())
            }
        } else {
            return LqkDataResponse(response, TableOrderEntity())
        }
    }

    /**
     * Uses the same response handling as fetchTableOrder, except that every path returns areaList,
     * which is empty unless the body reports success.
     */
    fun fetchAreaList(): LqkDataResponse<ArrayList<AreaEntity>> {
        val rpJson = OrderRequestFactory.buildShopInfoJson()
        val response = OrderRequestFactory.buildPostRequest(rpJson, RootUrlParameter.areaListUrl)
        val areaList = ArrayList<AreaEntity>()
        if (response.isSuccess) {
            val map = JsonUtil.parseJsonToMap(response.message)
            if (map.containsKey("result")) {
                if (StringUtils.parseBoolean(map["result"].toString())) {
                    // Each info item becomes an AreaEntity built from its id and name fields.
                    for (item in JsonUtil.parseJsonToMapList(map["info"])) {
                        areaList.add(AreaEntity(ToastUtil.parseLong(item["id"].toString()), item["name"].toString()))
                    }
                    return LqkDataResponse(NetworkResponse(true, 0, ""), areaList)
                } else {
                    return LqkDataResponse(
                        NetworkResponse(false, StringUtils.parseInt(map["code"].toString()), map["info"].toString()),
                        areaList
                    )
                }
            } else {
                return LqkDataResponse(NetworkResponse(false, 0, ""), areaList)
            }
        } else {
            return LqkDataResponse(response, areaList)
        }
    }

    // ==================== Detail parsing ====================

    fun fillOrderFromJson(object2: JSONObject, orderEntity: TableOrderEntity): Boolean {
        // userOrders is read before the try, so a missing key throws to the caller instead of
        // returning false.
        val userOrders = object2.getJSONArray("userOrders")
        // Any parse error ends the walk early and gives false. Fields and entries filled before
        // the failure stay on orderEntity.
        try {
            // related order id -> (item number -> quantity already removed by later deletions)
            val relatedMap = HashMap<Long, HashMap<Int, Double>>()
            // itemNo is one running counter over every user order, starting at 1 and rising by one
            // for each line passed to addOrderItem. Dropped lines do not use a number, and the
            // counter feeds lastModified.
            var itemNo = 1L
            // Walking from the last entry back to entry 0 means that deletion lines in entries
            // after the one they point to have their quantities recorded in relatedMap before the
            // lines they cancel are reached.
            var i = userOrders.length() - 1
            while (i >= 0) {
                val json2: JSONObject = userOrders.getJSONObject(i)
                // sOrderInfo is a string holding a JSON array of product lines, so it is parsed on
                // its own.
                val array = JSONArray(json2.getString("sOrderInfo"))
                val dateTime = json2.getLong("nDateTime")
                val list = ArrayList<OrderProduct>()
                var j1 = 0
                val length2 = array.length()
                while (j1 < length2) {
                    var json = array.getJSONObject(j1)
                    val id = json2.getLong("id")
                    val itemNo2 = json.getInt("itemNo")
                    var deleteNo = json.getDouble("quantity")
                    // deleteNo starts as the line's quantity. For a positive line whose order id
                    // and item number have recorded deletions, the recorded sum is added: 3
                    // ordered with deletions of -1 leaves 2 and the row is added, while deletions
                    // of -3 leave 0 and the line is dropped.
                    if (relatedMap.containsKey(id) && relatedMap[id]!!.containsKey(itemNo2) && deleteNo > 0) {
                        deleteNo += relatedMap[id]!![itemNo2]!!
                        if (deleteNo > 0) {
                            val nDateTime = json2.getLong("nDateTime")
                            val nRelatedID = json2.getLong("nRelatedID")
                            addOrderItem(id, nDateTime, nRelatedID, json, deleteNo, list, itemNo, relatedMap)
                            itemNo++
                        }
                    } else {
                        // Lines without recorded deletions, including negative deletion lines
                        // themselves, are always added with their quantity as given.
                        val nDateTime2 = json2.getLong("nDateTime")
                        val nRelatedID2 = json2.getLong("nRelatedID")
                        addOrderItem(id, nDateTime2, nRelatedID2, json, deleteNo, list, itemNo, relatedMap)
                        itemNo++
                    }
                    j1++
                }
                // Entry 0 is treated as the original order: its lines become baseProducts and its
                // consumer becomes the drawer. The name comes from OpenTableUtils, falling back to
                // sConsumerName when StringUtils.isNull reports that name empty.
                if (i == 0) {
                    orderEntity.baseProducts = list
                    orderEntity.header.drawerID = json2.getString("sConsumerID")
                    var dn = OpenTableUtils.getConsumerName(json2.getString("sConsumerID"))
                    if (StringUtils.isNull(dn)) dn = json2.getString("sConsumerName")
                    orderEntity.header.drawerName = dn
                } else {
                    // Every other entry becomes a modification entry inserted at the front of the
                    // list. Since the loop counts down, modifyEntries ends up in ascending entry
                    // order, with entry 1 first.
                    val omEntity = OrderModifyEntry()
                    omEntity.modifyTime = Date(dateTime)
                    omEntity.products = list
                    orderEntity.modifyEntries.add(0, omEntity)
                }
                i--
            }
        } catch (_: Exception) {
            return false
        }
        return true
    }

    /**
     * Builds one row for a product line, plus its child rows for set meals, and appends them to
     * list. It also records the line's own deletion target in relatedMap. lastModified combines
     * the user order id with the running number, so order 57 with itemNo 3 gives 57003.
     */
    private fun addOrderItem(
        id: Long,
        nDateTime: Long,
        nRelatedID: Long,
        json: JSONObject,
        quantity: Double,
        list: ArrayList<OrderProduct>,
        itemNo: Long,
        relatedMap: HashMap<Long, HashMap<Int, Double>>
    ) {
        val invoice = TableOrderProduct(id, nRelatedID)
        invoice.id = json.getLong("id")
        invoice.groupId = nDateTime
        invoice.sequenceNo = json.getLong("itemNo")
        invoice.lastModified = id * 1000 + itemNo
        invoice.detailId1 = id
        invoice.deleteRelatedId = json.optLong("deleteRelatedId", 0)
        invoice.deleteNo = json.optInt("deleteNo", 0)
        invoice.qty = quantity
        invoice.price = json.getDouble("price")
        // Without originalPrice, unitCost falls back to the sale price.
        invoice.unitCost = json.optDouble("originalPrice", json.getDouble("price"))
        invoice.typeId = json.getLong("typeid")
        invoice.basePrice = json.getDouble("memberPrice")
        invoice.barcodeAlt = json.optString("tastesName", "")
        invoice.mealset = json.optString("mealset", "")
        invoice.name = json.getString("name")
        invoice.code = if (json.has("productNumber")) json.getString("productNumber") else ""
        if (json.has("productDescription")) invoice.unit = json.getString("productDescription")
        if (json.has("specificationId")) invoice.kitchenId = json.getLong("specificationId")
        val tasteArrayList = parseTastes(json)
        // A negative quantity keeps its taste names in the name, in brackets, and leaves modifiers
        // unset. Every other row keeps the tastes as modifiers.
        if (invoice.qty < 0) {
            val sb = StringBuilder(invoice.name)
            if (tasteArrayList.isNotEmpty()) {
                sb.append("[").append(ProductAddon.appendNames(null, tasteArrayList)).append("]")
            }
            invoice.name = sb.toString()
        } else {
            invoice.modifiers = tasteArrayList
        }
        invoice.orderStatus = 1
        // A positive deleteRelatedId records this line's quantity under that order id and its
        // deleteNo item, summing repeats. Two lines of -1 against order 57 item 2 leave -2, which
        // fillOrderFromJson later adds to that item's quantity.
        if (invoice.deleteRelatedId > 0) {
            if (relatedMap.containsKey(invoice.deleteRelatedId)) {
                if (relatedMap[invoice.deleteRelatedId]!!.containsKey(invoice.deleteNo)) {
                    relatedMap[invoice.deleteRelatedId]!![invoice.deleteNo] =
                        relatedMap[invoice.deleteRelatedId]!![invoice.deleteNo]!! + invoice.qty
                } else {
                    relatedMap[invoice.deleteRelatedId]!![invoice.deleteNo] = invoice.qty
                }
            } else {
                val hashMap = HashMap<Int, Double>()
                hashMap[invoice.deleteNo] = invoice.qty
                relatedMap[invoice.deleteRelatedId] = hashMap
            }
        }
        // Set-meal expansion follows addProductFromJson, with two differences. Child quantities
        // scale by the quantity passed in, which already includes recorded deletions. Each child
        // also copies the parent's ids, group, item number and deletion link.
        if (json.has("mealsetNames") && !StringUtils.isNull(json.getString("mealsetNames"))) {
            invoice.category = 2L
            list.add(invoice)

            val qty = json.getDouble("quantity")
            val mealset = json.getString("mealset")
            val mealSetJsonArray = JSONArray(mealset)
            var i2 = 0
            val length2 = mealSetJsonArray.length()
            while (i2 < length2) {
                val jsonArray = mealSetJsonArray.getJSONObject(i2).getJSONArray("products")
                val length3 = jsonArray.length()
                var index = 0
                while (index < length3) {
                    val json3 = jsonArray.getJSONObject(index)
                    val quantity2 = json3.optDouble("quantity", 1.0)
                    val invoiceProduct = TableOrderProduct(id, nRelatedID)
                    invoiceProduct.id = json3.getLong("nProductID")
                    invoiceProduct.groupId = nDateTime
                    invoiceProduct.sequenceNo = json.getLong("itemNo")
                    invoiceProduct.lastModified = id * 1000 + itemNo
                    invoiceProduct.detailId1 = id
                    invoiceProduct.deleteRelatedId = json.optLong("deleteRelatedId", 0)
                    invoiceProduct.deleteNo = json.optInt("deleteNo", 0)
                    // For example, 3 of an item per set with 2 sets left after deletions gives 6.
                    invoiceProduct.qty = quantity2 * quantity
                    invoiceProduct.price = 0.0
                    invoiceProduct.unitCost = 0.0
                    invoiceProduct.modifiers = parseTastes(json3)
                    invoiceProduct.barcodeAlt = ProductAddon.joinWithSlash(invoiceProduct.modifiers)
                    invoiceProduct.name = "|-" + json3.getString("sProductName")
                    invoiceProduct.code = if (json3.has("productNumber")) json3.getString("productNumber") else ""
                    invoiceProduct.typeId = json3.optLong("nProductType")
                    invoiceProduct.basePrice = 0.0
                    invoiceProduct.category = 3L
                    if (json3.has("productDescription")) invoiceProduct.unit = json3.getString("productDescription")
                    if (json3.has("specificationId")) invoiceProduct.kitchenId = json3.getLong("specificationId")
                    list.add(invoiceProduct)
                    index++
                }
                i2++
            }
        } else {
            invoice.category = 0L
            list.add(invoice)
        }
    }

    /**
     * A missing tastes key or any malformed entry ends parsing and returns the add-ons read so
     * far, possibly none, since every exception in the loop is caught here.
     */
    fun parseTastes(json: JSONObject): ArrayList<ProductAddon> {
        val result = ArrayList<ProductAddon>()
        return try {
            val tastes = json.getJSONArray("tastes")
            var i = 0
            while (i < tastes.length()) {
                val ite = tastes.getJSONObject(i)
                // id, name, quantity, price and groupId are required in each entry. typeId
                // defaults to 4, and the note is empty when attrNumber is absent.
                val p = ProductAddon(
                    ite.getLong("id"), ite.getString("name"),
                    ite.getInt("quantity"), ite.optLong("typeId", 4),
                    ite.getDouble("price"), ""
                )
                p.note = if (ite.has("attrNumber")) ite.getString("attrNumber") else ""
                p.groupId = ite.getLong("groupId")
                result.add(p)
                i++
            }
            result
        } catch (_: Exception) {
            result
        }
    }

    // ==================== Print ====================

    fun printTableOrder(tableOrderEntity: TableOrderEntity) {
        // Any failure while merging, building or printing is only logged through printStackTrace,
        // so callers get no signal of it.
        try {
            // The order is merged before sorting, so printed lines follow DetailComparator order
            // over the combined products; not paid yet, it prints what is due (addDueToOrder).
            val detail = PendingFullOrderDetail(PendingFullOrderDetail(tableOrderEntity).merge())
            Collections.sort(detail.baseProducts, DetailComparator())
            val contentBuilderArrayList = PrintContentBuilder.INSTANCE.buildPrintContents(PendingFullOrderDetail.addDueToOrder(detail, false), "dish_reprint")
            // Each print content gets PrintJobListener as its observer before PrintManager
            // receives the whole list.
            for (i in contentBuilderArrayList) {
                i.setObserver(PrintJobListener)
            }
            PrintManager.INSTANCE.print(contentBuilderArrayList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
