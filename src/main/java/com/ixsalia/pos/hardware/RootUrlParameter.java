/*
 * Resolves, once at class initialization, every backend endpoint the app calls. A server type read
 * from LQKVersion picks one branch of the static block, and that branch fills the mutable base
 * fields such as interface, order, wallet, open-table, swoole and hotpatch hosts. The block then
 * joins fixed paths onto those bases to fill the endpoint fields. Java runs static initializers in
 * textual order, so the server type and the private hotpatch hosts declared above the block are
 * ready before it runs. The final endpoints keep the value computed here even if a base is
 * reassigned later.
 */
package com.ixsalia.pos.hardware;

import app.pay.config.AppConfig;

import com.ixsalia.basic.LQKVersion;

import java.util.ArrayList;

public class RootUrlParameter {
    /**
     * serverType copies defaultServerType once, when the class initializes, so later assignments
     * to defaultServerType do not reach it. The static block reads neither field; it branches only
     * on currentServerType.
     */
    public static int defaultServerType = 1;
    public static String paymentUrl;
    public static int serverType = defaultServerType;
    /**
     * The initial values of userBaseUrl, hotpatchBaseUrl, appId, appKey and fileBaseUrl never
     * survive class initialization, because every branch of the static block assigns all five;
     * change the branches, not these initializers, to change them.
     */
    public static String userBaseUrl = "";
    /**
     * Both flags are fixed when the class initializes, each from its own call to the same
     * LQKVersion method.
     */
    public static final boolean isProjectEnabled = LQKVersion.isProjectEnabled();
    public static final boolean isProjectEnabledAlt = LQKVersion.isProjectEnabled();
    public static String hotpatchBaseUrl = "";
    /**
     * Shared hotpatch hosts that several branches choose from. The pre host is also the fixed base
     * of all three introduction URLs, whatever the server type.
     */
    private static String hotpatchSingaporeUrl = "http://hotpatch-singapore.pos-cn.example";
    private static String hotpatchPreUrl = "http://hotpatch-pre-slb.pos-cn.example";
    private static String hotpatchDefaultUrl = "http://hotpatch.pos-cn.example";
    public static int appId = 0;
    public static String appKey = "";
    public static String fileBaseUrl = "http://pre-file.pos.example/";
    public static ArrayList cachedList = new ArrayList();
    /**
     * Declared above the static block, so Java sets it before the block branches on it. Types 3,
     * 4, 5, 6, 8, 9, 10, 11 and 12 have their own branch; any other value, including 1 from
     * defaultServerType, 2, 7 or a negative number, gets the default hosts.
     */
    @ServerType
    public static final int currentServerType = LQKVersion.getServerType();
    public static String cdnImageUrl;
    public static String walletUrl;
    public static String interfaceUrl;
    public static String openTableUrl;
    public static String channelUrl;
    public static String downloadHost;
    public static String transactionUrl;
    public static String orderUrl;
    public static String hotpatchUrl;
    public static String swooleUrl;
    public static String newsSystemUrl;
    public static String newsSystemNginxUrl;
    /**
     * Only the branches for types 9 and 11 assign serverDomain; under every other type it stays
     * null.
     */
    public static String serverDomain;
    /**
     * The endpoint fields declared final here have no initializer, so Java requires the static
     * block to assign each one exactly once on every path; that is why they are set after the
     * branch chain rather than inside it, and a new final endpoint needs its assignment there.
     */
    public static final String employeeDeleteUrl;
    public static final String memberInfoUrl;
    public static final String chargeDocListUrl;
    public static final String canCancelUrl;
    public static final String versionInfoUrl;
    public static final String versionInfoMoreUrl;
    public static final String versionReplyMoreUrl;
    public static final String versionCommentUrl;
    public static final String versionReplyUrl;
    public static final String versionCommentInfoUrl;
    public static final String datacheckFileUrl;
    public static String meituanUrl;
    public static final String koubeiShopUrl;
    public static final String koubeiScanOrderUrl;
    public static final String sOrderUrl;
    public static final String mailIndexUrl;
    public static String ossBaseUrl;
    public static String ossHost;
    public static String ossBucket;
    public static String mallIndexUrl;
    public static String messageIntroUrl;
    public static String dataDeleteUrl;
    public static String vipUpdateSettingsUrl;
    public static String vipGetSettingsUrl;
    public static String pointsUpdateSettingsUrl;
    public static String pointsGetSettingsUrl;
    public static String messageDetailUrl;
    public static String vipGetUpgradeUrl;
    public static String allMemberUrl;
    public static String vipGetSmsSettingUrl;
    public static String vipSmsQuantityUrl;
    public static String vipSendMessageBySmsUrl;
    public static String vipSendMassDiscountUrl;
    public static String vipShowSendListUrl;
    public static String vipUpdateSmsSettingUrl;
    public static String vipUpdateSmsQuantityUrl;
    public static String vipUpdateUpgradeUrl;
    public static String vipGetLevelUrl;
    public static String vipUpdateLevelUrl;
    public static String vipUpdateLqkConfigUrl;
    public static String vipValidateUrl;
    public static final String searchIndexUrl;
    public static String mallDetailUrl;
    public static String canYinMessageUrl;
    public static final String updateIndexUrl;
    public static final String orderTablesUrl;
    public static final String orderOrderUrl;
    public static final String orderConfirmUrl;
    public static final String checkTableUrl;
    public static final String deleteOrderUrl;
    public static final String completeOrderUrl;
    public static final String changeTableUrl;
    public static final String deviceRegisterUrl;
    public static final String unfinishedOrderUrl;
    public static final String orderStatusPushUrl;
    public static final String allOrderUrl;
    public static final String allConfirmUrl;
    public static final String deleteAllOrderUrl;
    public static final String scanOrderPendingUrl;
    public static final String scanOrderClientAllUrl;
    public static final String scanOrderOperatePendingUrl;
    public static final String scanCompleteOrderUrl;
    public static final String scanOrderEditUrl;
    public static final String scanOrderStatusUrl;
    public static final String minshengBindUrl;
    public static final String msBankBalanceUrl;
    public static final String msBankTokenUrl;
    public static final String msBankWithdrawUrl;
    public static String introductionUrlTwo;
    public static String introductionUrlThree;
    public static String introductionUrl;
    public static final String authUrl;
    public static final String userPendingOrdersUrl;
    public static final String confirmUserOrderUrl;
    public static final String cancelUserOrderUrl;
    public static final String switchNewScanOrderUrl;
    public static final String tableQrcodeUrlsUrl;
    public static final String autoConfirmUserOrderUrl;
    public static final String areaListUrl;
    public static final String areaAddUrl;
    public static final String areaEditUrl;
    public static final String areaDelUrl;
    public static final String tableListUrl;
    public static final String tableDetailUrl;
    public static final String tableAddUrl;
    public static final String tableEditUrl;
    public static final String tableDelUrl;
    public static final String settingDetailUrl;
    public static final String settingUpdateUrl;
    public static final String areaTablesUrl;
    public static final String tableOrderInfoUrl;
    public static final String openOrderUrl;
    public static final String updateOrderUrl;
    public static final String updateTableOrderUrl;
    public static final String moveTableUrl;
    public static final String cancelPayUrl;
    public static final String confirmOrderUrl;
    public static final String cloudPrinterPrintUrl;
    public static final String pushOrderUrl;

    /**
     * Marker placed on currentServerType; with no members and no retention meta-annotation it
     * defaults to class retention, so it carries no values and cannot be read through reflection
     * at run time.
     */
    public @interface ServerType {
    }

    static {
        // Backend hosts depend on the server type the build targets
        if (currentServerType == 3) {
            // The branches for 3 and 6 assign identical values, as do the ones for 10 and 12,
            // while 4 and 5 differ only in fileBaseUrl; an edit to one of a pair does not carry
            // over to its twin.
            hotpatchBaseUrl = hotpatchPreUrl;
            cdnImageUrl = "http://cdn-image-qingdao.pos.example/";
            interfaceUrl = "http://pos-pre-interface.pos.example/";
            openTableUrl = "http://pre-open-table.pos.example/";
            userBaseUrl = "http://pre-user.pos.example";
            walletUrl = "http://pos-pre-wallet.pos.example/";
            channelUrl = "http://pos-pre-channel.pos.example";
            orderUrl = "https://pos-pre-order.pos.example/";
            downloadHost = "pre-download.pos.example";
            // transactionUrl is concatenated from interfaceUrl, so in each branch it must come
            // after interfaceUrl is set; moved earlier, on first load it would read the
            // still-unassigned null and become the text null followed by transaction/index.
            transactionUrl = interfaceUrl + "transaction/index";
            // Types 3 and 6 set one appId and appKey pair; every other branch sets the other pair.
            appId = 100571;
            appKey = "your-pre-app-key";
            hotpatchUrl = hotpatchBaseUrl;
            swooleUrl = "http://swoole-pre.pos.example/";
            fileBaseUrl = "http://pre-file.pos.example/";
            newsSystemUrl = "http://pre-news-system.pos.example";
            newsSystemNginxUrl = "http://pre-news-system-nginx.pos.example";
        } else if (currentServerType == 4) {
            cdnImageUrl = "http://cdn-image-singapore.pos.example/";
            hotpatchBaseUrl = hotpatchSingaporeUrl;
            walletUrl = "http://wallet-singapore.pos.example/";
            interfaceUrl = "http://interface.overseas.example/";
            openTableUrl = "http://open-table-singapore.pos.example/";
            userBaseUrl = "http://user.overseas.example";
            channelUrl = "http://channel.overseas-partner.example/";
            downloadHost = "download-singapore.overseas.example";
            transactionUrl = interfaceUrl + "transaction/index";
            orderUrl = "http://order-singapore.pos.example/";
            appId = 100114;
            appKey = "your-app-key";
            hotpatchUrl = hotpatchBaseUrl;
            swooleUrl = "http://swoole-singapore.pos.example/";
            fileBaseUrl = "http://file.overseas.example/";
            newsSystemUrl = "http://abroad-news-system.pos.example";
            newsSystemNginxUrl = "http://abroad-news-system-nginx.pos.example";
        } else if (currentServerType != 5) {
            if (currentServerType == 6) {
                hotpatchBaseUrl = hotpatchPreUrl;
                orderUrl = "https://pos-pre-order.pos.example/";
                cdnImageUrl = "http://cdn-image-qingdao.pos.example/";
                walletUrl = "http://pos-pre-wallet.pos.example/";
                interfaceUrl = "http://pos-pre-interface.pos.example/";
                openTableUrl = "http://pre-open-table.pos.example/";
                userBaseUrl = "http://pre-user.pos.example";
                channelUrl = "http://pos-pre-channel.pos.example";
                downloadHost = "pre-download.pos.example";
                transactionUrl = interfaceUrl + "transaction/index";
                appId = 100571;
                appKey = "your-pre-app-key";
                hotpatchUrl = hotpatchBaseUrl;
                swooleUrl = "http://swoole-pre.pos.example/";
                fileBaseUrl = "http://pre-file.pos.example/";
                newsSystemUrl = "http://pre-news-system.pos.example";
                newsSystemNginxUrl = "http://pre-news-system-nginx.pos.example";
            } else if (currentServerType == 8) {
                orderUrl = "https://order.pos.example/";
                hotpatchBaseUrl = "http://hotpatch.oem-one.example";
                cdnImageUrl = "http://cdn-image-qingdao.pos.example/";
                walletUrl = "http://wallet.oem-one.example/";
                interfaceUrl = "http://online.oem-one.example/";
                openTableUrl = "http://open-table.pos.example/";
                userBaseUrl = "http://user.pos.example";
                channelUrl = "http://channel.oem-one.example";
                downloadHost = "download.oem-one.example";
                transactionUrl = interfaceUrl + "transaction/index";
                orderUrl = "https://order.pos.example/";
                appId = 100114;
                appKey = "your-app-key";
                hotpatchUrl = hotpatchBaseUrl;
                swooleUrl = "http://swoole.pos.example/";
                fileBaseUrl = "http://file.pos.example/";
                newsSystemUrl = "http://news-system.pos.example";
                newsSystemNginxUrl = "http://news-system-nginx.pos.example";
            } else if (currentServerType == 9) {
                serverDomain = "singapore.pos.example";
                cdnImageUrl = "http://cdn-image-singapore.pos.example/";
                hotpatchBaseUrl = hotpatchSingaporeUrl;
                walletUrl = "http://wallet-singapore.pos.example/";
                interfaceUrl = "http://interface.overseas.example/";
                openTableUrl = "http://open-table.pos.example/";
                userBaseUrl = "http://user.pos.example";
                channelUrl = "http://channel.overseas-partner.example/";
                orderUrl = "http://takeout.oem-three.example/";
                downloadHost = "download-singapore.overseas.example";
                transactionUrl = interfaceUrl + "transaction/index";
                appId = 100114;
                appKey = "your-app-key";
                hotpatchUrl = hotpatchBaseUrl;
                swooleUrl = "http://swoole.pos.example/";
                fileBaseUrl = "http://file.pos.example/";
                newsSystemUrl = "http://abroad-news-system.pos.example";
                newsSystemNginxUrl = "http://abroad-news-system-nginx.pos.example";
            } else if (currentServerType == 10) {
                hotpatchBaseUrl = "http://hotpatch.oem-two.example";
                cdnImageUrl = "http://cdn-image-qingdao.pos.example/";
                walletUrl = "http://wallet.oem-two.example/";
                interfaceUrl = "http://online.oem-two.example/";
                openTableUrl = "http://open-table.pos.example/";
                userBaseUrl = "http://user.pos.example";
                channelUrl = "http://channel.oem-two.example";
                transactionUrl = interfaceUrl + "transaction/index";
                downloadHost = "download.oem-two.example";
                orderUrl = "https://order.pos.example/";
                appId = 100114;
                appKey = "your-app-key";
                hotpatchUrl = hotpatchBaseUrl;
                swooleUrl = "http://swoole.pos.example/";
                fileBaseUrl = "http://file.pos.example/";
                newsSystemUrl = "http://news-system.pos.example";
                newsSystemNginxUrl = "http://news-system-nginx.pos.example";
            } else if (currentServerType == 11) {
                serverDomain = "interface.pos.example";
                orderUrl = "https://order.pos.example/";
                walletUrl = "https://wallet.pos.example/";
                channelUrl = "http://channel.pos.example";
                downloadHost = "download.oem-one.example";
                // Here transactionUrl is a literal assigned before interfaceUrl, so the order does
                // not matter, but its host is not derived and must be changed by hand alongside
                // interfaceUrl.
                transactionUrl = "http://online.pos.example/transaction/index";
                interfaceUrl = "http://online.pos.example/";
                openTableUrl = "http://open-table.pos.example/";
                userBaseUrl = "http://user.pos.example";
                hotpatchBaseUrl = "http://hotpatch.pos.example";
                cdnImageUrl = "http://cdn-image-qingdao.pos.example/";
                appId = 100114;
                appKey = "your-app-key";
                hotpatchUrl = hotpatchBaseUrl;
                swooleUrl = "http://swoole.pos.example/";
                fileBaseUrl = "http://file.pos.example/";
                newsSystemUrl = "http://news-system.pos.example";
                newsSystemNginxUrl = "http://news-system-nginx.pos.example";
            } else if (currentServerType != 12) {
                cdnImageUrl = "http://cdn-image-qingdao.pos.example/";
                hotpatchBaseUrl = hotpatchDefaultUrl;
                walletUrl = "https://wallet.pos.example/";
                interfaceUrl = "http://online.pos.example/";
                openTableUrl = "http://open-table.pos.example/";
                userBaseUrl = "http://user.pos.example";
                channelUrl = "http://channel.pos.example";
                downloadHost = "download.pos.example";
                transactionUrl = interfaceUrl + "transaction/index";
                orderUrl = "https://order.pos.example/";
                appId = 100114;
                appKey = "your-app-key";
                hotpatchUrl = hotpatchBaseUrl;
                swooleUrl = "http://swoole.pos.example/";
                fileBaseUrl = "http://file.pos.example/";
                newsSystemUrl = "http://news-system.pos.example";
                newsSystemNginxUrl = "http://news-system-nginx.pos.example";
            } else {
                orderUrl = "https://order.pos.example/";
                hotpatchBaseUrl = "http://hotpatch.oem-two.example";
                cdnImageUrl = "http://cdn-image-qingdao.pos.example/";
                walletUrl = "http://wallet.oem-two.example/";
                interfaceUrl = "http://online.oem-two.example/";
                openTableUrl = "http://open-table.pos.example/";
                userBaseUrl = "http://user.pos.example";
                channelUrl = "http://channel.oem-two.example";
                transactionUrl = interfaceUrl + "transaction/index";
                downloadHost = "download.oem-two.example";
                appId = 100114;
                appKey = "your-app-key";
                hotpatchUrl = hotpatchBaseUrl;
                swooleUrl = "http://swoole.pos.example/";
                fileBaseUrl = "http://file.pos.example/";
                newsSystemUrl = "http://news-system.pos.example";
                newsSystemNginxUrl = "http://news-system-nginx.pos.example";
            }
        } else {
            // Final else of the outer chain, reached only for type 5, since 3 and 4 are caught
            // first and every other value enters the inner chain.
            hotpatchBaseUrl = hotpatchSingaporeUrl;
            orderUrl = "http://order-singapore.pos.example/";
            cdnImageUrl = "http://cdn-image-singapore.pos.example/";
            walletUrl = "http://wallet-singapore.pos.example/";
            interfaceUrl = "http://interface.overseas.example/";
            openTableUrl = "http://open-table-singapore.pos.example/";
            userBaseUrl = "http://user.overseas.example";
            channelUrl = "http://channel.overseas-partner.example/";
            downloadHost = "download-singapore.overseas.example";
            transactionUrl = interfaceUrl + "transaction/index";
            appId = 100114;
            appKey = "your-app-key";
            hotpatchUrl = hotpatchBaseUrl;
            swooleUrl = "http://swoole-singapore.pos.example/";
            fileBaseUrl = "http://file.pos.example/";
            newsSystemUrl = "http://abroad-news-system.pos.example";
            newsSystemNginxUrl = "http://abroad-news-system-nginx.pos.example";
        }
        // Derived endpoints are plain concatenations with no slash handling, so each base's
        // trailing slash decides the path form: userBaseUrl, hotpatchBaseUrl and hotpatchUrl never
        // end in a slash, so their paths begin with one, while interfaceUrl, openTableUrl,
        // orderUrl, walletUrl and swooleUrl always end in a slash, so their paths do not. Example:
        // a base ending in a slash plus bpartner/memberinfo leaves exactly one slash between host
        // and path.
        employeeDeleteUrl = userBaseUrl + "/lqkinterface/employee/delete/";
        memberInfoUrl = interfaceUrl + "bpartner/memberinfo";
        chargeDocListUrl = interfaceUrl + "bpartner/chargedoclist";
        canCancelUrl = interfaceUrl + "bpartner/can-cancel";
        // hotpatchUrl is set to hotpatchBaseUrl in every branch, so the version endpoints built
        // here share a host with the mail, vip, points and search endpoints built from
        // hotpatchBaseUrl.
        versionInfoUrl = hotpatchUrl + "/version/info";
        versionInfoMoreUrl = hotpatchUrl + "/version/info-more";
        versionReplyMoreUrl = hotpatchUrl + "/version/reply-more";
        versionCommentUrl = hotpatchUrl + "/version/comment";
        versionReplyUrl = hotpatchUrl + "/version/reply";
        versionCommentInfoUrl = hotpatchUrl + "/version/comment-info";
        datacheckFileUrl = interfaceUrl + "datacheck/file";
        meituanUrl = "http://developer.waimai.meituan.com";
        // Templates for String.format with positional placeholders: the first argument fills id
        // and the second fills table_no, so formatting with a and b puts a after id= and b after
        // table_no=.
        koubeiShopUrl = orderUrl + "shop/koubei?id=%1$s&table_no=%2$s";
        koubeiScanOrderUrl = orderUrl + "shop/koubei?id=%1$s&type=scanorder&table_no=%2$s";
        sOrderUrl = orderUrl + "order/";
        mailIndexUrl = hotpatchBaseUrl + "/mail/index";
        // These three single-field checks are superseded by the combined check below, which
        // reassigns ossBaseUrl, ossHost and ossBucket together; editing them alone changes nothing
        // that survives initialization.
        if (currentServerType == 4 || currentServerType == 5) {
            ossBaseUrl = "http://oss-singapore.pos.example";
        } else {
            ossBaseUrl = "http://oss-qingdao.pos.example";
        }
        if (currentServerType == 4 || currentServerType == 5) {
            ossHost = "oss-ap-southeast-1.aliyuncs.com";
        } else {
            ossHost = "oss-cn-qingdao.aliyuncs.com";
        }
        if (currentServerType == 4 || currentServerType == 5) {
            ossBucket = "pos-singapore-cdn-image";
        } else {
            ossBucket = "pos-apk";
        }
        // This check alone fixes the three storage fields: types 4, 5 and 9 get the southeast
        // host, bucket and base, and every other type gets the other set. Type 9 is included here
        // although the checks above leave it out.
        if (currentServerType == 4 || currentServerType == 5 || currentServerType == 9) {
            ossBaseUrl = "http://oss-singapore.pos.example";
            ossHost = "oss-ap-southeast-1.aliyuncs.com";
            ossBucket = "pos-singapore-cdn-image";
        } else {
            ossBaseUrl = "http://oss-qingdao.pos.example";
            ossHost = "oss-cn-qingdao.aliyuncs.com";
            ossBucket = "pos-apk";
        }
        mallIndexUrl = hotpatchBaseUrl + "/mall/index";
        // Ends with id=, so a caller must append the message id; messageDetailUrl, mallDetailUrl
        // and canYinMessageUrl instead carry fixed query values.
        messageIntroUrl = hotpatchBaseUrl + "/message/introduction?id=";
        dataDeleteUrl = hotpatchBaseUrl + "/data/delete";
        vipUpdateSettingsUrl = hotpatchBaseUrl + "/vip/updatesettings";
        vipGetSettingsUrl = hotpatchBaseUrl + "/vip/getsettings";
        pointsUpdateSettingsUrl = hotpatchBaseUrl + "/points/updatesettings";
        pointsGetSettingsUrl = hotpatchBaseUrl + "/points/getsettings";
        messageDetailUrl = hotpatchBaseUrl + "/message/detail?id=1&type=system_update";
        vipGetUpgradeUrl = hotpatchBaseUrl + "/vip/get-upgrade";
        allMemberUrl = interfaceUrl + "bpartner/all-member";
        vipGetSmsSettingUrl = hotpatchBaseUrl + "/vip/get-sms-setting";
        vipSmsQuantityUrl = hotpatchBaseUrl + "/vip/get-sms-quantity-left";
        vipSendMessageBySmsUrl = hotpatchBaseUrl + "/vip/send-message-by-sms";
        vipSendMassDiscountUrl = hotpatchBaseUrl + "/vip/send-mass-discount-messages";
        vipShowSendListUrl = hotpatchBaseUrl + "/vip/show-send-list";
        vipUpdateSmsSettingUrl = hotpatchBaseUrl + "/vip/update-sms-setting";
        vipUpdateSmsQuantityUrl = hotpatchBaseUrl + "/vip/update-sms-quantity-left";
        vipUpdateUpgradeUrl = hotpatchBaseUrl + "/vip/update-upgrade";
        vipGetLevelUrl = hotpatchBaseUrl + "/vip/get-level";
        vipUpdateLevelUrl = hotpatchBaseUrl + "/vip/update-level";
        vipUpdateLqkConfigUrl = hotpatchBaseUrl + "/vip/update-lqk-config";
        vipValidateUrl = hotpatchBaseUrl + "/vip/validate";
        searchIndexUrl = hotpatchBaseUrl + "/search/index";
        mallDetailUrl = hotpatchBaseUrl + "/mall/detail?ID=8";
        canYinMessageUrl = hotpatchBaseUrl + "/message/detail?id=8&type=CanYin";
        updateIndexUrl = hotpatchBaseUrl + "/update/index";
        orderTablesUrl = openTableUrl + "order/tables";
        orderOrderUrl = openTableUrl + "order/order";
        orderConfirmUrl = openTableUrl + "order/confirm";
        checkTableUrl = openTableUrl + "order/check-table";
        deleteOrderUrl = openTableUrl + "order/delete-order";
        completeOrderUrl = openTableUrl + "order/complete-order";
        changeTableUrl = openTableUrl + "order/change-table";
        deviceRegisterUrl = openTableUrl + "device/register";
        unfinishedOrderUrl = openTableUrl + "order/unfinished-order";
        orderStatusPushUrl = openTableUrl + "order/status-push";
        allOrderUrl = openTableUrl + "order/all-order";
        allConfirmUrl = openTableUrl + "order/all-confirm";
        deleteAllOrderUrl = openTableUrl + "order/delete-all-order";
        // Scan-order endpoints span three hosts: pending and edit calls use openTableUrl,
        // client-all and operate-pending calls use orderUrl, and the status call uses swooleUrl.
        // scanCompleteOrderUrl is built from the same base and path as completeOrderUrl, so the
        // two always hold equal strings.
        scanOrderPendingUrl = openTableUrl + "scan-order/pending-order";
        scanOrderClientAllUrl = orderUrl + "scanorder/client-all-orders";
        scanOrderOperatePendingUrl = orderUrl + "scanorder/operate-pending-order";
        scanCompleteOrderUrl = openTableUrl + "order/complete-order";
        scanOrderEditUrl = openTableUrl + "scan-order/edit-order";
        scanOrderStatusUrl = swooleUrl + "news/scan-order-status";
        minshengBindUrl = walletUrl + "minshengbind/qrcode";
        msBankBalanceUrl = walletUrl + "api/ms-bank-wallet/balance";
        msBankTokenUrl = walletUrl + "api/ms-bank-wallet/token";
        msBankWithdrawUrl = walletUrl + "api/ms-bank-wallet/withdraw";
        // All three introduction URLs are built on hotpatchPreUrl rather than hotpatchBaseUrl, so
        // they name the same host under every server type.
        introductionUrlTwo = hotpatchPreUrl + "/message/introduction?id=2";
        introductionUrlThree = hotpatchPreUrl + "/message/introduction?id=3";
        // This value is replaced below by the version-name mapping, so these build checks do not
        // decide the final URL. The line still calls AppConfig.getInstance() at least once during
        // class initialization, so AppConfig must be obtainable whenever this class first loads.
        introductionUrl = hotpatchPreUrl + "/message/introduction?id=" + (AppConfig.getInstance().isOemBuild() ? 5 : AppConfig.getInstance().isPartnerBuild() ? 6 : 4);
        // The introduction page id depends on the brand edition
        String versionName = LQKVersion.getVersionName();
        // c stays -1 for a version name that matches no case, and the ternary below maps that to
        // id 4. versionName must not be null: a String switch on null throws NullPointerException,
        // which fails class initialization with ExceptionInInitializerError.
        int c = -1;
        switch (versionName) {
            case "jindou":
                c = 0;
                break;
            case "linnuo":
                c = 2;
                break;
            case "zhenzhu":
                c = 3;
                break;
            case "lightsblue":
                c = 1;
                break;
            default:
                break;
        }
        // The nested ternary maps c to the page id: 0 gives 5, 1 gives 6, 2 gives 7, 3 gives 8 and
        // anything else gives 4. Example: with c = 2, the tests c != 0 and c != 1 hold and c != 2
        // fails, so the id is 7. The switch cases above are not in c order, so the id follows the
        // value of c, not the position of the case.
        introductionUrl = hotpatchPreUrl + "/message/introduction?id=" + (c != 0 ? c != 1 ? c != 2 ? c != 3 ? 4 : 8 : 7 : 6 : 5);
        authUrl = walletUrl + "auth";
        // Every new/client and new/order endpoint below hangs off orderUrl, so changing a branch's
        // orderUrl moves all table, area, setting, printer and order calls together.
        userPendingOrdersUrl = orderUrl + "new/client/table/userPendingOrders";
        confirmUserOrderUrl = orderUrl + "new/client/table/confirmUserOrder";
        cancelUserOrderUrl = orderUrl + "new/client/table/cancelUserOrder";
        switchNewScanOrderUrl = orderUrl + "new/client/table/switchNewScanOrder";
        tableQrcodeUrlsUrl = orderUrl + "new/client/table/getTableQrcodeUrls";
        autoConfirmUserOrderUrl = orderUrl + "new/client/table/autoConfirmUserOrder";
        areaListUrl = orderUrl + "new/order/area/list";
        areaAddUrl = orderUrl + "new/order/area/add";
        areaEditUrl = orderUrl + "new/order/area/edit";
        areaDelUrl = orderUrl + "new/order/area/del";
        tableListUrl = orderUrl + "new/order/table/list";
        tableDetailUrl = orderUrl + "new/order/table/detail";
        tableAddUrl = orderUrl + "new/order/table/add";
        tableEditUrl = orderUrl + "new/order/table/edit";
        tableDelUrl = orderUrl + "new/order/table/del";
        settingDetailUrl = orderUrl + "new/order/setting/detail";
        settingUpdateUrl = orderUrl + "new/order/setting/update";
        areaTablesUrl = orderUrl + "new/order/order/areaTables";
        tableOrderInfoUrl = orderUrl + "new/order/order/tableOrderInfo";
        openOrderUrl = orderUrl + "new/order/order/open";
        updateOrderUrl = orderUrl + "new/order/order/updateOrder";
        updateTableOrderUrl = orderUrl + "new/order/order/updateTableOrder";
        moveTableUrl = orderUrl + "new/order/order/moveTable";
        cancelPayUrl = orderUrl + "new/client/table/cancelPay";
        confirmOrderUrl = orderUrl + "new/client/table/confirmOrder";
        cloudPrinterPrintUrl = orderUrl + "new/client/cloud-printer/print";
        pushOrderUrl = orderUrl + "new/order/order/push";
    }
}
