/*
 * Handles the search button: it reads and trims the keyword into mKw, rejects empty input or a
 * missing network with a toast, then shows progress and starts a query.
 */
package com.ixsalia.repair;

import android.view.View;

import com.ixsalia.infrastructure.R;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.ObjectUtils;
import com.ixsalia.util.ToastUtil;

class SearchClickListener implements View.OnClickListener {
	final SelfRepairMain main;

	SearchClickListener(SelfRepairMain main) {
		this.main = main;
	}

    @Override
    public void onClick(View v) {
        //搜索
        main.mKw = main.keyword.getText().toString().trim();

        if (main.mKw.length() == 0) {
            //没有输入搜索关键字
            ToastUtil.show(main,R.string.pos_repair_self_no_code);
            return;
        }

        if(!NetworkUtils.isNetworkAvailable(main)){
            //本地网络不可用
            ToastUtil.show(main,R.string.pos_repair_self_no_network);
            return;
        }

        // RepairMessageHandler swaps these two views back on each message it handles.
        main.repairNetworking_text.setVisibility(View.GONE);
        main.repairNetworking_progress.setVisibility(View.VISIBLE);

        //启动查询线程
        if (ObjectUtils.equals("119007", main.mKw)) {
            main.downloadVipMemberData(main.mKw);
        } else {
            main.new LookupThread(main.mKw).start();
        }
    }
}
