package com.ixsalia.member;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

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
        // Each exportSelectData entry must be a HashMap whose "address" value is a String, or this
        // cast throws.
        presenter.clickExportType((String) ((HashMap) presenter.exportSelectData.get(position)).get("address"));
    }
}
