package com.ixsalia.tableorder.pos.config;

import com.ixsalia.pos.hardware.RootUrlParameter;

/**
 * Addresses of the payment-binding pages, on the wallet host that RootUrlParameter sets up for the
 * server type the build targets.
 */
public class PayUrls {
    // 支付宝绑定页 (takes ?shopid=)
    public static final String ALIPAY_BIND_URL = RootUrlParameter.walletUrl + "alipaybind/qrcode";
}
