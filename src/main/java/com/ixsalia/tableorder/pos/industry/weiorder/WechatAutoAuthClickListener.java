/*
 * Opens WechatAutoActivity from the binding fragment on click, with the fragment's host activity
 * as the intent context and no extras.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.content.Intent;
import android.view.View;

import com.ixsalia.tableorder.pos.industry.weiorder.auth.WechatAutoActivity;

class WechatAutoAuthClickListener implements View.OnClickListener {
    final WeshopBindingFragment fragment;

    WechatAutoAuthClickListener(WeshopBindingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), WechatAutoActivity.class));
    }
}
