/*
 * Opens a modal popup with three actions, Sync, Print and Export, anchored to the report's
 * title_more view. Picks go to the item listener, which receives the popup so it can close it.
 */
package com.ixsalia.tableorder.cashflow;

import android.view.View;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.StringListPopupWindow;
import com.ixsalia.util.DensityUtil;

class CashFlowMoreMenuClickListener implements View.OnClickListener {
    final CashFlowReport report;
    final View anchorView;

    CashFlowMoreMenuClickListener(CashFlowReport report, View anchorView) {
        this.report = report;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(View v) {
        // Width is 150 dp converted to pixels; the -2 height is WRAP_CONTENT, so the list sizes to
        // its items.
        StringListPopupWindow popup = new StringListPopupWindow(report.getActivity(),
                new String[]{"Sync", "Print", "Export"},
                DensityUtil.dpToPx(report.getActivity(), 150.0f), -2);//ViewGroup.LayoutParams.WRAP_CONTENT
        popup.setAnchorView(anchorView.findViewById(R.id.title_more));
        popup.setModal(true);

        popup.setOnItemClickListener(new CashFlowMoreMenuItemListener(this, popup));

        popup.show();
    }
}
