/*
 * Gives each thread its own reusable StringBuilder, created empty on first use.
 */
package com.ixsalia.util;

/**
 * 每个线程持有独立的StringBuilder
 */
final class StringBuilderLocal extends ThreadLocal<StringBuilder> {
	@Override
	protected StringBuilder initialValue() {
		return new StringBuilder();
	}
}
