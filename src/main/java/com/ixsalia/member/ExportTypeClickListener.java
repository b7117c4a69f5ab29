/*
 * Maps a tapped row of the export choice list to the same index in the presenter's
 * exportSelectData and passes that entry's "address" value to clickExportType, so the list must
 * keep the adapter's row order.
 */
package com.ixsalia.member;

import android.view.View;
import android.widget.AdapterView;

/**
 * 会员导出点击选择监听器
 */
class ExportTypeClickListener implements AdapterView.OnItemClickListener {
    final MemberChangePresenter presenter;

    ExportTypeClickListener(MemberChangePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        presenter.clickExportType(presenter.exportSelectData.get(position).get("address"));
    }
}
