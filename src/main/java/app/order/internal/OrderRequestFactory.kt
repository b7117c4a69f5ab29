/*
 * Builds open-table sync requests: a JSON object with the shop's identity (version 1, shop id,
 * device id), and a POST of any JSON object, sent as a string, to a URL through a new
 * OpenTableSyncClient, which returns its NetworkResponse.
 */
package app.order.internal

import com.ixsalia.basic.RootApplication
import com.ixsalia.message.MessageHelper
import com.ixsalia.network.NetworkResponse
import com.ixsalia.opentable.common.message.OpenTableSyncClient
import org.json.JSONObject

object OrderRequestFactory {

    fun buildPostRequest(jsonObject: JSONObject, url: String): NetworkResponse {
        return OpenTableSyncClient().postRequest(jsonObject.toString(), url)
    }

    fun buildShopInfoJson(): JSONObject {
        return JSONObject().apply {
            put("version", 1)
            put("shopId", RootApplication.getIxsaliaPreferenceManager().shopId)
            put("deviceID", MessageHelper.getDeviceIdentifier())
        }
    }
}
