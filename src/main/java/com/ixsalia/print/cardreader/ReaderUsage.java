/*
 * Fixed set of three serializable usage values with codes 0, 1 and 2, held as shared constants and
 * compared by code.
 */
package com.ixsalia.print.cardreader;

public class ReaderUsage implements java.io.Serializable {
	
	public static final ReaderUsage USAGE_0 = new ReaderUsage(0);
	public static final ReaderUsage USAGE_1 = new ReaderUsage(1);
	public static final ReaderUsage USAGE_2 = new ReaderUsage(2);
	
	private final int mUsage;
		
	private ReaderUsage(int usage) {
		this.mUsage = usage;
	}
	
	/**
	 * Maps a code to its shared constant; any other code, such as 3 or -1, returns null.
	 */
	public static ReaderUsage getUsage(int usage) {
		switch (usage) {
		case 0:
			return USAGE_0;
		case 1:
			return USAGE_1;
		case 2:
			return USAGE_2;
		}
		
		return null;
	}
	
	@Override
	public boolean equals(Object rhs) {
		if (rhs == null) {
			return false;
		}
		if (rhs == this) {
			return true;
		}

		// Compares codes rather than identity, so a deserialized copy still equals its shared
		// constant.
		if (rhs instanceof ReaderUsage) {
			ReaderUsage usage = (ReaderUsage) rhs;
			
			if (usage.mUsage == mUsage) {
				return true;
			}
		}
		
		return false;
	}

	public int getCode() {
		return mUsage;
	}
}
