/*
 * Drives member-list loading. Each request starts a 12-second timeout and goes through the data
 * source proxy. The page reaches the view on the main thread either through a callback adapter or,
 * in nonzero client mode, through an EventBus event this object subscribes to. Whichever path
 * delivers the page also cancels the timer; if nothing arrives in time, TimeoutTask shows a toast
 * and hides the loading state.
 */
package com.ixsalia.member.loader;

import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.member.MemberFilter;
import com.ixsalia.ordertool.CarriedStringResultSummary;
import com.ixsalia.ordertool.ResultCode;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import app.crypto.DesCipher;
import app.json.JsonUtils;
import com.ixsalia.print.util.ThreadUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberListPresenter implements MemberListRequester {
	Context context;
	MemberListView view;
	/**
	 * Read, cancelled and set to null by the completion runnables.
	 */
	public Timer timer;
	private MemberDataSource dataSource;

	public MemberListPresenter(MemberListView view, Context context) {
		this.view = view;
		this.context = context;
		/**
		 * 注册EventBus
		 */
		if (RootApplication.getIxsaliaPreferenceManager().getClientMode() != 0)
			EventBus.getDefault().register(this);
		dataSource = new MemberDataSourceProxy(context);
	}

	//方法将在发送了事件之后调用并且接收到数据
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onReturnOrderAreaTableDataEvent(CarriedStringResultSummary carriedStringResultSummary) {
		// Any other result code is ignored, which leaves the timer running until it shows the
		// timeout toast.
		if (carriedStringResultSummary.getResult() == ResultCode.RESULT_SUCCESS) {
			String message = DesCipher.decode(carriedStringResultSummary.getCarriedData());

			try {
				ParameterizedType type = Types.newParameterizedType(
					List.class,
					new Type[]{
						Types.newParameterizedType(
							Map.class, String.class, String.class
						)
					}
				);
				JSONObject data = new JSONObject(message);
				List customerList = (List) JsonUtils.moshi.adapter(type).fromJson(data.optString("customer_list"));
				// Defaults to 0 when the reply has no page field.
				int pageNo = data.optInt("page");
				ThreadUtil.runInMainThread(new ListLoadedRunnable(this, customerList, pageNo));
			} catch (JSONException | IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 请求获取Member列表
	 *
	 * @param onType   会员类型
	 * @param PageNo   从哪一页开始获取
	 * @param filter   查询条件
	 */
	@Override
	public void fetchMembers(int onType, int PageNo, MemberFilter filter) {
		// Stopping the earlier timer first means only the newest request keeps a live timeout.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(new TimeoutTask(this), 12000);
		dataSource.fetchMembers(onType, PageNo, filter, new ListCallbackAdapter(this));
	}

}
