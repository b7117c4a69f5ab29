/*
 * Wraps class and method lookup with a pluggable error handler. handleError rethrows unless a
 * handler claims the error. When one does, forName returns a ReflectClass with no class, and
 * ReflectMethod keeps a null method.
 */
package com.alibaba.mobileim.gingko.plugin.action;

import java.lang.reflect.Method;

public class ReflectUtil {

	private static ReflectErrorHandler handler = null;

	private static void handleError(ReflectException e) throws ReflectException {
		if (handler != null && handler.handle(e)) {
			return;
		}
		throw e;
	}

	public static <T> ReflectClass<T> forName(String clazz) throws ReflectException {
		Class mClazz = null;
		try {
			mClazz = Class.forName(clazz);
			return new ReflectClass(mClazz);
		} catch (ClassNotFoundException e) {
			handleError(new ReflectException(e));
			return new ReflectClass(null);
		}
	}

	public static class ReflectClass<C> {

		protected Class<C> clazz;

		public ReflectClass(Class<C> clazz) {
			this.clazz = clazz;
		}

		/**
		 * Passing 0 for modifiers skips the modifier check in ReflectMethod.
		 */
		public ReflectMethod findMethod(String name, Class<?>... parameterTypes) throws ReflectException {
			return new ReflectMethod(clazz, name, parameterTypes, 0);
		}

	}

	public static class ReflectMethod {

		protected final Method mMethod;

		ReflectMethod(Class<?> clazz, String name, Class<?>[] parameterTypes, int modifiers) throws ReflectException {
			Method method = null;
			if (clazz == null) {
				mMethod = null;
				return;
			}
			try {
				// getDeclaredMethod finds methods declared on this class only, not inherited ones.
				// setAccessible then lets private methods be called.
				method = clazz.getDeclaredMethod(name, parameterTypes);
				if (modifiers > 0) {
					if ((method.getModifiers() & modifiers) != modifiers) {
						handleError(new ReflectException(method + " does not match modifiers: " + modifiers));
					}
				}
				method.setAccessible(true);
			} catch (NoSuchMethodException e) {
				ReflectException exception = new ReflectException(e);
				exception.setTargetClass(clazz);
				exception.setMethodName(name);
				handleError(exception);
			} finally {
				// Assigning in finally sets the final field on every path, to null when the lookup
				// failed and the error was handled.
				mMethod = method;
			}
		}

		public Method getMethod() {
			return mMethod;
		}

		/**
		 * Any exception from the call is printed and null is returned, so callers see a failed
		 * call as a missing result.
		 */
		public Object invoke(Object target, Object... args) throws IllegalArgumentException {
			Object ret = null;
			try {
				ret = mMethod.invoke(target, args);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}

	}

	public static interface ReflectErrorHandler {
		boolean handle(ReflectException e);
	}

}
