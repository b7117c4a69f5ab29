/*
 * Opens WechatAutoActivity from the binding fragment on click. The fragment's host activity is the
 * intent's context, the intent carries no extras, and no result is awaited.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.content.Intent;
import android.view.View;

import com.ixsalia.tableorder.pos.industry.weiorder.auth.WechatAutoActivity;

class WechatAutoAuthButtonClickListener implements View.OnClickListener {
    final WeshopBindingFragment fragment;

    WechatAutoAuthButtonClickListener(WeshopBindingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), WechatAutoActivity.class));
    }
}
