/*
 * Dialog button handler that, on confirmation, sends the pending message with no text and a true
 * flag, resyncs messages, and shows a mention toast.
 */
package com.alibaba.mobileim.kit.chat;

import android.content.DialogInterface;

import app.image.ResourceUtils;
import app.image.Toaster;

class MentionDialogListener implements DialogInterface.OnClickListener {
    final ChattingFragment fragment;

    MentionDialogListener(ChattingFragment chattingFragment) {
        this.fragment = chattingFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Order: send the pending message, sync messages again, then show the mention toast.
        fragment.presenter.sendPendingMessage(null, true);
        fragment.presenter.syncMessages(false, true);
        // The toast string is resolved by name at click time from the fragment's stored context.
        Toaster.showResource(ResourceUtils.getIdentifierWithContext(fragment.mContext, "string", "aliwx_cloud_msg_mention"), fragment.getActivity());
    }
}
