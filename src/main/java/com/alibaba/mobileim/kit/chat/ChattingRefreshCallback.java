/*
 * Relays chat state events to a ChattingFragment by reading and writing its fields directly:
 * chattingView, the loading dialog held in progress, listView and savedItemTop. onClear opens a
 * loading dialog only while none exists, and onShow dismisses it if it is showing. onLoadFinished
 * saves the top offset of the first row after the list headers. onPageSelected measures against
 * that saved value, so onLoadFinished should have run before a page is selected.
 */
package com.alibaba.mobileim.kit.chat;

import android.app.ProgressDialog;

import app.image.ResourceUtils;

import com.alibaba.mobileim.kit.chat.callback.ChatStateListener;

class ChattingRefreshCallback implements ChatStateListener {

    final ChattingFragment chattingFragment;

    ChattingRefreshCallback(ChattingFragment chattingFragment) {
        this.chattingFragment = chattingFragment;
    }

    @Override
    public void onHide() {
        chattingFragment.chattingView.onHidden();
        chattingFragment.chattingView.updateLayout(false, true);
    }

    @Override
    public void onTabSelected(int index) {
        chattingFragment.refreshMessages();
    }

    @Override
    public void onShow() {
        // Dismissal is skipped once the activity is gone or finishing. An IllegalArgumentException
        // from dismiss is only logged, so the layout update below still runs.
        if (chattingFragment.progress != null && chattingFragment.progress.isShowing()) {
            if (chattingFragment.getActivity() != null
                    && !chattingFragment.getActivity().isFinishing()) {
                try {
                    chattingFragment.progress.dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

            }
        }
        chattingFragment.chattingView.updateLayout(false, true);
    }

    @Override
    public void onClear() {
        if (chattingFragment.progress == null) {
            if (chattingFragment.getActivity() != null
                    && !chattingFragment.getActivity().isFinishing() && !chattingFragment.isDetached()) {
                // Shown with no title, indeterminate set to false and cancelable set to true; its
                // text is loaded by resource name.
                chattingFragment.progress = ProgressDialog
                        .show(chattingFragment.getActivity(),
                                null,
                                chattingFragment.getResources().getString(ResourceUtils.getIdentifierWithContext(chattingFragment.mContext, "string",
                                        "aliwx_loading")), false, true);
            }
        }
    }

    @Override
    public void onFocusChanged(boolean isResume) {
        chattingFragment.chattingView.onFocusChanged(isResume);
    }

    @Override
    public void onRefresh() {
        chattingFragment.chattingView.loadMoreMessages();
    }

    @Override
    public void onLoadFinished() {
        chattingFragment.savedItemTop = chattingFragment.getItemTop(chattingFragment.listView.getHeaderViewsCount());
    }

    @Override
    public void onPageSelected(int position) {
        if (chattingFragment.listView == null || chattingFragment.listView.getAdapter() == null) {
            return;
        }

        // keep the list position relative to the saved item top
        int currentScrollIndex = chattingFragment.savedItemTop - chattingFragment.getItemTop(position);

        // Example: savedItemTop 120 and a current item top of 40 give 80, and the view's list top
        // offset is added before the row is placed.
        chattingFragment.listView.setSelectionFromTop(position, currentScrollIndex + chattingFragment.chattingView.getListTopOffset());
    }

}
