/*
 * Click handler for avatar views that takes a user id from the view's tags and starts the Intent
 * returned by whichever store the facade provides. The conversation store is tried first. The
 * message store is used only when that is null, and it also receives a second string tag. A null
 * Intent from either store means nothing is started.
 */
package com.alibaba.mobileim.kit.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import im.core.ImGlobals;
import im.core.ImKitFacade;
import app.account.AccountProvider;
import app.account.AccountRegistry;

class AvatarClickListener implements View.OnClickListener {
    final ChattingFragment fragment;

    AvatarClickListener(ChattingFragment chattingFragment) {
        this.fragment = chattingFragment;
    }

    @Override
    public void onClick(View v) {
        AccountProvider provider = ImKitFacade.getInstance().getConversationStore();
        if (provider != null) {
            String id = (String) v.getTag(2131361918);
            // The tag under the fixed id wins; when it is empty or null, the tag stored under the
            // "head" id is used instead.
            Intent intent = provider.getIntent(TextUtils.isEmpty(id) ? (String) v.getTag(ImGlobals.getResourceId("id", "head")) : id);
            if (intent != null) {
                fragment.startActivity(intent);
            }
        } else {
            AccountRegistry store = ImKitFacade.getInstance().getMessageStore();
            if (store != null) {
                String id = (String) v.getTag(2131361918);
                // Same id fallback as above, with the string tag under a second fixed id passed as
                // the extra argument.
                Intent intent = store.buildIntent(TextUtils.isEmpty(id) ? (String) v.getTag(ImGlobals.getResourceId("id", "head")) : id, (String) v.getTag(2131361912));
                if (intent != null) {
                    fragment.startActivity(intent);
                }
            }
        }
    }
}
