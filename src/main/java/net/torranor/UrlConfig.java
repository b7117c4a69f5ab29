package net.torranor;

import sdk.trade.android.core.navigation.NavigationHelper;
import sdk.trade.android.core.session.UserSession;

import java.util.Map;

/**
 * The url configs in SDK.
 */
public final class UrlConfig {
    /**
     * URL de mapas.
     */
    public static String[] placeMapUrls = new String[]{
            "http://h5.m.taobao.com/place-map/map-list.html",
            "https://h5.m.taobao.com/place-map/map-list.html"
    };
    /**
     * Item detail url format.
     */
    public static String detailUrlFormat = "http://h5.m.taobao.com/awp/core/detail.htm?id=%s";
    /**
     * URLS de comprar.
     */
    public static String[] buyUrls = new String[]{
            "http://buy.m.tmall.com/order/confirmOrderWap.htm",
            "http://h5.m.taobao.com/awp/base/buy.htm",
            "http://h5.m.taobao.com/awp/base/order.htm",
            "http://detail.m.tmall.com/item.htm",
            "http://h5.m.taobao.com/awp/base/bag.htm",
            "http://h5.m.taobao.com/cm/snap/index.html",
            "http://h5.m.taobao.com/awp/core/detail.htm",
            "https://buy.m.tmall.com/order/confirmOrderWap.htm",
            "https://h5.m.taobao.com/awp/base/buy.htm",
            "https://h5.m.taobao.com/awp/base/order.htm",
            "https://detail.m.tmall.com/item.htm",
            "https://h5.m.taobao.com/awp/base/bag.htm",
            "https://h5.m.taobao.com/cm/snap/index.html",
            "https://h5.m.taobao.com/awp/core/detail.htm"
    };
    /**
     * Where should inject params to.
     */
    public static String[] detailUrls = new String[]{
            "http://h5.m.taobao.com/cm/snap/index.html",
            "http://detail.m.tmall.com/item.htm",
            "http://h5.m.taobao.com/awp/core/detail.htm",
            "https://h5.m.taobao.com/cm/snap/index.html",
            "https://detail.m.tmall.com/item.htm",
            "https://h5.m.taobao.com/awp/core/detail.htm"
    };
    /**
     * Where should inject params to.
     */
    public static String[] orderUrls = new String[]{
            "http://h5.m.taobao.com/awp/base/order.htm",
            "http://h5.m.taobao.com/awp/base/buy.htm",
            "http://buy.m.tmall.com/order/confirmOrderWap.htm",
            "https://h5.m.taobao.com/awp/base/order.htm",
            "https://h5.m.taobao.com/awp/base/buy.htm",
            "https://buy.m.tmall.com/order/confirmOrderWap.htm"
    };

    /**
     * Url para adicionar carro.
     */
    public static String[] addCartUrls = new String[]{
            "http://h5.m.taobao.com/baichuanWebViewBridge?addCart=success",
            "https://h5.m.taobao.com/baichuanWebViewBridge?addCart=success"
    };


    /**
     * The channel value added to urls.
     */
    public static String channel;
    /**
     * Session manager.
     */
    public static UserSession sessionManager;
    /**
     * Navigation helper.
     */
    public static NavigationHelper navigator;
    /**
     * Ex params.
     */
    public static Map<String, String> extras = null;
    /**
     * The bridge name.
     */
    public static String bridgeName = "baichuan";
}
