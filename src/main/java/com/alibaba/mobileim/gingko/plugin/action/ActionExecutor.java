package com.alibaba.mobileim.gingko.plugin.action;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActionExecutor {
	private static final String TAG = "com.alibaba.mobileim.gingko.plugin.action.k";
	private List<String> actionList = new ArrayList<String>();
	/**
	 * Read and cleared by CallbackReceiver when the activity result arrives. Each callAction
	 * overwrites it, so a later call replaces the callback a pending result would reach.
	 */
	ActionCallback mCallback;
	private Context mContext;
	BroadcastReceiver mBroadcastReceiver = new CallbackReceiver(this);
	private ActionRouter router;

	public ActionExecutor(ActionRouter router) {
		setRouter(router);
	}

	private ActionResult dispatchAction(String action, Object extra) {
		ActionResult result = getRouter().dispatch(action, extra);
		return result;
	}

	public static boolean canHandleIntent(Context context, Intent intent) {
		return context != null && context.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
	}

	private boolean parseActions(String action) {
		actionList.clear();
		try {
			JSONObject json = new JSONObject(action);
			JSONArray actionsArray = json.getJSONArray("action");
			for (int i = 0; i < actionsArray.length(); i++) {
				String item = actionsArray.getString(i);
				if (!TextUtils.isEmpty(item)) {
					actionList.add(item);
				}
			}
			return true;
		} catch (Exception e) {
			// not a JSON action list: treat the whole string as a single action
			if (!TextUtils.isEmpty(action)) {
				actionList.add(action);
				return true;
			} else {
				return false;
			}
		}
	}

	public ActionRouter getRouter() {
		return router;
	}

	/**
	 * Registers on the router's context, the same context CallbackReceiver unregisters from. From
	 * API 33 an export flag is passed, and NOT_EXPORTED keeps broadcasts from other apps out.
	 */
	public void registerBoradcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_callback");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getRouter().getContext().registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getRouter().getContext().registerReceiver(mBroadcastReceiver, filter);
		}
	}

	/**
	 * Keeps the executor and router contexts in step: canHandleIntent uses this one, and launching
	 * uses the router's.
	 */
	public void setContext(Context context) {
		mContext = context;
		getRouter().setContext(mContext);
	}

	public void callAction(String action, ActionCallback callback, boolean silent, Object extra) {
		mCallback = callback;
		// Error 101 covers both an unparseable empty string and a list with no usable entries.
		if (!parseActions(action) || actionList.isEmpty()) {
			if (mCallback != null) {
				mCallback.onError(101, "action is null");
			}
			return;
		}
		boolean success = false;
		ActionResult result = null;
		for (String item : actionList) {
			Log.i(TAG, "callAction: " + item);
			if (!TextUtils.isEmpty(item) && item.startsWith("taobao://")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item));
				result = new ActionResult();
				result.setIntent(intent);
				if (canHandleIntent(mContext, intent)) {
					result.setSuccess(true);
				} else {
					result.setSuccess(false);
				}
			} else if (!TextUtils.isEmpty(item) && item.startsWith("http://")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item));
				result = new ActionResult();
				result.setIntent(intent);
				if (canHandleIntent(mContext, intent)) {
					result.setSuccess(true);
				} else {
					result.setSuccess(false);
				}
			} else {
				// Router failures come back as a default ActionResult with success false, so the
				// loop moves on to the next entry.
				result = dispatchAction(item, extra);
			}
			if (result != null) {
				if (result.isSuccess()) {
					// The receiver must be registered before the activity starts so the result
					// broadcast is not missed.
					if (result.needsActivity() && result.getIntent() != null) {
						registerBoradcastReceiver();
						Intent intent = new Intent(getRouter().getContext(), ActionTransActivity.class);
						intent.putExtra("target_intent", result.getIntent());
						if (getRouter().getContext() != null) {
							getRouter().getContext().startActivity(intent);
						} else {
							Log.w(TAG, "actionBridge.getContext return null, cann't startActivity.");
						}
					} else if (result.getIntent() != null && silent) {
						if (mCallback != null) {
							mCallback.onResult(Activity.RESULT_OK, result.getIntent());
						}
					} else if (result.getIntent() != null && !silent) {
						Context context = getRouter().getContext();
						Intent intent = result.getIntent();
						if (context != null) {
							if (context instanceof Application) {
								// Starting an activity from a non-activity context requires
								// FLAG_ACTIVITY_NEW_TASK.
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								Log.w(TAG, "以Application方式启动activity:" + intent.getAction());
							}
							getRouter().getContext().startActivity(intent);
						}
					}
					// The first successful entry ends the loop, even if it produced no intent to
					// launch.
					success = true;
					break;
				}
			}
		}
		// When nothing succeeded the callback gets 102. Otherwise it gets the winning result's
		// map, which is empty unless the invoked method filled it.
		if (mCallback != null) {
			if (!success) {
				mCallback.onError(102, "executor result error");
			} else if (result != null) {
				mCallback.onSuccess(result.getResultMap());
			} else {
				mCallback.onSuccess(null);
			}
		}
	}

	public void setRouter(ActionRouter router) {
		this.router = router;
	}

}
