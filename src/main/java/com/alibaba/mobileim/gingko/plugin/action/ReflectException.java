/*
 * Reports a failed class or method lookup, optionally recording the class and method name
 * involved.
 */
package com.alibaba.mobileim.gingko.plugin.action;

public class ReflectException extends Throwable {

	private Class<?> targetClass;
	private String methodName;

	public ReflectException(String message) {
		super(message);
	}

	public void setTargetClass(Class<?> targetClass) {
		this.targetClass = targetClass;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	/**
	 * When wrapping a cause, only the cause is shown after this class name.
	 */
	@Override
	public String toString() {
		if (getCause() != null) {
			return ReflectException.class.getName() + ": " + getCause();
		} else {
			return super.toString();
		}
	}

	public ReflectException(Exception e) {
		super(e);
	}

}
