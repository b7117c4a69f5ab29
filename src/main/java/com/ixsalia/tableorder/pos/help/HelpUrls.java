package com.ixsalia.tableorder.pos.help;

import com.ixsalia.pos.hardware.RootUrlParameter;

/**
 * Addresses of the help pages the payment-binding screens show. They are the introduction pages
 * on the hotpatch host, which RootUrlParameter sets up for the server type the build targets.
 */
public class HelpUrls {
    // 支付宝签约说明 (introduction page 2)
    public static final String ALIPAY_SIGN_URL = RootUrlParameter.introductionUrlTwo;
    // 支付宝公钥说明 (the edition's introduction page)
    public static final String ALIPAY_PUBLIC_KEY_URL = RootUrlParameter.introductionUrl;
    // 微信绑定说明 (introduction page 3)
    public static final String WECHAT_BINDING_HELP_URL = RootUrlParameter.introductionUrlThree;
}
