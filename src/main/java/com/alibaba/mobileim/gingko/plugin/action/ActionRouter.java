/*
 * Turns an action URI into a reflective call on an object from JsObjectRegistry. The scheme
 * selects the annotation required on the target method, the host names the object and the path the
 * method. Query parameters become a string map. Every failure path yields a default ActionResult
 * with success false, and the executor reads that as "try the next action".
 */
package com.alibaba.mobileim.gingko.plugin.action;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ActionRouter {
	private static final String TAG = "a";
	private Context mContext;
	private JsObjectRegistry objectRegistry;

	public ActionRouter(JsObjectRegistry objectRegistry) {
		this.objectRegistry = objectRegistry;
	}

	/**
	 * The lookup signature depends on state. With a router context and an extra it is (Context,
	 * Map, Object); with a context and no extra it is (Context, Map); with no context it is (Map).
	 * The match must be exact because lookup uses getDeclaredMethod. The method must also carry
	 * the annotation given by clazz. Its parameter list then picks invokeSimple or
	 * invokeWithContext.
	 */
	private <T> ActionResult callMethod(ParsedAction parsedAction, Class<T> clazz) {
		Object jsObject = objectRegistry.get(parsedAction.objectName);
		if (jsObject != null) {
			try {
				ReflectUtil.ReflectClass reflectClass = ReflectUtil.forName(jsObject.getClass().getName());
				ReflectUtil.ReflectMethod reflectMethod = null;
				if (mContext != null) {
					if (parsedAction.extra != null) {
						reflectMethod = reflectClass.findMethod(parsedAction.methodName, new Class[]{Context.class, Map.class, Object.class});
					} else {
						reflectMethod = reflectClass.findMethod(parsedAction.methodName, new Class[]{Context.class, Map.class});
					}
				} else {
					reflectMethod = reflectClass.findMethod(parsedAction.methodName, new Class[]{Map.class});
				}
				Method method = reflectMethod.getMethod();
				// The raw Class cast lets the generic clazz be passed where an annotation type is
				// expected.
				if (method.isAnnotationPresent((Class) clazz)) {
					Class[] paramTypes = method.getParameterTypes();
					if (paramTypes.length == 1 && paramTypes[0] == Map.class) {
						parsedAction.target = jsObject;
						parsedAction.method = reflectMethod;
						return invokeSimple(parsedAction);
					}
					if (paramTypes.length >= 2 && paramTypes[0] == Context.class && paramTypes[1] == Map.class) {
						parsedAction.target = jsObject;
						parsedAction.method = reflectMethod;
						return invokeWithContext(parsedAction);
					}
					Log.w(TAG, "callMethod: Method " + parsedAction.methodName + " must has two parameter at least, " + "Object.class and String.class, obj=" + parsedAction.objectName);
				} else {
					Log.w(TAG, "callMethod: Method " + parsedAction.methodName + " didn't has @WindVaneInterface annotation, obj=" + parsedAction.objectName);
				}
			} catch (ReflectException e) {
				Log.e(TAG, "callMethod: Object " + parsedAction.objectName + " didn't found, or Method " + parsedAction.methodName + " didn't found.");
			}
		} else {
			Log.w(TAG, "callMethod: Object " + parsedAction.objectName + " didn't found, you should call addJsObject().");
		}
		return new ActionResult();
	}

	/**
	 * The call details are copied out and the ParsedAction's references are cleared before
	 * invoking, so it holds none of them afterwards. A return value that is not an ActionResult,
	 * including null from a swallowed exception, becomes a failed result.
	 */
	private ActionResult invokeWithContext(ParsedAction parsedAction) {
		Object target = parsedAction.target;
		ReflectUtil.ReflectMethod method = parsedAction.method;
		Context extraContext = parsedAction.mContext;
		parsedAction.mContext = null;
		parsedAction.method = null;
		parsedAction.target = null;
		Object result = null;
		Object extra = parsedAction.extra;
		if (extra != null) {
			result = method.invoke(target, new Object[]{extraContext, parsedAction.params, extra});
		} else {
			result = method.invoke(target, new Object[]{extraContext, parsedAction.params});
		}
		if (result instanceof ActionResult) {
			return (ActionResult) result;
		} else {
			return new ActionResult();
		}
	}

	private ParsedAction parseUri(String uri) {
		if (TextUtils.isEmpty(uri)) {
			return null;
		}
		Uri parsedUri = Uri.parse(uri);
		ParsedAction parsedAction = new ParsedAction();
		if (getContext() != null) {
			parsedAction.mContext = getContext();
		}
		String uriScheme = parsedUri.getScheme();
		if (!TextUtils.isEmpty(uriScheme)) {
			parsedAction.scheme = uriScheme;
		}
		String uriObjectName = parsedUri.getHost();
		if (!TextUtils.isEmpty(uriObjectName)) {
			parsedAction.objectName = uriObjectName;
		}
		String uriPath = parsedUri.getPath();
		if (TextUtils.isEmpty(uriPath)) {
			return null;
		}
		String uriMethodName = uriPath.substring(1);
		if (!TextUtils.isEmpty(uriMethodName)) {
			parsedAction.methodName = uriMethodName;
		}
		if (!TextUtils.isEmpty(uriMethodName)) {
			if ("package".equals(uriMethodName)) {
				parsedAction.methodName = uriMethodName + "s";
			}
		}
		String uriParams = parsedUri.getEncodedQuery();
		if (!TextUtils.isEmpty(uriParams)) {
			parsedAction.params = new HashMap();
			// The split also cuts on '?', so a second '?' inside the query starts a new key.
			String[] params = uriParams.split("&|\\?");
			for (String s : params) {
				String[] item = s.split("=");
				if (item.length > 1) {
					String itemValue = Uri.decode(item[1]);
					parsedAction.params.put(item[0], itemValue);
				}
			}
		}
		return parsedAction;
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * Only the openim and wangwang schemes reach callMethod. Any other scheme, or a URI parseUri
	 * rejects, returns a failed result without any lookup.
	 */
	public ActionResult dispatch(String uri, Object extra) {
		ParsedAction parsedAction = parseUri(uri);
		if (parsedAction == null) {
			return new ActionResult();
		}
		if (extra != null) {
			parsedAction.extra = extra;
		}
		if ("openim".equals(parsedAction.scheme)) {
			return callMethod(parsedAction, OPENIM.class);
		} else if ("wangwang".equals(parsedAction.scheme)) {
			return callMethod(parsedAction, WANGWANG.class);
		} else {
			return new ActionResult();
		}
	}

	public void setContext(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Calls the one-argument (Map) form with the parsed params, which stay null when the URI had
	 * no query.
	 */
	private ActionResult invokeSimple(ParsedAction parsedAction) {
		Object target = parsedAction.target;
		ReflectUtil.ReflectMethod method = parsedAction.method;
		parsedAction.method = null;
		parsedAction.target = null;
		Object result = method.invoke(target, new Object[]{parsedAction.params});
		if (result instanceof ActionResult) {
			return (ActionResult) result;
		} else {
			return new ActionResult();
		}
	}

	/**
	 * Holds one parsed URI plus the target object and method found by callMethod, which the invoke
	 * helpers consume.
	 */
	public class ParsedAction {
		public String scheme;

		public String objectName;

		public String methodName;

		public Context mContext;

		public Map<String, String> params;

		public Object extra;

		Object target;

		ReflectUtil.ReflectMethod method;
	}

}
