/*
 * Click handler that closes the chat through the presenter and then finishes the hosting activity.
 */
package com.alibaba.mobileim.kit.chat;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ChattingFragment fragment;

    FinishClickListener(ChattingFragment chattingFragment) {
        this.fragment = chattingFragment;
    }

    @Override
    public void onClick(View v) {
        // Both steps are skipped when the fragment has no activity or the activity is already
        // finishing.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        fragment.presenter.closeChat();
        fragment.getActivity().finish();
    }
}
