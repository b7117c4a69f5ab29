/*
 * Holds the context and view passed from WechatAutoActivity's onCreate and defines no other
 * members.
 */
package com.ixsalia.tableorder.pos.industry.weiorder.auth;

import android.content.Context;

public class WechatAutoPresenter {
    Context context;
    WechatAutoView mView;

    public WechatAutoPresenter(Context context, WechatAutoView mView) {
        this.context = context;
        this.mView = mView;
    }
}
