/*
 * Empty interface that WechatAutoActivity implements so it can be given to WechatAutoPresenter.
 */
package com.ixsalia.tableorder.pos.industry.weiorder.auth;

public interface WechatAutoView {
}
