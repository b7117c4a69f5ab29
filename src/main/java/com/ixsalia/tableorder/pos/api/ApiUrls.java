package com.ixsalia.tableorder.pos.api;

import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.pos.server.ServerUrls;

/**
 * Backend addresses of the POS. The hosts come from RootUrlParameter, so they follow the server
 * type the build targets. url, lib and shopUrl are rewritten by LoginActivity after a login, which
 * appends "?id=" + shop id.
 */
public class ApiUrls {
    // 命令接口 (command endpoint; the command code travels in the form)
    public static String url = "http://" + ServerUrls.serverHost + "/serverCommandOperator.php";
    public static String lib = url;
    public static String shopUrl = url;

    // 升级检查
    public static String otaUrl = RootUrlParameter.hotpatchUrl + "/ota/check";
    // 补丁检查
    public static String patchUrl = RootUrlParameter.hotpatchUrl + "/patch/check";
    // 购买页面
    public static String purchaseUrl = RootUrlParameter.hotpatchBaseUrl + "/mall/purchase";

    // 扫码支付回调
    public static final String NOTIFY_URL = RootUrlParameter.walletUrl + "servicetest/notify";
    public static final String RETURN_URL = RootUrlParameter.walletUrl + "servicetest/return";
    // 外部交易上报
    public static final String OUT_TRADE_URL = RootUrlParameter.orderUrl + "order/out-trade";
    // 结账上报
    public static final String ORDER_SETTLED_URL = RootUrlParameter.orderUrl + "order/settled";

    // 微信授权
    public static final String WECHAT_BINDING_URL = RootUrlParameter.orderUrl + "wechat/binding";

    // 门店信息
    public static final String GET_SHOP_INFO_URL = RootUrlParameter.interfaceUrl + "shop/info";
    public static final String SHOP_INFO_URL = "http://" + ServerUrls.serverHost + "/shopInfo.php";
    public static final String UPDATE_SHOP_INFO_URL = RootUrlParameter.interfaceUrl + "shop/update";
}
