/*
 * Holds the server addresses the app calls, each built once by string concatenation onto a base
 * from RootUrlParameter when the class loads. Fields marked final never change; the others are
 * plain static strings that other code can reassign at runtime. A few values that are not
 * addresses sit among them.
 */
package com.ixsalia.pos.server;

import com.ixsalia.pos.hardware.RootUrlParameter;

public class ServerUrls {
    public static final String serverHost = RootUrlParameter.serverDomain;
    /**
     * Static fields initialize top to bottom, so url is built only after serverHost above it has
     * been set.
     */
    public static String url = "http://" + serverHost + "/serverCommandOperator.php";
    /** The command address that the sync and upload code copies; login appends the shop id. */
    public static String lib = url;
    /**
     * Each suffix is joined exactly as written and no separator is added, so whether a slash falls
     * between base and path depends on the literal and the base value together.
     */
    public static final String datacheckUpdatedUrl = RootUrlParameter.interfaceUrl+ "datacheck/is-updated";
    /**
     * channelUrl is the base here and for memberInfoUrl, while the other member addresses build on
     * interfaceUrl.
     */
    public static String interfaceCheckBpartnerUrl = RootUrlParameter.channelUrl+"/interface/check-bpartner";
    public static String memberListUrl = RootUrlParameter.interfaceUrl+"/bpartner/memberlist";
    public static String phoneListUrl = RootUrlParameter.interfaceUrl+"/bpartner/phone-list";
    public static String memberInfoUrl = RootUrlParameter.channelUrl + "/bpartner/memberinfo";
    public static String newBpartnerUrl = RootUrlParameter.interfaceUrl + "/bpartner/new";
    public static String bpartnerCheckUrl = RootUrlParameter.interfaceUrl + "/bpartner/check";
    public static String editBpartnerUrl = RootUrlParameter.interfaceUrl + "/bpartner/edit";
    public static String chargeBpartnerUrl = RootUrlParameter.interfaceUrl + "/bpartner/charge";
    public static String chargeDocBpartnerUrl = RootUrlParameter.interfaceUrl + "/bpartner/chargedoc";
    // 获取token
    public static final String tokenGenerateUrl = RootUrlParameter.paymentUrl + "token/generate";
    // 心跳
    public static final String heartbeatUrl = RootUrlParameter.walletUrl + "servicetest/heartbeat";
    // 预下单
    public static final String precreateUrl = RootUrlParameter.walletUrl + "servicetest/precreate";
    // 支付
    public static final String payUrl = RootUrlParameter.walletUrl + "/servicetest/pay";
    // 支付结果查询
    public static final String queryUrl = RootUrlParameter.walletUrl + "/servicetest/query";
    // 撤消订单
    public static final String cancelUrl = RootUrlParameter.walletUrl + "/servicetest/cancel";
    // 扫码枪查询
    public static final String queryBarcodeUrl = RootUrlParameter.walletUrl + "servicetest/querybarcode";
    // 微信预下单
    public static final String wxPrecreateUrl = RootUrlParameter.walletUrl + "/wxservice/precreate";
    // 微信扫码枪支付
    public static final String wxBarcodePayUrl = RootUrlParameter.walletUrl + "/wxservice/barcodepay";
    // 微信查询
    public static final String wxQueryUrl = RootUrlParameter.walletUrl + "/wxservice/query";
    public static final String wxReverseUrl = RootUrlParameter.walletUrl + "wxservice/reverse";
    /** Looks a self-repair code up. */
    public static final String repairLookupUrl = RootUrlParameter.interfaceUrl + "repair/lookup";

    // 授权地址
    public static final String authUrl = RootUrlParameter.walletUrl + "auth/auth-url";

    // 获取美团门店列表
    public static final String meituanShopListUrl = RootUrlParameter.orderUrl + "meituan/get-shop-list";
    // 提交选择的美团商铺
    public static final String meituanUpdateShopsUrl = RootUrlParameter.orderUrl + "push/update-meituan-shops";
    // 获取当前美团门店
    public static final String meituanInfoUrl = RootUrlParameter.orderUrl + "push/get-meituan-info";
    // 获取美团授权地址
    public static final String meituanAuthUrl = RootUrlParameter.orderUrl + "meituan/auth";
    // 设置美团商铺营业状态
    public static final String meituanChangeShopStateUrl = RootUrlParameter.orderUrl + "meituan/change-shop-state";
    // 上传推送信息
    public static final String pushUploadUrl = RootUrlParameter.orderUrl + "push/upload";
    /**
     * The tdd and eleme entries share orderUrl as their base with the other order and push
     * addresses.
     */
    public static final String tddAuthUrl = RootUrlParameter.orderUrl + "tdd/auth";
    public static final String tddShopListUrl = RootUrlParameter.orderUrl + "tdd/get-shop-list";

    public static final String elemeShopUrl = RootUrlParameter.orderUrl + "eleme/shop";
    public static final String elemeAuthUrl = RootUrlParameter.orderUrl + "eleme/auth";
    public static final String elemeUpdateShopsUrl = RootUrlParameter.orderUrl + "push/update-eleme-shops";

    /**
     * These three values are plain strings rather than addresses, and they stay reassignable like
     * the other non-final fields.
     */
    public static String serviceCodeA = "30066";
    public static String nSqlIndustryType = "2";
    public static String serviceCodeB = "30040";

    /**
     * fileSenderUrl targets downloadHost, while fileSenderHostUrl targets serverHost, so the same
     * script is reached on two hosts.
     */
    public final static String fileSenderUrl  = "http://"+RootUrlParameter.downloadHost+"/fileHttpSender.php";
    public final static String fileSenderHostUrl  = "http://"+serverHost+"/fileHttpSender.php";
    /**
     * commandUrl takes the value url has at class load, so a later reassignment of url leaves both
     * commandUrl and lib unchanged.
     */
    public static String commandUrl = url;
    public static String fileBackupUrl  = "http://"+serverHost+"/fileHttpBackup.php";

    /**
     * Non-final, so it can be redirected at runtime in the same way as url.
     */
    public static String takeawayPrintCallbackUrl = RootUrlParameter.orderUrl+"takeaway/print-callback";

    /**
     * All three news addresses share newsSystemUrl as their base.
     */
    public static final String newsStatusUrl = RootUrlParameter.newsSystemUrl+"/news/get-news-status";
    public static final String newsDataUrl = RootUrlParameter.newsSystemUrl+"/news/get-news-data";
    public static final String deleteNewsUrl = RootUrlParameter.newsSystemUrl+"/news/delete-news";
}
