/*
 * Checks the reply text on submit: trimmed empty input gets a prompt toast, and anything else goes
 * to the presenter.
 */
package com.ixsalia.version.view;

import android.view.View;

class ReplySubmitClickListener implements View.OnClickListener {
    final ReplyActivity activity;

    ReplySubmitClickListener(ReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String sContent = activity.mEditText.getText().toString().trim();
        boolean isMask = true;
        // Input made only of spaces is trimmed to empty and is rejected the same way.
        if (sContent == null || "".equals(sContent)) {
            activity.showToast("请输入内容，再提交");
            isMask = false;
        }

        if (isMask) {
            activity.mPresenter.submitReply(sContent);
        }
    }
}
